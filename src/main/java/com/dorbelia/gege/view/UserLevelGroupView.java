/*
 * Shows three level badges, for wealth, singer (the starLevel view) and DJ, from one inflated
 * layout bound with Butter Knife. Each setter hides its badge for a level of 0 or below, passes
 * the level on, and returns this so calls can be chained.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbelia.gege.R;

/**
 * 用户等级分组
 */
public class UserLevelGroupView extends LinearLayout {

    @BindView(R.id.wealthLevel)
    UserLevelView wealthLevel;
    @BindView(R.id.starLevel)
    UserLevelView starLevel;
    @BindView(R.id.djLevel)
    UserLevelView djLevel;

    public UserLevelGroupView(Context context) {
        super(context);
        init();
    }

    public UserLevelGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as the parent attaches the children, so the binding below can find
        // their ids.
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_group_level, this);

        // Must follow inflation, because required views that are missing make the binding throw.
        ButterKnife.bind(this, this);
    }

    public UserLevelGroupView setWealthLevel(int level) {
        wealthLevel.setVisibility(level > 0 ? VISIBLE : GONE);
        wealthLevel.setWealthLevel(level);
        return this;
    }

    public UserLevelGroupView setDjLevel(int level) {
        djLevel.setVisibility(level > 0 ? VISIBLE : GONE);
        djLevel.setDjLevel(level);
        return this;
    }

    public UserLevelGroupView setSingerLevel(int level) {
        starLevel.setVisibility(level > 0 ? VISIBLE : GONE);
        starLevel.setSingerLevel(level);
        return this;
    }
}
