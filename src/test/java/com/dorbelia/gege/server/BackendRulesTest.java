package com.dorbelia.gege.server;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;



import com.bx.core.model.LoginResponseModel;
import com.bx.core.user.UserSession;
import com.dorbelia.gege.api.GiftRemoteDataSource;
import com.dorbelia.gege.api.RedPacketRemoteDataSource;
import com.dorbelia.gege.api.UserRemoteDataSource;
import com.dorbelia.gege.model.MyRedPacketModel;
import com.dorbelia.gege.model.OrderModel;
import com.dorbelia.gege.model.message.SystemMessageModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomMicSortListModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.viewmodel.GiftViewModel;
import com.dorbelia.gege.viewmodel.HomeViewModel;
import com.dorbelia.gege.viewmodel.OrderViewModel;
import com.dorbelia.gege.viewmodel.RechargeViewModel;
import com.dorbelia.gege.viewmodel.RedPacketViewModel;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.viewmodel.ResultViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.dorbelia.gege.viewmodel.SongViewModel;
import com.dorbelia.gege.viewmodel.SystemMessageViewModel;
import com.dorbelia.gege.viewmodel.UserViewModel;

import com.dorbelia.gege.testing.RoomTestSupport;
import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

/** Rules the backend stand-in keeps, seen through the app's own view models and data sources. */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theTextedCodeLogsInAndAWrongOneIsRefused() {
        vm(ResultViewModel.class).loadResult("13900000001");
        String code = textedCode("13900000001");

        AtomicReference<BaseException> refused = new AtomicReference<>();
        new UserRemoteDataSource(vm(ResultViewModel.class)).loginByCredentials(1, "", "", "13900000001",
                code.equals("000000") ? "111111" : "000000", "", "", errorInto(refused));
        assertEquals(-3, await(refused::get).getErrorCode());

        RedPacketViewModel2 login = vm(RedPacketViewModel2.class);
        login.bindAccount(1, "", "", "13900000001", code);
        LoginResponseModel model = await(() -> login.getLogin().getValue());
        assertTrue(model.isRegist);
        assertFalse(model.token.isEmpty());
    }

    @Test
    public void aCreatedRoomIsFoundByItsNumber() {
        String owner = rooms.signIn("13900000002").uid;
        RoomBasicModel created = rooms.createRoom("Late songs", 2);

        rooms.signIn("13900000003");
        HomeViewModel home = vm(HomeViewModel.class);
        home.loadRoomInfoByKey(0, created.getRoomNo());
        RoomBasicModel found = await(() -> home.getRoomInfo().getValue()).getRoomInfo();
        assertEquals(created.getRoomId(), found.getRoomId());
        assertEquals(owner, found.getUserId());
    }

    @Test
    public void aGiftDearerThanTheBalanceIsRefusedWith10AndCostsNothing() {
        String singer = rooms.signIn("13900000004").uid;
        int roomId = openRoom();
        String fan = rooms.signIn("13900000005").uid;
        HomeViewModel home = vm(HomeViewModel.class);
        home.loadSign();
        int balance = await(() -> home.getSign().getValue()).getReward().rewardNum;
        enter(roomId);

        AtomicReference<BaseException> refused = new AtomicReference<>();
        new GiftRemoteDataSource(vm(GiftViewModel.class)).sendGift(4, 1, singer, roomId, "", errorInto(refused));
        assertEquals(10, await(refused::get).getErrorCode());

        UserViewModel user = vm(UserViewModel.class);
        user.loadUserAllInfo(fan);
        assertEquals(balance, await(() -> user.getUserAllInfo().getValue()).getMusicalNote());
    }

    @Test
    public void aRechargeOrderCreditsNothingUntilThePaymentIsReported() {
        String uid = rooms.signIn("13900000006").uid;
        OrderViewModel orders = vm(OrderViewModel.class);
        orders.loadOrder(1);
        OrderModel order = await(() -> orders.getOrders().getValue());
        RechargeViewModel recharge = vm(RechargeViewModel.class);
        recharge.loadWxPay(order.getConfigId(), order.getOrderNo());
        assertNotNull(await(() -> recharge.getWxPay().getValue()).sign);
        assertEquals(0, balance(uid));

        rooms.server.markOrderPaid(order.getOrderNo());
        assertEquals(60 + 30, balance(uid));
    }

    @Test
    public void searchMatchesAuthorsAndPagesFromZero() {
        rooms.signIn("13900000007");
        SongViewModel songs = vm(SongViewModel.class);
        songs.searchSong("mira", 1, 1, 0);
        assertEquals("Copper Rain", await(() -> songs.getSearchSongLiveData().getValue()).getList().get(0).getName());
        assertFalse(songs.getSearchSongLiveData().getValue().isMore());
    }

    @Test
    public void aFollowLeavesAnUnreadMessageForTheFollowed() {
        LoginResponseModel star = rooms.signIn("13900000008");
        rooms.signIn("13900000009");
        UserViewModel user = vm(UserViewModel.class);
        user.attendUser(star.uid);
        await(() -> user.getAttentionResult().getValue());

        UserSession.getInstance().saveSession(star.token, star.uid);
        SystemMessageViewModel messages = vm(SystemMessageViewModel.class);
        messages.loadLatestMessage();
        SystemMessageModel latest = await(() -> messages.getLatestMessage().getValue());
        assertTrue(latest.getContent().endsWith("关注了你"));
        assertEquals(2, latest.getCount());
    }

    @Test
    public void aWithdrawalWaitsForABoundWeChatAccount() {
        rooms.signIn("13900000010");
        RedPacketViewModel2 guide = vm(RedPacketViewModel2.class);
        guide.recharge(1, 1.5);
        await(() -> guide.getRechargeResult().getValue());
        RedPacketViewModel packets = vm(RedPacketViewModel.class);
        packets.loadRedPacketList();
        MyRedPacketModel packet = await(() -> packets.getRedPacketList().getValue()).getMyRedpacketList().get(0);
        OrderViewModel orders = vm(OrderViewModel.class);
        orders.loadOrder(0);
        String orderNo = await(() -> orders.getOrders().getValue()).getOrderNo();

        AtomicReference<BaseException> refused = new AtomicReference<>();
        new RedPacketRemoteDataSource(packets).sendRedPacket(packet.getUserRedpacketId(), 1.0, orderNo, errorInto(refused));
        assertEquals("请先绑定微信", await(refused::get).getMessage());
        packets.loadRedPacketList();
        assertEquals(1.5, await(() -> packets.getRedPacketList().getValue()).getMyRedpacketList().get(0).getCanCashAmount(), 0);
    }

    @Test
    public void aSongRequestWaitsWhileTheMicIsTakenAndMovesUpWhenItIsFreed() {
        LoginResponseModel owner = rooms.signIn("13900000011");
        int roomId = openRoom();
        requestSong(roomId, "1001");
        LoginResponseModel guest = rooms.signIn("13900000012");
        enter(roomId);
        requestSong(roomId, "1002");
        RoomMicSortListModel queue = micQueue(roomId);
        assertEquals(owner.uid, queue.getList().get(0).getUserId());
        assertEquals(guest.uid, queue.getList().get(1).getUserId());
        assertEquals(0, queue.getList().get(1).getState());

        UserSession.getInstance().saveSession(owner.token, owner.uid);
        RoomViewModel room = vm(RoomViewModel.class);
        room.joinRoom(roomId);
        await(() -> room.getMicActionResult().getValue());
        assertEquals(guest.uid, micQueue(roomId).getList().get(0).getUserId());
    }

    // ---- helpers: the steps a person takes on the screens ----
    private String textedCode(String mobile) {
        await(() -> rooms.server.outbox(mobile).isEmpty() ? null : true);
        List<String> texts = rooms.server.outbox(mobile);
        Matcher m = Pattern.compile("\\d{6}").matcher(texts.get(texts.size() - 1));
        assertTrue(m.find());
        return m.group();
    }

    private int openRoom() {
        int roomId = rooms.createRoom("Stage", 2).getRoomId();
        enter(roomId);
        return roomId;
    }

    private void enter(int roomId) {
        RoomViewModel room = vm(RoomViewModel.class);
        room.loadRoomDetailByKey(roomId, "");
        RoomDetailModel detail = await(() -> room.getRoomDetail().getValue());
        assertEquals(0, detail.code);
    }

    private void requestSong(int roomId, String yunid) {
        SongDetailModel song = new SongDetailModel();
        song.setYunid(yunid);
        song.setName("");
        SongListViewModel songs = vm(SongListViewModel.class);
        songs.addSong(roomId, 1, song);
        await(() -> songs.getFirstResult().getValue());
    }

    private RoomMicSortListModel micQueue(int roomId) {
        SongListViewModel songs = vm(SongListViewModel.class);
        songs.loadMicSortList(roomId);
        return await(() -> songs.getMicSortList().getValue());
    }

    private int balance(String uid) {
        UserViewModel user = vm(UserViewModel.class);
        user.loadUserAllInfo(uid);
        return await(() -> user.getUserAllInfo().getValue()).getMusicalNote();
    }

    private static <T> RequestCallback<T> errorInto(AtomicReference<BaseException> error) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T data) {
            }

            @Override
            public void onError(BaseException e) {
                error.set(e);
            }
        };
    }
}
