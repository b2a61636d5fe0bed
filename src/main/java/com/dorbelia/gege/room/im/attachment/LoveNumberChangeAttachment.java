/*
 * Holds a new count and its sequence id. RoomImPresenter.onLoveNumberChanged forwards it unchanged
 * to RoomListener.onLoveNumberChanged.
 */
package com.dorbelia.gege.room.im.attachment;

/**
 * 浪漫指数变更
 */
public class LoveNumberChangeAttachment {

    /**
     * count : 0
     * sequenceId : string
     */

    private int count;
    private String sequenceId;

    public int getCount() {
        return count;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

}
