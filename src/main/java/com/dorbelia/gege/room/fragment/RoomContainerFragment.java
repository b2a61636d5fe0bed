/*
 * Hosts the room screen. When data is initialised it picks a room fragment from RoomHelper's
 * template, places it in flContainer and adds a RoomFuncFragment in flContainer1. The host passes
 * in the gift listener at creation and the room view model later, and both are handed on to the
 * current room fragment. Room updates and user-card requests from the host are forwarded to that
 * fragment while one exists, and dropped otherwise.
 */
package com.dorbelia.gege.room.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.util.FragmentUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;
import com.dorbelia.gege.room.im.listener.RoomGiftListener;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.room.state.RoomHelper;

/**
 * 聊天房
 */
public class RoomContainerFragment extends BaseFragment2 {

    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * The room fragment shown now; null until switchRoomFragment has run.
     */
    private BaseRoomFragment currentFragment;
    private RoomGiftListener imRoom;
    private RoomViewModel roomViewModel;

    public static RoomContainerFragment newInstance(RoomGiftListener imRoom) {
        RoomContainerFragment fragment = new RoomContainerFragment();
        fragment.setImRoom(imRoom);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_container;
    }

    @Override
    protected void initView() {
    }

    /**
     * MATCH and LISTEN get their own fragments. KTV reports its enter event and then falls through
     * to default, so KTV and every other template get a KtvRoomFragment.
     */
    @Override
    protected void initData() {
        BaseRoomFragment fragment = null;
        RoomTemplate template = RoomHelper.getRoomTemplate();
        switch (template) {
            case MATCH:
                fragment = MatchRoomFragment.newInstance();
                break;
            case LISTEN:
                //embed point
                AnalyticsReporter.onEvent("event_enter_listen_song_room_click");
                fragment = ListenRoomFragment.newInstance();
                break;
            case KTV:
                //embed point
                AnalyticsReporter.onEvent("event_enter_ktv_room_click");
            default:
                fragment = KtvRoomFragment.newInstance();
                break;
        }
        switchRoomFragment(fragment);
    }

    /**
     * Needs a host to get the child fragment manager; without one, nothing is switched and
     * currentFragment stays as it was. The view model is set before the switch, and
     * currentFragment is updated only afterwards, since switchFragment is given the old fragment.
     */
    private void switchRoomFragment(BaseRoomFragment newFragment) {
        FragmentManager fragmentManager = getHost() != null ? getChildFragmentManager() : null;
        if (fragmentManager == null) {
            return;
        }
        newFragment.setRoomViewModel(roomViewModel);
        FragmentUtils.switchFragment(fragmentManager, currentFragment, newFragment, R.id.flContainer);
        //新增功能区
        RoomFuncFragment roomFuncFragment = RoomFuncFragment.newInstance();
        FragmentUtils.addFragment(fragmentManager, roomFuncFragment, R.id.flContainer1);
        currentFragment = newFragment;
        currentFragment.setRankListener(imRoom);
    }

    /**
     * Only calls onGiftClick on the current fragment; with no fragment yet it does nothing.
     */
    public void registerEventBus() {
        if (currentFragment != null) {
            currentFragment.onGiftClick();
        }
    }

    /**
     * The host's room view model, shared with the room fragment shown now and any shown later.
     */
    public void setViewModel(RoomViewModel roomViewModel) {
        this.roomViewModel = roomViewModel;
        if (currentFragment != null) {
            currentFragment.setRoomViewModel(roomViewModel);
        }
    }

    /**
     * Null models, or calls made before a room fragment exists, are dropped.
     */
    public void onRoomBasicUpdated(RoomBasicModel roomBasicModel) {
        if (roomBasicModel != null && currentFragment != null) {
            currentFragment.setRoomBasic(roomBasicModel);
        }
    }

    public void onRoomDetailUpdated(RoomDetailModel roomDetailModel) {
        if (roomDetailModel != null && currentFragment != null) {
            currentFragment.onRoomEntered(roomDetailModel);
        }
    }

    /**
     * Opens the user card for this id on the current fragment; empty or null ids are ignored.
     */
    public void sendMessageText(String uid) {
        if (currentFragment != null && !TextUtils.isEmpty(uid)) {
            currentFragment.showUserCardById(uid);
        }
    }

    public void setImRoom(RoomGiftListener imRoom) {
        this.imRoom = imRoom;
    }
}
