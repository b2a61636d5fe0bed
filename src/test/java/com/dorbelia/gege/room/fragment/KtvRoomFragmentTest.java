/*
 * Exercises the KTV room fragment in Robolectric against the test server, with one scenario per
 * test: a listener's view of a sung song, a lyric search by the singer, the singer's countdown, a
 * song handed to a listener who grabs it, and a timed song giving way to the next. Several phones
 * are simulated by signing in different numbers in turn through the shared rule, so each enter
 * runs as whichever user signed in last. The fragment is located by a recursive search over the
 * activity's fragment tree, repeated through await until it is attached.
 */
package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.SongRoomScreens.queueOnOtherPhone;
import static com.dorbelia.gege.testing.SongRoomScreens.queueSong;
import static com.dorbelia.gege.testing.SongRoomScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.user.UserSession;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.activity.SearchLrcListActivity;
import com.dorbelia.gege.room.audio.AgoraManager;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.SongListViewModel;

import io.agora.rtc.RtcEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KtvRoomFragmentTest {

    /**
     * The shared rule signs users in, creates and enters rooms, and exposes the test server used
     * for song files.
     */
    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aListenerSeesTheSungSongWithItsLyricsAndAddsItToTheirSheet() {
        // The room's creator signs in first; the second number later plays the listener.
        rooms.signIn("13900030101");
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        // The creator enters once and that screen is taken through pause, stop and destroy before
        // the song is queued, so the later enter builds a new screen.
        rooms.enter(room).pause().stop().destroy();
        queueSong(room, "1002");

        rooms.signIn("13900030102");
        // Entering as the listener; find waits until the KTV fragment is attached, and its view
        // serves every check below.
        View ktv = find(rooms.enter(room).get()).getView();
        assertEquals("Paper Kite", ((TextView) ktv.findViewById(R.id.tvMusicName)).getText().toString());
        // The lambda gives null, not false, while the lyric line is hidden, so the wait lasts
        // until the lyrics have loaded.
        await(() -> ktv.findViewById(R.id.lrcMyMusicLine).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.INVISIBLE, ktv.findViewById(R.id.lotBurnCountDown).getVisibility()); // a listener gets no countdown

        // Tapping add puts the song on the listener's own sheet; the toast wait returns once any
        // toast exists, and then its text and the hidden add button are checked.
        ktv.findViewById(R.id.ivAddMusic).performClick();
        await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("成功添加到我的歌单", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ktv.findViewById(R.id.ivAddMusic).getVisibility());
    }

    @Test
    public void theSingerOfASongWithoutLyricsFindsThemBySearch() {
        rooms.signIn("13900030103");
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        rooms.enter(room).pause().stop().destroy();
        // Song 1013 has no lyrics, so the fragment shows a search prompt instead of the lyric
        // line.
        queueSong(room, "1013");

        // The activity is kept because its shadow captures the search screen started from it.
        RoomActivity screen = rooms.enter(room).get();
        View ktv = find(screen).getView();
        TextView noLrc = ktv.findViewById(R.id.tvNoLrc);
        // Polls until the no-lyrics view shows the search prompt text.
        await(() -> "点击搜索歌词 >".contentEquals(noLrc.getText()) ? true : null);
        RoomTestSupport.tap(noLrc);
        // Robolectric records the started activity rather than launching it, so the search screen
        // is built by hand from the captured intent.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        SearchLrcListActivity lyrics = Robolectric.buildActivity(SearchLrcListActivity.class, search).setup().get();
        // The first search hit is chosen and its lyrics are fetched.
        tapRow(lyrics.findViewById(R.id.recyclerSearch), 0);
        RoomTestSupport.tap(lyrics.findViewById(R.id.tvGetLrc));
        // Feeds the search screen's result code and intent back into the room activity as the
        // system would on return; the fragment then swaps the prompt for the lyric line and shows
        // the toast checked next.
        shadowOf(screen).receiveResult(search, shadowOf(lyrics).getResultCode(), shadowOf(lyrics).getResultIntent());
        assertEquals("该歌词不支持自动滚动", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, noLrc.getVisibility());
        assertEquals(View.VISIBLE, ktv.findViewById(R.id.lrcMyMusicLine).getVisibility());
    }

    @Test
    public void theSingersCountdownStartsAheadOfTheFirstSungLine() throws InterruptedException {
        rooms.signIn("13900030104");
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        rooms.enter(room).pause().stop().destroy();
        queueSong(room, "1001");

        View ktv = find(rooms.enter(room).get()).getView();
        // The countdown view is read once; its visibility is polled in the loop below.
        View countDown = ktv.findViewById(R.id.lotBurnCountDown);
        await(() -> ktv.findViewById(R.id.lrcMyMusicLine).getVisibility() == View.VISIBLE ? true : null);
        // back at the start of Harbour Lights its first sung line is 12 s away, after the title line; the clock is held there
        AgoraManager.getInstance().seekMusic(0);
        // Up to 400 rounds of draining the main looper with a 5 ms sleep each, about 2 s of
        // sleeping in all, stopping as soon as the countdown turns visible; the sleep lets real
        // time pass between drains.
        for (int i = 0; i < 400 && countDown.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(View.VISIBLE, countDown.getVisibility());
    }

    @Test
    public void aSingerGivesHisSongAwayAndAListenerGrabsIt() {
        LoginResponseModel listener = rooms.signIn("13900030106");
        // The listener's login is taken first and kept; the singer signs in last, so the room is
        // created and entered as him.
        LoginResponseModel singer = rooms.signIn("13900030105");
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        rooms.enter(room);
        SongDetailModel song = new SongDetailModel();
        song.setYunid("1002");
        // Queues song 1002 through the view model directly, as the signed-in singer.
        RoomTestSupport.vm(SongListViewModel.class).addSong(room.getRoomId(), 1, song);
        View give = await(() -> RoomTestSupport.inDialog("发起抢麦")); // 到你点的歌了

        // Switching to the listener and entering builds his own screen; his mic control is hidden
        // because the song is not his.
        rooms.signIn("13900030106");
        View ktv = find(rooms.enter(room).get()).getView();
        assertEquals(View.GONE, ktv.findViewById(R.id.flMicState).getVisibility());
        // on his own phone the singer gives the song away; the listener's phone offers it to grab
        UserSession.getInstance().saveSession(singer.token, singer.uid);
        RoomTestSupport.tap(give);
        UserSession.getInstance().saveSession(listener.token, listener.uid);
        // The grab dialog is found by its text, and its root view is searched for the song name
        // and the right-hand button that takes the song.
        View rob = await(() -> RoomTestSupport.inDialog("抢麦")).getRootView();
        assertNotNull(RoomTestSupport.withText(rob, "Paper Kite"));
        RoomTestSupport.tap(rob.findViewById(R.id.stvRightBtn));
        // the listener now sings it: his mic control shows, he is on air with the song
        await(() -> ktv.findViewById(R.id.flMicState).getVisibility() == View.VISIBLE ? true : null);
        assertEquals("Paper Kite", ((TextView) ktv.findViewById(R.id.tvMusicName)).getText().toString());
        assertEquals(1, AgoraManager.getInstance().getRtcEngine().getClientRole());
    }

    @Test
    public void aSongEndsAfterItsTimeAndTheNextQueuedSongMovesUp() {
        // The user who will queue the next song signs in first; the second sign-in creates and
        // owns the room.
        LoginResponseModel next = rooms.signIn("13900030108");
        rooms.signIn("13900030107");
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        View ktv = find(rooms.enter(room).get()).getView();
        // a song from outside the catalogue keeps the time the app sends
        SongDetailModel song = new SongDetailModel();
        song.setName("Short Song");
        // A four-second length, so the song ends within the test.
        song.setMusicTime("00:04");
        // The audio file is served by the test server.
        song.setMusicUrl(rooms.server.baseUrl() + "files/song/1002.wav");
        RoomTestSupport.vm(SongListViewModel.class).addSong(room.getRoomId(), 1, song);
        RtcEngine agora = AgoraManager.getInstance().getRtcEngine();
        // Waits until Agora is mixing the short song before its title is checked.
        await(() -> agora.isAudioMixing() ? true : null);
        TextView name = ktv.findViewById(R.id.tvMusicName);
        assertEquals("Short Song", name.getText().toString());
        // While it plays, the other user queues 1001 from his phone, so it waits behind the short
        // song.
        queueOnOtherPhone(next, room.getRoomId(), "1001");

        // Once the four seconds are up, the title changes to the next song's; that song belongs to
        // another user, so this phone is no longer mixing audio.
        await(() -> "Harbour Lights".contentEquals(name.getText()) ? true : null);
        assertFalse(agora.isAudioMixing());
    }

    /**
     * Polls the activity's fragment tree until a KTV fragment is present and returns it.
     */
    static KtvRoomFragment find(FragmentActivity screen) {
        return await(() -> find(screen.getSupportFragmentManager().getFragments()));
    }

    /**
     * Depth first: each fragment is either the KTV fragment or has its child fragments searched in
     * turn; the first match wins, and null means none yet, which keeps the caller waiting.
     */
    private static KtvRoomFragment find(List<Fragment> list) {
        for (Fragment f : list) {
            KtvRoomFragment k = f instanceof KtvRoomFragment ? (KtvRoomFragment) f : find(f.getChildFragmentManager().getFragments());
            if (k != null) return k;
        }
        return null;
    }
}
