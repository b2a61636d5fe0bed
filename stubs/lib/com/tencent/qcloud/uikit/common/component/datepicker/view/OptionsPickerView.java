// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): a dialog with up to three linked wheels (e.g. province, city, area) and a confirm button.
package com.tencent.qcloud.uikit.common.component.datepicker.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tencent.qcloud.uikit.common.component.datepicker.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(builder.context);
        title.setText(builder.titleText);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(builder.context);
        confirm.setText("确定");
        confirm.setOnClickListener(this::confirm);
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < wheels.length; i++) {
            // The wheels are Android NumberPickers rather than the library's own wheel view, so
            // they scroll and look as the platform draws them.
            wheels[i] = new NumberPicker(builder.context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int level = i;
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> refresh(level + 1));
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog.setContentView(root);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 != null ? options1 : Collections.<T>emptyList();
        this.options2 = options2;
        this.options3 = options3;
        refresh(0);
    }

    public void show() {
        dialog.show();
    }

    /** Fills the wheels from this level on with the choices under the ones picked before it. */
    private void refresh(int level) {
        for (int i = level; i < wheels.length; i++) {
            List<T> items = itemsOf(i);
            NumberPicker wheel = wheels[i];
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setValue(0);
            if (items == null || items.isEmpty()) {
                wheel.setMaxValue(0);
                wheel.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                continue;
            }
            String[] labels = new String[items.size()];
            for (int n = 0; n < labels.length; n++) {
                labels[n] = String.valueOf(items.get(n));
            }
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setVisibility(View.VISIBLE);
        }
    }

    private List<T> itemsOf(int level) {
        if (level == 0) {
            return options1;
        }
        int p1 = wheels[0].getValue();
        if (level == 1) {
            return options2 != null && p1 < options2.size() ? options2.get(p1) : null;
        }
        int p2 = wheels[1].getValue();
        return options3 != null && p1 < options3.size() && options3.get(p1) != null && p2 < options3.get(p1).size()
                ? options3.get(p1).get(p2) : null;
    }

    private void confirm(View v) {
        dialog.dismiss();
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
        }
    }
}
