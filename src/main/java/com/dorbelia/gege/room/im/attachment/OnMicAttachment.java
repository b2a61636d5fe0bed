/*
 * Public fields only; RoomImPresenter.onMicOccupied forwards it to RoomListener.onOnMic.
 */
package com.dorbelia.gege.room.im.attachment;

/**
 * 上麦消息通知
 */
public class OnMicAttachment {

    public String content;
    public int countDown;
    public String sequenceId;
    public String userId;
    public String author;
    public String musicName;
}
