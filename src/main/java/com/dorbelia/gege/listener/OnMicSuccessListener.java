/*
 * Callback interface with a single no-argument method for reporting a successful mic action.
 */
package com.dorbelia.gege.listener;

public interface OnMicSuccessListener {
    void onMicSuccess();
}
