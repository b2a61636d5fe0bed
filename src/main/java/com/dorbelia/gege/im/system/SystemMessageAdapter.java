/*
 * Fills each system-message row from a SystemMessageModel. The avatar view shows the message's
 * head image when one is set; otherwise it shows a fixed system icon as its background. Title,
 * content and creation time go into their text views unchanged.
 */
package com.dorbelia.gege.im.system;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.message.SystemMessageModel;

/**
 * Description : 系统消息adapter
 */

public class SystemMessageAdapter extends BaseRecyclerAdapter<SystemMessageModel, RecyclerViewHolder> {
    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, SystemMessageModel item) {
        // A recycled row drops the picture of the message it showed before.
        if (!TextUtils.isEmpty(item.getHeadImg())) {
            // Removes a system-icon background left by a recycled row, so it does not show behind
            // the loaded avatar.
            helper.getView(R.id.ivAvatar).setBackground(null);
            ImageLoader.displayAvatar((ImageView) helper.getView(R.id.ivAvatar), item.getHeadImg());
        } else {
            // Cancels any Glide request still bound to this view, so a late image meant for the
            // row's previous item cannot land over the icon.
            Glide.with(helper.itemView).clear((ImageView) helper.getView(R.id.ivAvatar));
            ((ImageView) helper.getView(R.id.ivAvatar)).setImageDrawable(null);
            helper.getView(R.id.ivAvatar).setBackgroundResource(R.drawable.msg_system_icon);
        }
        helper.setText(R.id.tvMsgTitle, item.getTitle());
        helper.setText(R.id.tvMsgContent, item.getContent());
        helper.setText(R.id.tvCreateTime, item.getCreateTime());
    }
}
