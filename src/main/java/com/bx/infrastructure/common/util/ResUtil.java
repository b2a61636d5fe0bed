package com.bx.infrastructure.common.util;

import com.bx.infrastructure.common.utils.ResourceUtils;

/**
 * The resource helpers of {@link ResourceUtils} under the name some screens use.
 */
public class ResUtil extends ResourceUtils {
}
