/*
 * Binds one ResidentModel into a resident-application row. The row shows the avatar, the nickname
 * with a gender icon, and a DJ level badge that appears only for a positive djLevel. It also
 * registers the avatar, ignore and agree views for clicks.
 */
package com.dorbelia.gege.room.adapter.resident;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.ViewHolder;
import com.bx.uiframework.widget.recycleview.delegate.ItemViewDelegate;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.ResidentModel;
import com.dorbelia.gege.view.UserLevelView;

public class ResidentApplyDelegate implements ItemViewDelegate<ResidentModel> {

    public static ResidentApplyDelegate create() {
        return new ResidentApplyDelegate();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_on_site_apply;
    }

    @Override
    public void convert(ViewHolder vh, ResidentModel model, int position) {
        ImageLoader.displayAvatar((ImageView) vh.getView(R.id.ivAvatar), model.headImg);
        TextView tvNickName = (TextView) vh.getView(R.id.tvNickName);
        tvNickName.setText(model.nickName);
        // A gender of exactly 1 picks room_men_icon, and any other value, 0 included, picks
        // room_women_icon.
        tvNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, model.gender == 1 ? R.drawable.room_men_icon : R.drawable.room_women_icon, 0);
        UserLevelView userLevel = (UserLevelView) vh.getView(R.id.userLevel);
        //主播等级
        if (model.djLevel > 0) {
            userLevel.setVisibility(View.VISIBLE);
            userLevel.setDJLevelDesc(model.djLevel);
        } else {
            userLevel.setVisibility(View.GONE);
        }

        // These click registrations are repeated on every bind, so a recycled row keeps the same
        // three click targets.
        vh.addOnClickListener(R.id.ivAvatar);
        vh.addOnClickListener(R.id.stvIgnore);
        vh.addOnClickListener(R.id.stvAgree);
    }
}
