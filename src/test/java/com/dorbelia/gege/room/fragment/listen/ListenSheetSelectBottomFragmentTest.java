package com.dorbelia.gege.room.fragment.listen;

import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.roomWithSheet;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.fragment.ListenRoomFragment;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListenSheetSelectBottomFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theOwnerSwitchesThePlayModeOfTheRoomSheet() {
        rooms.signIn("13900030701");
        RoomActivity screen = rooms.enter(roomWithSheet(3, 1)).get();
        root(fragment(screen, ListenRoomFragment.class)).findViewById(R.id.stvMusicPlatform).performClick();
        View playMode = root(fragment(screen, ListenSheetSongListFragment.class)).findViewById(R.id.tvPlayMode);
        RoomTestSupport.idle();
        playMode.performClick();
        String first = ShadowToast.getTextOfLatestToast();
        RoomTestSupport.idle();
        playMode.performClick();
        assertNotEquals(first, ShadowToast.getTextOfLatestToast());
        assertEquals(true, "顺序播放".equals(first) || "随机播放".equals(first));
    }
}
