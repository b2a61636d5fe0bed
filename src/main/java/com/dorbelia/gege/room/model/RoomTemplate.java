/*
 * Enumerates room modes, each with an integer code and display name, and maps a stored code back
 * to a mode through templateOf.
 */
package com.dorbelia.gege.room.model;

public enum RoomTemplate {

    ALL(0, "全部"),
    MATCH(1, "晋级赛"),
    KTV(2, "KTV"),
    LISTEN(3, "听歌陪伴"),
    PRIVATE_KTV(4, "私人KTV");

    //房间模式.[0:全部,1:晋级赛;2:KTV;3:听歌陪伴;4:私人KTV]
    private int type;
    private String name;

    RoomTemplate(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Scans values() for the matching code; any unknown code, such as 9, falls back to KTV, so the
     * result is never null.
     */
    public static RoomTemplate templateOf(int value) {
        for(RoomTemplate template:values()){
            if(value==template.type) {
                return template;
            }
        }
        return KTV;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
