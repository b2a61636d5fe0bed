/*
 * Exercises the paths out of LoginActivity: WeChat and QQ login on a device without either app, a
 * WeChat auth reply that signs a new user up, and the agreement link. The reply is delivered the
 * way the SDK sends it. The response is bundled into MMessageActV2 arguments, and the resulting
 * start intent is taken from the shadow application and built into WXEntryActivity.
 */
package com.dorbelia.gege.ui.activity.account;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.WalletTestSupport.freshEventBus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bx.core.user.UserSession;
import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.user.CompleteUserInfoActivity;
import com.dorbelia.gege.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void weChatAndQqTellThatTheirAppIsMissing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Robolectric has neither app installed, so each tap ends in a toast, which is checked
        // after idle().
        login.findViewById(R.id.ivWechat).performClick();
        idle();
        assertEquals(app.getString(R.string.no_install_wx), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.ivQQ).performClick();
        idle();
        assertEquals("QQ is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeChatAuthCodeSignsANewUserUpAndOpensProfileCompletion() throws Exception {
        // Clears the bus's default instance so login screens left by earlier tests cannot take
        // this reply.
        freshEventBus();
        UserSession.getInstance().saveSession("", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Drops earlier start intents so the queue holds only what the reply causes.
        shadowOf(app).clearNextStartedActivities();

        // WeChat answers the auth request by starting the app's WXEntryActivity with the code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-7";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // getNextStartedActivity removes the WXEntryActivity start from the queue, so the await
        // below finds the next screen instead; the token extra is added before the entry activity
        // is built.
        Intent callback = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The entry activity must finish itself once it has handled the reply.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());

        Intent next = await(() -> shadowOf(app).peekNextStartedActivity());
        assertEquals(CompleteUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes this fail when the extra is missing; only an explicit false
        // passes.
        assertFalse(next.getBooleanExtra("phoneRegister", true));
        assertTrue(UserSession.isLoggedIn());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theAgreementLinkOpensTheAgreementPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView links = login.findViewById(R.id.tvAgreement);
        Spanned text = (Spanned) links.getText();
        // The first clickable span in the agreement text is clicked directly, as a tap on that
        // link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(links);

        Intent page = shadowOf(login).getNextStartedActivity();
        RechargeAgreementActivity agreement = Robolectric.buildActivity(RechargeAgreementActivity.class, page).setup().get();
        // The page text is checked against the agreement string only after idle().
        idle();
        assertEquals(app.getString(R.string.user_agreement),
                ((TextView) agreement.findViewById(R.id.tvAgreementContent)).getText().toString());
    }
}
