/*
 * Event object carrying one public, mutable int, sent by EventPoster.postIntPayload.
 */
package com.dorbelia.gege.event;

/**
 * 整数载荷
 */
public class IntPayload {
    public int value;

    public IntPayload(int value) {
        this.value = value;
    }
}
