/*
 * Robolectric test that ActivityStack, registered as lifecycle callbacks, closes every tracked
 * activity except those of a named class.
 */
package com.bx.uiframework.lifecycle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackTest {

    public static class HomeActivity extends Activity {
    }

    public static class DetailActivity extends Activity {
    }

    @Test
    public void finishAllExceptKeepsOnlyTheNamedScreen() {
        // The stack learns of activities only through these callbacks, so it must be registered
        // before either activity is created.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        Activity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        Activity detail = Robolectric.buildActivity(DetailActivity.class).create().get();

        ActivityStack.getInstance().finishAllExcept(HomeActivity.class);

        // The home screen is kept and the detail screen is finished.
        assertFalse(home.isFinishing());
        assertTrue(detail.isFinishing());
    }
}
