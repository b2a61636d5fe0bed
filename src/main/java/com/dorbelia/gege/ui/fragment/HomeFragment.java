/*
 * Hosts the home screen's ranking banner, the room-type tabs and a popup for incoming room
 * invites, and drives entry into the user's own room. A room-type choice sets the roomType field
 * and requests room info. onRoomInfo then either creates a chat group, creates the room and opens
 * it through onRoomCreated, or checks via checkOpenRoom whether another room of the user is open
 * before enterCurrentRoom. roomType, currentRoom, roomInfo and musicSheetId are shared across
 * these asynchronous callbacks, so each callback reads whatever the latest selection left there.
 * Invites arrive through RoomInviteCallback and are shown one at a time by a one-second Rx ticker.
 */
package com.dorbelia.gege.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserInfoHolder;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.base.BaseFragmentPagerAdapter;
import com.coorchice.library.SuperTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorbelia.gege.R;
import com.dorbelia.gege.net.api.RoomSongApi;
import com.dorbelia.gege.viewmodel.HomeViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel2;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.im.callback.RoomInviteCallback;
import com.dorbelia.gege.im.invite.RoomInviteManager;
import com.dorbelia.gege.model.HomeModel;
import com.dorbelia.gege.model.RankModel;
import com.dorbelia.gege.model.SignModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.message.RoomInviteMsgModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomCreateModel;
import com.dorbelia.gege.model.room.RoomInfoModel;
import com.dorbelia.gege.model.room.RoomOpenModel;
import com.dorbelia.gege.model.room.RoomTypeModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.ui.adapter.RankBannerAdapter;
import com.dorbelia.gege.view.RecyclerViewBanner;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import leavesc.hello.library.http.BaseSubscriber;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;
import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * Also registers itself with RoomInviteManager as the invite listener in initData, and calls
 * leaveRoom on that manager when its view is destroyed.
 */
public class HomeFragment extends BaseFragment2 implements RoomInviteCallback {

