package com.dorbelia.gege.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.user.UserSession;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.im.login.cache.LoginManager;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomInfoModel;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.server.BackendServer;
import com.dorbelia.gege.viewmodel.HomeViewModel;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.viewmodel.ResultViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel2;
import com.dorbelia.gege.viewmodel.SystemMessageViewModel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import leavesc.hello.library.http.RetrofitManagement;
import leavesc.hello.library.viewmodel.BaseViewModel;
import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * Rooms for screen tests: {@code @Rule public RoomTestSupport rooms = new RoomTestSupport();} starts the backend
 * replacement and points the app at it; users sign in and rooms are created and entered through the app's own
 * view models, and RoomActivity is started with the intent the app builds.
 */
public class RoomTestSupport extends ExternalResource {

    public BackendServer server;
    private final Map<String, LoginResponseModel> sessions = new HashMap<>();

    @Override
    protected void before() throws Throwable {
        // ButterKnife re-enables clicks through a runnable posted to the clicked view; a view that went away
        // (an earlier test's screen) keeps it, and every later click in this JVM would be dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = BackendServer.start();
        AppConfig.testBaseUrl = server.baseUrl();
        AppConfig.switchEnvironment(true);
    }

    @Override
    protected void after() {
        AppConfig.switchEnvironment(false);
        server.stop();
        // Rx timers (a song's progress, countdowns) outlive the test's screens; left running, they post into the next
        // test's start, before its application exists.
        Schedulers.shutdown();
        Schedulers.start();
    }

    /**
     * Signs in (SMS code login; new numbers register) and makes the user the current session. A number signed in
     * before takes its session back, as its own phone would still hold it.
     */
    public LoginResponseModel signIn(String mobile) {
        LoginResponseModel model = sessions.get(mobile);
        if (model == null) {
            vm(ResultViewModel.class).loadResult(mobile);
            await(() -> server.outbox(mobile).isEmpty() ? null : true);
            List<String> texts = server.outbox(mobile);
            Matcher code = Pattern.compile("\\d{6}").matcher(texts.get(texts.size() - 1));
            assertTrue(code.find());
            RedPacketViewModel2 login = vm(RedPacketViewModel2.class);
            login.bindAccount(1, "", "", mobile, code.group());
            model = await(() -> login.getLogin().getValue());
            sessions.put(mobile, model);
        }
        UserSession.getInstance().saveSession(model.token, model.uid);
        // The message tab then logs in to IM with the sign the server hands out.
        SystemMessageViewModel notice = vm(SystemMessageViewModel.class);
        notice.loadLatestNotice();
        AtomicReference<String> im = new AtomicReference<>();
        LoginManager.getInstance().login(model.uid, await(() -> notice.getLatestNotice().getValue()), false, new LoginManager.Listener() {
            @Override
            public void onSuccess(String account) {
                im.set(account);
            }

            @Override
            public void onError(String module, int code, String message) {
            }
        });
        await(im::get);
        return model;
    }

    /** The signed-in user creates a room of the given type (RoomTemplate value: 1 match, 2 KTV, 3 listen, 4 private KTV). */
    public RoomBasicModel createRoom(String name, int roomType) {
        RoomBasicModel basic = new RoomBasicModel();
        basic.setName(name);
        basic.setRoomType(roomType);
        RoomViewModel2 create = vm(RoomViewModel2.class);
        create.createRoom(basic);
        return await(() -> create.getRoomCreate().getValue()).getRoomInfo();
    }

    /** Owners signed in as phonePrefix + 00, 01, ... each create a KTV room ("Stage 0", ...) and open it, so room lists show it. */
    public void openKtvRooms(String phonePrefix, int count) {
        for (int i = 0; i < count; i++) {
            signIn(String.format("%s%02d", phonePrefix, i));
            RoomViewModel owner = vm(RoomViewModel.class);
            owner.loadRoomDetailByKey(createRoom("Stage " + i, 2).getRoomId(), "");
            await(() -> owner.getRoomDetail().getValue());
        }
    }

    /**
     * The signed-in user opens the room by its number, as the home screen does (a private KTV room with its price
     * and paid state), and RoomActivity starts.
     */
    public ActivityController<RoomActivity> enter(RoomBasicModel room) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeViewModel home = LViewModelProviders.of(host, HomeViewModel.class);
        home.loadRoomInfoByKey(0, room.getRoomNo());
        RoomInfoModel info = await(() -> home.getRoomInfo().getValue());
        if (info.getRoomInfo().getRoomType() == 4) {
            RoomActivity.startPriKtv(host, info.getRoomInfo(), info.getPriKtvMusicNote(), info.isPayPriKtv());
        } else {
            RoomActivity.startRoom(host, info.getRoomInfo());
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<RoomActivity> controller;
        // As on a device, the screen's first frames (the pager adding the room fragments) come before the answers.
        synchronized (server) {
            controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idle();
        return controller;
    }

    /**
     * Another user's phone (the same app, against the same server) makes this request of the app's API; this phone stays
     * signed in and takes what the server pushed meanwhile as its own user, once the request is answered.
     */
    public static <T> T onOtherPhone(LoginResponseModel user, Function<ApiService, Observable<T>> request) {
        UserSession session = UserSession.getInstance();
        String token = session.getToken(), uid = session.getUserId();
        session.saveSession(user.token, user.uid);
        try {
            return request.apply(RetrofitManagement.getInstance().getService(ApiService.class, AppConfig.baseUrl)).blockingFirst();
        } finally {
            session.saveSession(token, uid);
            idle();
        }
    }

    /** Taps the view (a finger's tap goes to the clickable view it lies in) and lets the screen settle. */
    public static void tap(View view) {
        assertTrue("cannot tap a hidden view", view.isShown());
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Taps the view showing exactly this text in the dialogs on screen, the latest first. */
    public static void tapInDialog(String text) {
        View view = inDialog(text);
        assertNotNull("no \"" + text + "\" in a dialog", view);
        tap(view);
    }

    /** The view showing exactly this text in the dialogs on screen, the latest first, or null. */
    public static View inDialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? withText(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** The first visible view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static <T extends BaseViewModel> T vm(Class<T> type) {
        return LViewModelProviders.of(Robolectric.buildActivity(FragmentActivity.class).setup().get(), type);
    }

    /** Runs the main looper until the value is there (the app's HTTP calls answer on OkHttp's threads). */
    public static <T> T await(Supplier<T> value) {
        return await(value, 10_000);
    }

    /** As await, for up to the given milliseconds (to outlast a timer of the server's). */
    public static <T> T await(Supplier<T> value, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.yield();
        }
        assertNotNull(value.get());
        return value.get();
    }

    /** Runs the main looper, its clock going on as the real one does, until no call to the server is under way. */
    public static void idle() {
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 20 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The looper's own idle state is no guide: a periodic Rx timer on the main thread reschedules itself by the
            // real clock, so it is due at every look while the looper's clock runs slower.
            quiet = callsUnderWay() == 0 ? quiet + 1 : 0;
        }
    }

    private static int callsUnderWay() {
        try {
            Field client = RetrofitManagement.class.getDeclaredField("client");
            client.setAccessible(true);
            OkHttpClient http = (OkHttpClient) client.get(RetrofitManagement.getInstance());
            return http == null ? 0 : http.dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
