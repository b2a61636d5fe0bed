/*
 * Checks the manual update check in settings, reached from the main screen's own-profile menu.
 * With nothing newer published, the check shows the newest-version toast. Once the backend
 * publishes a newer version, the update dialog shows its notes.
 */
package com.dorbelia.gege.ui.activity.set;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.tapInDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    @Test
    public void openedFromTheOwnProfileMenuTheManualCheckTellsTheNewestOrOffersTheUpdate() {
        backend.signIn("13900000600");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvTabMine).performClick();
        // The menu opens once the own profile has loaded.
        await(() -> {
            main.findViewById(R.id.ivMoreAction).performClick();
            idle();
            return withText(ShadowDialog.getLatestDialog() == null ? main.getWindow().getDecorView()
                    : ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置");
        });
        // Cleared so the next read sees only the activity the settings entry starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapInDialog("设置");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();

        settings.findViewById(R.id.tvCheckUpdate).performClick();
        String newest = RuntimeEnvironment.getApplication().getString(R.string.newest_version);
        // Before the test publishes anything, the check answers with the newest-version toast.
        await(() -> newest.equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        // Publishes version code 2, named 1.1, with notes and a one-byte file; the dialog below is
        // recognised by those notes.
        backend.server.publishVersion(2, "1.1", "Faster rooms", false, new byte[]{1});
        settings.findViewById(R.id.tvCheckUpdate).performClick();
        // The notes appearing in the latest dialog show that the second check found the published
        // version.
        await(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Faster rooms"));
    }
}
