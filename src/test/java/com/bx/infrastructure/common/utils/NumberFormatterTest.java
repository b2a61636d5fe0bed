/*
 * Checks NumberFormatter's comma grouping, its one-decimal output and its percent form.
 */
package com.bx.infrastructure.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberFormatterTest {

    @Test
    public void thousandsWithOneDecimalDroppingATrailingZero() {
        assertEquals("1,234", NumberFormatter.formatDecimal(1234.0));
        assertEquals("1,234.5", NumberFormatter.formatDecimal(1234.5));
        // Zero keeps "0.0", while 1234.0 drops its trailing ".0"; the test expects both.
        assertEquals("0.0", NumberFormatter.formatDecimal(0));
        assertEquals("50%", NumberFormatter.formatPercent(0.5f));
    }
}
