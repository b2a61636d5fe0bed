/*
 * Callback interface with one method whose isLeft flag tells the listener which button fired.
 */
package com.dorbelia.gege.listener;

public interface LeftBtnListener {
    void onLeftBtnListener(boolean isLeft);
}
