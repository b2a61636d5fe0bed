package com.bx.uiframework.kpswitch;

/**
 * A panel that follows the soft keyboard: told the keyboard's height and when it shows or hides.
 */
public interface PanelHeightTarget {

    int getHeight();

    void refreshHeight(int height);

    void onKeyboardShowing(boolean showing);
}
