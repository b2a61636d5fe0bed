/*
 * Formats numbers for display: grouped thousands with one decimal, or whole percentages.
 */
package com.bx.infrastructure.common.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 数字格式化工具
 */
public class NumberFormatter {

    /**
     * 格式化为分隔千位的会计数字，带一位小数点
     *
     * @param num 数字
     * @return java.lang.String
     */
    public static String formatDecimal(double num) {
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.0");
        String amount = decimalFormat.format(num);

        //如果小数点后一位是0,例如50.0则只显示50,不显示.0
        if (num != 0 && TextUtils.equals(amount.charAt(amount.length() - 1) + "", "0")) {
            return amount.substring(0, amount.length() - 2);
        } else {
            return amount;
        }
    }

    public static String formatPercent(float value){


        // The "%" pattern multiplies by 100 and rounds half-even, so 0.256f gives "26%".
        DecimalFormat formatter = new DecimalFormat("0%");
        return formatter.format(value);

    }
}
