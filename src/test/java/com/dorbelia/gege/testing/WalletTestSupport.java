package com.dorbelia.gege.testing;

import static org.junit.Assert.assertNotNull;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.user.UserSession;
import com.dorbelia.gege.api.RoomDataSource;
import com.dorbelia.gege.model.OrderModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.viewmodel.GiftViewModel;
import com.dorbelia.gege.viewmodel.HomeViewModel;
import com.dorbelia.gege.viewmodel.OrderViewModel;
import com.dorbelia.gege.viewmodel.RechargeViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/** Steps the wallet and gift tests share: earning notes, singing in a room, WeChat answering the app. */
public final class WalletTestSupport {

    private WalletTestSupport() {
    }

    /**
     * Runs the main looper until the value is there, for up to ten seconds of real time: the app's HTTP calls
     * answer on OkHttp's threads, and a chain of them (order, then pay parameters) takes several turns.
     */
    public static <T> T until(Supplier<T> value) {
        for (int i = 0; i < 2000 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull(value.get());
        return value.get();
    }

    /**
     * A fresh event bus, as a new app process has: screens that earlier tests left open would otherwise take
     * this test's events (a stale login screen takes the WeChat reply and signs another user in).
     */
    public static void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The signed-in user signs in for the day, which pays notes. */
    public static void signForTheDay() {
        HomeViewModel home = vm(HomeViewModel.class);
        home.loadSign();
        until(() -> home.getSign().getValue());
    }

    /** The signed-in user orders the first note pack, WeChat pays it and the server is told so. */
    public static void paidRecharge(RoomTestSupport rooms) {
        OrderViewModel orders = vm(OrderViewModel.class);
        orders.loadOrder(1);
        OrderModel order = until(() -> orders.getOrders().getValue());
        RechargeViewModel recharge = vm(RechargeViewModel.class);
        recharge.loadWxPay(1, order.getOrderNo());
        until(() -> recharge.getWxPay().getValue());
        rooms.server.markOrderPaid(order.getOrderNo());
    }

    /** The signed-in user opens a KTV room, enters it and takes the mic with a song. */
    public static RoomBasicModel singInANewRoom(RoomTestSupport rooms) {
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        singIn(room);
        return room;
    }

    /** The signed-in user enters the open KTV room on his phone (no screen here) and queues a song; on an empty mic he sings. */
    public static void singIn(RoomBasicModel room) {
        RoomViewModel enter = vm(RoomViewModel.class);
        enter.loadRoomDetailByKey(room.getRoomId(), "");
        until(() -> enter.getRoomDetail().getValue());
        SongRoomScreens.queueSong(room, "1001");
    }

    /** The singer sings in a fan's new room; the fan's gift during the song earns a gold microphone when the singer leaves. */
    public static void earnAGoldMicrophone(RoomTestSupport rooms, LoginResponseModel singer, String fanMobile) {
        rooms.signIn(fanMobile);
        signForTheDay();
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        RoomViewModel enter = vm(RoomViewModel.class);
        enter.loadRoomDetailByKey(room.getRoomId(), "");
        until(() -> enter.getRoomDetail().getValue());
        UserSession.getInstance().saveSession(singer.token, singer.uid);
        singIn(room);
        rooms.signIn(fanMobile);
        GiftViewModel gifts = vm(GiftViewModel.class);
        gifts.sendGift(1, 1, singer.uid, room.getRoomId(), "");
        until(() -> gifts.getSendResult().getValue());
        UserSession.getInstance().saveSession(singer.token, singer.uid);
        AtomicBoolean left = new AtomicBoolean();
        new RoomDataSource(enter).updateRoomAttribute(room.getRoomId(), 1, "", data -> left.set(true));
        until(() -> left.get() ? true : null);
    }

    /** WeChat answers a request by starting the app's entry activity through the SDK's channel. */
    public static void replyFromWeChat(BaseResp resp, Class<? extends Activity> entry) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Robolectric.buildActivity(entry, intent).setup();
    }
}
