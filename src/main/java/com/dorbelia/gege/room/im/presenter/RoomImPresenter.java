/*
 * Routes room IM callbacks from RoomChatManager to up to six listener fields. enterRoom registers
 * the presenter as the message listener, and each handler null-checks its listener, so an event
 * with no listener set is dropped. Some events go to several listeners in a fixed order, and a few
 * also pass fixed values or depend on the room type. The presenter also sends group, text and
 * mic-state messages through the manager, and release detaches every listener before exiting the
 * room.
 */
package com.dorbelia.gege.room.im.presenter;

import android.text.TextUtils;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.dorbelia.gege.base.BasePresenter;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.robmic.RobMicProcessModel;
import com.dorbelia.gege.model.room.robmic.RobMicRankListModel;
import com.dorbelia.gege.payload.base.EmptyBaseA;
import com.dorbelia.gege.room.im.attachment.GiftAttachment;
import com.dorbelia.gege.room.im.attachment.LevelUpgradeAttachment;
import com.dorbelia.gege.room.im.attachment.LoveNumberChangeAttachment;
import com.dorbelia.gege.room.im.attachment.MicStateAttachment;
import com.dorbelia.gege.room.im.attachment.OnMicAttachment;
import com.dorbelia.gege.room.im.attachment.RobHeartUpdateAttachment;
import com.dorbelia.gege.room.im.attachment.RoomUpdateAttachment;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.room.im.listener.RoomMessageListener;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;
import com.dorbelia.gege.room.state.RoomHelper;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.common.BackgroundTasks;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 沙龙IM
 */
public class RoomImPresenter extends BasePresenter<Object> implements RoomMessageListener {

    /**
     * The only listener set by the constructor; no setter exists, so once release clears it, it
     * stays null.
     */
    RoomUpdateListener roomUpdateListener;
    /**
     * Fetched once in the constructor and used for entering, sending and exiting.
     */
    RoomChatManager imManager;
    RobMicListener robMicListener;
    MicStateListener micStateListener;
    SongListener songListener;
    RoomListener roomListener;
    MatchListener matchListener;

    public RoomImPresenter(RoomUpdateListener updateListener) {
        roomUpdateListener = updateListener;

        imManager = RoomChatManager.getInstance();
    }

    /**
     * A joined room reaches RoomListener as onRoomFinished, whose interface doc describes a
     * successful room entry.
     */
    @Override
    public void onRoomJoined() {
        if (roomListener != null) {
            roomListener.onRoomFinished();
        }
    }

    @Override
    public void onTextMessageReceived(CRoomTextMessage message) {
        if (roomListener != null) {
            roomListener.onTextMessage(message);
        }

    }

    @Override
    public void onCustomMessageReceived(String id, long time, String content) {
        if (roomListener != null) roomListener.onUserEvent(id, time, content);
    }

    /**
     * A left room reaches RoomListener as onRoomRestored.
     */
    @Override
    public void onRoomLeft() {
        if (roomListener != null) {
            roomListener.onRoomRestored();
        }
    }

    /**
     * The status int is forwarded unchanged as the new apply count.
     */
    @Override
    public void onStatusChanged(int statu) {
        if (roomUpdateListener != null) roomUpdateListener.onNewApplyCountChanged(statu);
    }

    /**
     * Goes to RoomListener.onRoomUpdate; onRoomUpdated below sends the same attachment type to
     * RoomUpdateListener instead.
     */
    @Override
    public void onRoomInfoChanged(RoomUpdateAttachment data) {
        if (roomListener != null) roomListener.onRoomUpdate(data);
    }

    @Override
    public void onOnlineCountChanged(int allSize) {
        if (roomListener != null) {
            roomListener.onUserCountChanged(allSize);
        }
    }

    @Override
    public void onOnlineUsersUpdated(List<RoomUserOnLineModel> currentList, int allSize) {
        if (roomListener != null) {
            roomListener.onOnlineUsers(currentList, allSize);
        }
    }

