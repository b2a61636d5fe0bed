/*
 * Becomes the default uncaught exception handler when constructed, hands each crash to the
 * CrashCatcher given to setCatcher, then passes it on to the previous default handler.
 */
package com.bx.infrastructure.crash;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * 异常捕捉器
 */
public class CrashHandler implements UncaughtExceptionHandler {
    /**
     * Initialized before the constructor body runs, so it captures the default handler that was in
     * place before this one.
     */
    private UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private CrashCatcher catcher;

    public CrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setCatcher(CrashCatcher catcher) {
        this.catcher = catcher;
    }

    public void reportCrash(Throwable ex) {
        catcher.catcherCrash(ex);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        reportCrash(throwable);
        if (defaultHandler != null) {
            UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
            if (defaultHandler != handler) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
