package com.bx.infrastructure.util.common;

import com.bx.infrastructure.common.utils.SimpleSubscriber;

/**
 * The do-nothing consumer of {@link SimpleSubscriber} under the name some screens use.
 */
public class SimpleObserver<T> extends SimpleSubscriber<T> {
}
