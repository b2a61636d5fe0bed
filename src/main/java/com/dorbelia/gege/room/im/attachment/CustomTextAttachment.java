/*
 * Holds the data of a text notice message: a nickname and a content string, exposed read-only
 * through getters.
 */
package com.dorbelia.gege.room.im.attachment;

/**
 * 文本提示消息（1013 房间提示、1035 系统消息）
 */
public class CustomTextAttachment extends ImBaseAttachment {

    /**
     * nickName : string
     * content : string
     */
    private String nickName;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }
}
