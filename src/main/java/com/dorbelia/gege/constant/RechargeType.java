/*
 * Assigns int codes to recharge kinds; the codes skip 2 and 6, so getType() values cannot be
 * replaced by ordinal().
 */
package com.dorbelia.gege.constant;

/**
 * 充值类型
 */

public enum RechargeType {
    withdrawal(1, "提现"),
    survivalMatch(3, "晋级赛"),
    challengeMatch(4, "挑战赛"),
    withdrawalRefund(5, "提现退款"),
    ktv(7, "KTV");
    private int type;
    private String desc;

    RechargeType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }
}
