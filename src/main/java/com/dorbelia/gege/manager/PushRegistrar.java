package com.dorbelia.gege.manager;

import android.content.Context;

import com.dorbelia.push.JPushInitializer;
import com.dorbelia.push.PushInitializer;

/**
 * 推送集成
 */

public class PushRegistrar {

    /**
     * The PushInitializer interface hides the concrete JPushInitializer, so register needs no
     * change if this one field is swapped.
     */
    private static PushInitializer pushService = new JPushInitializer();

    /**
     * 推送注册
     *
     * @param context 上下文
     * @param debug   调试
     */
    public static void register(Context context, boolean debug) {
        // Forwards context and debug flag unchanged to the init of the held PushInitializer.
        pushService.init(context, debug);
    }
}
