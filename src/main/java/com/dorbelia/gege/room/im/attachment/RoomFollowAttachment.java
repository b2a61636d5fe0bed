package com.dorbelia.gege.room.im.attachment;

public class RoomFollowAttachment {

    /**
     * nickName : string
     * userId : string
     * followNickName : string
     * followUserId : string
     */
    public String nickName;
    /**
     * Two name and id pairs travel together; keep each nickName with its matching userId.
     */
    public String userId;
    public String followNickName;
    public String followUserId;
}
