/*
 * Timing test of ClickFilter's shared static state: a second call right away counts as fast. After
 * 520 ms, just past the half-second window, a call is not fast.
 */
package com.bx.uiframework.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClickFilterTest {

    @Test
    public void secondTapWithinHalfASecondIsFast() throws InterruptedException {
        ClickFilter.isFastClick();
        assertTrue(ClickFilter.isFastClick());
        Thread.sleep(520);
        assertFalse(ClickFilter.isFastClick());
    }
}
