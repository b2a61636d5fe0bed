/*
 * Event object pairing a text with a double number; both fields are public and mutable.
 */
package com.dorbelia.gege.event;

/**
 * 文本和数值
 */
public class TextNumberPayload {
    public String text;
    public double number;

    public TextNumberPayload(String text, double number) {
        this.text = text;
        this.number = number;
    }
}
