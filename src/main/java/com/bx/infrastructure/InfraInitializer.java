package com.bx.infrastructure;

import android.app.Application;

import com.bx.infrastructure.common.AppContext;
import com.umeng.commonsdk.UMConfigure;

/**
 * Start-up of the infrastructure module, run by the application in its main process after
 * {@link com.dorbelia.commonlib.utils.AppContext#init} has stored the application.
 */
public class InfraInitializer {

    private InfraInitializer() {
    }

    public static Application getApplication() {
        return com.dorbelia.commonlib.utils.AppContext.getApplication();
    }

    /** Fast local set-up: screen metrics. */
    public static void initBase() {
        AppContext.initScreen();
    }

    /** Third-party SDKs: Umeng analytics. */
    public static void initThirdParty() {
        UMConfigure.init(getApplication(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
