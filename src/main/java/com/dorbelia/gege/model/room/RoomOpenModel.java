/*
 * Carries the basic info of a room just opened in one public field, which is null until assigned.
 */
package com.dorbelia.gege.model.room;

public class RoomOpenModel {
    public RoomBasicModel openRoomInfo;
}
