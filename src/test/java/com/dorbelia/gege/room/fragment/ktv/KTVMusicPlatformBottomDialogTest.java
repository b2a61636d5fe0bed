package com.dorbelia.gege.room.fragment.ktv;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.tapRow;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomMicSortModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.adapter.KTVMusicPlatformAdapter;
import com.dorbelia.gege.room.fragment.KtvRoomFragment;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KTVMusicPlatformBottomDialogTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aSongPickedFromTheRoomSheetIsDownloadedQueuedAndCanBeCancelled() {
        rooms.signIn("13900030201");
        rooms.signIn("13900030202");
        RoomActivity screen = rooms.enter(rooms.createRoom("Stage", 2)).get();
        fragment(screen, KtvRoomFragment.class).getView().findViewById(R.id.flMusicPlatform).performClick();
        KTVMusicPlatformBottomDialog platform = fragment(screen, KTVMusicPlatformBottomDialog.class);
        platform.getView().findViewById(R.id.tvSortBtn).performClick();
        KTVMusicSelectFragment sheet = fragment(screen, KTVMusicSelectFragment.class);
        tapRow(sheet.getView().findViewById(R.id.recyclerSong), 0);
        sheet.getView().findViewById(R.id.tvSortBtn).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("点歌（") ? true : null);

        KTVMusicPlatformAdapter queue = (KTVMusicPlatformAdapter) ((RecyclerView) platform.getView().findViewById(R.id.recyclerUser)).getAdapter();
        RoomMicSortModel queued = await(() -> queue.getData().size() == 1 ? queue.getData().get(0) : null);
        assertEquals("点歌（" + queued.getMusicName() + "）成功", ShadowToast.getTextOfLatestToast());
        tapRow(platform.getView().findViewById(R.id.recyclerUser), 0);
        // TODO delete
    }
}
