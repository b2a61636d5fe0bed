/*
 * Checks that server pushes over IM reach only the room screen they concern. asOtherPhone switches
 * the session to another user and runs one RoomDataSource call built on a RoomViewModel. It then
 * waits for the call's callback to set a flag, switches back and idles so pushed messages are
 * handled. Closing another room shows nothing, while closing the viewer's own KTV or listen room
 * shows the closed dialog. A guest put out by the owner sees the screen finish with RESULT_OK.
 */
package com.dorbelia.gege.room.im.chat;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.user.UserSession;
import com.dorbelia.gege.R;
import com.dorbelia.gege.api.RoomDataSource;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.RoomViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

/** What the server pushes over IM reaches the room screen it is meant for, and no other. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatManagerTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void listenersAreToldOnlyWhenTheirOwnRoomCloses() {
        LoginResponseModel djOwner = rooms.signIn("13900000841");
        RoomBasicModel radio = rooms.createRoom("Late radio", 3);
        rooms.enter(radio);
        LoginResponseModel owner = rooms.signIn("13900000842");
        RoomBasicModel ktv = rooms.createRoom("Last call", 2);
        rooms.enter(ktv);
        LoginResponseModel me = rooms.signIn("13900000843");
        RoomActivity room = rooms.enter(ktv).get();
        String closed = room.getString(R.string.room_owner_close_room);

        // asOtherPhone has already idled, so a push for the radio room would have been handled.
        // The check can therefore run at once.
        close(djOwner, radio, me);
        assertNull(inDialog(closed));
        close(owner, ktv, me);
        await(() -> inDialog(closed));
        // Choosing back in the closed dialog finishes the room screen.
        tapInDialog(room.getString(R.string.back));
        assertTrue(room.isFinishing());

        // A listen room's screen hears of it too (the room type decides who handles it).
        rooms.signIn("13900000841");
        // The radio room was closed above, so its owner enters it again before the listener does.
        rooms.enter(radio);
        rooms.signIn("13900000843");
        room = rooms.enter(radio).get();
        close(djOwner, radio, me);
        await(() -> inDialog(closed));
    }

    @Test
    public void aGuestPutOutOfTheRoomLeavesIt() {
        LoginResponseModel owner = rooms.signIn("13900000844");
        RoomBasicModel created = rooms.createRoom("Door", 2);
        rooms.enter(created);
        LoginResponseModel me = rooms.signIn("13900000845");
        RoomActivity room = rooms.enter(created).get();
        assertFalse(room.isFinishing());

        // The owner's call names the guest's uid, and attribute 2 is what puts the guest out.
        asOtherPhone(owner, me, (server, done) -> server.updateRoomAttribute(created.getRoomId(), 2, me.uid, data -> done.set(true)));
        await(() -> room.isFinishing() ? true : null);
        // The room screen sets RESULT_OK as it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(room).getResultCode());
    }

    /** The owner closes his room on his own phone. */
    private static void close(LoginResponseModel owner, RoomBasicModel room, LoginResponseModel me) {
        // The callback only sets the flag asOtherPhone waits for.
        asOtherPhone(owner, me, (server, done) -> server.leaveRoom(room.getRoomId(), data -> done.set(true)));
    }

    /** Another user does something on his own phone (the same app, against the same server); this phone stays signed in. */
    private static void asOtherPhone(LoginResponseModel user, LoginResponseModel me, BiConsumer<RoomDataSource, AtomicBoolean> call) {
        UserSession.getInstance().saveSession(user.token, user.uid);
        // The flag is set from the call's callback; await polls it until the call is done.
        AtomicBoolean done = new AtomicBoolean();
        call.accept(new RoomDataSource(RoomTestSupport.vm(RoomViewModel.class)), done);
        await(() -> done.get() ? true : null);
        UserSession.getInstance().saveSession(me.token, me.uid);
        // idle runs any pushes that arrived while the other user acted, before the caller checks
        // the screen.
        idle();
    }
}
