/*
 * Public play time, sequence id and lrcUrl string, with no logic.
 */
package com.dorbelia.gege.room.im.attachment;

/**
 * 歌曲播放进度
 */
public class MusicPositionAttachment {

    public long currentPlayTime;
    public String sequenceId;
    public String lrcUrl;

}
