/*
 * Shows the top three entries of a room rank list in a header. Construction inflates
 * header_charm_rank_list and binds the fields through ButterKnife, so bindRankList can run only
 * after that. bindRankList first picks charm or contribution styling for the root and heart icons.
 * It then fills slots one to three from list indices 0 to 2, and resets slots with no entry to a
 * "nobody on mic" placeholder. Tapping a filled slot's avatar opens that user's home page.
 */
package com.dorbelia.gege.view.room;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.ui.activity.user.UserHomePageActivity;
import com.dorbelia.gege.view.AmountView;
import com.dorbelia.gege.view.UserLevelView;

import java.util.List;

/**
 * @description 榜单
 */

public class RoomRankHeaderView extends FrameLayout {
    /**
     * Package-private because RoomRankHeaderView_ViewBinding assigns these fields directly from
     * the same package.
     */
    @BindView(R.id.iv_avatar_second)
    ImageView mIvAvatarSecond;
    @BindView(R.id.tv_nickname_second)
    TextView mTvNicknameSecond;
    @BindView(R.id.stv_level_second)
    UserLevelView stvLevelSecond;
    @BindView(R.id.tv_contribute_second)
    AmountView tvContributeSecond;
    @BindView(R.id.ll_second)
    LinearLayout mLlSecond;

    @BindView(R.id.iv_avatar_first)
    ImageView mIvAvatarFirst;
    @BindView(R.id.tv_nickname_first)
    TextView mTvNicknameFirst;
    @BindView(R.id.stv_level_first)
    UserLevelView stvLevelFirst;
    @BindView(R.id.tv_contribute_first)
    AmountView tvContributeFirst;
    @BindView(R.id.ll_first)
    LinearLayout mLlFirst;
    @BindView(R.id.iv_avatar_third)
    ImageView mIvAvatarThird;
    @BindView(R.id.tv_nickname_third)
    TextView mTvNicknameThird;
    @BindView(R.id.stv_level_third)
    UserLevelView stvLevelThird;
    @BindView(R.id.tv_contribute_third)
    AmountView tvContributeThird;
    @BindView(R.id.ll_third)
    LinearLayout mLlThird;
    /**
     * Root container whose background flips between charm and contribution art; setBackground(int)
     * also writes here.
     */
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    /**
     * Per-slot icons; their drawable depends on the rank type, and they are hidden for empty
     * slots.
     */
    @BindView(R.id.ivLoveFirst)
    ImageView ivLoveFirst;
    @BindView(R.id.ivLoveSecond)
    ImageView ivLoveSecond;
    @BindView(R.id.ivLoveThird)
    ImageView ivLoveThird;

    public RoomRankHeaderView(Context context) {
        super(context);
        initViews();
    }

    public RoomRankHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RoomRankHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Cuts at 7 UTF-16 chars: "abcdefghij" becomes "abcdefg...", a 7-char name is unchanged, and
     * null becomes "".
     */
    private String shortenNickname(String name) {
        if (name == null) {
            return "";
        }
        if (name.length() > 7) {
            name = name.substring(0, 7) + "...";
        }
        return name;
    }

