/*
 * Inflates a small badge layout into itself and styles it from a gender code and an age. Every
 * constructor calls init, which inflates the layout and binds rootView and tvAge. setGenderAndAge
 * then shows the badge, picks a background and leading icon by gender, and writes the age as text.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbelia.gege.R;

public class UserAgeView extends LinearLayout {

    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.tvAge)
    TextView tvAge;

    public UserAgeView(Context context) {
        super(context);
        init();
    }

    public UserAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must run before setGenderAndAge, because binding is what assigns rootView and tvAge.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_age, this);
        ButterKnife.bind(this, this);
    }

    public void setGenderAndAge(int gender, int age) {
        setVisibility(View.VISIBLE);
        // Only gender 1 gets the men style; 0, 2 or any other value falls through to the women
        // style.
        if (gender == 1) {
            rootView.setBackgroundResource(R.drawable.color_3192ff_roundcorner_bg);
            tvAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_icon_men, 0, 0, 0);
        } else {
            rootView.setBackgroundResource(R.drawable.color_ff6150_roundcorner_bg);
            tvAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_icon_women, 0, 0, 0);
        }
        // String.valueOf turns age 25 into the text "25", so setText is not given an int.
        tvAge.setText(String.valueOf(age));
    }
}
