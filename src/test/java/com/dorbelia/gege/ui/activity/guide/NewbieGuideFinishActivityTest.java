/*
 * Checks the guide's closing screen. A signed-in user claims the newbie packet with the join
 * button, which opens MainActivity. Opening the screen a second time then lists that income in its
 * first row. open() builds the screen as the guide would, calling the static start helper on a
 * bare host activity, so each call gives a fresh controller that the test destroys at the end.
 */
package com.dorbelia.gege.ui.activity.guide;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewbieGuideFinishActivityTest {

    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    /** Opened as the guide opens it after the login: the newbie packet of 1.0, mode 1. */
    private static ActivityController<NewbieGuideFinishActivity> open() {
        FragmentActivity guide = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start only fires an intent from the host, and the host's started-intent queue is where
        // the next line picks it up.
        NewbieGuideFinishActivity.start(guide, 1.0, "0.5", 1);
        return Robolectric.buildActivity(NewbieGuideFinishActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
    }

    @Test
    public void claimingTheNewbiePacketEntersTheAppAndListsTheIncome() {
        backend.signIn("13900000121");
        ActivityController<NewbieGuideFinishActivity> finish = open();
        tap(finish.get().findViewById(R.id.stvJoinNow));

        // Entering the app shows up as a MainActivity start from the finish screen, and await
        // waits out the claim request.
        Intent main = await(() -> shadowOf(finish.get()).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<NewbieGuideFinishActivity> again = open();
        TextView amount = row(again.get().findViewById(R.id.recyclerView), 0).findViewById(R.id.tvReceiveAmount);
        // The claimed 1.0 is formatted as "1" in the income string, so the first row shows the
        // packet just claimed.
        assertEquals(again.get().getString(R.string.get_account_x_yuan, "1"), amount.getText().toString());
        // closed as a device closes them, so they hear no later WeChat login
        finish.destroy();
        again.destroy();
    }
}
