/*
 * Shows music sheets in item_dj_sheet. Position 0 is a fixed import entry drawn with
 * sort_import_btn and no play count, user name or checkmark. The other rows show a cover, the
 * owner's nickname and the play count, plus a checkmark when their sheet id equals checkedSheetId.
 * The checked sheet is tracked both by id and by position: setChecked updates both, and convert
 * rewrites checkedPosition to the position of whichever bound row matches the id.
 */
package com.dorbelia.gege.room.adapter;

import android.widget.ImageView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.SimpleRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;

/**
 * 歌单
 */

public class MusicSheetAdapter extends SimpleRecyclerAdapter<RoomMusicSheetModel, RecyclerViewHolder> {


    /**
     * Field initializers run before this body, so the sheetId passed here is not overwritten by
     * the "= 0" initializer declared below.
     */
    public MusicSheetAdapter(int sheetId) {
        super(R.layout.item_dj_sheet);
        checkedSheetId = sheetId;
    }

    /**
     * Defaults to 1, the first row after the import entry at position 0, until a matching row is
     * bound or setChecked runs.
     */
    private int checkedPosition = 1;
    private int checkedSheetId = 0;//初始歌单

    /**
     * The id is stored on every call, but a full refresh happens only when the position differs; a
     * call with the same position and a new id changes no rows until they are bound again.
     */
    public void setChecked(int position, int musicSheetId) {
        checkedSheetId = musicSheetId;
        if (checkedPosition != position) {
            checkedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(RecyclerViewHolder helper, RoomMusicSheetModel item) {
        int pos = helper.getAdapterPosition();
        // Row 0 ignores the item's cover and checked state, but its sheet name is still written
        // below.
        if (pos == 0) {
            helper.setVisible(R.id.ivChecked, false);
            helper.setVisible(R.id.tvPlayCount, false);
            helper.setVisible(R.id.tvUserName, false);
            helper.setImageDrawable(R.id.ivSheetBg, ResourceUtils.getDrawable(R.drawable.sort_import_btn));
        } else {
            ImageView ivChecked = helper.getView(R.id.ivSheetBg);
            ImageLoader.displayRoundedWithPlaceholder(ivChecked, item.getBgImg(), com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5), R.drawable.default_round_album_img, R.drawable.default_round_album_img);
            helper.setText(R.id.tvUserName, item.getNickName());
            helper.setVisible(R.id.tvPlayCount, true);
            helper.setVisible(R.id.tvUserName, true);
            helper.setText(R.id.tvPlayCount, String.valueOf(item.getPlayTimes()));

            if (checkedSheetId == item.getMusicSheetId()) {
                // Binding writes back into adapter state, so getCheckedPosition reports the last
                // bound row that matched the id; if no bound row matches, the earlier value stays.
                checkedPosition = pos;
                helper.setVisible(R.id.ivChecked, true);
            } else {
                helper.setVisible(R.id.ivChecked, false);
            }
        }

        helper.setText(R.id.tvSheetName, item.getName());
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }
}
