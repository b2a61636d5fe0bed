/*
 * Shows a number followed by a smaller suffix label, using two TextViews from one inflated layout
 * that XML attributes style. Callers can set the text directly with setAmount and setEndContent.
 * They can also pass a count to setFormatCount or a string to setRankNote, which split the value
 * into a number and a "w" or "k" suffix. getAmount parses the number back out of the displayed
 * text.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorbelia.gege.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountView extends FrameLayout {
    private TextView amountText;
    private TextView yuanText;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by their position in the AmountView styleable array, so the numeric
        // indices below must follow that array's order.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.AmountView, 0, 0);
        float amountSize = styles.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.sp_30));
        // A colour of 0 means the attribute was absent, and the checks below then leave the
        // layout's own text colour in place.
        int amountColor = styles.getColor(0, 0);

        float yuanSize = styles.getDimensionPixelSize(4, getResources().getDimensionPixelSize(R.dimen.sp_12));
        int yuanColor = styles.getColor(3, 0);

        // The fallback 6 is taken as raw pixels, not dp.
        int yuanPadding = styles.getDimensionPixelSize(2, 6);
        boolean showYuan = styles.getBoolean(5, true);

        styles.recycle();

        // Inflating with this view as root attaches the layout and returns this view, so the
        // lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_money_layout, this);
        amountText = view.findViewById(R.id.tvAmount);
        yuanText = view.findViewById(R.id.tvYuan);

        yuanText.setVisibility(showYuan ? VISIBLE : GONE);
        amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountSize);
        if (amountColor != 0) {
            amountText.setTextColor(amountColor);
        }

        yuanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, yuanSize);
        if (yuanColor != 0) {
            yuanText.setTextColor(yuanColor);
        }

        yuanText.setPadding(0, 0, 0, yuanPadding);
    }

    public double getAmount() {
        String value = amountText.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            // Text that is not a plain number makes parseDouble throw NumberFormatException.
            return Double.parseDouble(value);
        }
        return 0;
    }

    public void setAmount(String amount) {
        amountText.setText(TextUtils.isEmpty(amount) ? "" : amount);
    }

    public void setColor(int color) {
        amountText.setTextColor(color);
        yuanText.setTextColor(color);
    }

    public void setEndContent(String value) {
        // Forces the suffix visible even when the showYuan attribute hid it.
        yuanText.setVisibility(VISIBLE);
        yuanText.setText(value);
    }

    public void setFormatCount(int count) {
        String amount = "";
        String endContent = "";

        if (count > 9999) {
            // Shifts the decimal point four places and truncates to one decimal: 12345 becomes
            // 1.2345, then 1.2, shown as "1.2" with "w". 20000 gives 2.0, which is trimmed to "2".
            double result = BigDecimal.valueOf(count, 4).setScale(1, RoundingMode.FLOOR).doubleValue();
            amount = "" + result;
            if (amount.endsWith(".0")) {
                amount = amount.substring(0, amount.indexOf("."));
            }
            endContent = "w";
        } else if (count > 999) {
            // Works like the branch above but shifts three places: 1599 becomes 1.599, is floored
            // to 1.5 and is shown as "1.5" with "k".
            double result = BigDecimal.valueOf(count, 3).setScale(1, RoundingMode.FLOOR).doubleValue();
            amount = "" + result;
            if (amount.endsWith(".0")) {
                amount = amount.substring(0, amount.indexOf("."));
            }
            endContent = "k";
        } else {
            // Counts up to 999, including zero and negative counts, are shown as they are with the
            // suffix hidden.
            setAmount("" + count);
            yuanText.setVisibility(GONE);
            return;
        }
        setAmount(amount);
        setEndContent(endContent);
    }

    public void setRankNote(String rankNote) {
        if (!TextUtils.isEmpty(rankNote)) {
            // A trailing "w" or "k" is split off into the suffix view, so "3.5w" shows "3.5" and
            // then "w". An empty or null note changes nothing.
            if (rankNote.endsWith("w") || rankNote.endsWith("k")) {
                String endcontent = rankNote.substring(rankNote.length() - 1);
                String amount = rankNote.substring(0, rankNote.length() - 1);
                setAmount(amount);
                setEndContent(endcontent);
            } else {
                setAmount(rankNote);
                yuanText.setVisibility(GONE);
            }
        }
    }
}
