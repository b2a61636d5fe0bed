/*
 * Checks that a user who never withdrew sees the empty state on the withdrawal records. The
 * records screen is reached as a user reaches it: the red packet screen is launched from a host
 * and its withdrawal link is tapped. The empty view is then polled until it is visible, and its
 * text is compared with the no-data string.
 */
package com.dorbelia.gege.ui.activity.redpacket;

import static com.dorbelia.gege.testing.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalRecordActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void withNoWithdrawalsTheRecordsShowTheEmptyState() {
        rooms.signIn("13920000061");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyRedPacketActivity.launch(host);
        MyRedPacketActivity packets = Robolectric.buildActivity(MyRedPacketActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The click starts WithdrawalRecordActivity, and the next line builds that screen from the
        // intent.
        packets.findViewById(R.id.tvWithdrawal).performClick();
        WithdrawalRecordActivity screen = Robolectric.buildActivity(WithdrawalRecordActivity.class,
                shadowOf(packets).getNextStartedActivity()).setup().get();
        EmptyView empty = screen.findViewById(R.id.evEmpty);
        // The records load asynchronously, so the empty view's visibility is polled rather than
        // read once.
        until(() -> empty.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(screen.getString(R.string.empty_no_data), ((TextView) empty.findViewById(R.id.tvEmpty)).getText().toString());
    }
}
