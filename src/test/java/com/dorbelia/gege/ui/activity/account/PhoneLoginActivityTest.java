/*
 * Drives phone sign-in end to end against the RoomTestSupport backend. The login screen's phone
 * icon opens PhoneLoginActivity. A malformed number is refused with a toast, and a valid one
 * starts the countdown and puts a text in the backend outbox. A wrong code leaves the user signed
 * out. The texted code signs the new number up, opens CompleteUserInfoActivity and finishes both
 * login screens.
 */
package com.dorbelia.gege.ui.activity.account;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bx.core.user.UserSession;
import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.user.CompleteUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    @Test
    public void theTextedCodeSignsANewNumberUpAndAWrongOneIsRefused() {
        // Overwrites any stored session before the login screen is built, so the session checks
        // below reflect only this flow.
        UserSession.getInstance().saveSession("", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ivPhone).performClick();
        // The phone screen is built from the very intent the login screen's click fired, so it
        // carries whatever extras that click set.
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        EditText mobile = screen.findViewById(R.id.etMobile);
        EditText code = screen.findViewById(R.id.etInputCode);
        TextView getCode = screen.findViewById(R.id.stvGetCode);

        mobile.setText("12345");
        getCode.performClick();
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrong_mobile_phone), ShadowToast.getTextOfLatestToast());

        mobile.setText("13900000300");
        // The field groups the 11 digits 3-4-4 with spaces as they are entered, yet the outbox
        // below is keyed by the bare digits, so the request must send them without spaces.
        assertEquals("139 0000 0300", mobile.getText().toString());
        getCode.performClick();
        idle();
        // The countdown may have ticked once before the label is read, so either 60s or 59s
        // passes.
        assertTrue(getCode.getText().toString().matches("(60|59)s"));
        // The lambda yields null while the outbox is empty, so await keeps waiting until a text
        // arrives.
        List<String> texts = await(() -> backend.server.outbox("13900000300").isEmpty() ? null : backend.server.outbox("13900000300"));
        // The first run of six digits in the first text is taken as the code.
        Matcher sent = Pattern.compile("\\d{6}").matcher(texts.get(0));
        assertTrue(sent.find());

        // Picks a six-digit code that surely differs from the sent one: 000000, or 111111 when
        // 000000 was sent.
        code.setText(sent.group().equals("000000") ? "111111" : "000000");
        // Cleared so the null check below sees only what this wrong-code attempt might start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.btnLogin).performClick();
        idle();
        // Idled twice so the login reply and anything it posts have both run before checking that
        // nothing opened.
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(UserSession.isLoggedIn());

        code.setText(sent.group());
        // With the right code in place the login button is selected.
        assertTrue(screen.findViewById(R.id.btnLogin).isSelected());
        screen.findViewById(R.id.btnLogin).performClick();
        idle();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(CompleteUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("phoneRegister", false));
        assertTrue(UserSession.isLoggedIn());
        assertTrue(screen.isFinishing());
        assertTrue(login.isFinishing());
    }
}
