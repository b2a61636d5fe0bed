/*
 * Recharge screen payload with a first-recharge flag, the RechargeConfigModel options and a list
 * of banner strings, all public fields.
 */
package com.dorbelia.gege.model;

import java.util.List;

/**
 * Description : 充值界面Model
 */

public class RechargeModel {
    /**
     * 是否首次充值
     */
    public boolean isFristRecharge;
    /**
     * 充值配置列表
     */
    public List<RechargeConfigModel> rechargeConfig;
    public List<String> bannerList;
}
