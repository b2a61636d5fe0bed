/*
 * Robolectric test that a song picked from a recommended sheet is queued in the KTV room. It opens
 * the KTV search screen from the platform dialog and taps the first recommendation card to start
 * SheetMusicSelectActivity. It then reads the first song's name, picks it and taps tvSortBtn.
 * Finally it checks that the platform's queue holds that name and that both the sheet and the
 * search screens are finishing.
 */
package com.dorbelia.gege.room.activity;

import static com.dorbelia.gege.testing.SongRoomScreens.awaitQueuedSong;
import static com.dorbelia.gege.testing.SongRoomScreens.openKtvSearch;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static com.dorbelia.gege.testing.SongRoomScreens.serveDownloads;
import static com.dorbelia.gege.testing.SongRoomScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.fragment.ktv.KTVMusicPlatformBottomDialog;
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
        KTVMusicPlatformBottomDialog platform = openKtvSearch(rooms);
        SearchSongActivity search = Robolectric.buildActivity(SearchSongActivity.class, shadowOf(platform.getActivity()).getNextStartedActivity()).setup().get();
        tapRow(search.findViewById(R.id.recyclerTypeCard), 0);

        SheetMusicSelectActivity sheet = Robolectric.buildActivity(SheetMusicSelectActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView songs = sheet.findViewById(R.id.recyclerSearch);
        // The name is read before the tap, so the check does not depend on a fixed catalogue
        // entry.
        String picked = ((TextView) row(songs, 0).findViewById(R.id.tvSongName)).getText().toString();
        tapRow(songs, 0);
        RoomTestSupport.tap(sheet.findViewById(R.id.tvSortBtn));
        assertEquals(picked, awaitQueuedSong(platform));
        assertEquals(true, sheet.isFinishing());
        // Queuing from the sheet also ends the search screen beneath it, returning the user to the
        // room.
        assertEquals(true, search.isFinishing());
    }
}
