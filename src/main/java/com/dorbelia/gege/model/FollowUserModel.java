/*
 * Adds a level, a tag and the followed user's id to the fields inherited from UserInfoModel, for
 * one row of a followed-users list. All three are plain stored values with no checks.
 */
package com.dorbelia.gege.model;

import com.bx.core.model.UserInfoModel;

/**
 * Description : 关注用户列表Model
 */

public class FollowUserModel extends UserInfoModel {
    /**
     * 等级
     */
    private int level;

    private String tag;

    /**
     * 关注用户ID
     */
    private String followUserId;

    public String getFollowUserId() {
        return followUserId;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
