package com.bx.infrastructure.utils.common;

import com.bx.infrastructure.common.utils.ScreenUtils;

/**
 * The dp conversions of {@link ScreenUtils} under the name some screens use.
 */
public class DensityUtils extends ScreenUtils {
}
