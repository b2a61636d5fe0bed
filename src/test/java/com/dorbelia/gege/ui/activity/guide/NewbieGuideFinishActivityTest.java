package com.dorbelia.gege.ui.activity.guide;

import static com.dorbelia.gege.testing.ListTapSupport.row;
import static com.dorbelia.gege.testing.ListTapSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.await;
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

@RunWith(RobolectricTestRunner.class)
public class NewbieGuideFinishActivityTest {

    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    /** Opened as the guide opens it after the login: the newbie packet of 1.0, mode 1. */
    private static NewbieGuideFinishActivity open() {
        FragmentActivity guide = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewbieGuideFinishActivity.start(guide, 1.0, "0.5", 1);
        return Robolectric.buildActivity(NewbieGuideFinishActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
    }

    @Test
    public void claimingTheNewbiePacketEntersTheAppAndListsTheIncome() {
        backend.signIn("13900000121");
        NewbieGuideFinishActivity finish = open();
        tap(finish.findViewById(R.id.stvJoinNow));

        Intent main = await(() -> shadowOf(finish).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        TextView amount = row(open().findViewById(R.id.recyclerView), 0).findViewById(R.id.tvReceiveAmount);
        assertEquals(finish.getString(R.string.get_account_x_yuan, "1"), amount.getText().toString());
    }
}
