/*
 * Callbacks for the room page. RoomImPresenter calls each one only while this listener is set,
 * which covers entry, leaving, online users, text and custom messages, gifts, level and count
 * changes, mic events, room updates and sent-message confirmation.
 */
package com.dorbelia.gege.room.im.presenter;

import com.dorbelia.gege.model.room.RoomUserOnLineModel;
import com.dorbelia.gege.room.im.attachment.GiftAttachment;
import com.dorbelia.gege.room.im.attachment.LevelUpgradeAttachment;
import com.dorbelia.gege.room.im.attachment.LoveNumberChangeAttachment;
import com.dorbelia.gege.room.im.attachment.OnMicAttachment;
import com.dorbelia.gege.room.im.attachment.RoomUpdateAttachment;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;

import java.util.List;

/**
 * 房间，演奏页
 */
public interface RoomListener {

    /**
     * 获取在线用户列表返回
     *
     * @param currentList 在线列表
     * @param allSize     在线人数
     */
    void onOnlineUsers(List<RoomUserOnLineModel> currentList, int allSize);

    /**
     * 进入房间成功
     */
    void onRoomFinished();

    /**
     * Called when IM reports the room as left.
     */
    void onRoomRestored();

    /**
     * 房间在线人数改变通知
     *
     * @param onlineAudience 在线人数
     */
    void onUserCountChanged(int onlineAudience);

    /**
     * Receives a custom message's id, time and raw content string without any parsing.
     */
    void onUserEvent(String id, long timestamp, String content);

    /**
     * 发弹幕或文字声音消息
     */
    void onTextMessage(CRoomTextMessage textMessage);

    /**
     * 有用户送礼
     */
    void onGift(GiftAttachment giftAttachment);

    /**
     * The argument is a LevelUpgradeAttachment, despite the parameter name.
     */
    void onLevelUpgrade(LevelUpgradeAttachment robHeartUpdateAttachment);

    void onLoveNumberChanged(LoveNumberChangeAttachment LoveNumberChangeAttachment);

    /**
     * Called from RoomImPresenter.onMicOccupied.
     */
    void onOnMic(OnMicAttachment onMicAttachment);

    /**
     * Called for room info changes, separately from RoomUpdateListener.onRoomUpdate.
     */
    void onRoomUpdate(RoomUpdateAttachment roomUpdateAttachment);

    /**
     * 发送房间文字声音消息成功
     */
    void onMessageSent();

}
