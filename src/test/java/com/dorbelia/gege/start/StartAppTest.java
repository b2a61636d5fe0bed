/*
 * Drives the real launch path against a fresh local BackendServer and prints what the user would
 * see. Each test first prepares the saved session, either empty or obtained by signing in through
 * the app's view models. launch then builds the splash from the launcher intent, grants whatever
 * it asks for, waits for the screen it starts and builds that screen. settle and await keep the
 * main looper running while HTTP answers arrive on other threads.
 */
package com.dorbelia.gege.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.user.UserSession;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.server.BackendServer;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.dorbelia.gege.ui.activity.account.LoginActivity;
import com.dorbelia.gege.ui.activity.launch.NewSplashActivity;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.viewmodel.ResultViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * Starts the app as its host does (MyApplication, then the launcher's NewSplashActivity, its permissions
 * granted, its timer run) against the backend replacement on 127.0.0.1, and prints each screen it reaches.
 * First start: mvn -B -ntp test -Dtest='StartAppTest#firstStart' -Dsurefire.failIfNoSpecifiedTests=false
 * Saved session: mvn -B -ntp test -Dtest='StartAppTest#savedSession' -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Each test gets its own server, and the app's static config is pointed at it; stopBackend
        // switches the environment back and then stops the server.
        server = BackendServer.start();
        AppConfig.testBaseUrl = server.baseUrl();
        AppConfig.switchEnvironment(true);
    }

    @After
    public void stopBackend() {
        AppConfig.switchEnvironment(false);
        server.stop();
    }

    @Test
    public void firstStart() {
        // A first start has no saved session (the test process may hold one from another test).
        UserSession.getInstance().saveSession("", "");
        assertEquals(LoginActivity.class, launch().getClass());
    }

    @Test
    public void savedSession() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LViewModelProviders.of(host, ResultViewModel.class).loadResult("13900000100");
        // loadResult makes the server send a code by SMS; the outbox holds the texts sent to that
        // number, and the first one is read.
        String text = await(() -> server.outbox("13900000100").isEmpty() ? null : server.outbox("13900000100").get(0));
        RedPacketViewModel2 login = LViewModelProviders.of(host, RedPacketViewModel2.class);
        // The regex keeps the six digits that follow the text's leading non-digits: from "Your
        // code is 482913." it keeps 482913.
        login.bindAccount(1, "", "", "13900000100", text.replaceAll("\\D*(\\d{6}).*", "$1"));
        LoginResponseModel session = await(() -> login.getLogin().getValue());
        // This saved session is what the splash finds, so the launch ends on MainActivity rather
        // than LoginActivity.
        UserSession.getInstance().saveSession(session.token, session.uid);

        assertEquals(MainActivity.class, launch().getClass());
    }

    /** Launches the splash as the launcher does and follows the screen it opens; returns that screen. */
    private Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(NewSplashActivity.class, launcher).setup().get();
        show(splash);
        // The splash requests its permissions during setup, and Robolectric answers no request
        // itself. The test therefore grants the same names in the shadow application and calls the
        // callback with the original request code and an all-granted array.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            granted[i] = PackageManager.PERMISSION_GRANTED;
        }
        System.out.println("   granted " + String.join(", ", asked));
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);

        // Drops the starts recorded so far, so the await below only returns a start the splash
        // makes while the looper runs, such as after its timer.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // Robolectric does not launch the started screen, so it is built from the intent, with
        // classOf turning the component name into its class.
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        settle();
        show(screen);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the screen's class and the texts a person sees on it. */
    private static void show(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // The latest toast is the latest one shown in this test, so it may come from the splash
        // rather than this screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void collect(View view, List<String> texts) {
        // Walks depth first in child order. A view that is not visible hides its whole subtree, so
        // only texts a person could see are kept, with line breaks turned into spaces.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lets the screen's first requests come back from the backend. */
    private static void settle() {
        // Runs for a fixed 1.5 seconds of wall time whether or not answers come; yielding gives
        // OkHttp's threads room to post results to the looper.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        T got;
        // Unlike RoomTestSupport.await, this keeps the value read in the loop and returns it, so
        // the supplier is not asked again. If it is still null after 10 seconds, the assertion
        // fails the test.
        while ((got = value.get()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull(got);
        return got;
    }
}
