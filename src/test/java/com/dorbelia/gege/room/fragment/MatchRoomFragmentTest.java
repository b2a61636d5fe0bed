package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.matchFlowTo;
import static com.dorbelia.gege.testing.SongRoomScreens.matchSinger;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.audio.AgoraManager;
import com.dorbelia.gege.room.model.RoomMatchProcess;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchRoomFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aSingerQueuesForTheMatchWithADownloadedSong() {
        matchSinger(rooms);
        assertEquals("排麦成功", ShadowToast.getTextOfLatestToast());
        // the turn is his at once (IM 1000): he goes on air
        RoomTestSupport.await(() -> AgoraManager.getInstance().getRtcEngine().getClientRole() == 1 ? true : null);
    }

    @Test
    public void theServersRoundsReachTheSingersScreen() {
        RoomActivity screen = matchSinger(rooms);
        MatchRoomFragment match = fragment(screen, MatchRoomFragment.class);
        matchFlowTo(rooms, RoomMatchProcess.SHOWTIME.getType());
        // Show time: the challenge is passed, the show-time countdown runs and the singer's song plays on.
        assertEquals(R.drawable.room_challenge_pass, shadowOf(match.ivMatchResult.getDrawable()).getCreatedFromResId());
        ImageView countDown = match.stCountDownView.findViewById(R.id.ivCountDown);
        assertEquals(R.drawable.room_show_time, shadowOf(countDown.getDrawable()).getCreatedFromResId());
        assertTrue(AgoraManager.getInstance().getRtcEngine().isAudioMixing());
        // The last round's honour shows the week rank, and the finished turn offers the singer its red packet.
        matchFlowTo(rooms, RoomMatchProcess.HONOUR.getType());
        assertTrue(match.stvChallengePass.isShown());
        matchFlowTo(rooms, RoomMatchProcess.FINISH.getType());
        assertEquals("唱完这一首即可领取", fragment(screen, RoomRedPacketDialogFragment.class).tvMatchSort1.getText().toString());
    }
}
