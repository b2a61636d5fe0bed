/*
 * Supplies one application Context to the whole module by taking it from the common library's
 * application holder, and passes that Context on to the screen-metrics setup.
 */
package com.bx.infrastructure.common;

import android.content.Context;

import com.bx.infrastructure.common.utils.ScreenUtils;

public class AppContext {

    public static void initScreen() {
        ScreenUtils.init(getContext());
    }

    public static Context getContext() {
        return com.dorbelia.commonlib.utils.AppContext.getApplication();
    }
}
