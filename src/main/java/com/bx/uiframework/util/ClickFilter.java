/*
 * Reports whether a call comes within 500 ms of the previous one, using one static timestamp
 * shared by every caller.
 */
package com.bx.uiframework.util;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 连续点击检测
 */
public class ClickFilter {

    /**
     * 上次点击时间
     */
    private static long lastClickTime;
    //存储点击时间的map
    private static Map<Integer, Long> clickTimes = new HashMap<>();

    /**
     * 获取是否快速点击 例如：距上次点击不超过500毫秒 则为true
     * @return 是否为快速点击
     */
    public synchronized static boolean isFastClick() {
        long current = System.currentTimeMillis();
        // The timestamp updates even on fast clicks, so taps 400 ms apart stay fast.
        boolean isFastClick = current - lastClickTime <= 500;
        lastClickTime = current;

        return isFastClick;
    }
}
