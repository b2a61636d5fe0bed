/*
 * Home-screen recommendation payload holding a listen-sheet id and the rooms to show as
 * RoomListItemModel entries. Unlike most models here, it does not implement Serializable.
 */
package com.dorbelia.gege.model;

import com.dorbelia.gege.model.room.RoomListItemModel;

import java.util.List;

/**
 * Description : 首页推荐房间Model
 */
public class HomeRoomModel {

    private int listenSheetId;
    private List<RoomListItemModel> roomList;

    public void setListenSheetId(int listenSheetId) {
        this.listenSheetId = listenSheetId;
    }

    public void setRoomList(List<RoomListItemModel> roomList) {
        this.roomList = roomList;
    }

    public int getListenSheetId() {

        return listenSheetId;
    }

    public List<RoomListItemModel> getRoomList() {
        return roomList;
    }
}
