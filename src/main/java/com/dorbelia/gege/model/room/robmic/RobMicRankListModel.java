/*
 * Wraps the gameRanking list of RobMicResult entries; the field is null unless assigned.
 */
package com.dorbelia.gege.model.room.robmic;

import java.util.ArrayList;

/*
 * 类功能：谁是歌王排名数据类
 */


public class RobMicRankListModel {
    public ArrayList<RobMicResult> gameRanking;
}
