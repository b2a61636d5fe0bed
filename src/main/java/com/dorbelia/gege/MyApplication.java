package com.dorbelia.gege;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.bx.infrastructure.InfraInitializer;
import com.bx.infrastructure.crash.CrashHandler;
import com.bx.uiframework.lifecycle.ActivityStack;
import com.bx.uiframework.util.RefreshConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.dorbelia.commonlib.utils.AppContext;
import com.dorbelia.gege.manager.PushRegistrar;
import com.dorbelia.gege.network.interceptor.HeaderInterceptor;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.qcloud.uikit.BaseUIKitConfigs;
import com.tencent.qcloud.uikit.TUIKit;

import java.util.ArrayList;
import java.util.List;

import leavesc.hello.library.Leaves;

import okhttp3.Interceptor;

/**
 * Myself Application
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * A singleton pattern return to the class itself
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex is loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate(); // It is important to call the super method to execute the upper method first
        // Set before the process check so getInstance works in every process.
        instance = this;

        // Everything in this block runs only in the main process; other processes get just the
        // crash handler.
        if (SessionWrapper.isMainProcess(getApplicationContext())) {

            instance.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
            // Must precede anything relying on AppContext; false keeps info and warn logs off.
            AppContext.init(this, false);
            RefreshConfig.setupDefaults();

            /**
             * Log output interceptor Leaves
             * @see Leaves
             */
            initLeaves();

            /**
             * TUIKit
             * 必须是主进程初始化
             * @see TUIKit
             */
            initTUIKit();

            /**
             * Basic Module for Fast Initialization
             */
            InfraInitializer.initBase();

            /**
             * Other mechanisms for fast initialization are generally third-party
             */
            InfraInitializer.initThirdParty();

            /**
             * Push registration
             */
            PushRegistrar.register(this, false);

            // The downloader is set up here, inside onCreate, and only in the main process.
            initDownloader();
        }

        /**
         * The global crash interceptor consumes the crash
         */
        new CrashHandler().setCatcher(MyApplication::handleError);
        /**
         * Run within a different process than the LeakCanary analyzer APP
         * @see LeakCanary#isInAnalyzerProcess(Context)
         */
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // The crash handler is installed before this check, so it covers the analyzer process
            // too.
            return;
        }

    }

    /**
     * Finish all activities after a caught crash
     *
     * @param t Exception thrown object
     */
    private static void handleError(Throwable t) {
        ActivityStack.getInstance().finishAllExcept(null);
    }


    /**
     * Self Debug API Interceptor
     */
    private void initLeaves() {
        // Request interceptors
        List<Interceptor> list = new ArrayList<>();
        list.add(new HeaderInterceptor());
        // Connect Leaves
        Leaves.INSTANCE.init(this)
                .log(true)
                .addInterceptor(list);
    }

    /**
     * Tencent Cloud TUIKit initialization
     */
    private void initTUIKit() {
        // Initialize TUIKit Configuration; the second argument is the SDKAppID of the IM application
        TUIKit.init(this, 0, BaseUIKitConfigs.getDefaultConfigs());
    }

    private void initDownloader() {
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(
                        new FileDownloadUrlConnection.Configuration()
                                .connectTimeout(15_000)
                                .readTimeout(15_000)))
                .commit();
    }

}
