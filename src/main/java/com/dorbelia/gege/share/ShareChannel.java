/*
 * Static record of the last WeChat scene, "wx" or "pyq".
 */
package com.dorbelia.gege.share;

/**
 * 分享渠道
 */
public class ShareChannel {
    public static String currentChannel="wx";
}
