package com.bx.uiframework.kpswitch.util;

/**
 * The keyboard helpers of {@link KeyboardUtil} under the name some screens use.
 */
public class KeyboardHelper extends KeyboardUtil {
}
