/*
 * Checks the guard seat of a new match room. One user creates the room and enters it alone, and
 * the first seat shows the guard label. A tap on that seat opens the common gift dialog, whose
 * recipient line reports that nobody is on the mic.
 */
package com.dorbelia.gege.room.view;

import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.fragment.MatchRoomFragment;
import com.dorbelia.gege.room.gift.CommonGiftDialog;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeatViewTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    /** In a match room an empty guard seat opens the gift panel, which has nobody on mic to send to. */
    @Test
    public void anEmptySeatOpensTheGiftPanel() {
        rooms.signIn("13900031001");
        RoomActivity screen = rooms.enter(rooms.createRoom("Stage", 1)).get();
        SeatView seat = root(fragment(screen, MatchRoomFragment.class)).findViewById(R.id.seatFirst);
        assertEquals("守护我", ((TextView) seat.findViewById(R.id.tvNickname)).getText().toString());
        // tap climbs to the nearest clickable ancestor, then waits until no HTTP call is running,
        // so the gift dialog is added before the lookup below.
        RoomTestSupport.tap(seat);
        TextView to = root(fragment(screen, CommonGiftDialog.class)).findViewById(R.id.stvRewardUser);
        assertEquals("麦上暂无用户", to.getText().toString());
    }
}
