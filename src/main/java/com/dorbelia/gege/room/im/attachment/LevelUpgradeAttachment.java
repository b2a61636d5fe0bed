/*
 * Data of a level-upgrade message: the new level and its type, where type 2 marks a singer level.
 */
package com.dorbelia.gege.room.im.attachment;

/**
 * 等级升级消息（1004）
 */
public class LevelUpgradeAttachment extends ImBaseAttachment {

    /**
     * level : 0
     * type : 1 财富等级, 2 歌手等级
     */
    public int level;
    public int type;

    public boolean isSingerLevel() {
        return type == 2;
    }
}
