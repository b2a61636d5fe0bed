/*
 * Represents one online user in a room, with fields that can be filled from a UserInfoModel or set
 * directly. Equality and hashing depend only on userId, so collections treat two entries with the
 * same id as the same user, whatever their other fields hold.
 */
package com.dorbelia.gege.model.room;

import android.text.TextUtils;

import com.bx.core.model.UserInfoModel;

/**
 * 在线用户实体类
 */

public class RoomUserOnLineModel {
    public int  userNo;
    public String userId;
    public int    gender;
    public int  starLevel;
    // 为了分组使用
    public boolean isDivider;

    /**
     * Starts at -1 so an entry whose mic-order state was never set stands out from 0.
     */
    public int status = -1;  // 临时的麦序状态

    public String nickName;
    // 头像 URL
    public String headImg;

    public RoomUserOnLineModel(){

    }

    /**
     * Copies five fields from the given model. starLevel, status and isDivider keep their
     * defaults, and a null model throws NullPointerException.
     */
    public RoomUserOnLineModel(UserInfoModel model){
        this.userNo = model.userNo;
        this.userId = model.userId;
        this.nickName = model.nickName;
        this.headImg = model.headImg;
        this.gender = model.gender;
    }

    @Override
    public boolean equals(Object o) {
        if(null == o){
            return false;
        }
        if(o instanceof RoomUserOnLineModel){
            RoomUserOnLineModel model = (RoomUserOnLineModel) o;
            // TextUtils.equals returns true when both ids are null, so two entries without ids are
            // equal.
            return TextUtils.equals(this.userId,model.userId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 13 and adds the id's hash, so null and empty ids both hash to 13. Entries that
        // are equal share a userId and therefore a hash, which keeps hashing in line with equals.
        int hash = 13;
        if(!TextUtils.isEmpty(this.userId)){
            hash += this.userId.hashCode();
        }
        return hash;
    }
}
