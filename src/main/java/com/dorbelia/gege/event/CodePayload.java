/*
 * Event object carrying one public, mutable int code, sent by EventPoster.postCodePayload.
 */
package com.dorbelia.gege.event;

/**
 * 代码
 */
public class CodePayload {
    public int code;

    public CodePayload(int value) {
        this.code = value;
    }
}
