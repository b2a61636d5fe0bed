/*
 * Extends the basic room data with two list-entry flags: whether the room holds a followed user
 * and whether it is a resident voice room. Both are false until set.
 */
package com.dorbelia.gege.model.room;

public class RoomListItemModel extends RoomBasicModel {
    private boolean hasFollowUser; // 判断房间是否关注了关注的人
    private boolean resident;  // 判断是否是常驻语音房

    public boolean isHasFollowUser() {
        return hasFollowUser;
    }

    public void setHasFollowUser(boolean hasFollowUser) {
        this.hasFollowUser = hasFollowUser;
    }

    public boolean isResident() {
        return resident;
    }

    public void setResident(boolean resident) {
        this.resident = resident;
    }
}
