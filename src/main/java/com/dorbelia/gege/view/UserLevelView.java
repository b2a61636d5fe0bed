/*
 * A single level badge whose text, fill color (set with setSolid) and left icon come from a level.
 * The DJ, singer and wealth setters share five tiers: below 4, 4–8, 9–13, 14–18, and 19 or above.
 * Level 10, for example, takes the third color and icon. The plain setters never change
 * visibility, while the Desc variants hide the badge for levels of 0 or below and use formatted
 * text.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class UserLevelView extends LinearLayout {

    private SuperTextView levelText;

    public UserLevelView(Context context) {
        super(context);
        initView();
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // When inflating into this as the parent, the returned view is this layout itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_user_level, this);
        levelText = (SuperTextView) view.findViewById(R.id.stvLevel);
    }

    private void setDJDrawable(int level) {
        // Levels of 0 or below fall into the first tier here; only the Desc callers filter them
        // out first.
        if (level < 4) {
            levelText.setSolid(Color.parseColor("#FF80CE"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_icon_one, 0, 0, 0);
        } else if (level < 9) {
            levelText.setSolid(Color.parseColor("#FA3DB2"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_icon_two, 0, 0, 0);
        } else if (level < 14) {
            levelText.setSolid(Color.parseColor("#A24FBA"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_icon_three, 0, 0, 0);
        } else if (level < 19) {
            levelText.setSolid(Color.parseColor("#8819A8"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_icon_four, 0, 0, 0);
        } else {
            levelText.setSolid(Color.parseColor("#44058B"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_icon_five, 0, 0, 0);
        }
    }

    private void setSingerDrawable(int level) {
        if (level < 4) {
            levelText.setSolid(Color.parseColor("#80D7FF"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_one, 0, 0, 0);
        } else if (level < 9) {
            levelText.setSolid(Color.parseColor("#53B0FF"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_two, 0, 0, 0);
        } else if (level < 14) {
            levelText.setSolid(Color.parseColor("#2D94EB"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_three, 0, 0, 0);
        } else if (level < 19) {
            levelText.setSolid(Color.parseColor("#0D73BA"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_four, 0, 0, 0);
        } else {
            levelText.setSolid(Color.parseColor("#2B5FAC"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_five, 0, 0, 0);
        }
    }

    public void setDJLevelDesc(int level) {
        if (level <= 0) setVisibility(GONE);
        else {
            setVisibility(VISIBLE);
            levelText.setText(ResourceUtils.getFormattedString(R.string.dj_level_x_level, level));
            setDJDrawable(level);
        }
    }

    public void setDjLevel(int level) {
        levelText.setText(String.valueOf(level));
        setDJDrawable(level);
    }

    /**
     * Ignores the level for styling and always uses one fixed fill and the first singer icon.
     */
    public void setRankStartLevel(int levelInt) {
        levelText.setText(String.valueOf(levelInt));
        levelText.setSolid(Color.parseColor("#53B0FF"));
        levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_one, 0, 0, 0);
    }

    /**
     * Always uses the first-tier wealth fill and icon, whatever the level.
     */
    public void setRankWealthLevel(int levelInt) {
        levelText.setText(String.valueOf(levelInt));
        levelText.setSolid(Color.parseColor("#F8D67B"));
        levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_one, 0, 0, 0);
    }

    public void setSingerLevel(int level) {
        levelText.setText(String.valueOf(level));
        setSingerDrawable(level);
    }

    public void setSingerLevelDesc(int level) {
        if (level <= 0) setVisibility(GONE);
        else {
            setVisibility(VISIBLE);
            levelText.setText(ResourceUtils.getFormattedString(R.string.singer_level_x_level, level));
            setSingerDrawable(level);
        }
    }

    /**
     * Uses the same tier bounds as the DJ and singer tables, but with the wealth colors and icons.
     */
    public void setWealthLevel(int level) {
        levelText.setText(String.valueOf(level));
        if (level < 4) {
            levelText.setSolid(Color.parseColor("#F8D67B"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_one, 0, 0, 0);
        } else if (level < 9) {
            levelText.setSolid(Color.parseColor("#F9B773"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_two, 0, 0, 0);
        } else if (level < 14) {
            levelText.setSolid(Color.parseColor("#FF936D"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_three, 0, 0, 0);
        } else if (level < 19) {
            levelText.setSolid(Color.parseColor("#FF6C4F"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_four, 0, 0, 0);
        } else {
            levelText.setSolid(Color.parseColor("#FF574F"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_five, 0, 0, 0);
        }
    }
}
