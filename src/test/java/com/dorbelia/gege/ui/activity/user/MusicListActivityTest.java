/*
 * Tests the song list of a music sheet from two sides: a sheet imported by one user and viewed by
 * another, and the current user's default to-learn sheet filled from a KTV room. Each test reaches
 * the list as a user would, through the sheet list activity started from a bare host. The data is
 * set up through view models before any screen is built, and each result is awaited so the backend
 * holds it first.
 */
package com.dorbelia.gege.ui.activity.user;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.UserTestSupport.findText;
import static com.dorbelia.gege.testing.UserTestSupport.awaitToast;
import static com.dorbelia.gege.testing.UserTestSupport.tap;
import static com.dorbelia.gege.testing.UserTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.MusicMatchViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    @Rule
    public RoomTestSupport app = new RoomTestSupport();

    /** D5: another user's sheet opens from their sheet list and lists its songs, which offer no delete. */
    @Test
    public void anotherUsersSheetListsItsSongsWithoutDelete() {
        String singer = app.signIn("13900000281").uid;
        MusicMatchViewModel importer = vm(MusicMatchViewModel.class);
        // The link's name parameter matches the row text the test looks for on the sheet list
        // below.
        importer.submitOperation("https://music.example.com/list/Paper%20Kite/Copper%20Rain?name=Duets", 2);
        await(() -> importer.getOperationResult().getValue());
        // Signing in again switches the current user, so the sheets below are viewed by someone
        // other than their owner.
        app.signIn("13900000282");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyMusicSheetActivity.start(host, singer);
        Activity sheets = Robolectric.buildActivity(MyMusicSheetActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView sheetList = sheets.findViewById(R.id.recyclerSheet);
        // await retries until the row with the sheet's name is bound, then that row is tapped to
        // start the song list.
        tap(await(() -> findText(sheetList, "Duets")));
        Activity songs = Robolectric.buildActivity(MusicListActivity.class, shadowOf(sheets).getNextStartedActivity()).setup().get();
        RecyclerView list = songs.findViewById(R.id.recyclerView);
        assertNotNull(await(() -> findText(list, "Paper Kite")));
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).performLongClick();
        // No dialog at all after a long press means the viewer is offered no delete, since the
        // owner's delete goes through a confirm dialog as in the next test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** D5: a song added to learn from a KTV room is listed in the own default sheet, and a long press deletes it. */
    @Test
    public void aSongIsDeletedFromTheOwnDefaultSheet() {
        String me = app.signIn("13900000283").uid;
        RoomViewModel room = vm(RoomViewModel.class);
        // Marking a song to learn in a room is what puts it in the default sheet found below by
        // its name.
        room.sendRoomMessage("Copper Rain", "Paper Kite");
        await(() -> room.getMessage().getValue());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyMusicSheetActivity.start(host, me);
        Activity sheets = Robolectric.buildActivity(MyMusicSheetActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        tap(await(() -> findText(sheets.findViewById(R.id.recyclerSheet), "待学歌曲")));
        Activity songs = Robolectric.buildActivity(MusicListActivity.class, shadowOf(sheets).getNextStartedActivity()).setup().get();
        RecyclerView list = songs.findViewById(R.id.recyclerView);
        await(() -> findText(list, "Copper Rain"));
        // The added song is the only row, as the count of 0 after deletion shows, so child 0 is
        // the one pressed.
        list.getChildAt(0).performLongClick();
        tapInDialog(songs.getString(R.string.sure));
        awaitToast("删除成功");
        assertEquals(0, list.getAdapter().getItemCount());
        room.checkSuccess("Copper Rain", "Paper Kite");
        // Asking about the same title and singer again must give false, so the delete reached the
        // stored data and not only the adapter.
        assertFalse(await(() -> room.getSuccessResult().getValue()));
    }
}
