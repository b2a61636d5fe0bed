/*
 * Connects RoomRankHeaderView's annotated fields to views in its inflated layout. ButterKnife.bind
 * locates this class by the target's name plus the _ViewBinding suffix and calls the constructor,
 * which looks up each id and writes the result into the target's package-private fields. unbind
 * later nulls those same fields and may run only once.
 */
package com.dorbelia.gege.view.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;
import com.dorbelia.gege.view.AmountView;
import com.dorbelia.gege.view.UserLevelView;

public class RoomRankHeaderView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null marks the binding as cleared.
     */
    private RoomRankHeaderView target;

    /**
     * Each findRequiredViewAsType call searches source for the id and casts the result to the
     * given class. It throws if the id is absent or the view has another type, and uses the quoted
     * field description in the message. Every id listed here must therefore exist in
     * header_charm_rank_list with a matching view type.
     */
    public RoomRankHeaderView_ViewBinding(RoomRankHeaderView target, View source) {
        this.target = target;

        target.mIvAvatarSecond = Utils.findRequiredViewAsType(source, R.id.iv_avatar_second, "field 'mIvAvatarSecond'", ImageView.class);
        target.mTvNicknameSecond = Utils.findRequiredViewAsType(source, R.id.tv_nickname_second, "field 'mTvNicknameSecond'", TextView.class);
        target.stvLevelSecond = Utils.findRequiredViewAsType(source, R.id.stv_level_second, "field 'stvLevelSecond'", UserLevelView.class);
        target.tvContributeSecond = Utils.findRequiredViewAsType(source, R.id.tv_contribute_second, "field 'tvContributeSecond'", AmountView.class);
        target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'mLlSecond'", LinearLayout.class);
        target.mIvAvatarFirst = Utils.findRequiredViewAsType(source, R.id.iv_avatar_first, "field 'mIvAvatarFirst'", ImageView.class);
        target.mTvNicknameFirst = Utils.findRequiredViewAsType(source, R.id.tv_nickname_first, "field 'mTvNicknameFirst'", TextView.class);
        target.stvLevelFirst = Utils.findRequiredViewAsType(source, R.id.stv_level_first, "field 'stvLevelFirst'", UserLevelView.class);
        target.tvContributeFirst = Utils.findRequiredViewAsType(source, R.id.tv_contribute_first, "field 'tvContributeFirst'", AmountView.class);
        target.mLlFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'mLlFirst'", LinearLayout.class);
        target.mIvAvatarThird = Utils.findRequiredViewAsType(source, R.id.iv_avatar_third, "field 'mIvAvatarThird'", ImageView.class);
        target.mTvNicknameThird = Utils.findRequiredViewAsType(source, R.id.tv_nickname_third, "field 'mTvNicknameThird'", TextView.class);
        target.stvLevelThird = Utils.findRequiredViewAsType(source, R.id.stv_level_third, "field 'stvLevelThird'", UserLevelView.class);
        target.tvContributeThird = Utils.findRequiredViewAsType(source, R.id.tv_contribute_third, "field 'tvContributeThird'", AmountView.class);
        target.mLlThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'mLlThird'", LinearLayout.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.ivLoveFirst = Utils.findRequiredViewAsType(source, R.id.ivLoveFirst, "field 'ivLoveFirst'", ImageView.class);
        target.ivLoveSecond = Utils.findRequiredViewAsType(source, R.id.ivLoveSecond, "field 'ivLoveSecond'", ImageView.class);
        target.ivLoveThird = Utils.findRequiredViewAsType(source, R.id.ivLoveThird, "field 'ivLoveThird'", ImageView.class);
    }

    @Override
    public void unbind() {
        RoomRankHeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatarSecond = null;
        target.mTvNicknameSecond = null;
        target.stvLevelSecond = null;
        target.tvContributeSecond = null;
        target.mLlSecond = null;
        target.mIvAvatarFirst = null;
        target.mTvNicknameFirst = null;
        target.stvLevelFirst = null;
        target.tvContributeFirst = null;
        target.mLlFirst = null;
        target.mIvAvatarThird = null;
        target.mTvNicknameThird = null;
        target.stvLevelThird = null;
        target.tvContributeThird = null;
        target.mLlThird = null;
        target.ll_root = null;
        target.ivLoveFirst = null;
        target.ivLoveSecond = null;
        target.ivLoveThird = null;
    }
}
