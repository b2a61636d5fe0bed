/*
 * Describes one topic with an id, a linked music sheet id, a name and a tag, all set through
 * unchecked accessors.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

public class TopicModel implements Serializable {

    private int id;
    /**
     * 一个歌单id
     */
    private int musicSheetId;
    private String name;
    /**
     * The tag is a free String; nothing here limits it to known values.
     */
    private String tag;

    public int getId() {
        return id;
    }

    public int getMusicSheetId() {
        return musicSheetId;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMusicSheetId(int musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
