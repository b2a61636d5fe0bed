/*
 * Covers the red packet dialog that ends a turn on the mic, in two room kinds. In a match room, a
 * turn driven to its finish step shows a closed packet; opening it shows the amount and a link to
 * the user's packet list. In a KTV room, the owner gives the singer a gift and then takes him off
 * the mic, both through onOtherPhone. This produces a packet with the KTV title, which the packet
 * list then names as a KTV packet. Users are switched by sign-in, and the owner acts in his name
 * while the singer's screen stays open.
 */
package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.onOtherPhone;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.matchFlowTo;
import static com.dorbelia.gege.testing.SongRoomScreens.matchSinger;
import static com.dorbelia.gege.testing.SongRoomScreens.queueSong;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static com.dorbelia.gege.testing.WalletTestSupport.signForTheDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.prefs.SpUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.model.RoomMatchProcess;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.redpacket.MyRedPacketActivity;
import com.dorbelia.gege.viewmodel.RedPacketViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import leavesc.hello.library.http.RequestParam;

@RunWith(RobolectricTestRunner.class)
public class RoomRedPacketDialogFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theSingerOpensTheRedPacketOfAFinishedMatchTurn() {
        // matchSinger returns the singer's screen once he is queued, and matchFlowTo pushes the
        // match through its steps up to finish.
        RoomActivity screen = matchSinger(rooms);
        matchFlowTo(rooms, RoomMatchProcess.FINISH.getType());
        RoomRedPacketDialogFragment packet = fragment(screen, RoomRedPacketDialogFragment.class);
        View open = root(packet).findViewById(R.id.btnOpenRedPacket);
        // before opening only 开 shows, not the result's amount or button
        assertTrue(open.isShown());
        assertFalse(packet.amountView.isShown());
        assertFalse(packet.stvScanMyRedPacket.isShown());
        // Opening hides the open button; the amount and subtitle then come from the server's
        // answer.
        RoomTestSupport.tapInDialog("开");
        assertFalse(open.isShown());
        // A turn without gifts is worth 0.20; the server has put it into the singer's red packets.
        assertEquals("0.20", ((TextView) packet.amountView.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("已存入我的红包", packet.tvRedSubTitle.getText().toString());
        RoomTestSupport.tapInDialog("查看我的红包");
        // The view-my-packets button starts MyRedPacketActivity.
        assertEquals(MyRedPacketActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A KTV singer whose turn received a gift gets the turn's packet, titled and filed as a KTV packet, when the owner takes him off the mic. */
    @Test
    public void aKtvTurnThatReceivedAGiftEndsWithAKtvPacket() {
        // The owner signs in and signs for the day before creating the room.
        LoginResponseModel owner = rooms.signIn("13900030811");
        signForTheDay();
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        // The owner loads the room's details once and waits for them before the singer signs in.
        RoomViewModel enter = vm(RoomViewModel.class);
        enter.loadRoomDetailByKey(room.getRoomId(), "");
        await(() -> enter.getRoomDetail().getValue());
        LoginResponseModel singer = rooms.signIn("13900030812");
        SpUtils.putValue("key_ktv_use_guide", true); // the KTV guide was seen on an earlier visit
        RoomActivity screen = rooms.enter(room).get();
        // The singer queues song 1001, and the title check waits until Harbour Lights is playing
        // for him.
        queueSong(room, "1001");
        TextView song = root(fragment(screen, KtvRoomFragment.class)).findViewById(R.id.tvMusicName);
        await(() -> "Harbour Lights".contentEquals(song.getText()) ? true : null);

        // In the owner's name: one gift to the singer, then taking him off the mic, which ends the
        // turn.
        onOtherPhone(owner, api -> api.sendGift(RequestParam.paramBuilder().putParam("roomId", room.getRoomId()).putParam("giftId", 1)
                .putParam("giftNum", 1).putParam("toUserId", singer.uid).build().getRequestBody()));
        onOtherPhone(owner, api -> api.leaveMic(RequestParam.paramBuilder().putParam("roomId", room.getRoomId())
                .putParam("toUid", singer.uid).build().getRequestBody()));
        RoomRedPacketDialogFragment packet = fragment(screen, RoomRedPacketDialogFragment.class);
        // The packet's title image is the KTV one.
        assertEquals(R.drawable.ktv_packet_title, shadowOf(packet.ivRedPacketType1.getDrawable()).getCreatedFromResId());
        RoomTestSupport.tapInDialog("开");
        // After opening, the view-my-packets button appearing marks the result.
        await(() -> packet.stvScanMyRedPacket.isShown() ? true : null);
        RedPacketViewModel packets = vm(RedPacketViewModel.class);
        // Reloads the user's packet list; its first entry carries the KTV name.
        packets.loadRedPacketList();
        assertEquals("KTV红包", await(() -> packets.getRedPacketList().getValue()).getMyRedpacketList().get(0).getName());
    }
}
