package com.bx.uiframework.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.bx.uiframework.kpswitch.PanelHeightTarget;

/**
 * Soft keyboard: show, hide, and watch its height for a panel that takes its place.
 */
public class KeyboardUtil {

    /** Below this share of the window height a covered bottom is a navigation bar, not a keyboard. */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    /**
     * Watches the activity's layout: when the visible frame shrinks by more than a navigation bar,
     * the difference is the keyboard height, handed to the target.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, PanelHeightTarget target,
                                                                 OnKeyboardShowingListener listener) {
        View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                int rootHeight = content.getRootView().getHeight();
                int covered = rootHeight - frame.bottom;
                boolean nowShowing = covered > rootHeight * KEYBOARD_MIN_RATIO;
                if (nowShowing) {
                    target.refreshHeight(covered);
                }
                if (nowShowing != showing) {
                    showing = nowShowing;
                    target.onKeyboardShowing(nowShowing);
                    if (listener != null) {
                        listener.onKeyboardShowing(nowShowing);
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
