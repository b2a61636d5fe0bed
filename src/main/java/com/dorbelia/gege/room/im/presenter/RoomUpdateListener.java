/*
 * Given only through RoomImPresenter's constructor. It receives apply counts, seat roles 2 or 0,
 * room updates, and close events for listen rooms.
 */
package com.dorbelia.gege.room.im.presenter;

import com.dorbelia.gege.room.im.attachment.RoomUpdateAttachment;

/**
 * 房间信息更新
 */
public interface RoomUpdateListener {

    void onRoomUpdate(RoomUpdateAttachment updateAttachment);

    void onNewApplyCountChanged(int count);

    void onPlayerSeatChanged(int role);

    void onRoomClosed();

}
