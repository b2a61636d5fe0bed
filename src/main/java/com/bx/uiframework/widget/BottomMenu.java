package com.bx.uiframework.widget;

/**
 * The bottom menu of {@link ActionSheet} under the name some screens use.
 */
public class BottomMenu extends ActionSheet {

    public static class Builder extends ActionSheet.Builder {
    }
}