    /**
     * Binding must follow inflation, because the lookups search the children just added; a missing
     * id makes bind throw.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_charm_rank_list, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Can be called again on the same view. Each filled slot re-shows widgets that an earlier call
     * with a shorter list may have hidden, and replaces its click listener with one for the new
     * model.
     */
    public void bindRankList(List<CRoomRankModel> list, boolean isCharmRank) {
        if (list != null && !list.isEmpty()) {
            if (isCharmRank) {
                ll_root.setBackgroundResource(R.drawable.ranking_charm_bg);
                ivLoveFirst.setBackgroundResource(R.drawable.ranking_heat_icon);
                ivLoveSecond.setBackgroundResource(R.drawable.ranking_heat_icon);
                ivLoveThird.setBackgroundResource(R.drawable.ranking_heat_icon);
                tvContributeFirst.setColor(Color.parseColor("#FB9F7D"));
                tvContributeSecond.setColor(Color.parseColor("#FB9F7D"));
                tvContributeThird.setColor(Color.parseColor("#FB9F7D"));
            } else {
                //贡献值榜单背景
                ll_root.setBackgroundResource(R.drawable.ranking_contribution_bg);
                // This branch sets no colour on the amount views, so they keep the colour from the
                // layout or from an earlier charm call.
                ivLoveFirst.setBackgroundResource(R.drawable.rankinglist_icon);
                ivLoveSecond.setBackgroundResource(R.drawable.rankinglist_icon);
                ivLoveThird.setBackgroundResource(R.drawable.rankinglist_icon);
            }
            if (list.size() >= 1) { //设置前3名头像
                mTvNicknameFirst.setVisibility(VISIBLE);
                ivLoveFirst.setVisibility(VISIBLE);
                stvLevelFirst.setVisibility(VISIBLE);
                tvContributeFirst.setVisibility(VISIBLE);
                CRoomRankModel model = list.get(0);
                ImageLoader.displayWithPlaceholderNoCrossFade(mIvAvatarFirst, model.headImg, Integer.valueOf(R.drawable.ic_default_avatar)
                        , R.drawable.ic_default_avatar);
                mTvNicknameFirst.setText(shortenNickname(model.nickName));
                // Charm ranks show the star level and other ranks the wealth level, through
                // different setters on the same level view.
                if (isCharmRank) {
                    stvLevelFirst.setRankStartLevel(model.starLevel);
                } else {
                    stvLevelFirst.setRankWealthLevel(model.wealthLevel);
                }
                tvContributeFirst.setRankNote(model.getMusicNoteCount());
                // The lambda captures this slot's model, so each bind points the avatar at the
                // newly bound user.
                mIvAvatarFirst.setOnClickListener(view -> onFirstAvatarClick(model, view));
            }

            if (list.size() >= 2) {
                mTvNicknameSecond.setVisibility(VISIBLE);
                ivLoveSecond.setVisibility(VISIBLE);
                stvLevelSecond.setVisibility(VISIBLE);
                tvContributeSecond.setVisibility(VISIBLE);
                CRoomRankModel model = list.get(1);
                ImageLoader.displayWithPlaceholderNoCrossFade(mIvAvatarSecond, model.headImg, Integer.valueOf(R.drawable.ic_default_avatar)
                        , R.drawable.ic_default_avatar);
                mTvNicknameSecond.setText(shortenNickname(model.nickName));
                if (isCharmRank) {
                    stvLevelSecond.setRankStartLevel(model.starLevel);
                } else {
                    stvLevelSecond.setRankWealthLevel(model.wealthLevel);
                }
                tvContributeSecond.setRankNote(model.getMusicNoteCount());
                mIvAvatarSecond.setOnClickListener(view -> onSecondAvatarClick(model, view));
            }

            if (list.size() >= 3) {
                mTvNicknameThird.setVisibility(VISIBLE);
                ivLoveThird.setVisibility(VISIBLE);
                stvLevelThird.setVisibility(VISIBLE);
                tvContributeThird.setVisibility(VISIBLE);
                CRoomRankModel model = list.get(2);
                ImageLoader.displayWithPlaceholderNoCrossFade(mIvAvatarThird, model.headImg, Integer.valueOf(R.drawable.ic_default_avatar)
                        , R.drawable.ic_default_avatar);
                mTvNicknameThird.setText(shortenNickname(model.nickName));
                if (isCharmRank) {
                    stvLevelThird.setRankStartLevel(model.starLevel);
                } else {
                    stvLevelThird.setRankWealthLevel(model.wealthLevel);
                }
                tvContributeThird.setRankNote(model.getMusicNoteCount());
                mIvAvatarThird.setOnClickListener(view -> onThirdAvatarClick(model, view));
            } else {
                // With fewer than three entries, the third slot shows the no-one-on-mic text,
                // hides its icon, level and amount, shows the default ranking image and drops its
                // click listener.
                mTvNicknameThird.setText(R.string.no_body_on_mic);
                ivLoveThird.setVisibility(GONE);
                stvLevelThird.setVisibility(GONE);
                tvContributeThird.setVisibility(GONE);
                mIvAvatarThird.setImageResource(R.drawable.rankinglist_default);
                mIvAvatarThird.setOnClickListener(null);

                // A one-entry list resets the second slot the same way.
                if (list.size() < 2) {
                    mTvNicknameSecond.setText(R.string.no_body_on_mic);
                    ivLoveSecond.setVisibility(GONE);
                    stvLevelSecond.setVisibility(GONE);
                    tvContributeSecond.setVisibility(GONE);
                    mIvAvatarSecond.setImageResource(R.drawable.rankinglist_default);
                    mIvAvatarSecond.setOnClickListener(null);
                }

                if (list.size() < 1) {
                    mTvNicknameFirst.setText(R.string.no_body_on_mic);
                    ivLoveFirst.setVisibility(GONE);
                    stvLevelFirst.setVisibility(GONE);
                    tvContributeFirst.setVisibility(GONE);
                    mIvAvatarFirst.setImageResource(R.drawable.rankinglist_default);
                    mIvAvatarFirst.setOnClickListener(null);
                }
            }
        } else {
            // For a null or empty list, only the nickname texts and heart icons change; avatars,
            // levels, amounts and listeners from an earlier bind stay as they were.
            mTvNicknameThird.setText(R.string.no_body_on_mic);
            ivLoveThird.setVisibility(GONE);
            mTvNicknameSecond.setText(R.string.no_body_on_mic);
            ivLoveSecond.setVisibility(GONE);
            mTvNicknameFirst.setText(R.string.no_body_on_mic);
            ivLoveFirst.setVisibility(GONE);
        }
    }

    /**
     * Sets the inner root layout's background, not this frame's. As an int overload it sits beside
     * View.setBackground(Drawable) and does not replace it.
     */
    public void setBackground(int resId) {
        ll_root.setBackgroundResource(resId);
    }

    /**
     * Opens the profile of the user captured when the slot was bound; the view argument is not
     * read.
     */
    private void onFirstAvatarClick(CRoomRankModel model, View view) {
        UserHomePageActivity.start(getContext(), model.userId);
    }

    private void onSecondAvatarClick(CRoomRankModel model, View view) {
        UserHomePageActivity.start(getContext(), model.userId);
    }

    private void onThirdAvatarClick(CRoomRankModel model, View view) {
        UserHomePageActivity.start(getContext(), model.userId);
    }
}
