/*
 * Maps login channels to int codes and labels, and templateOf turns a stored code back into its
 * constant.
 */
package com.dorbelia.gege.constant;

/**
 * 登录类型
 */

public enum LoginType {
    PHONE(1, "phone"),
    WX(2, "weixin"),
    QQ(4, "qq");

    private int type;
    private String desc;

    LoginType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public static LoginType templateOf(int type) {
        for (LoginType loginType : values()) {
            if (type == loginType.type) {
                return loginType;
            }
        }
        // A code not listed, such as 3 or 0, falls back to WX rather than failing or returning
        // null.
        return WX;
    }

    public String getDesc() {
        return desc;
    }
}
