/*
 * Wraps a string in round brackets, so "12" becomes "(12)"; null gives "(null)".
 */
package com.bx.infrastructure.common.utils;

public class ParenthesisWrapper<T extends Number> {
    public static String wrapInParentheses( String value) {
        StringBuilder sb = new StringBuilder();
        sb.append("(")
                .append(value)
                .append(")");
        return sb.toString();
    }
}
