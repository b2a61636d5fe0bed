package com.bx.uiframework.widget.sheet;

import com.bx.uiframework.widget.ActionSheet;

/**
 * Builder of the bottom menu {@link ActionSheet} under the name some screens use.
 */
public class ActionSheetBuilder extends ActionSheet.Builder {
}
