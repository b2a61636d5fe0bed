/*
 * Checks the gold microphone record screen for a singer who earned one microphone through a fan's
 * gift during the singer's song, followed by the singer leaving. All of this is set up through the
 * view models, and the screen is then reached the way a user gets there, from the red packet
 * screen's microphone row.
 */
package com.dorbelia.gege.ui.activity.account;

import static com.dorbelia.gege.testing.WalletTestSupport.earnAGoldMicrophone;
import static com.dorbelia.gege.testing.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.redpacket.MyRedPacketActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoldMicroRecordActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aGoldMicrophoneEarnedBySingingIsCountedAndListed() {
        // earnAGoldMicrophone ends with the singer's session saved, so the screens below show the
        // singer's record.
        earnAGoldMicrophone(rooms, rooms.signIn("13920000031"), "13920000032");
        // A bare host activity only records the start intent, which is then built by hand with its
        // extras.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyRedPacketActivity.launch(host);
        MyRedPacketActivity packets = Robolectric.buildActivity(MyRedPacketActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        packets.findViewById(R.id.rlMyMicro).performClick();
        Intent next = shadowOf(packets).getNextStartedActivity();
        GoldMicroRecordActivity screen = Robolectric.buildActivity(GoldMicroRecordActivity.class, next).setup().get();
        TextView total = screen.findViewById(R.id.tvTotalDesc);
        // The summary stays empty until the record loads, so the count and the summary are read
        // only after it fills.
        until(() -> total.getText().length() > 0 ? true : null);
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvJmkCount)).getText().toString());
        assertEquals("已使用0个金麦克，累计获得0.0元", total.getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows exist only once the list is laid out with data; the one earned microphone gives a
        // single row of +1.
        until(() -> list.getChildCount() > 0 ? true : null);
        assertEquals("KTV获得", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("+1", ((TextView) list.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
    }
}
