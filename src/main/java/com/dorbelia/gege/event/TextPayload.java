/*
 * Event object wrapping one public, mutable string, which may be null.
 */
package com.dorbelia.gege.event;

/**
 * 文本内容
 */
public class TextPayload {
    public String text;

    public TextPayload(String text) {
        this.text = text;
    }
}
