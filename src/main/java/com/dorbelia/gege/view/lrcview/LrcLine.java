/*
 * Immutable value pair used by LrcView; its time and text are fixed at construction.
 */
package com.dorbelia.gege.view.lrcview;

/**
 * 一行歌词：开始时间（毫秒，无时间轴时为 -1）与文字
 */
public class LrcLine {
    private final long time;
    private final String text;

    public LrcLine(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
