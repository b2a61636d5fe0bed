/*
 * Event object holding one RoomTemplate in a public, mutable field, sent by
 * EventPoster.postRoomTemplateHolder.
 */
package com.dorbelia.gege.payload.holder;

import com.dorbelia.gege.room.model.RoomTemplate;

/**
 * 房间模板持有者
 */
public class RoomTemplateHolder {
    public RoomTemplate roomTemplate;

    public RoomTemplateHolder(RoomTemplate roomTemplate) {
        this.roomTemplate = roomTemplate;
    }
}
