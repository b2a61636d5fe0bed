/*
 * Draws the singing queue in item_ktv_music_paltform. For each row it asks the
 * MusicDownloadManager singleton for an entry with the item's id. If the manager has one, the row
 * becomes a download entry and the holder is registered with the manager under that id. Otherwise
 * the row is drawn as a queued user with an index, a gender icon and a singer level. On download
 * rows the state of the manager's entry decides between progress, error and delete views, while
 * the progress value itself is read from the bound item.
 */
package com.dorbelia.gege.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.core.user.UserSession;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomMicSortModel;
import com.dorbelia.gege.room.download.MusicDownloadManager;
import com.dorbelia.gege.view.UserLevelView;

/**
 * Queue rows. A row known to MusicDownloadManager is drawn as a download entry; any other row is drawn
 * as a plain queued user with its index and levels.
 */
public class KTVMusicPlatformAdapter extends BaseQuickAdapter<RoomMicSortModel, MyBaseViewHolder> {

    public KTVMusicPlatformAdapter() {
        super(R.layout.item_ktv_music_paltform);

    }

    /**
     * All views that either branch shows or hides are fetched up front, and each branch sets their
     * visibility explicitly, because a recycled holder may still carry the other branch's layout.
     */
    protected void bindMusicItem(MyBaseViewHolder holder, RoomMicSortModel item) {

        holder.setText(R.id.tvMusicName, item.getMusicName());
        ImageView ivUserAvatar = holder.getView(R.id.ivUserAvatar);
        ImageLoader.displayAvatar(ivUserAvatar, item.getHeadImg());

        TextView tvOperator = holder.getView(R.id.tvOperator);
        TextView tvErrorDesc = holder.getView(R.id.tvErrorDesc);
        ImageView ivDownloadIcon = holder.getView(R.id.ivDownloadIcon);
        TextView tvSortIndex = holder.getView(R.id.tvSortIndex);
        ImageView ibDelete = holder.getView(R.id.ibDelete);
        TextView tvDownProgress = holder.getView(R.id.tvDownProgress);

        RoomMicSortModel sortModel = MusicDownloadManager.getInstance().findById(item.getId());
        // The error text starts hidden on every bind, and only the -1 state turns it back on.
        tvErrorDesc.setVisibility(View.GONE);

        if (sortModel != null) {
            // updateData must run before attachHolder, because the manager is keyed by
            // holder.getId(), which returns the id stored here. In the other order, the holder
            // would register under the id of the row it showed before, or 0 for a fresh holder.
            holder.updateData(item.getId(), item);
            MusicDownloadManager.getInstance().attachHolder(holder.getId(), holder);

            ivDownloadIcon.setVisibility(View.VISIBLE);
            tvSortIndex.setVisibility(View.GONE);
            holder.setVisible(R.id.llLevel, false);
            tvOperator.setText(item.getNickName());
            // In state 3 the percent text is built from item.getProgress() with formatPercent, and
            // the delete button is hidden, so this path registers no delete click.
            if (sortModel.getState() == 3) {
                // 下载中
                tvDownProgress.setVisibility(View.VISIBLE);
                holder.setText(R.id.tvDownProgress, NumberFormatter.formatPercent(item.getProgress()));
                holder.setVisible(R.id.ibDelete, false);
                tvOperator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // State -1 shows the error text and makes it clickable. State -1 and every other
                // state except 3 show the delete button and register its click.
                if (sortModel.getState() == -1) {
                    tvDownProgress.setVisibility(View.GONE);
                    holder.setVisible(R.id.ibDelete, true);
                    tvErrorDesc.setVisibility(View.VISIBLE);
                    holder.addOnClickListener(R.id.tvErrorDesc);
                } else {
                    tvDownProgress.setVisibility(View.GONE);
                    holder.setVisible(R.id.ibDelete, true);
                    tvOperator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                holder.addOnClickListener(R.id.ibDelete);
            }

        } else {
            tvOperator.setText(item.getNickName());
            tvOperator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.setText(R.id.tvSortIndex, String.valueOf(item.getIndex()));
            tvSortIndex.setVisibility(View.VISIBLE);
            ivDownloadIcon.setVisibility(View.GONE);
            tvDownProgress.setVisibility(View.GONE);

            // Delete is visible only when the queued user is the current session user, although
            // its click is registered on every row.
            ibDelete.setVisibility(UserSession.isCurrentUser(item.getUserId()) ? View.VISIBLE : View.GONE);
            holder.addOnClickListener(R.id.ibDelete);
            holder.setVisible(R.id.llLevel, true);
            holder.setImageResource(R.id.ivGender, item.getGender() == 1 ? R.drawable.room_men_icon : R.drawable.room_women_icon);
            UserLevelView userLevel =  holder.getView(R.id.userLevel);

            // The singer level view is shown only for a starLevel above 0; its description is set
            // either way.
            userLevel.setVisibility(item.getStarLevel() > 0 ? View.VISIBLE : View.GONE);
            userLevel.setSingerLevelDesc(item.getStarLevel());

        }

    }


    @Override
    protected void convert(MyBaseViewHolder helper, RoomMicSortModel item) {
        bindMusicItem(helper, item);
    }
}
