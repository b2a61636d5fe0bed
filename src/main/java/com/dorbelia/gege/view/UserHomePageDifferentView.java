/*
 * A profile panel with two inflated sections: one for the signed-in user's own page and one for
 * another user's page. Callers pick one with showMyView or showOtherView. Each of these hides the
 * other section, looks up that section's children and attaches the recent-music click handler.
 * setCounts fills the own-page numbers and remembers the balance that the recharge screen
 * receives. The binding class wires follow, notes and red-packet clicks, and follow is forwarded
 * to a listener the caller sets.
 */
package com.dorbelia.gege.view;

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
import butterknife.OnClick;

import com.bx.core.user.UserSession;
import com.dorbelia.gege.R;
import com.dorbelia.gege.ui.activity.account.NoteRechargeActivity;
import com.dorbelia.gege.ui.activity.redpacket.MyRedPacketActivity;
import com.dorbelia.gege.ui.activity.user.MyMusicSheetActivity;

public class UserHomePageDifferentView extends FrameLayout {

    @BindView(R.id.myUserRootView)
    View myUserRootView;
    @BindView(R.id.otherViewRootView)
    View otherViewRootView;
    /**
     * These fields are not bound; showMyView or showOtherView fills them, so they are null until
     * one of those runs.
     */
    TextView notesNumber;
    TextView musicNumber;
    RelativeLayout notesLayout;
    RelativeLayout redPacketLayout;
    TextView redPacketNumber;
    RelativeLayout myMusicLayout;
    RelativeLayout otherMusicLayout;
    ImageView followIcon;
    /**
     * Cached by setCounts for onBalanceClick; it stays 0 if setCounts is never called.
     */
    private int balance;
    private FollowClickListener listener;


    public UserHomePageDifferentView(Context context) {
        super(context);
        initView();
    }

    public UserHomePageDifferentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserHomePageDifferentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * @Description: 自己点击最近听用音乐
     */
    private void onMyMusicClick(View view) {
        MyMusicSheetActivity.start(getContext(), UserSession.getInstance().getUserId());
    }

    /**
     * @Description: 他人点击最近用音乐
     */
    private void onOtherMusicClick(String userId, View view) {
        MyMusicSheetActivity.start(getContext(), userId);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.user_profile_different_view, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Must precede setCounts, which dereferences the three number views found here.
     */
    public void showMyView() {
        notesLayout = myUserRootView.findViewById(R.id.rlNotes);
        redPacketLayout = myUserRootView.findViewById(R.id.rlRedPacket);
        myMusicLayout = myUserRootView.findViewById(R.id.rlMyRecentMusic);
        notesNumber = myUserRootView.findViewById(R.id.tvNotesNumber);
        musicNumber = myUserRootView.findViewById(R.id.tvMusicNumber);
        redPacketNumber = myUserRootView.findViewById(R.id.tvRedPacketNumber);
        myUserRootView.setVisibility(View.VISIBLE);
        otherViewRootView.setVisibility(View.GONE);

        // The own-page music list always opens for the session's current user id.
        myMusicLayout.setOnClickListener(this::onMyMusicClick);
    }

    /**
     * For example, setCounts(120, 5, 2) shows "120", "5" and "2", and a later notes click passes
     * 120.
     */
    public void setCounts(int myBalance, int musicCount, int redPacketCount) {
        this.balance = myBalance;
        notesNumber.setText(String.valueOf(myBalance));
        musicNumber.setText(String.valueOf(musicCount));
        redPacketNumber.setText(String.valueOf(redPacketCount));
    }

    public void showOtherView(String userId) {
        followIcon = otherViewRootView.findViewById(R.id.ivFollow);
        otherMusicLayout = otherViewRootView.findViewById(R.id.rlOtherRecentMusic);
        // The same id exists in both sections, so musicNumber now points at the other-user
        // section; setOtherView writes there.
        musicNumber = otherViewRootView.findViewById(R.id.tvMusicNumber);
        myUserRootView.setVisibility(View.GONE);
        otherViewRootView.setVisibility(View.VISIBLE);

        // The lambda captures userId, and each call replaces the previous listener.
        otherMusicLayout.setOnClickListener(view -> onOtherMusicClick(userId, view));
    }

    @OnClick(R.id.flFollow)
    public void onAddFriendClick() {
        // With no listener set, a follow click is silently ignored.
        if (listener != null) {
            listener.onFollowClick();
        }
    }

    @OnClick(R.id.rlNotes)
    public void onBalanceClick() {
        NoteRechargeActivity.start(getContext(), balance);
    }

    @OnClick(R.id.rlRedPacket)
    public void onRedPacketClick() {
        MyRedPacketActivity.launch(getContext());
    }

    public void setIsFollow(boolean isFollow) {
        // followIcon is assigned only in showOtherView, so before that the call has no effect.
        if (followIcon != null) {
            followIcon.setBackgroundResource(isFollow ? R.drawable.profile_icon_add_sel : R.drawable.profile_icon_add_nor);
        }
    }

    public void setOnUserPageClickListener(FollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Requires showMyView or showOtherView first; otherwise musicNumber is null.
     */
    public void setOtherView(int count) {
        musicNumber.setText(String.valueOf(count));
    }

    public interface FollowClickListener {
        void onFollowClick();
    }
}
