/*
 * Shows a user's avatar inside a ripple image, with an optional voice play button. A click on the
 * ripple opens the user's home page when a user id is set; otherwise it opens an image browser on
 * the avatar URL. setVoiceUrl creates a new player and wires the play button. Clicks then pause,
 * resume or start playback, and the player's state callback swaps the button icon and starts or
 * stops the ripple wave. The player is released when the view is detached.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.dorbelia.gege.R;
import com.dorbelia.gege.player.ExoPlayerManager;
import com.dorbelia.gege.player.listener.PlayerEventListener;
import com.dorbelia.gege.photo.ImageBrowserActivity;
import com.dorbelia.gege.ui.activity.user.UserHomePageActivity;

import java.util.ArrayList;

public class UserAvatarView extends FrameLayout {

    @BindView(R.id.rippleImage)
    RippleImageView rippleImage;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.ivVoicePlay)
    ImageView ivVoicePlay;

    /**
     * Null until setVoiceUrl gets a non-empty URL; the play button's click listener is attached
     * only after this is created.
     */
    private ExoPlayerManager voicePlayer;
    private float rippleWidth;
    private float avatarSize;
    private String avatarUrl;
    private String userId;
    private String voiceUrl;

    public UserAvatarView(Context context) {
        super(context);
        initView();
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // Runs after initView because it uses the bound rippleImage and ivAvatar; the one-argument
        // constructor skips it, leaving both sizes at 0 and rippleImage never set up.
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.avatar_view);
        // Indices 3 and 4 are positions in the avatar_view styleable; getDimension returns pixels
        // and falls back to 90 when the attribute is absent.
        rippleWidth = ta.getDimension(3, 90f);
        avatarSize = ta.getDimension(4, 90f);
        ta.recycle();
        rippleImage.setup(context, avatarSize, rippleWidth);

        // The cast assumes ivAvatar's parent in the inflated layout is a ConstraintLayout; any
        // other parent type throws ClassCastException.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivAvatar.getLayoutParams();
        // The size is truncated to int, then 2dp is added; for example, avatarSize 90.7 on a
        // screen where 2dp is 6px gives 96px.
        lp.width = (int) avatarSize + ScreenUtils.dpToPx(2.0F);
        lp.height = (int) avatarSize + ScreenUtils.dpToPx(2.0F);
        ivAvatar.setLayoutParams(lp);
    }

    private void onVoiceClick(View view) {
        // Three cases: playing pauses, paused resumes, and anything else starts the URL from
        // position 0 with a new state listener.
        if(voicePlayer.isPlaying()){
            voicePlayer.pause();
        }else if(voicePlayer.isPaused()){
            voicePlayer.resume();
        }else{
            voicePlayer.playUrl(voiceUrl, 0L, 0, false, new PlayerEventListener(){
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    // The icon and wave follow the player's reported state, not the click, so the
                    // wave also stops when playback ends on its own.
                    if(voicePlayer.isPlaying()){
                        ivVoicePlay.setBackgroundResource(R.drawable.profile_voice_pause);
                        rippleImage.startWave();
                    }else{
                        ivVoicePlay.setBackgroundResource(R.drawable.profile_voice_play);
                        rippleImage.stopWave();
                    }
                }
            });
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_avatar, this);
        ButterKnife.bind(this, this);
        rippleImage.setOnClickListener(this::onAvatarClick);
    }

    private void onAvatarClick(View view) {
        // A user id takes priority; the avatar URL is used only when the id is empty, and nothing
        // happens when both are empty.
        if (!TextUtils.isEmpty(userId)) {
            UserHomePageActivity.start(getContext(), userId);
        } else if (!TextUtils.isEmpty(avatarUrl)) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(avatarUrl);
            ImageBrowserActivity.start(getContext(), urls);
        }
    }

    public void startRipple(){
        rippleImage.startWave();
    }

    public void setVoiceUrl(String url){
        voiceUrl = url;
        if(TextUtils.isEmpty(voiceUrl)){
            // An empty URL returns before the button is shown, leaving any earlier player and
            // listener as they were.
            return;
        }
        ivVoicePlay.setVisibility(View.VISIBLE);
        // The previous player is released before it is replaced, so repeated calls never hold two
        // live players.
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        voicePlayer = new ExoPlayerManager(getContext());
        ivVoicePlay.setOnClickListener(this::onVoiceClick);
    }

    public void setAvatarInfo(String userId, String url){
        this.userId = userId;
        avatarUrl = url;
        ImageLoader.displayAvatar(ivAvatar, avatarUrl);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }

    /**
     * Unlike setAvatarInfo, this leaves userId unchanged, so avatar clicks may still open a home
     * page.
     */
    public void setAvatar(String url){
        this.avatarUrl = url;
        ImageLoader.displayAvatar(ivAvatar, avatarUrl);
    }

    public void setPlayBtnVisible(boolean visible){
        ivVoicePlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
