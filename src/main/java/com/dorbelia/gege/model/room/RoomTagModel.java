/*
 * Holds one selectable room tag: its numeric id, its text and whether it is selected. Selection
 * starts as false and changes only through setSelect.
 */
package com.dorbelia.gege.model.room;

import java.io.Serializable;

public class RoomTagModel implements Serializable {
    private int id;
    private String tag;
    /**
     * The accessors isSelect and setSelect make this a bean property named select.
     */
    private boolean isSelect;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
