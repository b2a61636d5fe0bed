package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.matchFlowTo;
import static com.dorbelia.gege.testing.SongRoomScreens.matchSinger;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.model.RoomMatchProcess;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.redpacket.MyRedPacketActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomRedPacketDialogFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theSingerOpensTheRedPacketOfAFinishedMatchTurn() {
        RoomActivity screen = matchSinger(rooms);
        matchFlowTo(rooms, RoomMatchProcess.FINISH.getType());
        RoomRedPacketDialogFragment packet = fragment(screen, RoomRedPacketDialogFragment.class);
        RoomTestSupport.tapInDialog("开");
        // A turn without gifts is worth 0.20; the server has put it into the singer's red packets.
        assertEquals("0.20", ((TextView) packet.amountView.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("已存入我的红包", packet.tvRedSubTitle.getText().toString());
        RoomTestSupport.tapInDialog("查看我的红包");
        assertEquals(MyRedPacketActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
