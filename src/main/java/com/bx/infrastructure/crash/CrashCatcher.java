/*
 * Callback contract that receives a crash's Throwable for reporting.
 */
package com.bx.infrastructure.crash;

public interface CrashCatcher {
    void catcherCrash(Throwable e);
}
