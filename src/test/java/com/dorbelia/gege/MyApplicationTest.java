/*
 * Checks, under Robolectric, the state the application leaves once it has started. The same
 * instance must be reachable through MyApplication, Robolectric and AppContext. The default
 * uncaught-exception handler must be a CrashHandler, and the first interceptor registered with
 * Leaves must be a HeaderInterceptor. Push must have been started exactly once.
 */
package com.dorbelia.gege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bx.infrastructure.crash.CrashHandler;
import com.dorbelia.commonlib.utils.AppContext;
import com.dorbelia.gege.network.interceptor.HeaderInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import leavesc.hello.library.Leaves;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsAndInstallsItsCrashHandler() {
        assertSame(MyApplication.getInstance(), RuntimeEnvironment.getApplication());
        assertSame(MyApplication.getInstance(), AppContext.getApplication());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // Only index 0 is checked, so registering any other Leaves interceptor ahead of the header
        // interceptor fails this test.
        assertTrue(Leaves.INSTANCE.getInterceptors().get(0) instanceof HeaderInterceptor);
        // H3: push is registered at the start, once
        assertEquals(1, JPushInterface.getStartCount(RuntimeEnvironment.getApplication()));
    }
}