    /**
     * matchListener is reached only inside the songListener check, so match info is dropped when
     * no SongListener is set. datum is dereferenced in that branch, so it must be non-null
     * whenever songListener is set. robMicListener is notified independently.
     */
    @Override
    public void onRoomDetailUpdated(RoomDetailModel datum) {
        if (songListener != null) {
            songListener.onRoomDetail(datum);

            if (matchListener != null) matchListener.onMatchInfo(datum.getMatchInfo());

        }

        if (robMicListener != null) robMicListener.onRoomDetail(datum);
    }

    /**
     * The song listener is notified before the mic state listener.
     */
    @Override
    public void onSongChanged(SongDetailModel data) {
        if (songListener != null) {
            songListener.onSongChanged(data);
        }
        if (micStateListener != null) micStateListener.onSongChanged(data);
    }

    /**
     * The progress goes out with reset false, and the seat role is then reported as the fixed
     * value 2.
     */
    @Override
    public void onRobMicProgress(RobMicProcessModel processModel) {
        if (robMicListener != null) {
            robMicListener.onRobMicProcess(processModel, false);
        }
        if (roomUpdateListener != null) roomUpdateListener.onPlayerSeatChanged(2);
    }

    /**
     * After the rank update, the seat role is reported as the fixed value 0.
     */
    @Override
    public void onRobMicRankUpdated(RobMicRankListModel robMicRankListModel) {
        if (robMicListener != null) {
            robMicListener.onRobMicRank(robMicRankListModel);
        }
        if (roomUpdateListener != null) roomUpdateListener.onPlayerSeatChanged(0);
    }

    /**
     * The room listener gets the gift before the match listener, and both receive the same
     * instance.
     */
    @Override
    public void onGiftReceived(GiftAttachment giftAttachment) {
        if (roomListener != null) roomListener.onGift(giftAttachment);
        if (matchListener != null) matchListener.onGift(giftAttachment);
    }

    @Override
    public void onLevelUpgraded(LevelUpgradeAttachment levelUpgradeAttachment) {
        if (roomListener != null)
            roomListener.onLevelUpgrade(levelUpgradeAttachment);
    }

    @Override
    public void onLoveNumberChanged(LoveNumberChangeAttachment loveNumberChangeAttachment) {
        if (roomListener != null)
            roomListener.onLoveNumberChanged(loveNumberChangeAttachment);
    }

    @Override
    public void onMicStateChanged(MicStateAttachment attachment) {
        if (micStateListener != null) micStateListener.onMicState(attachment);
    }

    @Override
    public void onMicOccupied(OnMicAttachment onMicAttachment) {
        if (roomListener != null)
            roomListener.onOnMic(onMicAttachment);
    }

    /**
     * robMicListener gets every update. matchListener gets an update only when flowerAnimation is
     * non-empty: for example, a null or "" value skips it, and "x" reaches it. The attachment
     * itself must be non-null because its field is read.
     */
    @Override
    public void onRobHeartUpdated(RobHeartUpdateAttachment robHeartUpdateAttachment) {

        if (robMicListener != null)
            robMicListener.onRobHeartUpdate(robHeartUpdateAttachment);

        if (!TextUtils.isEmpty(robHeartUpdateAttachment.flowerAnimation)) {
            if (matchListener != null) matchListener.onRobHeartUpdate(robHeartUpdateAttachment);
        }
    }

    /**
     * The listen-room check runs first, so if both RoomHelper checks were true, only
     * roomUpdateListener would be told. Rooms that match neither check get no callback.
     */
    @Override
    public void onRoomClosed() {
        if (RoomHelper.isListenRoom()) {
            if (roomUpdateListener != null) roomUpdateListener.onRoomClosed();
        } else if (RoomHelper.isKtvOrPrivateKtv()) {
            if (robMicListener != null) robMicListener.onRobMicStart();
        }
    }

    /**
     * A reset is reported to the mic state listener as a rob-mic start.
     */
    @Override
    public void onRoomReset() {
        if (micStateListener != null) micStateListener.onRobMicStart();
    }

