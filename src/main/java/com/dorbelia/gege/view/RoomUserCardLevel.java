/*
 * Shows a level badge for one of three categories: singer, DJ or wealth. initView inflates the
 * badge layout into this view during construction and caches its parts. Each setter then recolors
 * the backgrounds, sets the title and number, and picks one of five icons from the same level
 * bands, so the last setter called decides what the badge shows.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelia.gege.R;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public class RoomUserCardLevel extends LinearLayout {

    private LinearLayout levelBgLayout;
    private ImageView levelIcon;
    private TextView levelTitle;
    private TextView levelText;
    private QMUIRelativeLayout rootLayout;

    public RoomUserCardLevel(Context context) {
        super(context);
        initView();
    }

    public RoomUserCardLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated layout to this LinearLayout and returns this,
        // so the lookups below search inside this view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_card_user_level, this);
        rootLayout = rootView.findViewById(R.id.rootView);
        levelBgLayout = rootView.findViewById(R.id.llLevelBg);
        levelIcon = rootView.findViewById(R.id.ivLevel);
        levelTitle = rootView.findViewById(R.id.tvLevelTitle);
        levelText = rootView.findViewById(R.id.tvLevel);
    }

    public void setSingerLevel(int level) {
        rootLayout.setBackgroundResource(R.color.color_538CFF);
        levelBgLayout.setBackgroundResource(R.drawable.color_53b0ff_circle_bg);
        levelTitle.setText(R.string.singer_level);
        // The number is shown as given, independent of which icon band it falls in.
        levelText.setText(String.valueOf(level));
        // Bands: below 4 gives icon one, 4 to 8 two, 9 to 13 three, 14 to 18 four, and 19 and
        // above five. Zero and negative levels get icon one. For example, level 9 fails the first
        // two tests and stops at level < 14, giving icon three.
        if (level < 4) {
            levelIcon.setImageResource(R.drawable.singer_icon_one);
        } else if (level < 9) {
            levelIcon.setImageResource(R.drawable.singer_icon_two);
        } else if (level < 14) {
            levelIcon.setImageResource(R.drawable.singer_icon_three);
        }  else if (level < 19) {
            levelIcon.setImageResource(R.drawable.singer_icon_four);
        }  else {
            levelIcon.setImageResource(R.drawable.singer_icon_five);
        }
    }

    public void setDjLevel(int level) {
        rootLayout.setBackgroundResource(R.color.color_E07AF6);
        levelBgLayout.setBackgroundResource(R.drawable.color_ff80ce_circle_bg);
        levelTitle.setText(R.string.dj_level);
        levelText.setText(String.valueOf(level));
        // Same bands as setSingerLevel, using the DJ icon set.
        if (level < 4) {
            levelIcon.setImageResource(R.drawable.dj_icon_one);
        } else if (level < 9) {
            levelIcon.setImageResource(R.drawable.dj_icon_two);
        } else if (level < 14) {
            levelIcon.setImageResource(R.drawable.dj_icon_three);
        }  else if (level < 19) {
            levelIcon.setImageResource(R.drawable.dj_icon_four);
        }  else {
            levelIcon.setImageResource(R.drawable.dj_icon_five);
        }
    }

    public void setWealthLevel(int level) {
        rootLayout.setBackgroundResource(R.color.color_F8B07B);
        levelBgLayout.setBackgroundResource(R.drawable.color_f8d67b_circle_bg);
        levelTitle.setText(R.string.wealth_level);
        levelText.setText(String.valueOf(level));
        // Same bands again with the wealth icons; any level of 19 or more, e.g. 25, falls through
        // to wealth_icon_five.
        if (level < 4) {
            levelIcon.setImageResource(R.drawable.wealth_icon_one);
        } else if (level < 9) {
            levelIcon.setImageResource(R.drawable.wealth_icon_two);
        } else if (level < 14) {
            levelIcon.setImageResource(R.drawable.wealth_icon_three);
        }  else if (level < 19) {
            levelIcon.setImageResource(R.drawable.wealth_icon_four);
        }  else {
            levelIcon.setImageResource(R.drawable.wealth_icon_five);
        }
    }
}
