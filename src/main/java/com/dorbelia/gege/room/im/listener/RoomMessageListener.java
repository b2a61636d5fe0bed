/*
 * Callback contract through which room IM events reach a listener. It covers membership changes,
 * the online count and user list, room and song details, mic-grab progress and ranking, gifts,
 * levels, love numbers, mic state and seating, and chat text. Many callbacks receive an already
 * parsed model or attachment, while the join, leave, close, reset and error callbacks carry no
 * data.
 */
package com.dorbelia.gege.room.im.listener;

import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.robmic.RobMicProcessModel;
import com.dorbelia.gege.model.room.robmic.RobMicRankListModel;
import com.dorbelia.gege.room.im.attachment.GiftAttachment;
import com.dorbelia.gege.room.im.attachment.LevelUpgradeAttachment;
import com.dorbelia.gege.room.im.attachment.LoveNumberChangeAttachment;
import com.dorbelia.gege.room.im.attachment.MicStateAttachment;
import com.dorbelia.gege.room.im.attachment.OnMicAttachment;
import com.dorbelia.gege.room.im.attachment.RobHeartUpdateAttachment;
import com.dorbelia.gege.room.im.attachment.RoomUpdateAttachment;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;

import java.util.List;

public interface RoomMessageListener {

    void onRoomJoined();
    void onOnlineCountChanged(int onlineCount);
    void onRoomDetailUpdated(RoomDetailModel roomDetailModel);
    void onSongChanged(SongDetailModel songDetailModel);
    void onRobMicProgress(RobMicProcessModel processModel);
    void onRobMicRankUpdated(RobMicRankListModel rankListModel);
    void onGiftReceived(GiftAttachment giftAttachment);
    void onLevelUpgraded(LevelUpgradeAttachment levelUpgradeAttachment);
    void onLoveNumberChanged(LoveNumberChangeAttachment loveNumberChangeAttachment);
    void onMicStateChanged(MicStateAttachment micStateAttachment);
    void onMicOccupied(OnMicAttachment onMicAttachment);
    void onRobHeartUpdated(RobHeartUpdateAttachment robHeartUpdateAttachment);
    void onRoomUpdated(RoomUpdateAttachment roomUpdateAttachment);
    void onTextMessageReceived(CRoomTextMessage textMessage);
    /**
     * Passes the room id, the numeric custom type and the raw string unparsed, so the implementer
     * decodes the content itself.
     */
    void onCustomMessageReceived(String roomId, long customType, String customStr);
    void onOnlineUsersUpdated(List<RoomUserOnLineModel> userOnLineModels, int niminnerSize);
    void onRoomLeft();
    void onStatusChanged(int resultCode);
    /**
     * onRoomUpdated and onRoomInfoChanged both take a RoomUpdateAttachment; the caller decides
     * which one fires.
     */
    void onRoomInfoChanged(RoomUpdateAttachment roomUpdateAttachment);
    void onRoomClosed();
    void onRoomReset();
    void onRoomError();
}
