package com.dorbelia.gege.model;

/**
 * Description : 当前用户剩余音乐券
 */

public class MusicNoteCountModel {

    /**
     * 音符数
     */
    public int musicNote;
}
