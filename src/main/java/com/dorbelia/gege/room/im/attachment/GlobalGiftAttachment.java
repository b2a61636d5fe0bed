/*
 * Public room id, content text and timestamp, with no logic.
 */
package com.dorbelia.gege.room.im.attachment;

/**
 * 全局礼物消息
 */
public class GlobalGiftAttachment {

    public int roomId;
    public String content;
    public long timestamp;
}
