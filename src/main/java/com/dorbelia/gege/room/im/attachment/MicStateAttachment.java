package com.dorbelia.gege.room.im.attachment;

/**
 * 开关麦消息
 */
public class MicStateAttachment {

    /**
     * toUid : string
     * micState : 0
     */
    public String toUid;
    /**
     * sendMicState writes the keys toUid and micState and reads them back into this class, so
     * renaming either field breaks that round trip.
     */
    public int micState;
}
