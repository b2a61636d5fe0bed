/*
 * Robolectric test of the lyric search screen. It is opened with a song name and author and waits
 * for the lyric list. It refuses to return while nothing is picked, and after a row is clicked it
 * returns RESULT_OK with the chosen lyric text under the "lrcText" extra.
 */
package com.dorbelia.gege.room.activity;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.adapter.SearchSongAdapter;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchLrcListActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aPickedLyricGoesBackToTheRoomAndNoPickIsRefused() {
        rooms.signIn("13900030011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLrcListActivity.class)
                .putExtra("musicName", "Paper Kite").putExtra("author", "Tomas Reed");
        SearchLrcListActivity screen = Robolectric.buildActivity(SearchLrcListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerSearch);
        SearchSongAdapter lyrics = (SearchSongAdapter) list.getAdapter();
        // await treats null as not yet, so this polls until the adapter holds at least one lyric.
        await(() -> lyrics.getData().isEmpty() ? null : true);

        screen.findViewById(R.id.tvGetLrc).performClick();
        assertEquals("请选择一首歌词", ShadowToast.getTextOfLatestToast());
        // Lets pending main-thread work run after the toast, before the list is laid out.
        RoomTestSupport.idle();

        // The RecyclerView is measured and laid out by hand at 1080 by 1920 pixels so that it
        // creates row views for getChildAt to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        screen.findViewById(R.id.tvGetLrc).performClick();
        // Clicking a row picks that lyric, so the same button now sets the result instead of
        // toasting.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("lrcText").contains("Tie my wishes to the string"));
    }
}
