package com.dorbelia.gege.ui.activity.set;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;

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
    public void theManualCheckTellsTheNewestOrOffersTheUpdate() {
        backend.signIn("13900000600");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tvCheckUpdate).performClick();
        String newest = RuntimeEnvironment.getApplication().getString(R.string.newest_version);
        await(() -> newest.equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        backend.server.publishVersion(2, "1.1", "Faster rooms", false, new byte[]{1});
        settings.findViewById(R.id.tvCheckUpdate).performClick();
        await(() -> ShadowDialog.getLatestDialog());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Faster rooms"));
    }
}
