package com.bx.infrastructure.util.common;

import com.bx.infrastructure.common.utils.ResourceUtils;

/**
 * The resource helpers of {@link ResourceUtils} under the name some screens use.
 */
public class ResUtils extends ResourceUtils {
}
