package com.bx.uiframework.widget;

import android.view.View;

/**
 * The bottom menu of {@link ActionSheet} under the name some screens use.
 */
public class ActionSheetDialog extends ActionSheet {

    public static class Builder extends ActionSheet.Builder {

        public Builder addSheetItem(String title, View.OnClickListener listener) {
            addItem(title, listener);
            return this;
        }
    }
}
