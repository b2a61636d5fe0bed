package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.roomWithSheet;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static com.dorbelia.gege.testing.SongRoomScreens.tapRow;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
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
        rooms.signIn("13900030801");
        RoomBasicModel room = roomWithSheet(1, 2);
        rooms.enter(room);
        rooms.signIn("13900030802");
        RoomActivity screen = rooms.enter(room).get();
        root(fragment(screen, MatchRoomFragment.class)).findViewById(R.id.stvRowMicro).performClick();
        MicroSortBottomDialog queue = fragment(screen, MicroSortBottomDialog.class);
        RoomTestSupport.idle();
        root(queue).findViewById(R.id.tvSortBtn).performClick();
        SongSelectFragment songs = fragment(screen, SongSelectFragment.class);
        tapRow(root(songs).findViewById(R.id.recyclerSong), 0);
        root(songs).findViewById(R.id.tvSortBtn).performClick();
        await(() -> "排麦成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }
}
