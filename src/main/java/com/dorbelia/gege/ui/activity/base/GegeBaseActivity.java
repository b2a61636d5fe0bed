/*
 * Routes the user into a room whenever an activity built on this class resumes. It first takes a
 * room ID stashed in RoomHelper and loads that room by ID after a 500 ms delay. Otherwise it reads
 * share info from the clipboard and loads the room by its code: at once, after the same delay when
 * RoomHelper asks for it, or after the user confirms in a dialog when the screen is a
 * ChatActivity. Both load paths feed one lazily created HomeViewModel, whose room-info LiveData
 * calls enterRoom. A room reached through a share link is opened with request code 1000, and
 * RESULT_OK coming back for that code shows the kicked-out dialog.
 */
package com.dorbelia.gege.ui.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bx.infrastructure.util.common.ResUtils;
import com.bx.uiframework.base.BaseActivity;
import com.dorbelia.gege.R;
import com.dorbelia.gege.viewmodel.HomeViewModel;
import com.dorbelia.gege.dialog.ClipboardHelper;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.im.chat.ChatActivity;
import com.dorbelia.gege.model.room.RoomInfoModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.state.RoomHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public abstract class GegeBaseActivity extends BaseActivity {

    private HomeViewModel roomViewModel;
    private Disposable delayDisposable;
    private String channelId;
    private String roomUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code enterRoom uses for link entry, so only a RESULT_OK from a room
        // opened by link shows the dialog.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            showKickedOutDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending 500 ms delay so its callback never runs on a destroyed activity. Only
        // the most recent subscription is held here.
        if (delayDisposable != null) {
            delayDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a stashed ID or clipboard share is picked up whenever the user
        // comes back to any screen built on this class.
        checkPendingRoom();
    }

    /**
     * 检查待进入的房间：优先处理暂存的房间ID，否则读取剪切板中的房间信息
     */
    private void checkPendingRoom() {
        // 暂存的房间ID，延迟后请求房间信息
        if (RoomHelper.pendingRoomId > 0) {
            // Copied to a local before the static is reset, so the lambda still sees it. For
            // example, pendingRoomId 42 becomes 0 here, and room 42 is loaded once after 500 ms.
            int roomId = RoomHelper.pendingRoomId;
            //只取一次
            RoomHelper.pendingRoomId = 0;

            // The emitted "1" is only a trigger. The delay runs on RxJava's computation scheduler,
            // and observeOn brings the callback back to the main thread.
            delayDisposable = Observable.just("1")
                    .delay(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> requestRoomWithTag(roomId, s));
            // On this path the clipboard is not read, and pendingRoomInfoRequest is left
            // unchanged.
            return ;
        }

        // Index 0 is used as the room code, 1 as the room link and 2 as the channel. A null result
        // means there is no share info.
        String[] roomInfo = ClipboardHelper.getRoomShareInfo();
        if (roomInfo == null) {
            return;
        }
        // Only the code and the link are checked; if either is null or empty, nothing is stored
        // and nothing is loaded.
        if (TextUtils.isEmpty(roomInfo[0])
                || TextUtils.isEmpty(roomInfo[1])) {
            return;
        }

        // Kept in fields because enterRoom, reached later through LiveData, decides by roomUrl
        // whether to open the link.
        roomUrl = roomInfo[1];
        channelId = roomInfo[2];

        // 需要延迟请求时，延迟后再根据链接请求房间
        if (RoomHelper.pendingRoomInfoRequest) {
            delayDisposable = Observable.just("1")
                    .delay(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> requestRoomFromInfo(roomInfo, s));
        } else {
            // 进入私聊界面，展示弹窗处理
            if (activity instanceof ChatActivity) {
                // In a chat the user must choose. Cancel clears the clipboard and roomUrl, and
                // confirm loads the room by its code.
                DialogUtils.createNoTitleCommitDialog(activity,
                        "是否进入好友的房间",
                        ResUtils.getString(R.string.cancel),
                        ResUtils.getString(R.string.sure),
                        this::onCancelClick,
                        v -> onRoomConfirmClick(roomInfo, v)
                ).show();
            } else {
                requestRoomByCode(roomInfo[0]);
            }
        }

        // Reset on every clipboard path that gets this far, so a delayed request is made at most
        // once each time the flag is set.
        RoomHelper.pendingRoomInfoRequest = false;
    }

    private void requestRoomFromInfo(String[] roomInfo, String s) throws Exception {
        // Checked after the delay because roomUrl may have been cleared in the meantime, in which
        // case nothing is loaded.
        if (!TextUtils.isEmpty(roomUrl)) {
            requestRoomByCode(roomInfo[0]);
        }
    }

    private void onRoomConfirmClick(String[] roomInfo, View v) {
        requestRoomByCode(roomInfo[0]);
    }

    /**
     * 点击取消按钮
     */
    private void onCancelClick(View v) {
        ClipboardHelper.clearClipboard(activity);
        // With roomUrl empty, a later enterRoom opens RoomActivity directly instead of the link.
        roomUrl = "";
    }

    private void requestRoomByCode(String roomCode) {
        // Created on first use and shared with requestRoomById, so enterRoom is registered once,
        // whichever path loads first.
        if (roomViewModel == null) {
            roomViewModel = LViewModelProviders.of(this, HomeViewModel.class);
            // 房间信息返回后进入房间
            roomViewModel.getRoomInfo().observe(this, this::enterRoom);
        }
        roomViewModel.loadRoomInfoByKey(0, roomCode);
    }

    private void requestRoomWithTag(int roomId, String tag) throws Exception {
        requestRoomById(roomId);
    }

    private void enterRoom(RoomInfoModel model) {
        // A result without room info is ignored, and roomUrl is left as it is.
        if (model == null || model.getRoomInfo() == null) {
            return;
        }
        // A non-empty roomUrl means the room came from a clipboard share, so the link itself is
        // opened as a VIEW intent carrying the room data and channel.
        if (!TextUtils.isEmpty(roomUrl)) {
            ClipboardHelper.clearClipboard(activity);
            //长链接进入房间，先跳转房间，再显示被踢出房间弹窗逻辑
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(roomUrl));
            intent.putExtra("model", model.getRoomInfo());
            intent.putExtra("priKtvMusicNote", model.getPriKtvMusicNote());
            intent.putExtra("isPayPriKtv", model.isPayPriKtv());
            intent.putExtra("channel", channelId);
            // Started for result with 1000 so that onActivityResult can react when this screen
            // returns.
            activity.startActivityForResult(intent, 1000);

            // 清空链接
            roomUrl = "";
        } else {
            RoomActivity.startRoom(activity, model.getRoomInfo());
        }
    }

    /**
     * Same lazy setup as requestRoomByCode; the result reaches enterRoom through the shared
     * observer.
     */
    private void requestRoomById(int roomId) {
        if (roomViewModel == null) {
            roomViewModel = LViewModelProviders.of(this, HomeViewModel.class);
            // 房间信息返回后进入房间
            roomViewModel.getRoomInfo().observe(this, this::enterRoom);
        }
        roomViewModel.loadRoomInfo(roomId, 0);
    }

    public void showKickedOutDialog() {
        DialogUtils.createSingleButtonColoredDialog(activity, ResUtils.getString(R.string.kick_out_by_owner),
                ResUtils.getString(R.string.forbid_room_2_hour), R.color.color_B5B5B5, "知道了", null).show();
    }
}
