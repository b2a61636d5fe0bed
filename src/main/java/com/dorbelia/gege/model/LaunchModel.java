/*
 * Serializable launch-page tracking model with a single public launchType string and a fixed
 * serialVersionUID.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

/**
 * Description : 启动页通知埋点Model
 */

public class LaunchModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String launchType;
}