    @BindView(R.id.recyclerBanner)
    RecyclerViewBanner recyclerBanner;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vpRoomList)
    ViewPager vpRoomList;
    @BindView(R.id.rlRoomInvite)
    RelativeLayout rlRoomInvite;
    @BindView(R.id.ivMsgAvatar)
    ImageView ivMsgAvatar;
    @BindView(R.id.stvAccept)
    SuperTextView stvAccept;
    @BindView(R.id.tvMsgContent)
    TextView tvMsgContent;

    /**
     * Created once by initRankList and bound to recyclerBanner; later rank data reaches it through
     * setRankList rather than a new adapter.
     */
    private RankBannerAdapter rankAdapter;
    /**
     * Always two entries once initialised: index 0 has type 1 and takes the contribute rank, index
     * 1 has type 2 and takes the charm rank.
     */
    private List<RankModel> rankList;
    /**
     * Filled in tab order by setupRoomTabs; the page-change listener uses the same index to tell
     * each page whether it is visible.
     */
    private List<RoomListFragment> roomFragments = new ArrayList<>();
    private HomeViewModel homeViewModel;
    private RoomViewModel2 roomViewModel;
    /**
     * Set just before every room-info request and read again when the asynchronous answers arrive,
     * so it decides what onRoomInfo, onRoomCreated, enterCurrentRoom and createChatRoom do.
     */
    private int roomType;
    /**
     * Last value reported by a room list page through onListenSheetLoaded; applied to the room
     * only on the music-sheet path.
     */
    private int musicSheetId;
    /**
     * Room returned by the last room-info answer; handleRoomOpen and enterCurrentRoom act on it.
     */
    private RoomBasicModel currentRoom;
    /**
     * Marker stored in roomType when an empty list's button is used; room info is then requested
     * as LISTEN and the created or opened room gets this sheet.
     */
    private static final int musicSheetRoomType = RoomTemplate.LISTEN.getType() + 1000;
    /**
     * Marker stored in roomType when an invite is accepted, so a missing room shows a closed-room
     * toast instead of creating one, and entry goes through startForInvite.
     */
    private static final int inviteRoomType = RoomTemplate.LISTEN.getType() + 1001;
    /**
     * Chat group id saved by joinChatRoom so onRoomCreated can delete that group if creating the
     * room fails.
     */
    private String pendingChatRoomId;
    private Disposable inviteCountdown;
    /**
     * Last room-info answer, kept for the private KTV start calls, which need its note and paid
     * flag.
     */
    private RoomInfoModel roomInfo;

    /**
     * Length in seconds of one invite slot: a new invite is polled every 8 ticks and the accept
     * button counts down from 8.
     */
    private static final int inviteExpire = 8;

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_room;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Runs before the view models so the banner already has its two empty rank slots before
        // any home data arrives.
        initRankList();
        homeViewModel = LViewModelProviders.of(this, HomeViewModel.class);
        // Each observer below is the continuation of one request: home data fills the ranks, sign
        // data shows a reward dialog, room info starts the enter-or-create flow, and room types
        // build the tabs.
        homeViewModel.getHome().observe(this, this::onHomeLoaded);
        homeViewModel.getSign().observe(this, this::showSignReward);
        homeViewModel.getRoomInfo().observe(this, this::onRoomInfo);
        homeViewModel.getRoomTypes().observe(this, this::onRoomTypesLoaded);
        homeViewModel.loadRoomTypes();
        homeViewModel.loadHome();
        homeViewModel.loadSign();
        roomViewModel = LViewModelProviders.of(this, RoomViewModel2.class);
        roomViewModel.getRoomCreate().observe(this, this::onRoomCreated);
        roomViewModel.getRoomBasic().observe(this, this::enterRoom);
        // Invites reach onInviteReceived only after this registration; onDestroyView calls
        // leaveRoom on the same manager.
        RoomInviteManager.getInstance().setListener(this);
    }

    private void onHomeLoaded(HomeModel homeModel) {
        if (homeModel != null) {
            // Rebuilds the two rank slots if they are missing, because the code below indexes them
            // at 0 and 1 directly.
            if (rankList == null) {
                initRankList();
            }
            // An empty or null rank list leaves the previous list in that slot instead of clearing
            // it.
            if (homeModel.getContributeRank() != null && homeModel.getContributeRank().size() > 0) {
                rankList.get(0).setList(homeModel.getContributeRank());
            }
            if (homeModel.getCharmRank() != null && homeModel.getCharmRank().size() > 0) {
                rankList.get(1).setList(homeModel.getCharmRank());
            }
            rankAdapter.setRankList(rankList);
        }
    }

    private void showSignReward(SignModel signModel) {
        if (signModel != null && signModel.getReward() != null) {
            SignModel.SignRewardModel reward = signModel.getReward();
            String title = ResourceUtils
                    .getFormattedString(R.string.continue_sign_x_day, reward.continueDays);
            String content = ResourceUtils
                    .getFormattedString(R.string.reward_x_notes, reward.rewardNum);
            String text = ResourceUtils.getString(R.string.sure);
            // The dialog gets a null button listener, so the button only closes it.
            DialogUtils.createSingleButtonTitledDialog(context, title, content, text, null).show();
        }
    }

    private void enterRoom(RoomBasicModel roomBasic) {
        if (roomBasic != null) {
            // Reached when updateRoomBasic (music-sheet path) returns the room.
            RoomActivity.startRoom(getActivity(), roomBasic);
        }
    }

    /**
     * The roomType chosen by the user is written back onto the created room (the music-sheet marker
     * as LISTEN's type, as joinChatRoom creates it). The private KTV path
     * reads this.roomInfo, which onRoomInfo stored. On failure the chat group made in
     * createChatRoom is deleted through pendingChatRoomId.
     */
    private void onRoomCreated(RoomCreateModel roomCreate) {
        if (roomCreate != null && roomCreate.getRoomInfo() != null) {
            RoomBasicModel roomInfo = roomCreate.getRoomInfo();
            roomInfo.setRoomType(roomType == musicSheetRoomType ? RoomTemplate.LISTEN.getType() : roomType);
            if (roomType == RoomTemplate.PRIVATE_KTV.getType()) {
                // The local roomInfo shadows the field, so this.roomInfo is needed to read the
                // stored room-info answer with the private KTV note and paid flag.
                RoomActivity.startPriKtv(getActivity(), roomInfo, this.roomInfo.getPriKtvMusicNote(), this.roomInfo.isPayPriKtv());
            } else {
                RoomActivity.startCreate(getActivity(), roomInfo, true);
            }
        } else {
            ToastUtils.showToast("房间创建失败，请稍后重试");
            // Also runs when the answer is non-null but has no room info, using the group id kept
            // by joinChatRoom.
            RoomChatManager.getInstance().deleteGroup(pendingChatRoomId);
        }
    }

    private void onRoomInfo(RoomInfoModel roomInfo) {
        // Stored even when null, so a later private KTV start reads the latest answer.
        this.roomInfo = roomInfo;
        if (roomInfo != null) {
            currentRoom = roomInfo.getRoomInfo();
            // A room id of 0 is treated the same as no room at all.
            if (currentRoom == null || currentRoom.getRoomId() == 0) {
                // An invite points to someone else's room, so a missing room means it closed;
                // creating one here would be wrong, so the flow stops after the toast.
                if (roomType == inviteRoomType) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.room_closed));
                    return;
                }
                //没有房间，就创建房间
                createChatRoom();
            } else {
                //有房间，就检测房间开启状态
                checkOpenRoom();
            }
        }
    }

    private void onRoomTypesLoaded(List<RoomTypeModel> list) {
        if (!CollectionUtils.isNullOrEmpty(list)) {
            setupRoomTabs(list);
        }
    }

    @OnClick(R.id.btnKtv)
    public void onBtnKtvClick() {
        // Each of the three dialog choices sets roomType and requests room info by key with an
        // empty second argument.
        DialogUtils.createRoomTypeSelectDialog(context, this::selectListenRoom, this::selectKtvRoom, this::selectPrivateKtvRoom).show();
    }

    private void selectListenRoom(View view) {
        roomType = RoomTemplate.LISTEN.getType();
        homeViewModel.loadRoomInfoByKey(roomType, "");
    }

    private void selectKtvRoom(View view) {
        roomType = RoomTemplate.KTV.getType();
        homeViewModel.loadRoomInfoByKey(roomType, "");
    }

    private void selectPrivateKtvRoom(View view) {
        roomType = RoomTemplate.PRIVATE_KTV.getType();
        homeViewModel.loadRoomInfoByKey(roomType, "");
    }

    /**
     * Replaces rankList with two fresh empty slots; the adapter is created only on the first call,
     * later calls just hand the new list to the banner.
     */
    private void initRankList() {
        rankList = new ArrayList<>();

        RankModel rankModel1 = new RankModel();
        rankModel1.setType(1);
        rankList.add(rankModel1);

        RankModel rankModel2 = new RankModel();
        rankModel2.setType(2);
        rankList.add(rankModel2);

        if (rankAdapter == null) {
            rankAdapter = new RankBannerAdapter(context, rankList);
            recyclerBanner.setAdapter(rankAdapter);
        }
        recyclerBanner.setRvBannerData(rankList);
    }

    /**
     * 检查房间开启状态
     */
    private void checkOpenRoom() {
        disposables.add(RoomSongApi.getRoomOpenInfo()
                .subscribeWith(new BaseSubscriber<>(new RequestCallback<RoomOpenModel>() {

                    @Override
                    public void onSuccess(RoomOpenModel result) {
                        // Called only when onRoomInfo found a room, so handleRoomOpen can rely on
                        // currentRoom being non-null.
                        handleRoomOpen(result);
                    }

                    // On failure the user's own room is opened with startRoom, whatever roomType
                    // was chosen.
                    @Override
                    public void onError(BaseException e) {
                        //检测房间出错时直接进入我的房间
                        RoomActivity.startRoom(getActivity(), currentRoom);
                    }
                })));
    }

    private void handleRoomOpen(RoomOpenModel result) {
        if (result != null) {
            // Another room counts as open only when its id is neither 0 nor the id of currentRoom;
            // otherwise the current room is entered at once.
            RoomBasicModel openRoomInfo = result.openRoomInfo;
            //有房间开启，且不是当前房间
            if (openRoomInfo != null && openRoomInfo.getRoomId() != this.currentRoom
                    .getRoomId() && openRoomInfo.getRoomId() != 0) {
                String message;
                // The wording depends on the template RoomHelper reports: KTV and private KTV
                // share one text, LISTEN has its own, anything else gets a generic text.
                if (RoomHelper.getRoomTemplate() == RoomTemplate.KTV || RoomHelper
                        .getRoomTemplate() == RoomTemplate.PRIVATE_KTV) {
                    message = "你的KTV房间开启中\n进入其它房间会关闭你的房间";
                } else if (RoomHelper.getRoomTemplate() == RoomTemplate.LISTEN) {
                    message = "你的听歌房开启中\n进入其它房间会关闭你的房间";
                } else {
                    message = "你的房间开启中\n进入其它房间会关闭你的房间";
                }
                // Cancel only closes the dialog; Enter closes the other open room and then enters
                // currentRoom.
                DialogUtils.createNoTitleCommitDialog(context, message,
                        ResourceUtils.getString(R.string.cancel), ResourceUtils
                                .getString(R.string.enter), null, view -> enterInvitedRoom(openRoomInfo, view))
                        .show();
            } else {
                enterCurrentRoom();
            }
        }
    }

    private void enterInvitedRoom(RoomBasicModel room, View view) {
        // Despite the parameter, the room entered afterwards is currentRoom; only the open room's
        // id is used, to close it.
        closeRoomAndRefresh(room.getRoomId());
    }

    private void enterCurrentRoom() {
        // Branches on the roomType marker: invite entry, music-sheet update (opened later by
        // enterRoom), private KTV with note and paid flag, or a plain room start.
        if (roomType == inviteRoomType) {
            RoomActivity.startForInvite(getActivity(), currentRoom);
        } else if (roomType == musicSheetRoomType) {
            // The sheet is written onto currentRoom before the update, and the updated room comes
            // back to enterRoom through getRoomBasic.
            currentRoom.setMusicSheetId(musicSheetId);
            roomViewModel.updateRoomBasic(currentRoom);
        } else if (roomType == RoomTemplate.PRIVATE_KTV.getType()) {
            RoomActivity.startPriKtv(getActivity(), currentRoom, roomInfo.getPriKtvMusicNote(), roomInfo.isPayPriKtv());
        } else {
            RoomActivity.startRoom(getActivity(), currentRoom);
        }
    }

    private void createChatRoom() {
        // The group key is derived from roomType as it stands, so the key differs per selected
        // room type.
        String userScopedKey = UserInfoHolder.getInstance().getUserScopedKey(roomType);
        RoomChatManager.getInstance().createGroup(userScopedKey, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The callback data is cast to String as the new group's id.
                joinChatRoom((String) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.showToast("创建聊天室失败，请稍后重试");
            }
        });
    }

    private void joinChatRoom(String id) {
        RoomBasicModel room = new RoomBasicModel();
        // The room carries only the chat group id, the room type and, on the music-sheet path, the
        // sheet id.
        room.setChatRoomId(id);
        int roomType;
        // The music-sheet marker is translated to LISTEN's type here because the marker is not a
        // real room type.
        if (this.roomType == musicSheetRoomType) {
            room.setMusicSheetId(musicSheetId);
            roomType = RoomTemplate.LISTEN.getType();
        } else {
            roomType = this.roomType;
        }
        room.setRoomType(roomType);
        // Saved before createRoom so a failed creation can delete this group.
        pendingChatRoomId = id;
        roomViewModel.createRoom(room);
    }

    private void setupRoomTabs(List<RoomTypeModel> roomTypes) {
        // Each call adds another listener to the pager; onRoomTypesLoaded calls this for every
        // non-empty type list.
        vpRoomList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one page, the selected one, is told it is visible; all others get false.
                for (int i = 0; i < roomFragments.size(); i++) {
                    RoomListFragment fragment = roomFragments.get(i);
                    if (fragment != null) {
                        fragment.setVisibleToUser(i == position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        String[] titles = new String[roomTypes.size()];
        // Stays 0 if no type is marked selected; if several are, the last one wins.
        int selectedIndex = 0;
        for (int i = 0; i < roomTypes.size(); i++) {
            RoomTypeModel roomType = roomTypes.get(i);
            titles[i] = roomType.roomDesc;
            RoomListFragment fragment = RoomListFragment.newInstance(roomType.roomType);
            if (roomType.selected) {
                //默认选中的类型
                selectedIndex = i;
            }
            fragment.setListener(new RoomListFragment.ListenCallback() {
                @Override
                public void onEmptyButtonClick() {
                    // HomeFragment.this is needed because the loop variable roomType shadows the
                    // field.
                    HomeFragment.this.roomType = musicSheetRoomType;
                    homeViewModel.loadRoomInfoByKey(RoomTemplate.LISTEN.getType(), "");
                }

                @Override
                public void onListenSheetLoaded(int sheetId) {
                    // Only the latest reported sheet id is kept, whichever page sent it.
                    musicSheetId = sheetId;
                }
            });
            roomFragments.add(fragment);
        }
        vpRoomList.setAdapter(new BaseFragmentPagerAdapter<>(getChildFragmentManager(), roomFragments));
        // Holds only when roomFragments was empty before this call; e.g. 3 types on a first call
        // give 3 fragments and 3 titles, so tabs are bound.
        if (roomFragments.size() == titles.length) {
            tabLayout.setViewPager(vpRoomList, titles);
            tabLayout.setSnapOnTabClick(true);
            tabLayout.setCurrentTab(selectedIndex);
            // A limit of length minus one keeps every page alive; with 3 tabs the limit is 2.
            vpRoomList.setOffscreenPageLimit(titles.length - 1);
        }
    }

    @Override
    public void onInviteReceived() {
        // When the banner is already showing, the queued invite is taken at the next multiple-of-8
        // tick instead.
        if (rlRoomInvite != null && rlRoomInvite.getVisibility() == View.GONE) {
            startInviteCountdown();
        }
    }

    private void startInviteCountdown() {
        // Disposes any running ticker first, so at most one ticker runs and its count restarts at
        // 0.
        stopInviteCountdown();
        // Ticks start at 0 with no delay, so the first invite is polled immediately;
        // onBackpressureLatest drops ticks the main thread cannot take in time.
        inviteCountdown = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onInviteTick);
    }

    private void onInviteTick(Long aLong) throws Exception {
        // Ticks 0, 8, 16 and so on start a new slot by polling the next invite; when the queue is
        // empty the banner hides and the ticker stops.
        if (aLong % inviteExpire == 0) {
            RoomInviteMsgModel roomInviteMsg = RoomInviteManager.getInstance().pollInvite();
            if (roomInviteMsg != null) {
                rlRoomInvite.setVisibility(View.VISIBLE);
                ImageLoader.displayAvatar(ivMsgAvatar, roomInviteMsg.headImg);
                tvMsgContent.setText(roomInviteMsg.nickname + roomInviteMsg.content);
                // The invite rides on the button's tag so onAcceptClick knows which room to load.
                stvAccept.setTag(roomInviteMsg);
                stvAccept.setText(ResourceUtils
                        .getFormattedString(R.string.accept_timer, inviteExpire));
            } else {
                rlRoomInvite.setVisibility(View.GONE);
                stopInviteCountdown();
            }
        } else {
            // Between slot starts the button shows the seconds left; at tick 11, 11 % 8 = 3, so it
            // shows 8 - 3 = 5.
            if (stvAccept.getVisibility() == View.VISIBLE) {
                stvAccept.setText(ResourceUtils
                        .getFormattedString(R.string.accept_timer, inviteExpire - (aLong % inviteExpire)));
            }
        }
    }

    private void stopInviteCountdown() {
        if (inviteCountdown != null && !inviteCountdown.isDisposed()) {
            inviteCountdown.dispose();
        }
    }

    @OnClick(R.id.tvClose)
    public void onCloseClick() {
        // Restarting from tick 0 skips the current invite and polls the next one at once, hiding
        // the banner if none is queued.
        startInviteCountdown();
        AnalyticsReporter.onEvent("event_home_refuse_invite_click");
    }

    @OnClick(R.id.stvAccept)
    public void onAcceptClick(View view) {
        if (view.getTag() != null) {
            RoomInviteMsgModel roomInviteMsg = (RoomInviteMsgModel) view.getTag();
            if (roomInviteMsg != null) {
                // The invite marker makes onRoomInfo and enterCurrentRoom take the invite paths
                // for this answer.
                roomType = inviteRoomType;
                // The request is by room id, unlike the key-based request used for the room-type
                // choices.
                homeViewModel.loadRoomInfo(roomInviteMsg.roomId, 0);
                AnalyticsReporter.onEvent("event_home_accept_invite_click");
            }
        }
    }

    @Override
    public void onDestroyView() {
        stopInviteCountdown();
        // Counterpart of the joinRoom call made in MessageFragment.saveSystemConfig.
        RoomInviteManager.getInstance().leaveRoom();
        super.onDestroyView();
    }

    private void closeRoomAndRefresh(int roomId) {
        // Both success and failure continue to enterCurrentRoom, so a failed close never blocks
        // entering.
        disposables.add(RoomSongApi.closeRoom(roomId)
                .subscribeWith(new BaseSubscriber<>(new RequestCallback<BaseNullModel>() {

                    @Override
                    public void onSuccess(BaseNullModel result) {
                        enterCurrentRoom();
                    }

                    @Override
                    public void onError(BaseException e) {
                        //结束房间错误也无所谓
                        enterCurrentRoom();
                    }
                })));
    }
}
