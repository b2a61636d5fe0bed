package com.bx.core.model;

import java.io.Serializable;

/**
 * A user's card: identity, profile, levels and note balance, read through its public fields.
 */
public class UserInfoModel implements Serializable {

    public String userId;
    /** the user's number, also the uid in the voice channel */
    public int userNo;
    public String nickName;
    public String headImg;
    /** 1 male, 2 female, 0 not set */
    public int gender;
    public int age;
    public String birthday;
    public String area;
    public String sequenceId;
    public int wealthLevel;
    public int starLevel;
    public int djLevel;
    public int musicalNote;
    public boolean isfollow;
}
