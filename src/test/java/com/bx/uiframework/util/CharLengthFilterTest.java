/*
 * Robolectric test of CharLengthFilter with a limit of 4, where a CJK character counts as 2.
 */
package com.bx.uiframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharLengthFilterTest {

    @Test
    public void wideCharactersCountTwice() {
        CharLengthFilter filter = new CharLengthFilter(4);
        SpannableStringBuilder empty = new SpannableStringBuilder("");

        // "ab中" weighs 1 + 1 + 2 = 4, which fits exactly; null means the input is accepted
        // unchanged.
        assertNull(filter.filter("ab中", 0, 3, empty, 0, 0));
        // "ab中文" weighs 6, so it is cut to the longest prefix within 4, "ab中".
        assertEquals("ab中", filter.filter("ab中文", 0, 4, empty, 0, 0).toString());
        // The field already holds "中文", weight 4, so even one narrow character is refused and the
        // result is empty.
        assertEquals("", filter.filter("x", 0, 1, new SpannableStringBuilder("中文"), 2, 2).toString());
    }
}
