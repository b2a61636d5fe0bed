// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): small UI helpers.
package com.tencent.qcloud.uikit.common.utils;

import android.app.Application;
import android.widget.Toast;

import com.tencent.qcloud.uikit.common.BackgroundTasks;

public final class UIUtils {
    private UIUtils() {
    }

    public static void toastLongMessage(final String message) {
        BackgroundTasks.getInstance().runOnUiThread(() -> {
            // If the reflective lookup fails, no toast appears, whereas the kit shows it with its
            // stored app context.
            Application app = currentApplication();
            if (app != null) {
                Toast.makeText(app, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
