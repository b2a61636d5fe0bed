/*
 * Mutable pair of two public strings, filled either by the two-argument constructor or by direct
 * field writes.
 */
package com.dorbelia.gege.pay;

public class NameValuePair {
    public String name;
    public String value;

    public NameValuePair() {
    }

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
