/*
 * A frame layout that inflates the entrance layout into itself and binds its tip, enter image,
 * banner, animation container and nickname views through ButterKnife. setUserView fills the
 * nickname from a room member's name, and a finish listener can be stored.
 */
package com.dorbelia.gege.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.im.model.RoomMemberModel;

/**
 * 入场动画
 */
public class EntranceAnimationView extends FrameLayout{
    @BindView(R.id.tv_tip) TextView tvTip;
    @BindView(R.id.iv_enter) ImageView ivEnter;
    @BindView(R.id.banner) RelativeLayout banner;
    @BindView(R.id.layout_anim) RelativeLayout layoutAnim;
    @BindView(R.id.tv_nickname) TextView tvNickname;

    private boolean started = false;

    private AnimFinishListener animFinishListener;

    public EntranceAnimationView(Context context) {
        super(context);
        init(context);
    }

    public EntranceAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EntranceAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // Passing this as root attaches the inflated layout as a child, and ButterKnife then finds
        // the annotated ids under the returned view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_anim_entrance, this);
        ButterKnife.bind(this, contentView);
    }

    /**
     * 设置用户展示状态
     */
     private void setUserView(RoomMemberModel memberModel) {
         tvNickname.setText(memberModel.getmName());
     }

    /**
     * 设置动画完成监听
     *
     */
    public void setAnimFinishListener(AnimFinishListener animFinishListener) {
        // Only stores the listener, replacing any earlier one.
        this.animFinishListener = animFinishListener;
    }

    /**
     * 动画监听
     */
    public interface AnimFinishListener {

    }
}
