/*
 * Holds a question count and a rules text delivered when the room mode changes.
 */
package com.dorbelia.gege.model.room.robmic;

/*
 * 类功能：抢麦主动模式推送数据类
 */


public class RoomModeChangeModel {
    public int questionCount;
    public String rules;
}
