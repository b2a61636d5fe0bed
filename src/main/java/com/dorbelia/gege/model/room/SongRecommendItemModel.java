/*
 * Serializable holder for one recommended item; the constructor sets only content, and the other
 * public fields keep their defaults of null or 0 until assigned.
 */
package com.dorbelia.gege.model.room;

import java.io.Serializable;

/*
 * 类功能：数据类
 */


public class SongRecommendItemModel implements Serializable {

    public String content;
    public String type;
    public int isHot;
    public int musicSheetId;
    public String bgImg;

    public SongRecommendItemModel(String content) {
        this.content = content;
    }
}
