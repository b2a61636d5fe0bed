package com.dorbelia.gege.room.activity;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static com.dorbelia.gege.testing.SongRoomScreens.serveDownloads;
import static com.dorbelia.gege.testing.SongRoomScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.adapter.KTVMusicPlatformAdapter;
import com.dorbelia.gege.room.download.MusicDownloadManager;
import com.dorbelia.gege.room.fragment.KtvRoomFragment;
import com.dorbelia.gege.room.fragment.ktv.KTVMusicPlatformBottomDialog;
import com.dorbelia.gege.room.fragment.ktv.KtvSheetSelectBottomFragment;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SheetMusicSelectActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aSongOfARecommendedSheetIsQueuedInTheKtvRoom() {
        serveDownloads();
        rooms.signIn("13900030041");
        RoomActivity room = rooms.enter(rooms.createRoom("Stage", 2)).get();
        RoomTestSupport.tap(root(fragment(room, KtvRoomFragment.class)).findViewById(R.id.flMusicPlatform));
        KTVMusicPlatformBottomDialog platform = fragment(room, KTVMusicPlatformBottomDialog.class);
        RoomTestSupport.tap(root(platform).findViewById(R.id.tvSortBtn));
        RoomTestSupport.tap(root(fragment(room, KtvSheetSelectBottomFragment.class)).findViewById(R.id.flSearch));
        SearchSongActivity search = Robolectric.buildActivity(SearchSongActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        tapRow(search.findViewById(R.id.recyclerTypeCard), 0);

        SheetMusicSelectActivity sheet = Robolectric.buildActivity(SheetMusicSelectActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView songs = sheet.findViewById(R.id.recyclerSearch);
        String picked = ((TextView) row(songs, 0).findViewById(R.id.tvSongName)).getText().toString();
        tapRow(songs, 0);
        RoomTestSupport.tap(sheet.findViewById(R.id.tvSortBtn));
        KTVMusicPlatformAdapter queue = (KTVMusicPlatformAdapter) ((RecyclerView) root(platform).findViewById(R.id.recyclerUser)).getAdapter();
        await(() -> queue.getData().size() == 1 && MusicDownloadManager.getInstance().getSortCount() == 0 ? true : null);
        assertEquals(true, sheet.isFinishing());
        assertEquals(picked, queue.getData().get(0).getMusicName());
    }
}
