/*
 * Robolectric tests of a song room's life as seen by its owner and its guests: closing it, leaving
 * it, and a paid room that does not open. Each test signs in an account, creates a room through
 * the RoomTestSupport rule and opens RoomActivity with enter. A later signIn makes the following
 * enter act for another account in the same process. Dialog buttons are pressed by their string
 * resources, and the room's online count is read back through HomeViewModel.
 */
package com.dorbelia.gege.room.activity;

import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.audio.AgoraManager;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.HomeViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Enter a room, leave it, close it, pay for a private KTV room. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theOwnerClosesHisRoomAndAGuestThenFindsItClosed() {
        rooms.signIn("13900000101");
        RoomBasicModel room = rooms.createRoom("Late songs", 2);
        RoomActivity owner = rooms.enter(room).get();
        assertEquals("Late songs", ((TextView) owner.findViewById(R.id.tvKTVRoomName)).getText().toString());
        // Entering joins the audio engine's channel named by the room id in decimal, e.g. room id
        // 57 gives channel "57".
        assertEquals(String.valueOf(room.getRoomId()), AgoraManager.getInstance().getRtcEngine().getChannelId());

        tap(owner.findViewById(R.id.ivNavLeft));
        tapInDialog(owner.getString(R.string.close_room));
        assertTrue(owner.isFinishing());

        rooms.signIn("13900000102");
        RoomActivity guest = rooms.enter(room).get();
        // The guest arrives after the owner closed the room, and acknowledging the dialog he meets
        // ends his screen.
        tapInDialog(guest.getString(R.string.to_see));
        assertTrue(guest.isFinishing());
    }

    @Test
    public void aGuestLeavesAfterConfirming() {
        rooms.signIn("13900000103");
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        rooms.enter(room);
        rooms.signIn("13900000104");
        RoomActivity guest = rooms.enter(room).get();
        // The owner's earlier enter keeps him counted, so owner plus guest make 2; after the guest
        // confirms leaving, the count drops back to 1.
        assertEquals(2, online(room));

        tap(guest.findViewById(R.id.ivNavLeft));
        tapInDialog(guest.getString(R.string.leave_room));
        assertTrue(guest.isFinishing());
        assertEquals(1, online(room));
    }

    @Test
    public void aPrivateKtvRoomCostingMoreNotesThanHeldIsNotOpened() {
        rooms.signIn("13900000105");
        RoomActivity owner = rooms.enter(rooms.createRoom("Mine", 4)).get();
        // Two confirmations in a row come before the room's screen finishes, so the room never
        // stays open.
        tapInDialog(owner.getString(R.string.sure));
        tapInDialog(owner.getString(R.string.sure));
        assertTrue(owner.isFinishing());
    }

    /**
     * Reads the live online count by room number; await polls until the LiveData holds a room
     * info.
     */
    private int online(RoomBasicModel room) {
        HomeViewModel home = RoomTestSupport.vm(HomeViewModel.class);
        home.loadRoomInfoByKey(0, room.getRoomNo());
        return RoomTestSupport.await(() -> home.getRoomInfo().getValue()).getRoomInfo().getOnLineNum();
    }
}
