/*
 * Treats an Activity as gone when it is null, finishing, or on API 17 and later already destroyed,
 * so callers can skip UI work on it.
 */
package com.bx.infrastructure.utils;

import android.app.Activity;
import android.os.Build;

public class ActivityUtils {

    /**
     * 检测Activity是否已销毁
     *
     * @param activity Activity
     * @return true-已销毁, false-未销毁
     */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed exists only from API 17. Older devices fall back to checking isFinishing
            // alone.
            return activity.isDestroyed() || activity.isFinishing();
        }

        return activity.isFinishing();
    }

}
