package com.bx.infrastructure.common.util;

import com.bx.infrastructure.common.utils.ScreenUtils;

/**
 * The dp conversions of {@link ScreenUtils} under the name some screens use.
 */
public class DensityUtil extends ScreenUtils {
}
