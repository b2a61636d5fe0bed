/*
 * Holds one room type as three public fields: a numeric type, its description and a selection flag
 * that starts as false.
 */
package com.dorbelia.gege.model.room;

import java.io.Serializable;

public class RoomTypeModel implements Serializable {

    /**
     * roomType : 1
     * roomDesc : 语音聊天
     */

    public int roomType;
    public String roomDesc;
    public boolean selected;
}