    /**
     * An error first closes the mic, then ends rob-mic.
     */
    @Override
    public void onRoomError() {
        if (micStateListener != null) micStateListener.onMicClosed();
        if (robMicListener != null) robMicListener.onRobMicEnd();
    }

    @Override
    public void onRoomUpdated(RoomUpdateAttachment updateAttachment) {
        if (roomUpdateListener != null) roomUpdateListener.onRoomUpdate(updateAttachment);
    }

    public void setRobMicListener(RobMicListener robMicListener) {
        this.robMicListener = robMicListener;
    }

    public void setMicStateListener(MicStateListener micStateListener) {
        this.micStateListener = micStateListener;
    }

    public void setSongListener(SongListener songListener) {
        this.songListener = songListener;
    }

    public void setRoomListener(RoomListener roomListener) {
        this.roomListener = roomListener;
    }

    public void setMatchListener(MatchListener matchListener) {
        this.matchListener = matchListener;
    }

    /**
     * Listeners are cleared before exitRoom, so any presenter callback that runs afterward finds
     * null fields and does nothing.
     */
    public void release() {
        roomUpdateListener = null;
        roomListener = null;
        matchListener = null;
        songListener = null;
        robMicListener = null;
        micStateListener = null;
        imManager.exitRoom();
    }

    /**
     * On success, onMessageSent is posted to the UI thread. On error, codes 6206 and 6014 post an
     * EmptyBaseA event, code 80001 shows a fixed banned-words toast, and any other code shows
     * errMsg as a long toast.
     */
    public void sendMessage(MessageInfo messageInfo) {
        imManager.sendGroupMessage(messageInfo, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                BackgroundTasks.getInstance().runOnUiThread(() -> onMessageSent());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

                if (errCode == 6206 || errCode == 6014) {
                    EventPoster.postBaseA(new EmptyBaseA());
                } else if (errCode == 80001) {
                    ToastUtils.showToast("你的消息包含违禁词不能发送");
                } else
                    UIUtils.toastLongMessage(errMsg);
            }

            // Reads roomListener when the posted task runs, so a release between sending and the
            // success callback suppresses the notification.
            private void onMessageSent() {
                if (roomListener != null) {
                    roomListener.onMessageSent();
                }
            }
        });

    }

    /**
     * No callback is attached here, so this path never triggers RoomListener.onMessageSent.
     */
    public void sendMessageText(String text) {
        imManager.sendTextMessage(text);
    }

    public void broadcastOnlineUsers(List<RoomUserOnLineModel> currentList, int allSize) {
        imManager.setOnlineUsers(currentList, allSize);
    }


    /**
     * Builds {"data":{"toUid":…,"micState":…},"type":1024} and sends it as system message type
     * 1024. It then rebuilds a MicStateAttachment from the same "data" JSON and echoes it to the
     * local mic state listener, so that listener sees the fields that were sent. There is no echo
     * when parsing yields null or toUid is empty: for example, toUid "" is sent but not echoed. A
     * JSONException is only printed.
     */
    public void sendMicState(String toUid, int micState) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("toUid", toUid);
            jsonObject1.put("micState", micState);
            jsonObject.put("data", jsonObject1);
            jsonObject.put("type", 1024);

            RoomChatManager.getInstance().sendSystemMessage(1024, jsonObject.toString());
            if (micStateListener != null) {
                MicStateAttachment micStateAttachment = JsonUtils.fromJson(jsonObject.getString("data"), MicStateAttachment.class);
                if (micStateAttachment != null && !TextUtils.isEmpty(micStateAttachment.toUid)) {
                    micStateListener.onMicState(micStateAttachment);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Passes this presenter as the message listener, so the handlers above start receiving manager
     * callbacks once enterGroup runs; reload is forwarded unchanged.
     */
    public void enterRoom(String groupId, String roomName, boolean reload) {
        imManager.enterGroup(groupId, roomName, reload, this);
    }
}
