/*
 * Checks the invite screen end to end: the signed-in user opens it and taps the invite button, and
 * the intent it starts must target the share screen with the WeChat-friends type and a share model
 * whose link carries this user's id.
 */
package com.dorbelia.gege.ui.activity.user;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.UserTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorbelia.gege.R;
import com.dorbelia.gege.share.ShareActivity;
import com.dorbelia.gege.share.model.ShareModel;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    @Rule
    public RoomTestSupport app = new RoomTestSupport();

    /** D7: the invite button hands the user's invitation from the server to the WeChat share screen. */
    @Test
    public void theInviteButtonSharesTheUsersInvitationToWeChatFriends() {
        String me = app.signIn("13900000241").uid;
        Activity invite = Robolectric.buildActivity(InviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class)).setup().get();
        tap(invite.findViewById(R.id.stvGetRed));
        // Peeked rather than taken, and awaited, because the share screen is only started once the
        // invitation arrives from the server.
        Intent share = await(() -> shadowOf(invite).peekNextStartedActivity());
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("wechatFriends", share.getStringExtra("sharetype"));
        ShareModel model = (ShareModel) share.getSerializableExtra("sharemodel");
        assertEquals(6, model.shareObjectType);
        // The link must end with this user's uid parameter, so an invite built for another account
        // fails here.
        assertTrue(model.shareUrl.endsWith("uid=" + me));
    }
}
