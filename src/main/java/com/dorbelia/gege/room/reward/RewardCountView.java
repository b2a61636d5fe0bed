/*
 * Shows a count string as a bottom-aligned row of 17 dp digit images. setData clears the row and
 * adds one image per digit character through addDigit, which takes its drawable from a static
 * table indexed by digit value.
 */
package com.dorbelia.gege.room.reward;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbelia.gege.R;

public class RewardCountView extends LinearLayout {

    public RewardCountView(Context context) {
        // Delegates so that context is always stored before addDigit reads it.
        this(context, null);
    }

    public RewardCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.BOTTOM);
    }

    /**
     * 显示赠送个数,每一位数字对应一张图片
     *
     * @param data 赠送个数
     */
    public void setData(String data) {
        // Children are cleared before the empty check, so null or empty data leaves an empty row
        // rather than the old digits.
        removeAllViews();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        int length = data.length();
        // For example, "1314" gives four images; characters other than 0 to 9, such as a space,
        // are skipped.
        for (int i = 0; i < length; i++) {
            addDigit(data.charAt(i));
        }
    }

    private static final int[] digitDrawables = {
            R.drawable.reward_zero,
            R.drawable.reward_one,
            R.drawable.reward_two,
            R.drawable.reward_three,
            R.drawable.reward_four,
            R.drawable.reward_five,
            R.drawable.reward_six,
            R.drawable.reward_seven,
            R.drawable.reward_eight,
            R.drawable.reward_nine,
    };

    /**
     * Same Context as getContext(), stored in the two-argument constructor.
     */
    private Context context;

    private void addDigit(char c) {
        ImageView digitView = new ImageView(getContext());
        // Both sides read the same dp_17 dimension, so each digit fills a square cell; the image
        // is set as the source drawable, while RewardComboView sets it as the background.
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_17);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp_17);
        LayoutParams layoutParams = new LayoutParams(width, height);
        digitView.setLayoutParams(layoutParams);
        int drawableId = 0;
        switch (c) {
            case '0':
                drawableId = digitDrawables[0];
                break;
            case '1':
                drawableId = digitDrawables[1];
                break;
            case '2':
                drawableId = digitDrawables[2];
                break;
            case '3':
                drawableId = digitDrawables[3];
                break;
            case '4':
                drawableId = digitDrawables[4];
                break;
            case '5':
                drawableId = digitDrawables[5];
                break;
            case '6':
                drawableId = digitDrawables[6];
                break;
            case '7':
                drawableId = digitDrawables[7];
                break;
            case '8':
                drawableId = digitDrawables[8];
                break;
            case '9':
                drawableId = digitDrawables[9];
                break;
            default:
                return;
        }
        digitView.setImageResource(drawableId);
        addView(digitView);
    }
}
