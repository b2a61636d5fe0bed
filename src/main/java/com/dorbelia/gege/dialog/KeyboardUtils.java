/*
 * Opens the soft keyboard for a field, after giving the field focus, and closes it again through
 * the field's window token.
 */
package com.dorbelia.gege.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示与隐藏
 */
public class KeyboardUtils {

    /**
     * Focuses the field and opens the keyboard for it.
     */
    public static void showSoftInput(EditText editText) {
        // A field that cannot take focus would refuse requestFocus, so focusability is switched on
        // first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it; the system may still
            // decline.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token ties the request to the window holding the field; flag 0 means no extra
            // conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
