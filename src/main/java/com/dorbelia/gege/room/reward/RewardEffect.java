/*
 * Holds one bucket of reward-effect tiers: minMoney marks where the bucket starts, and each
 * lightType entry maps a minimum count to an effect type from 0 to 4 and a flag for the large
 * count text. DEFAULT_DATA is a JSON array of two such buckets.
 */
package com.dorbelia.gege.room.reward;

import java.io.Serializable;
import java.util.List;

/**
 * 打赏效果配置
 * 1、minMoney,可以理解为分桶的开始
 * 2、minCount:个数所对应的特效类型：0~4
 */

public class RewardEffect implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public int minMoney;
    public List<lightType> lightTypes;

    public static class lightType implements Serializable {
        private static final long serialVersionUID = 1L;

        public int minCount;  //对应特效的最小个数
        public int lightType; //特效类型：0~4
        public int bigCountText;  //count字体类型(小和大两种), 1:大字体
    }

    /**
     * Buckets start at minMoney 0 and 100; counts 0, 10, 30, 66, 99 in the first and 0, 5, 12, 36,
     * 88 in the second step lightType from 0 to 4, and only the top tier sets bigCountText to 1.
     */
    public static final String DEFAULT_DATA = "[{\"minMoney\":0,\"lightTypes\":[{\"minCount\":0,\"lightType\":0,\"bigCountText\":0},{\"minCount\":10,\"lightType\":1,\"bigCountText\":0},{\"minCount\":30,\"lightType\":2,\"bigCountText\":0},{\"minCount\":66,\"lightType\":3,\"bigCountText\":0},{\"minCount\":99,\"lightType\":4,\"bigCountText\":1}]},{\"minMoney\":100,\"lightTypes\":[{\"minCount\":0,\"lightType\":0,\"bigCountText\":0},{\"minCount\":5,\"lightType\":1,\"bigCountText\":0},{\"minCount\":12,\"lightType\":2,\"bigCountText\":0},{\"minCount\":36,\"lightType\":3,\"bigCountText\":0},{\"minCount\":88,\"lightType\":4,\"bigCountText\":1}]}]";

}
