/*
 * Shows a year, month and day picker built from three NumberPicker wheels in one horizontal row,
 * set up by the nested Builder. The constructor seeds the wheels from the builder's date, or from
 * now, and fits the day wheel to that month's length. After that, each change on the year or month
 * wheel fits the days again. The row can sit inside an inflated custom layout. It is shown either
 * embedded in a FrameLayout or in an AlertDialog, where the positive button passes
 * getSelectedDate() to the listener.
 */
package com.dorbelia.gege.view.wheelview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 年月日选择器：三个滚轮，可嵌入页面（show(FrameLayout)）或以对话框弹出（show()）
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface CustomListener {
        void customLayout(View v);
    }

    private final Builder builder;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final View contentView;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        if (builder.bgColor != 0) {
            wheels.setBackgroundColor(builder.bgColor);
        }
        // The wheels read from a copy of the caller's Calendar; with no date set, they start on
        // today.
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        // Clamps the start year into the wheel's range, e.g. 2200 with the default 1900–2100
        // starts on 2100, so setValue gets an in-range value.
        int year = Math.max(builder.startYear, Math.min(builder.endYear, date.get(Calendar.YEAR)));
        yearWheel = addWheel(wheels, builder.startYear, builder.endYear, year, "年");
        // The wheel shows months 1–12, while Calendar.MONTH counts from 0, hence the +1.
        monthWheel = addWheel(wheels, 1, 12, date.get(Calendar.MONTH) + 1, "月");
        // The day wheel starts at 1–31 so any day of the month can be set; fitDays() below trims
        // it.
        dayWheel = addWheel(wheels, 1, 31, date.get(Calendar.DAY_OF_MONTH), "日");
        // Only year and month change a month's length, so the day wheel gets no listener.
        NumberPicker.OnValueChangeListener dayFitter = (picker, oldVal, newVal) -> fitDays();
        yearWheel.setOnValueChangedListener(dayFitter);
        monthWheel.setOnValueChangedListener(dayFitter);
        // Needed once at start: a February start date would otherwise leave days 29–31 selectable.
        fitDays();

        if (builder.layoutRes != 0) {
            // The custom layout hosts the wheels; its owner may look up its own views first.
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, null);
            // The listener sees the inflated view before the wheels are appended to it.
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
            ((ViewGroup) custom).addView(wheels);
            contentView = custom;
        } else {
            contentView = wheels;
        }
    }

    /**
     * Creates one wheel over min..max at value and adds it to parent; with a centre label, a
     * TextView follows it. Blocking descendant focus keeps the picker's inner text field from
     * taking focus and the keyboard.
     */
    private NumberPicker addWheel(LinearLayout parent, int min, int max, int value, String label) {
        NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(builder.cyclic);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // setTextColor and setSelectionDividerHeight exist only from API 29, so older devices keep
        // the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (builder.textColorCenter != 0) {
                wheel.setTextColor(builder.textColorCenter);
            }
            if (!builder.dividerVisible) {
                wheel.setSelectionDividerHeight(0);
            }
        }
        // With labels on but not centred, every row shows its unit, e.g. min 1, max 12, label "月"
        // gives "1月" … "12月". With labels off, rows show bare numbers.
        if (builder.showLabel && !builder.centerLabel) {
            // Without a centre label every row carries its unit.
            String[] values = new String[max - min + 1];
            for (int i = 0; i < values.length; i++) {
                values[i] = (min + i) + label;
            }
            wheel.setDisplayedValues(values);
        }
        parent.addView(wheel);
        // A centred label is one TextView after the wheel rather than text on each row.
        if (builder.showLabel && builder.centerLabel) {
            TextView labelView = new TextView(builder.context);
            labelView.setText(label);
            if (builder.textColorCenter != 0) {
                labelView.setTextColor(builder.textColorCenter);
            }
            parent.addView(labelView);
        }
        return wheel;
    }

    /**
     * Keeps the day wheel within the length of the chosen month (28 to 31 days).
     */
    private void fitDays() {
        // clear() before set() leaves no time-of-day or leftover fields that could move the date.
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        // Month length from the calendar, e.g. February 2024 gives 29 and February 2023 gives 28.
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Non-null only when addWheel gave the day wheel per-row labels, so the labels must be
        // rebuilt for the new length.
        if (dayWheel.getDisplayedValues() != null) {
            // Shrinking the range first keeps the displayed values and the range consistent.
            dayWheel.setDisplayedValues(null);
            // When the new maximum is below the current day, NumberPicker moves the value down to
            // it, e.g. 31 January switched to February 2023 shows 28.
            dayWheel.setMaxValue(days);
            String[] values = new String[days];
            for (int i = 0; i < days; i++) {
                // Entry i labels day i + 1, since the day wheel's minimum is 1.
                values[i] = (i + 1) + "日";
            }
            dayWheel.setDisplayedValues(values);
        } else {
            dayWheel.setMaxValue(days);
        }
    }

    /**
     * Builds the date from the three wheels at midnight in the default time zone; the month wheel
     * is converted back to Calendar's 0-based month.
     */
    public Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        return calendar.getTime();
    }

    /**
     * Embeds the wheels in the given container, replacing what it held.
     */
    public void show(FrameLayout container) {
        // A view can have only one parent, so it leaves any earlier container or dialog first;
        // addView would throw otherwise. show() does the same, so the two modes can follow each
        // other on one instance.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        container.removeAllViews();
        container.addView(contentView);
    }

    /**
     * Shows the wheels in a dialog; the submit button hands the chosen date to the listener.
     */
    public void show() {
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // A null title leaves the dialog without one. The cancel button has no listener and only
        // dismisses. Button labels fall back to the defaults when none were set.
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.titleText)
                .setView(contentView)
                .setNegativeButton(builder.cancelText != null ? builder.cancelText : "取消", null)
                .setPositiveButton(builder.submitText != null ? builder.submitText : "确定", (d, which) -> {
                    if (builder.listener != null) {
                        // The date is read when the button is pressed, so it reflects the wheels
                        // at that moment.
                        builder.listener.onTimeSelect(getSelectedDate(), contentView);
                    }
                })
                .create();
        // Back-button and outside-touch cancelling are set separately; both default to true in
        // Builder.
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.outsideCancelable);
        dialog.show();
    }

    /**
     * Holds the picker's settings; build() passes this builder to a new picker. Colour and layout
     * fields use 0 for "not set", which the picker checks before applying them. Labels default to
     * per-row units, and years to 1900–2100.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY;
        private Calendar date;
        private boolean cyclic;
        private boolean outsideCancelable = true;
        private boolean cancelable = true;
        private boolean showLabel = true;
        private boolean centerLabel;
        private boolean dividerVisible = true;
        private boolean dialog;
        private int startYear = 1900;
        private int endYear = 2100;
        private int textColorOut;
        private int textColorCenter;
        private int dividerColor;
        private int bgColor;
        private int layoutRes;
        private CustomListener customListener;
        private String cancelText;
        private String submitText;
        private String titleText;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /**
         * setOutsideCancelable is an alias of this.
         */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.outsideCancelable = cancelable;
            return this;
        }

        public Builder setOutsideCancelable(boolean cancelable) {
            return setOutSideCancelable(cancelable);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowLabel(boolean showLabel) {
            this.showLabel = showLabel;
            return this;
        }

        public Builder setCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerVisible(boolean visible) {
            this.dividerVisible = visible;
            return this;
        }

        /**
         * Stored as given. The picker uses startYear as the wheel minimum and endYear as its
         * maximum.
         */
        public Builder setRangeYear(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        /**
         * Alias of setRangeYear.
         */
        public Builder setRange(int startYear, int endYear) {
            return setRangeYear(startYear, endYear);
        }

        public Builder setTextColorOut(int color) {
            this.textColorOut = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        /**
         * The listener receives the inflated view before the wheels are added; 0 means no custom
         * layout.
         */
        public Builder setLayoutRes(int layoutRes, CustomListener listener) {
            this.layoutRes = layoutRes;
            this.customListener = listener;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            this.titleText = text;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
