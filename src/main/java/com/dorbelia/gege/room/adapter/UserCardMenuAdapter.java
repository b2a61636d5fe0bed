/*
 * Renders each entry of a user-card menu as a text button with an optional left icon and a
 * per-item text colour.
 */
package com.dorbelia.gege.room.adapter;

import android.widget.TextView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseRecyclerViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.UserCardMenuModel;

public class UserCardMenuAdapter extends BaseRecyclerAdapter<UserCardMenuModel, BaseRecyclerViewHolder> {
    public UserCardMenuAdapter() {
        super(R.layout.item_user_card_menu);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, UserCardMenuModel item) {
        TextView tvActionBtn = helper.getView(R.id.tvActionBtn);
        tvActionBtn.setText(item.getContent());

        // A zero resource id means no icon. Clearing the icon explicitly stops a recycled row from
        // keeping the previous entry's icon.
        if (item.getDrawLeftRes() != 0) {
            tvActionBtn.setCompoundDrawablesWithIntrinsicBounds(item.getDrawLeftRes(), 0, 0, 0);
        } else {
            tvActionBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // A positive colour resource id is used as given. Zero or negative falls back to
        // color_333333.
        tvActionBtn.setTextColor(ResourceUtils.getColor(item.getTextColor() > 0 ? item.getTextColor() : R.color.color_333333));
    }
}
