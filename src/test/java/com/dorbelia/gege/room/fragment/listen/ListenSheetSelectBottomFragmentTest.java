/*
 * Exercises the listen room's song-sheet bottom sheet from both sides. The owner toggles play mode
 * and sees two different toasts. The owner also deletes a song by long press and drags the music
 * slider, which sets the RTC engine's mixing playout volume and the volume label. A second user
 * entering the same room gets the user song list, without the play-mode button, volume slider or
 * delete dialog. drag sends real touch events, so the slider's own handling runs, unlike a bare
 * setProgress.
 */
package com.dorbelia.gege.room.fragment.listen;

import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.roomWithSheet;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static org.junit.Assert.assertEquals;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.audio.AgoraManager;
import com.dorbelia.gege.room.fragment.ListenRoomFragment;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.MusicMatchViewModel;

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
        // The button is looked up first and only tapped after idle, so the song list fragment has
        // finished setting up.
        View playMode = root(fragment(screen, ListenSheetSongListFragment.class)).findViewById(R.id.tvPlayMode);
        RoomTestSupport.idle();
        playMode.performClick();
        // The first toast is kept so the second tap can be compared with it. Two taps giving two
        // different mode names shows the mode toggles.
        String first = ShadowToast.getTextOfLatestToast();
        RoomTestSupport.idle();
        playMode.performClick();
        assertNotEquals(first, ShadowToast.getTextOfLatestToast());
        assertEquals(true, "顺序播放".equals(first) || "随机播放".equals(first));
    }

    /** The owner deletes a song of his own sheet by long press and sets the music volume; a listener only reads. */
    @Test
    public void theOwnerDeletesASongAndSetsTheVolumeWhileAListenerOnlyReads() {
        rooms.signIn("13900030711");
        // The importer runs as the owner, who is signed in, before the room is built. The awaited
        // result means the imported sheet exists when roomWithSheet runs.
        MusicMatchViewModel importer = RoomTestSupport.vm(MusicMatchViewModel.class);
        importer.submitOperation("https://music.example.com/list/Paper%20Kite/Copper%20Rain?name=Duets", 2);
        RoomTestSupport.await(() -> importer.getOperationResult().getValue());
        RoomBasicModel room = roomWithSheet(3, 100);
        RoomActivity screen = rooms.enter(room).get();
        root(fragment(screen, ListenRoomFragment.class)).findViewById(R.id.stvMusicPlatform).performClick();
        RecyclerView songs = root(fragment(screen, ListenSheetSongListFragment.class)).findViewById(R.id.recyclerSong);
        // Row 1's name is checked first, so the deletion is known to hit the expected song.
        View copperRain = row(songs, 1);
        assertEquals("Copper Rain", ((TextView) copperRain.findViewById(R.id.tvSongName)).getText().toString());
        copperRain.performLongClick();
        assertNotNull(RoomTestSupport.inDialog("确定删除这首歌吗？"));
        RoomTestSupport.inDialog("确定").performClick();
        // Two songs are down to one; Paper Kite remains at row 0, as the listener later sees.
        RoomTestSupport.await(() -> songs.getAdapter().getItemCount() == 1 ? true : null);

        View sheet = root(fragment(screen, ListenSheetSelectBottomFragment.class));
        // On a 0 to 100 bar, a quarter of the track width gives 25. Both the engine's playout
        // volume and the label must show it.
        drag(sheet.findViewById(R.id.sbMusic), 0.25f);
        assertEquals(Integer.valueOf(25), AgoraManager.getInstance().getRtcEngine().getVolume("mixingPlayout"));
        assertEquals("25", ((TextView) sheet.findViewById(R.id.tvMusicVolumeSize)).getText().toString());

        // A second user enters the same room on this device and sees the owner's deletion, since
        // only one song is listed.
        rooms.signIn("13900030712");
        RoomActivity heard = rooms.enter(room).get();
        root(fragment(heard, ListenRoomFragment.class)).findViewById(R.id.stvMusicPlatform).performClick();
        View list = root(fragment(heard, UserSongListFragment.class));
        RecyclerView heardSongs = list.findViewById(R.id.recyclerSong);
        View paperKite = row(heardSongs, 0);
        assertEquals(1, heardSongs.getAdapter().getItemCount());
        assertEquals("Paper Kite", ((TextView) paperKite.findViewById(R.id.tvSongName)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.tvPlayMode).getVisibility());
        assertFalse(root(fragment(heard, ListenSheetSelectBottomFragment.class)).findViewById(R.id.sbMusic).isShown());
        paperKite.performLongClick();
        // inDialog returns null when no dialog shows the text, so a listener's long press opens no
        // delete prompt.
        assertNull(RoomTestSupport.inDialog("确定删除这首歌吗？"));
    }

    /** Drags the slider's thumb from its left end to this fraction of its width, as a finger does. */
    private static void drag(SeekBar bar, float fraction) {
        // The usable track excludes both paddings. For example, left padding 10 and track width
        // 200 give x = 10 + 200 × 0.25 = 60.
        int left = bar.getPaddingLeft(), width = bar.getWidth() - left - bar.getPaddingRight();
        float y = bar.getHeight() / 2f, x = left + width * fraction;
        // All three events share down time 0 and rise in event time (0, 10, 20), so the bar reads
        // them as one gesture at mid-height. It presses at the track's left end and releases at x.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
