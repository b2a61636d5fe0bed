/*
 * A guest in a KTV room opens the music platform sheet from the room fragment, opens the song
 * picker, and picks songs one after another. The first two picks are downloaded and queued behind
 * the owner's song; the third is refused with a limit toast. Queue state is read from the adapter
 * behind the platform's user list, where index 0 is the owner's song. Finally the last queued song
 * is cancelled through its delete button and a confirm dialog.
 */
package com.dorbelia.gege.room.fragment.ktv;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static com.dorbelia.gege.testing.SongRoomScreens.serveDownloads;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static com.dorbelia.gege.testing.SongRoomScreens.tapRow;
import static com.dorbelia.gege.testing.WalletTestSupport.singInANewRoom;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.adapter.KTVMusicPlatformAdapter;
import com.dorbelia.gege.room.download.MusicDownloadManager;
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
    public void aGuestsTwoSongsPickedFromTheRoomSheetAreDownloadedQueuedAndCanBeCancelled() {
        // Set up before any user or room exists, so the picked songs' downloads can complete.
        serveDownloads();
        rooms.signIn("13900030201");
        // The first user's room starts with the owner's song in the queue; a second user then
        // joins as the guest.
        RoomBasicModel room = singInANewRoom(rooms);
        rooms.signIn("13900030202");
        RoomActivity screen = rooms.enter(room).get();
        root(fragment(screen, KtvRoomFragment.class)).findViewById(R.id.flMusicPlatform).performClick();
        KTVMusicPlatformBottomDialog platform = fragment(screen, KTVMusicPlatformBottomDialog.class);
        root(platform).findViewById(R.id.tvSortBtn).performClick();
        KTVMusicSelectFragment sheet = fragment(screen, KTVMusicSelectFragment.class);
        // The adapter is read directly so waits can test the queue's size and entries without
        // reading views.
        KTVMusicPlatformAdapter queue = (KTVMusicPlatformAdapter) ((RecyclerView) root(platform).findViewById(R.id.recyclerUser)).getAdapter();
        // Rows 1, 2 and 3 of the picker are tapped in turn. Row 0 is skipped because it is the
        // owner's song.
        for (int i = 0; i < 3; i++) {
            tapRow(root(sheet).findViewById(R.id.recyclerSong), i + 1);
            root(sheet).findViewById(R.id.tvSortBtn).performClick();
            // A fresh final local is needed because the lambda cannot capture the changing i. i=0
            // expects 2 entries and i=1 expects 3.
            int queued = i + 2; // behind the owner's song (the sheet's first)
            // A pick only counts as done when the queue has grown and the download manager has no
            // downloads left. The third pick (i=2) is not awaited, because it is refused and the
            // queue stays at 3.
            if (i < 2) await(() -> queue.getData().size() == queued && MusicDownloadManager.getInstance().getSortCount() == 0 ? true : null);
        }
        // The limit toast must be the latest, coming right after the refused third pick.
        assertEquals("最多只能排2首歌", ShadowToast.getTextOfLatestToast());
        // showedToast searches every toast shown so far, because both success toasts came before
        // the limit toast.
        assertTrue(ShadowToast.showedToast("点歌（" + queue.getData().get(1).getMusicName() + "）成功"));
        assertTrue(ShadowToast.showedToast("点歌（" + queue.getData().get(2).getMusicName() + "）成功"));
        assertEquals(0, queue.getData().get(2).getState());

        // Row 2 is the second guest song, the last in the queue.
        row(root(platform).findViewById(R.id.recyclerUser), 2).findViewById(R.id.ibDelete).performClick();
        RoomTestSupport.tapInDialog(getApplication().getString(R.string.sure));
        // After the cancel, the queue is back to 2: the owner's song and the first guest song.
        await(() -> "取消排麦成功".equals(ShadowToast.getTextOfLatestToast()) && queue.getData().size() == 2 ? true : null);
    }
}
