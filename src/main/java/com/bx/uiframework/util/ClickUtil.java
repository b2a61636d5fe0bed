package com.bx.uiframework.util;

/**
 * The fast-click check of {@link ClickFilter} under the name some screens use.
 */
public class ClickUtil extends ClickFilter {
}
