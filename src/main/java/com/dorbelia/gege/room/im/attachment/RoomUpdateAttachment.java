package com.dorbelia.gege.room.im.attachment;

/**
 * 房间信息更新
 */
public class RoomUpdateAttachment {
    /**
     * notice : string
     * roomBgUrl : string
     * roomId : 0
     * roomName : string
     * tagId : 0
     * musicSheetId : 0
     */
    public String notice;
    public String roomBgUrl;
    /**
     * The presenter delivers this to both RoomListener and RoomUpdateListener, each through a
     * different callback.
     */
    public int roomId;
    public String roomName;
    public int tagId;
    public int musicSheetId;
}
