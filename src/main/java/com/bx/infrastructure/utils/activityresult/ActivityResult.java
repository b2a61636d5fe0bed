/*
 * Value holder for a request code, a result code and the returned Intent, as delivered to
 * onActivityResult.
 */
package com.bx.infrastructure.utils.activityresult;

import android.content.Intent;

public class ActivityResult {

    private int requestCode;
    private int resultCode;
    private Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
