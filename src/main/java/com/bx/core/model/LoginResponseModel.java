package com.bx.core.model;

/**
 * The answer to a login: the session's token and uid, and what the app shows next.
 */
public class LoginResponseModel {

    public String token;
    public String uid;
    /** true for a user who registered with this login and still has to complete the profile */
    public boolean isRegist;
    public boolean isNewHandRedPacket;
    private int loginType;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
