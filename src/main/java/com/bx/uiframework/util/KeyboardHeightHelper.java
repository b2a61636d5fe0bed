/*
 * Resizes an activity's root content view so it ends above the soft keyboard. attach creates an
 * instance that is kept alive only by the global-layout listener it registers. The first layout
 * records the full content height. Each later layout compares the window's visible frame with the
 * root view height to decide whether the keyboard is up, then sets the content height and reports
 * show/hide transitions to the static listener when one is set.
 */
package com.bx.uiframework.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * @desc 根据软键盘的显示与隐藏调整 activity 内容视图的高度
 */
public class KeyboardHeightHelper {

    /**
     * Lets only the first layout pass record fullHeight, so a later pass with the keyboard up
     * cannot overwrite it.
     */
    private boolean firstLayout = true;
    /**
     * Tracks the reported state so the listener fires once per transition, not on every height
     * change.
     */
    private boolean keyboardShown = false;
    /**
     * Starts at 0, so the first layout pass always runs the update.
     */
    private int lastVisibleHeight;
    /**
     * Content height seen on the first layout, restored whenever the keyboard is judged hidden.
     */
    private int fullHeight;
    private int statusBarHeight;
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * activity中调用此方法进行监听
     * @param act
     */
    public static void attach(Activity act) {
        new KeyboardHeightHelper(act);
    }

    private static KeyboardStateListener listener;

    private KeyboardHeightHelper(Activity act) {
        // Looks up the platform's status bar height dimension by name.
        int id = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.statusBarHeight = act.getResources().getDimensionPixelSize(id);
        FrameLayout parent = act.findViewById(android.R.id.content);
        // Window's content view.
        contentView = parent.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    fullHeight = contentView.getHeight();
                    firstLayout = false;
                }
                updateKeyboardState();
            }
        });

        // These params are changed in place by updateKeyboardState; the cast relies on the content
        // parent being a FrameLayout.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * Detect keyboard and update {@link #contentView}'s height.
     */
    private void updateKeyboardState() {
        int currentVisibleHeight = getVisibleHeight();
        // Skipping unchanged heights ends the cycle, since requestLayout below triggers another
        // global layout with the same visible height.
        if (currentVisibleHeight != lastVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int offset = screenHeight - currentVisibleHeight;
            // Example: root 2000 px and visible frame 1200 px give offset 800 > 500, so the
            // keyboard counts as shown; with a 60 px status bar on API 19+ the height becomes 2000
            // - 800 + 60 = 1260. A visible frame of 1940 px gives offset 60 and counts as hidden.
            if (offset > screenHeight / 4) {
                // keyboard shown, set height of root content view as (screenHeight - offset)
                // plus statusBarHeight on API >= 19
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = screenHeight - offset + statusBarHeight;
                } else {
                    contentLayoutParams.height = screenHeight - offset;
                }
                // 状态变更：键盘弹出
                if (!keyboardShown) {
                    keyboardShown = true;
                    if (null != listener) {
                        listener.onStateChanged(true);
                    }
                }
            } else {
                // keyboard hidden, set height of root content view back to its initial height
                contentLayoutParams.height = fullHeight;
                // 状态变更：键盘收起
                if (keyboardShown) {
                    keyboardShown = false;
                    if (null != listener) {
                        listener.onStateChanged(false);
                    }
                }
            }
            contentView.requestLayout();
            lastVisibleHeight = currentVisibleHeight;
        }
    }

    /**
     * 键盘状态监听器
     */
    public interface KeyboardStateListener {

        /**
         * on state changed
         *
         * @param keyboardShown true for shown, and false for hidden
         */
        void onStateChanged(boolean keyboardShown);
    }

    /**
     * calculate visible height of {@link #contentView}.
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // The height of the window area not covered by system decorations such as the soft
        // keyboard.
        return r.bottom - r.top;
    }
}
