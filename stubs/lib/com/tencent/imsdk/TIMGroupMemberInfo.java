// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): a member of a group.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String user;

    public TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}
