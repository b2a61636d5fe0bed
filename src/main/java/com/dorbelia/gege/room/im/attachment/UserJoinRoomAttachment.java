package com.dorbelia.gege.room.im.attachment;

/**
 * 用户进入房间信息
 */
public class UserJoinRoomAttachment {
    /**
     * nickName : string
     * headImg : string
     * userId : string
     * starLevel : 0
     */
    public String nickName;
    public String headImg;
    public String userId;
    /**
     * resident and isInvite are ints that are missing from the field list above; they read 0 when
     * absent.
     */
    public int resident;
    public int starLevel;
    public int isInvite;
}
