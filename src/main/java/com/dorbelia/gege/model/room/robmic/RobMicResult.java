/*
 * Holds one player's result, with their id, nickname, head image, rank, two flower counts and a
 * reward, and makes it Parcelable. The Parcel order is userId, headImg, nickname, rank,
 * totalFlower, roundlFlower, reward, which differs from the declaration order.
 */
package com.dorbelia.gege.model.room.robmic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 谁是歌王 - 统计结果
 */

public class RobMicResult implements Parcelable {

    public String headImg;
    public String nickname;
    public int rank;
    /**
     * 奖励
     */
    public int reward;
    public int roundlFlower;
    public int totalFlower;
    public String userId;

    public RobMicResult() {

    }

    /**
     * Reads in the same order writeToParcel writes; swapping two int reads, such as totalFlower
     * and roundlFlower, would silently exchange their values.
     */
    protected RobMicResult(Parcel in) {
        userId = in.readString();
        headImg = in.readString();
        nickname = in.readString();
        rank = in.readInt();
        totalFlower = in.readInt();
        roundlFlower = in.readInt();
        reward = in.readInt();
    }

    public static final Creator<RobMicResult> CREATOR = new Creator<RobMicResult>() {
        @Override
        public RobMicResult createFromParcel(Parcel in) {
            return new RobMicResult(in);
        }

        @Override
        public RobMicResult[] newArray(int size) {
            return new RobMicResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(headImg);
        dest.writeString(nickname);
        dest.writeInt(rank);
        dest.writeInt(totalFlower);
        dest.writeInt(roundlFlower);
        dest.writeInt(reward);
    }

}
