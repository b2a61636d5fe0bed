/*
 * A card that shows a user's avatar, nickname, gender-and-age badge, level badges and a guard-note
 * line. setUserInfo fills all of them from one UserAllInfoModel. Each child view does its own
 * styling; this class only chooses which values to pass and which parts to hide.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.UserAllInfoModel;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public class UserInfoCardView extends QMUIRelativeLayout {

    @BindView(R.id.viewAvatar)
    UserAvatarView viewAvatar;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.viewAge)
    UserAgeView viewAge;
    @BindView(R.id.levelView)
    UserLevelGroupView levelView;
    @BindView(R.id.tvGuardNote)
    TextView tvGuardNote;

    public UserInfoCardView(Context context) {
        super(context);
        init();
    }

    public UserInfoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserInfoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_info_card, this);
        ButterKnife.bind(this, this);
    }

    public void setUserInfo(UserAllInfoModel data) {
        // 设置用户其他信息
        // 用户头像信息
        if (data == null) {
            return;
        }
        // The voice URL comes from getVideoUrl and is applied before the user-info check, so the
        // voice button works even when getUserInfo is null.
        if (!TextUtils.isEmpty(data.getVideoUrl())) {
            // 个人语音数据
            viewAvatar.setVoiceUrl(data.getVideoUrl());
        }
        UserInfoModel userInfo = data.getUserInfo();
        if (userInfo == null) {
            return;
        }


        // An empty headImg skips setAvatarInfo, leaving both the avatar image and its click target
        // unset.
        if (!TextUtils.isEmpty(userInfo.headImg)) {
            viewAvatar.setAvatarInfo(userInfo.userId, userInfo.headImg);
        }

        // 名称
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            // An empty nickname keeps whatever text the view already had.
            tvNickname.setText(userInfo.nickName);
        }
        // 年龄信息
        viewAge.setGenderAndAge(data.getUserInfo().gender, data.getUserInfo().age);
        // 属性等级信息
        levelView.setWealthLevel(userInfo.wealthLevel)
                .setSingerLevel(userInfo.starLevel)
                .setDjLevel(userInfo.djLevel);
        // 守护音符数据
        if (data.getGuardMusicNote() == 0) {
            tvGuardNote.setVisibility(GONE);
        } else {
            tvGuardNote.setVisibility(VISIBLE);
            tvGuardNote.setText(ResourceUtils.getFormattedString(R.string.guard_x_note, data.getGuardMusicNote()));
        }

    }

}
