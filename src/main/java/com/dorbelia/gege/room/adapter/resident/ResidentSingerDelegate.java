/*
 * Binds one ResidentModel into a resident list row: divider, rank, avatar, nickname with gender
 * icon, and a combined wealth, singer and DJ level view. The owner's row shows a host flag in
 * place of the description badge. The badge's label and look are chosen in two steps. First,
 * RoomHelper.isListenRoom() decides whether DJ level or star level matters. Then the model's gray
 * flag picks between a fixed solid colour and the level-based style. The resident-days text
 * appears only for rows that are not gray.
 */
package com.dorbelia.gege.room.adapter.resident;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.recycleview.ViewHolder;
import com.bx.uiframework.widget.recycleview.delegate.ItemViewDelegate;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.ResidentModel;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.view.UserLevelGroupView;

public class ResidentSingerDelegate implements ItemViewDelegate<ResidentModel> {

    public static ResidentSingerDelegate create() {
        return new ResidentSingerDelegate();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_on_site_singer;
    }

    @Override
    public void convert(ViewHolder vh, ResidentModel model, int position) {
        // The divider follows the model flag on each bind, so list order alone does not decide
        // where it appears.
        vh.setVisible(R.id.viewDivider, model.showDivider);
        vh.setText(R.id.tvIndex, String.valueOf(model.rank));

        ImageLoader.displayAvatar((ImageView) vh.getView(R.id.ivAvatar), model.headImg);

        TextView tvNickName = (TextView) vh.getView(R.id.tvNickName);
        tvNickName.setText(model.nickName);
        tvNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, model.gender == 1 ? R.drawable.room_men_icon : R.drawable.room_women_icon, 0);

        UserLevelGroupView userLevel = (UserLevelGroupView) vh.getView(R.id.userLevel);
        // Each setter returns the view, which allows the chain; all three levels are set on every
        // bind, so no level is carried over from a recycled row.
        userLevel.setWealthLevel(model.wealthLevel).setSingerLevel(model.starLevel).setDjLevel(model.djLevel);

        SuperTextView stvDesc = (SuperTextView) vh.getView(R.id.stvDesc);
        TextView tvSiteDays = (TextView) vh.getView(R.id.tvSiteDays);

        // For the owner only the badge is hidden; its text and colour below are still set, so it
        // is ready if the same holder is later bound to a non-owner.
        if (model.isOwner) {
            vh.setVisible(R.id.tvHostFlag, true);
            vh.setVisible(R.id.stvDesc, false);
        } else {
            vh.setVisible(R.id.tvHostFlag, false);
            vh.setVisible(R.id.stvDesc, true);
        }

        // Starts empty and is written to tvSiteDays on every path, so gray rows show blank days
        // rather than an earlier row's value.
        String days = "";
        // In a listen room djLevel decides between the DJ and member labels; otherwise starLevel
        // decides between the singer and member labels.
        if (RoomHelper.isListenRoom()) {
            if (!model.gray) {
                // 主播
                if (model.djLevel > 0) {
                    stvDesc.setText(ResourceUtils.getString(R.string.resident_dj));
                    // The gradient is applied as the background, and the solid fill is made
                    // transparent so the gradient shows through.
                    stvDesc.setBackgroundResource(R.drawable.color_b144f7_to_fa3db2_bg);
                    stvDesc.setSolid(ResourceUtils.getColor(R.color.transparent));
                } else {
                    stvDesc.setSolid(Color.parseColor("#FE8494"));
                    // Resets the background to the transparent drawable, so a gradient left by an
                    // earlier bind of this holder does not show under the solid fill.
                    stvDesc.setBackgroundResource(R.drawable.drawable_transparent);
                    stvDesc.setText(ResourceUtils.getString(R.string.resident_member));
                }
                days = model.residentDays;
            } else {
                // Gray rows only change the fill colour and label; the background drawable is left
                // as it was.
                stvDesc.setSolid(Color.parseColor("#B5B5B5"));
                stvDesc.setText(ResourceUtils.getString(R.string.resident_member));
            }
        } else {
            if (!model.gray) {
                // 歌手
                if (model.starLevel > 0) {
                    stvDesc.setText(ResourceUtils.getString(R.string.resident_singer));
                    stvDesc.setBackgroundResource(R.drawable.color_1ebec9_to_3465d2_r8_bg);
                    stvDesc.setSolid(ResourceUtils.getColor(R.color.transparent));
                } else {
                    stvDesc.setSolid(Color.parseColor("#84B3FE"));
                    stvDesc.setBackgroundResource(R.drawable.drawable_transparent);
                    stvDesc.setText(ResourceUtils.getString(R.string.resident_member));
                }
                days = model.residentDays;
            } else {
                stvDesc.setSolid(Color.parseColor("#B5B5B5"));
                stvDesc.setText(ResourceUtils.getString(R.string.resident_member));
            }
        }

        tvSiteDays.setText(days);

        // Only the avatar is registered for clicks in this row type.
        vh.addOnClickListener(R.id.ivAvatar);
    }
}
