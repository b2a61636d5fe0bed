/*
 * Enumerates song play modes, sequential or random, with integer codes, and maps a stored code
 * back to a mode.
 */
package com.dorbelia.gege.room.model;

public enum SongPlayMode {
    ORDER(1, "顺序播放"),
    RANDOM(2, "随机播放");


    //播放模式.1:顺序播放,2:随机播放
    private int type;
    private String name;

    SongPlayMode(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Linear search over values(); any code other than 1 or 2, such as 0, yields ORDER instead of
     * null.
     */
    public static SongPlayMode typeOf(int value) {
        for (SongPlayMode mode : values()) {
            if (value == mode.type) {
                return mode;
            }
        }
        return ORDER;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
