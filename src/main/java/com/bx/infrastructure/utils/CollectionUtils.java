/*
 * Null-safe emptiness check for any Collection.
 */
package com.bx.infrastructure.utils;

import java.util.Collection;

/**
 * CollectionUtils.java
 * <p>
 * Function: 集合工具类
 */
public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

}
