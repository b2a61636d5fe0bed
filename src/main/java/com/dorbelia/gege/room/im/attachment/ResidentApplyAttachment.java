package com.dorbelia.gege.room.im.attachment;

/**
 * 驻场申请
 */
public class ResidentApplyAttachment {

    /**
     * newApplyCount : 0
     * nickName : string
     * userId : string
     */
    public int newApplyCount;
    /**
     * newApplyCount is an int and reads 0 when not supplied.
     */
    public String nickName;
    public String userId;
}
