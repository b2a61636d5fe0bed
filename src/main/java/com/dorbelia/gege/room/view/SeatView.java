/*
 * A seat tile showing either an occupant from a rank model (avatar, nickname, gift count, optional
 * chat line) or an empty placeholder with a guard prompt. A guardSeat flag read from XML picks the
 * placeholder image, the icon background and whether the avatar gets a border. Empty-seat avatars
 * load asynchronously into a one-entry drawable cache. The latest pending load is disposed on each
 * setSeatInfo call and on detach.
 */
package com.dorbelia.gege.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.CircleImageView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.OnMicUserModel;
import com.dorbelia.gege.room.state.RoomHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SeatView extends ConstraintLayout {
    @BindView(R.id.ivSeatIconBg) ImageView ivSeatIconBg;
    @BindView(R.id.ivSeatAvatar) CircleImageView ivSeatAvatar;
    @BindView(R.id.ivSeatEmpty) ImageView ivSeatEmpty;
    @BindView(R.id.tvChatMsg) TextView tvChatMsg;
    @BindView(R.id.tvNickname) TextView tvNickname;
    @BindView(R.id.tvGiftCount) TextView tvGiftCount;

    private boolean guardSeat;
    private Map<String,Drawable> drawableCache = new HashMap<>();
    private Disposable avatarRequest;

    public SeatView(Context context) {
        super(context);
        // Built without attributes, so guardSeat stays false.
        initView();
    }

    public SeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, which uses guardSeat to pick the background
        // visibility and the placeholder.
        readAttributes(context,attrs);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.seatView);
        // Index 0 is the first attribute of the seatView styleable; when it is absent, the seat is
        // treated as a normal seat.
        guardSeat = a.getBoolean(0,false);
        a.recycle();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_seat_view, this);
        ButterKnife.bind(this,this);
        ivSeatIconBg.setVisibility(guardSeat?VISIBLE:INVISIBLE);
        ivSeatEmpty.setImageResource(guardSeat?R.drawable.room_guard:R.drawable.room_guard_with_border);
    }

    public void setSeatInfo(CRoomRankModel model){
        // Cancels a still-running avatar load so an older result does not replace what this call
        // shows.
        if(avatarRequest != null) {
            avatarRequest.dispose();
        }
        if (model != null) {
            if(!guardSeat) {
                ivSeatAvatar.setBorderWidth(1);
            } else {
                ivSeatAvatar.setBorderWidth(0);
            }
            ivSeatAvatar.setVisibility(VISIBLE);
            ivSeatEmpty.setVisibility(GONE);
            ImageLoader.displayWithPlaceholderNoCrossFade(ivSeatAvatar,model.headImg,R.drawable.room_guard,R.drawable.room_guard);
            tvNickname.setText(model.nickName);
            tvGiftCount.setText(model.getMusicNoteCount());
            tvGiftCount.setVisibility(VISIBLE);
            // Returning here skips the final line that hides the chat text; every other path ends
            // with the chat text hidden.
            if(!TextUtils.isEmpty(model.getMsg())){
                tvChatMsg.setVisibility(VISIBLE);
                tvChatMsg.setText(model.getMsg());
                return;
            }

        } else {
            // For an empty seat, the prompt and avatar come from the current on-mic user. The
            // prompt is 守护我 when that user is oneself or absent, 守护他 for gender 1, and 守护她 for any
            // other gender value.
            OnMicUserModel user = RoomHelper.getOnMicUser();
            ivSeatEmpty.setVisibility(VISIBLE);
            tvGiftCount.setVisibility(GONE);
            if(guardSeat) {
                ivSeatEmpty.setImageResource(R.drawable.room_guard);
            } else {
                ivSeatEmpty.setImageResource(R.drawable.room_guard_with_border);
            }
            if(user != null) {
                if(RoomHelper.isSelfUser(user.userId)) {
                    tvNickname.setText("守护我");
                } else {
                    tvNickname.setText("守护"+(user.gender == 1?"他":"她"));
                }
                ivSeatAvatar.setVisibility(VISIBLE);
                loadAvatar(user.headImg);
            } else {
                ivSeatAvatar.setVisibility(INVISIBLE);
                tvNickname.setText("守护我");
            }
        }
        tvChatMsg.setVisibility(GONE);
    }

    private void loadAvatar(String headImg) {
        // A cache hit applies the stored drawable at once. A miss starts a load whose result goes
        // through applyAvatar and is tracked in avatarRequest.
        if(!drawableCache.containsKey(headImg)) {
            avatarRequest = ImageLoader.loadDrawable(headImg).subscribe(drawable->applyAvatar(headImg, drawable));
        } else {
            if(!guardSeat) {
                ivSeatAvatar.setBorderColor(ResourceUtils.getColor(R.color.color_FFFFFF));
                ivSeatAvatar.setBorderWidth(1);
            }
            ivSeatAvatar.setImageDrawable(drawableCache.get(headImg));
        }
    }

    /**
     * Declared to throw so it fits the RxJava consumer passed to subscribe.
     */
    private void applyAvatar(String headImg, Drawable drawable) throws Exception {
        if(drawable != null) {
            Drawable roundedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
            roundedDrawable.setColorFilter(ResourceUtils.getColor(R.color.transparent_40), PorterDuff.Mode.SRC_OVER);
            // Clearing first keeps at most one entry, so only the most recently loaded avatar URL
            // is served from cache.
            drawableCache.clear();
            drawableCache.put(headImg, roundedDrawable);
            if(!guardSeat) {
                ivSeatAvatar.setBorderColor(ResourceUtils.getColor(R.color.color_FFFFFF));
                ivSeatAvatar.setBorderWidth(1);
            }
            ivSeatAvatar.setImageDrawable(roundedDrawable);
        }
    }

    public void showChatMessage(String msg) {
        tvChatMsg.setVisibility(VISIBLE);
        tvChatMsg.setText(msg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending avatar load once the view leaves the window.
        if(avatarRequest != null) {
            avatarRequest.dispose();
        }
    }
}
