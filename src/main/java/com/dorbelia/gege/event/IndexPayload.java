/*
 * Event object carrying one public, mutable int, sent by EventPoster.postIndexPayload.
 */
package com.dorbelia.gege.event;

/**
 * 索引
 */
public class IndexPayload {
    public int value;

    public IndexPayload(int value) {
        this.value = value;
    }
}
