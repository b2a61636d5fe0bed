/*
 * Checks that the splash screen stays when one of the permissions it asks for on start is denied.
 * The requested set is answered with grant, deny and grant, and the main looper is left to run for
 * a while. No activity may have started, and the splash must not be finishing.
 */
package com.dorbelia.gege.ui.activity.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A2's other branch (StartApp takes the granted one): a single denied permission keeps the splash. */
@RunWith(RobolectricTestRunner.class)
public class NewSplashActivityTest {

    @Test
    public void oneDeniedPermissionKeepsTheSplash() {
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Three results are passed for the asked permissions, the second one denied, under request
        // code 1001.
        splash.onRequestPermissionsResult(1001, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // The main looper is run over and over for 2.5 seconds of real time, so any delayed
        // navigation would have been posted and run before the checks.
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
