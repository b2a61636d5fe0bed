/*
 * Robolectric tests of the user card a room opens for a member: a guest follows and reports the
 * owner, the owner invites a guest on the mic and puts him out, and the owner takes a singer off
 * the mic. Accounts take turns through signIn, or through UserSession.saveSession when two room
 * screens must stay open. Results are read from toasts, dialogs, UserViewModel and the audio
 * engine. Tests run under a 2000dp-tall screen qualifier.
 */
package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.tapInDialog;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static com.dorbelia.gege.testing.WalletTestSupport.singIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.user.UserSession;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.adapter.RoomOnlineUserAdapter;
import com.dorbelia.gege.room.audio.AgoraManager;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.UserViewModel;

import io.agora.rtc.RtcEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The user card in a room (follow, report, invite on mic, take off the mic, put out of the room). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BottomUserCardFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aGuestFollowsAndReportsTheOwnerFromHisCard() {
        LoginResponseModel owner = rooms.signIn("13900000301");
        RoomBasicModel created = rooms.createRoom("Cards", 2);
        rooms.enter(created);
        rooms.signIn("13900000302");
        RoomActivity room = rooms.enter(created).get();

        // Tapping the room name opens the owner's card.
        tap(room.findViewById(R.id.tvKTVRoomName));
        tapInDialog(room.getString(R.string.follow));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        UserViewModel users = RoomTestSupport.vm(UserViewModel.class);
        users.loadIsFollow(owner.uid);
        // The follow is read back through UserViewModel, not taken from the toast alone.
        assertTrue(await(() -> users.getIsFollow().getValue()).isFollow);

        tapInDialog(room.getString(R.string.report_room));
        assertEquals("举报成功，我们会在24小时内处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerInvitesAGuestOnMicAndThenPutsHimOut() {
        rooms.signIn("13900000303");
        RoomBasicModel created = rooms.createRoom("Door", 2);
        // Owner, then guest, then owner again enter, so the owner's newest screen lists the guest
        // as online.
        rooms.enter(created);
        LoginResponseModel guest = rooms.signIn("13900000304");
        rooms.enter(created);
        rooms.signIn("13900000303");
        RoomActivity room = rooms.enter(created).get();

        RecyclerView online = room.findViewById(R.id.rcvOnlineUser);
        RoomOnlineUserAdapter users = (RoomOnlineUserAdapter) online.getAdapter();
        // Finds the guest's row by user id, returning null to keep polling until the list holds
        // him.
        int at = await(() -> {
            for (int i = 0; i < users.getItemCount(); i++) {
                if (guest.uid.equals(((RoomUserOnLineModel) users.getItem(i)).userId)) return i;
            }
            return null;
        });
        // idle lets the list bind its view holders, so findViewHolderForAdapterPosition returns
        // the guest's row.
        RoomTestSupport.idle();
        tap(online.findViewHolderForAdapterPosition(at).itemView);
        tapInDialog(room.getString(R.string.invite_on_mic));
        assertEquals("邀请已发出", ShadowToast.getTextOfLatestToast());
        tapInDialog(room.getString(R.string.kick_out_room));
        // The first tap asks to put the guest out and the second confirms it.
        tapInDialog(room.getString(R.string.kick_out));

        rooms.signIn("13900000304");
        rooms.enter(created);
        // The removed guest's next enter meets the ban dialog.
        assertNotNull(inDialog("你已被房主移出房间，2小时内不能进入"));
    }

    /**
     * A guest sings on his phone; the owner takes him off the mic from his card, and the singer's screen has no song and
     * his accompaniment stops.
     */
    @Test
    public void theOwnerTakesTheSingerOffTheMic() {
        LoginResponseModel owner = rooms.signIn("13900000305");
        RoomBasicModel created = rooms.createRoom("Mic", 2);
        View room = root(fragment(rooms.enter(created).get(), KtvRoomFragment.class));
        // The owner's first-visit guide is dismissed before the singer's account takes over.
        tap(await(() -> inDialog(room.getContext().getString(R.string.sure)))); // the guide of a first visit
        LoginResponseModel singer = rooms.signIn("13900000306");
        View ktv = root(fragment(rooms.enter(created).get(), KtvRoomFragment.class));
        singIn(created);
        TextView song = ktv.findViewById(R.id.tvMusicName);
        // After singIn, the singer's screen shows the song, and the engine must be mixing before
        // the owner acts.
        await(() -> "Harbour Lights".contentEquals(song.getText()) ? true : null);
        RtcEngine agora = AgoraManager.getInstance().getRtcEngine();
        await(() -> agora.isAudioMixing() ? true : null);

        // Switches the session to the owner without a new enter, so the owner's still-open screen
        // acts as him.
        UserSession.getInstance().saveSession(owner.token, owner.uid);
        tap(room.findViewById(R.id.ivHostAvatar));
        tapInDialog(ktv.getContext().getString(R.string.kick_mic));
        tapInDialog(ktv.getContext().getString(R.string.sure));
        // Back to the singer before his screen is checked.
        UserSession.getInstance().saveSession(singer.token, singer.uid);
        TextView noSong = ktv.findViewById(R.id.tvNoLrc);
        await(() -> noSong.getText().toString().startsWith("暂无人点歌") ? true : null);
        assertEquals("", song.getText().toString());
        // Taking him off the mic also stops the audio mixing on his side.
        assertFalse(agora.isAudioMixing());
    }
}
