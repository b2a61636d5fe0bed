/*
 * Event object wrapping one public, mutable int count.
 */
package com.dorbelia.gege.payload.holder;

/**
 * 计数持有者
 */
public class CountHolderD {
    public int value;

    public CountHolderD(int value) {
        this.value = value;
    }
}
