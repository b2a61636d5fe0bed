/*
 * Checks that a direct message received while in a room is counted in the room's private-message
 * dialog, and that tapping the sender opens the chat screen with his uid. Two users sign in in
 * turn: the second creates and enters the room, and the first sends the text from outside through
 * ImRestApi.
 */
package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorbelia.gege.R;
import com.dorbelia.gege.im.chat.ChatActivity;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.testing.UserTestSupport;
import com.tencent.imsdk.ImRestApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Private messages read from inside a room. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMsgBottomDialogTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aFriendsMessageIsCountedInTheRoomAndOpensTheChat() {
        String friend = rooms.signIn("13900000811").uid;
        String me = rooms.signIn("13900000812").uid;
        RoomActivity room = rooms.enter(rooms.createRoom("Talk", 2)).get();
        // The friend's text is sent straight to this user, then the looper is idled so the room
        // can pick it up.
        ImRestApi.sendC2CText(friend, me, "还在房间吗");
        idle();

        tap(room.findViewById(R.id.ivPrivateMsg));
        // The dialog heading carries an unread count of one.
        assertNotNull(inDialog("未读消息(1)"));
        // The friend's row is found by his uid; the started intent names ChatActivity with that
        // uid as its extra.
        UserTestSupport.tap(await(() -> inDialog(friend)));
        Intent chat = shadowOf(room).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend, chat.getStringExtra("INTENT_DATA"));
    }
}
