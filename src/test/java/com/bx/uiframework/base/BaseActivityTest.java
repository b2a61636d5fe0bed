/*
 * Robolectric test of BaseActivity's startup and back handling. It uses a minimal subclass with a
 * toolbar layout.
 */
package com.bx.uiframework.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dorbelia.commonlib.utils.AppContext;
import com.dorbelia.gege.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    /**
     * Smallest concrete BaseActivity. It turns the toolbar on and records in initView whether the
     * toolbar already exists at that point.
     */
    public static class ToolbarActivity extends BaseActivity {
        boolean viewReady;

        @Override
        protected int getLayoutId() {
            return R.layout.layout_screen_toolbar;
        }

        @Override
        public boolean isToolbarEnabled() {
            return true;
        }

        @Override
        protected void handleIntent(Intent intent) {
        }

        @Override
        protected void initView() {
            viewReady = getToolbar() != null;
        }

        @Override
        protected void initData() {
        }
    }

    @Test
    public void startsWithItsLayoutAndToolbarAndFinishesOnBack() {
        AppContext.init(RuntimeEnvironment.getApplication(), false);
        // Runs the lifecycle through create, start and postCreate, so the base class's setup hooks
        // run.
        ToolbarActivity activity = Robolectric.buildActivity(ToolbarActivity.class).create().start().postCreate(null).get();

        // True only if the toolbar was set up before initView was called.
        assertTrue(activity.viewReady);
        assertNotNull(activity.getAppBarLayout());
        // The base class's activity field must refer to the activity itself.
        assertSame(activity, activity.activity);

        // With no special back handling, back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
