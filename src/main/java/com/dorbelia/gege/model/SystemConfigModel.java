/*
 * Holds global configuration values as public mutable fields with no accessors.
 */
package com.dorbelia.gege.model;

public class SystemConfigModel {

    public String cancelInviteTime;
    /**
     * 全站聊天室群组id
     */
    public String globalGroup;
    public String roomInviteMessageInvalidTime;
    public int rainbowCownDown , rainbowMusicNote ;
}
