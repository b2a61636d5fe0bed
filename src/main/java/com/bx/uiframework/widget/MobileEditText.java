/*
 * Formats the text while the user types. A TextWatcher runs format over the whole text after each
 * change and writes the result back only when it differs. format keeps the first 11 digits of any
 * input, including pasted text with dashes or spaces, and then inserts the separators.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Mobile number input shown in groups, "138 0013 8000": digits only, at most 11, with a space
 * after the third and the seventh digit. Callers remove the spaces to get the number.
 */
public class MobileEditText extends AppCompatEditText {

    private static final int MAX_DIGITS = 11;

    public MobileEditText(Context context) {
        this(context, null);
    }

    public MobileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // The limit is 11 digits plus the two separator spaces, 13 characters in all.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS + 2)});
        addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace below fires afterTextChanged again; this flag makes that nested call
                // return at once.
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                // Writing back only when the string changed also ends the cycle, since formatted
                // text equals its own format.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    static String format(String text) {
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c) && digits.length() < MAX_DIGITS) {
                digits.append(c);
            }
        }
        // The space at 7 goes in first, so that index still counts digits only. For example,
        // "13800138000" becomes "1380013 8000" and then "138 0013 8000". Exactly seven digits give
        // "138 0013", with no trailing space.
        if (digits.length() > 7) {
            digits.insert(7, ' ');
        }
        if (digits.length() > 3) {
            digits.insert(3, ' ');
        }
        return digits.toString();
    }
}
