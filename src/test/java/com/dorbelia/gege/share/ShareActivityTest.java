/*
 * Covers two share paths under Robolectric, which records activity starts without launching them,
 * so each test builds ShareActivity from the recorded intent by hand. In the first, an
 * invitation's share ends at once because no WeChat package is installed. In the second, a QQ text
 * share ends in the system chooser.
 */
package com.dorbelia.gege.share;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.fragment.app.FragmentActivity;

import com.dorbelia.gege.R;
import com.dorbelia.gege.share.model.ShareModel;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.user.InviteFriendActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing (H1): the invitation to WeChat friends, and a text share to QQ through the system's share intent. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    @Test
    public void anInvitationWithoutWeChatInstalledSaysSo() {
        backend.signIn("13900000071");
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // Lets the screen's first server calls finish before the click, since idle waits until no
        // HTTP call is running.
        idle();
        invite.findViewById(R.id.stvGetRed).performClick();
        Intent intent = await(() -> shadowOf(invite).peekNextStartedActivity());
        ShareModel model = (ShareModel) intent.getSerializableExtra("sharemodel");
        // The link must start with the test server's base URL followed by share/1, so it points at
        // the test backend.
        assertTrue(model.shareUrl.startsWith(backend.server.baseUrl() + "share/1"));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Robolectric's package manager holds no WeChat package here, so setup alone reaches the
        // toast and the finish.
        assertEquals(share.getString(R.string.cannot_share_no_install_wx), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void aTextShareToQqGoesThroughTheShareIntent() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package under QQ's name with the shadow package manager, so the app sees QQ
        // as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareModel model = new ShareModel();
        model.shareObjectType = 1;
        model.shareDescription = "Room 8801, come and sing";
        ShareManager.getInstance().startShareActivity(host, model, "qqFriends");

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // ShareActivity starts the chooser during setup; the send intent it wraps travels as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Room 8801, come and sing", text.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }
}
