/*
 * Binds each followed user into a list row: avatar image, nickname, a gender-and-age badge and an
 * optional level label. The base adapter is given the row layout and an empty starting list, and
 * convert fills one recycled row from one item.
 */
package com.dorbelia.gege.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseListAdapter;
import com.bx.uiframework.widget.recycleview.BaseListViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.FollowUserModel;
import com.dorbelia.gege.view.UserAgeView;

import java.util.ArrayList;

public class FollowUserAdapter extends BaseListAdapter<FollowUserModel, BaseListViewHolder> {
    public FollowUserAdapter() {
        super(R.layout.item_my_follow, new ArrayList<>());
    }

    @Override
    protected void convert(BaseListViewHolder helper, FollowUserModel item) {

        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        ImageLoader.displayAvatar(ivAvatar, item.headImg);
        helper.setText(R.id.tvNickname, item.nickName);

        UserAgeView userAgeView = helper.getView(R.id.viewAge);
        userAgeView.setGenderAndAge(item.gender, item.age);

        TextView tvLevel = helper.getView(R.id.tvLevel);
        // Rows are recycled, so the label is hidden explicitly when the tag is empty; otherwise it
        // shows tag and level joined by a space, e.g. tag "VIP" and level 3 give "VIP 3".
        if (!TextUtils.isEmpty(item.getTag())) {
            tvLevel.setVisibility(View.VISIBLE);
            tvLevel.setText(item.getTag() + " " + item.getLevel());
        } else {
            tvLevel.setVisibility(View.GONE);
        }
    }
}
