package com.dorbelia.gege.model.message;

import java.io.Serializable;

/**
 * A system message to the user; count is the number unread when it comes as the latest one.
 */
public class SystemMessageModel implements Serializable {
    private String id;
    private String title;
    private String content;
    private String headImg;
    private String fromUserId;
    private String createTime;
    private int count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCount() {
        return count;
    }
}
