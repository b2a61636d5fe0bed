/*
 * Robolectric tests of the song search screen reached from each room kind. An empty keyword is
 * refused, a typed keyword lists catalogue hits and becomes a ranked tag, and a picked hit is
 * queued in a KTV room, added to a listen room's sheet or queued for a match. Each room test opens
 * the search screen from the intent its room's screen started, runs the search through the
 * package-level search helper, taps the first hit and then tvSortBtn, and checks the result back
 * in the room. SongRoomScreens supplies the room openers and fragment lookups.
 */
package com.dorbelia.gege.room.activity;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.SongRoomScreens.awaitQueuedSong;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.openKtvSearch;
import static com.dorbelia.gege.testing.SongRoomScreens.roomWithSheet;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static com.dorbelia.gege.testing.SongRoomScreens.serveDownloads;
import static com.dorbelia.gege.testing.SongRoomScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomMicSortModel;
import com.dorbelia.gege.room.adapter.SearchSongAdapter;
import com.dorbelia.gege.room.audio.AgoraManager;
import com.dorbelia.gege.room.fragment.KtvRoomFragment;
import com.dorbelia.gege.room.fragment.ListenRoomFragment;
import com.dorbelia.gege.room.fragment.MatchRoomFragment;
import com.dorbelia.gege.room.fragment.SelectSongBottomDialog;
import com.dorbelia.gege.room.fragment.listen.ListenSheetSelectBottomFragment;
import com.dorbelia.gege.room.fragment.listen.ListenSheetSongListFragment;
import com.dorbelia.gege.room.fragment.ktv.KTVMusicPlatformBottomDialog;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.MusicMatchViewModel;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchSongActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void anEmptyKeywordIsRefusedAndATypedOneListsTheCatalogueHits() {
        rooms.signIn("13900030001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSongActivity.class)
                .putExtra("page_from", RoomTemplate.KTV.getType());
        SearchSongActivity screen = Robolectric.buildActivity(SearchSongActivity.class, intent).setup().get();
        EditText search = screen.findViewById(R.id.etSearch);
        // The search is fired through the IME search action, as the keyboard's search key would;
        // with no text it only toasts.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());

        search.setText("copper");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchSongAdapter hits = (SearchSongAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerSearch)).getAdapter();
        await(() -> hits.getData().isEmpty() ? null : true);
        // The lower-case keyword matched "Copper Rain", so the catalogue match ignores case.
        assertEquals("Copper Rain", hits.getData().get(0).getName());

        // the searched keyword is ranked; its tag opens a sheet of its songs
        SearchSongActivity again = Robolectric.buildActivity(SearchSongActivity.class, intent).setup().get();
        TagFlowLayout ranking = again.findViewById(R.id.flowRankList);
        RoomTestSupport.tap(await(() -> ranking.getChildAt(0)));
        // The ranking tag starts SheetMusicSelectActivity, and its recorded intent builds that
        // screen.
        SheetMusicSelectActivity sheet = Robolectric.buildActivity(SheetMusicSelectActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        RecyclerView songs = sheet.findViewById(R.id.recyclerSearch);
        await(() -> songs.getAdapter().getItemCount() > 0 ? true : null);
        assertEquals("Copper Rain", ((TextView) row(songs, 0).findViewById(R.id.tvSongName)).getText().toString());
    }

    @Test
    public void aSongSearchedFromTheKtvRoomIsDownloadedAndQueued() {
        // Download serving is set up before the room opens, since the picked song is downloaded
        // when it is queued.
        serveDownloads();
        rooms.signIn("13900030021");
        KTVMusicPlatformBottomDialog platform = openKtvSearch(rooms);
        // The platform dialog's host activity recorded the search screen's start; that intent
        // builds the screen here.
        SearchSongActivity screen = search(shadowOf(platform.getActivity()).getNextStartedActivity(), "copper");
        tapRow(screen.findViewById(R.id.recyclerSearch), 0);
        RoomTestSupport.tap(screen.findViewById(R.id.tvSortBtn));
        // Queuing both puts the song on the platform's queue and closes the search screen.
        assertEquals("Copper Rain", awaitQueuedSong(platform));
        assertEquals(true, screen.isFinishing());
        // the song goes on the empty mic at once: the singer is called and the room's screen plays it
        await(() -> inDialog("到你点的歌了"));
        TextView playing = root(fragment(platform.getActivity(), KtvRoomFragment.class)).findViewById(R.id.tvMusicName);
        await(() -> "Copper Rain".contentEquals(playing.getText()) ? true : null);
        // The engine mixing audio shows that the song's accompaniment is playing in the room.
        assertTrue(AgoraManager.getInstance().getRtcEngine().isAudioMixing());
    }

    @Test
    public void theOwnerAddsASearchedSongToTheListenRoomSheet() {
        rooms.signIn("13900030031");
        MusicMatchViewModel importer = RoomTestSupport.vm(MusicMatchViewModel.class);
        // A playlist is imported first, and its result is awaited so the import has finished
        // before the room is entered.
        importer.submitOperation("https://music.example.com/list/Paper%20Kite?name=Mine", 2);
        await(() -> importer.getOperationResult().getValue());
        ActivityController<RoomActivity> entered = rooms.enter(roomWithSheet(3, 100));
        RoomActivity room = entered.get();
        // The music platform button opens the sheet selector, whose add button starts the search
        // screen.
        RoomTestSupport.tap(root(fragment(room, ListenRoomFragment.class)).findViewById(R.id.stvMusicPlatform));
        RoomTestSupport.tap(root(fragment(room, ListenSheetSelectBottomFragment.class)).findViewById(R.id.ivAddBtn));
        SearchSongActivity screen = search(shadowOf(room).getNextStartedActivity(), "copper");
        tapRow(screen.findViewById(R.id.recyclerSearch), 0);
        RoomTestSupport.tap(screen.findViewById(R.id.tvSortBtn));
        await(() -> screen.isFinishing() ? true : null);
        RecyclerView songs = root(fragment(room, ListenSheetSongListFragment.class)).findViewById(R.id.recyclerSong);
        // The imported sheet's song plus the searched one make 2 rows, with the newly added song
        // first.
        assertEquals(2, songs.getAdapter().getItemCount());
        assertEquals("Copper Rain", ((TextView) row(songs, 0).findViewById(R.id.tvSongName)).getText().toString());
        entered.pause().stop().destroy(); // leaving the room drops the sheets it kept
    }

    /** A singer of someone's match room searches a song from the room's song list; it downloads and they are queued with it. */
    @Test
    public void aSongSearchedFromTheMatchRoomIsDownloadedAndQueuedForTheMatch() {
        rooms.signIn("13900030041");
        RoomBasicModel match = roomWithSheet(1, 2);
        // The first account enters as owner, so the second account arrives as a guest of someone
        // else's match room.
        rooms.enter(match);
        String singer = rooms.signIn("13900030042").uid;
        RoomActivity room = rooms.enter(match).get();
        // The row-micro button opens the song picker, whose search button starts the search
        // screen.
        RoomTestSupport.tap(root(fragment(room, MatchRoomFragment.class)).findViewById(R.id.stvRowMicro));
        RoomTestSupport.tap(root(fragment(room, SelectSongBottomDialog.class)).findViewById(R.id.stvSearchSong));
        SearchSongActivity screen = search(shadowOf(room).getNextStartedActivity(), "copper");
        tapRow(screen.findViewById(R.id.recyclerSearch), 0);
        RoomTestSupport.tap(screen.findViewById(R.id.tvSortBtn));
        // Polls until the search screen finishes before the queue is read.
        await(() -> screen.isFinishing() ? true : null);
        SongListViewModel queue = RoomTestSupport.vm(SongListViewModel.class);
        queue.loadMicSortList(match.getRoomId());
        // The queue is read fresh by room id, and its first entry is checked for the singer and
        // the searched song.
        RoomMicSortModel mine = await(() -> queue.getMicSortList().getValue()).getList().get(0);
        assertEquals(singer, mine.getUserId());
        assertEquals("Copper Rain", mine.getMusicName());
    }

    /** Opens the search screen from this intent and searches the typed keyword. */
    static SearchSongActivity search(Intent intent, String keyword) {
        SearchSongActivity screen = Robolectric.buildActivity(SearchSongActivity.class, intent).setup().get();
        EditText input = screen.findViewById(R.id.etSearch);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs pending work after firing the search, so callers can tap result rows without
        // waiting themselves.
        RoomTestSupport.idle();
        return screen;
    }
}
