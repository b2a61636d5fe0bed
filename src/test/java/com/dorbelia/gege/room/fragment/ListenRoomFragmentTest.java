/*
 * Drives the listen room fragment: a listener hears the owner's current song and its changes, an
 * owner's invite puts a listener on the mic, and a listener on the mic switches it off and on.
 * Users are switched by signing in different numbers through the shared rule. Another user's
 * actions are sent from outside the open screen, either through onOtherPhone with that user's
 * login or as a raw group message. Server state is checked by reloading the online list in a
 * polling loop.
 */
package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.onOtherPhone;
import static com.dorbelia.gege.testing.RoomTestSupport.tapInDialog;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.roomWithSheet;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bx.core.model.LoginResponseModel;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.audio.AgoraManager;
import com.dorbelia.gege.room.fragment.listen.OnMicListBottomDialog;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.RoomViewModel;
import com.tencent.imsdk.ImRestApi;

import io.agora.rtc.RtcEngine;

import leavesc.hello.library.http.RequestParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListenRoomFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theOwnersSheetPlaysAndAListenerHearsTheSameSongAndTheNext() {
        // The owner's login is kept so the later song change can be made in his name.
        LoginResponseModel owner = rooms.signIn("13900030501");
        RoomBasicModel room = roomWithSheet(3, 1);
        TextView playing = root(fragment(rooms.enter(room).get(), ListenRoomFragment.class)).findViewById(R.id.tvMusicName);
        // Waits for a non-empty title and keeps it as the song the owner's screen is playing.
        String song = await(() -> playing.getText().length() > 0 ? playing.getText().toString() : null);

        rooms.signIn("13900030502");
        // The listener's screen shows the same title right after entering, compared without
        // waiting.
        TextView heard = root(fragment(rooms.enter(room).get(), ListenRoomFragment.class)).findViewById(R.id.tvMusicName);
        assertEquals(song, heard.getText().toString());

        // the owner taps a song of another sheet on his phone; the listener's screen changes song
        onOtherPhone(owner, api -> api.setPlayMusic(RequestParam.paramBuilder().putParam("roomId", room.getRoomId())
                .putParam("name", "Paper Kite").putParam("musicSheetId", 2).build().getRequestBody()));
        assertEquals("Paper Kite", heard.getText().toString());
    }

    /** The owner's invite (IM 1023 from the owner's device) asks the listener, who then takes the free mic. */
    @Test
    public void aListenerInvitedByTheOwnerTakesTheMic() {
        // Only uids are needed here: the owner's as the sender of the group message and the
        // listener's as its target.
        String owner = rooms.signIn("13900030503").uid;
        RoomBasicModel room = roomWithSheet(3, 1);
        rooms.enter(room);
        String listener = rooms.signIn("13900030504").uid;
        // Both users enter, owner first, so the listener's screen is the live one when the invite
        // arrives.
        rooms.enter(room);

        // Sends the invite as a custom message to the room's chat group, from the owner's uid,
        // with the listener's uid as toUid.
        ImRestApi.sendGroupCustom(room.getChatRoomId(), owner, "{\"type\":1023,\"data\":{\"toUid\":\"" + listener + "\"}}");
        await(() -> inDialog("你被房主邀请上麦，是否上麦"));
        // Accepting the invite is confirmed by the queueing toast.
        tapInDialog("确定");
        await(() -> "排麦成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    /** A listener on the mic switches it off and on; their voice is cut and restored and the server records each switch. */
    @Test
    public void aListenerOnTheMicSwitchesItOffAndOn() {
        rooms.signIn("13900030505");
        RoomBasicModel room = roomWithSheet(3, 1);
        rooms.enter(room);
        rooms.signIn("13900030506");
        RoomActivity screen = rooms.enter(room).get();
        ListenRoomFragment listen = fragment(screen, ListenRoomFragment.class);
        // Opens the mic list from the mic row and taps its on-mic button, then waits for the toast
        // that the listener is on the mic.
        listen.stvRowMicro.performClick();
        root(fragment(screen, OnMicListBottomDialog.class)).findViewById(R.id.tvOnMicBtn).performClick();
        await(() -> "上麦成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // The engine is read after going on the mic, and both toggles are checked against it.
        RtcEngine engine = AgoraManager.getInstance().getRtcEngine();

        // The first tap switches the mic off: closed icon, recording volume 0, and server status
        // 0.
        listen.flMicState.performClick();
        assertEquals(R.drawable.room_mic_close_icon, shadowOf(listen.ivMicState.getDrawable()).getCreatedFromResId());
        assertEquals(0, (int) engine.getVolume("recording"));
        awaitMicStatus(room, 0);

        // The second tap restores the open icon, volume 300 and server status 1.
        listen.flMicState.performClick();
        assertEquals(R.drawable.room_mic_open_icon, shadowOf(listen.ivMicState.getDrawable()).getCreatedFromResId());
        assertEquals(300, (int) engine.getVolume("recording"));
        awaitMicStatus(room, 1);
    }

    /** Waits until the room's online list on the server gives the signed-in user's own mic this state (1 open, 0 off). */
    private static void awaitMicStatus(RoomBasicModel room, int status) {
        // Each poll reloads the online list; the inner await waits for the list value to be
        // present, and the outer one repeats until its mic status matches.
        await(() -> {
            RoomViewModel online = RoomTestSupport.vm(RoomViewModel.class);
            online.loadOnlineList(room.getRoomId());
            return await(() -> online.getOnlineList().getValue()).getOnMicStatus() == status ? true : null;
        });
    }
}
