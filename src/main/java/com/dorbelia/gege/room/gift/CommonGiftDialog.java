/*
 * Bottom-anchored, full-width gift dialog for a room: it picks a recipient, offers to follow them,
 * pages the gift list eight to a page and sends the chosen gift through GiftViewModel. initData
 * takes the recipient from the "extra_data" argument or, without it, from RoomHelper according to
 * the room type, and stores it in rewardUser and targetUserId, which the follow, send and notice
 * paths all read. Gifts come from GiftManager's cache or, when that is empty, from GiftViewModel,
 * which then fills the cache. Each GiftFragment reports a tap through onGiftSelected, and the send
 * result updates the music-note balance shown here and held in UserInfoHolder.
 */
package com.dorbelia.gege.room.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.util.toast.ToastUtils;
import com.bx.core.model.UserInfoModel;
import com.bx.core.user.UserInfoHolder;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.base.BaseFragmentPagerAdapter;
import com.bx.uiframework.indicator.CirclePageIndicator;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.event.IndexPayload;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.IsFollowModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.GiftModel;
import com.dorbelia.gege.model.room.GiftSendResultModel;
import com.dorbelia.gege.viewmodel.GiftViewModel;
import com.dorbelia.gege.viewmodel.UserViewModel;
import com.dorbelia.gege.room.im.RoomMessageFactory;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.ui.activity.account.NoteRechargeActivity;

import java.util.ArrayList;
import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>送礼弹窗</p>
 */
public class CommonGiftDialog extends BaseDialogFragment implements GiftFragment.GiftSelectListener {

    @BindView(R.id.ivRewardAvatar)
    ImageView ivRewardAvatar;
    @BindView(R.id.stvRewardUser)
    SuperTextView stvRewardUser;
    @BindView(R.id.stvFollow)
    SuperTextView stvFollow;
    @BindView(R.id.vpGift)
    ViewPager vpGift;
    @BindView(R.id.cpiIndicator)
    CirclePageIndicator cpiIndicator;
    @BindView(R.id.tvMusicNotesCount)
    TextView tvMusicNotesCount;

    /**
     * Gifts to be paged; shared with GiftManager's cache, and setupGiftPages reads it directly.
     */
    private List<GiftModel> giftList;
    private List<GiftFragment> giftFragments = new ArrayList<>();
    /**
     * Recipient id; it stays null when no recipient is found, and onGiftSelected then refuses to
     * send.
     */
    private String targetUserId;

    private UserInfoModel rewardUser;

    private GiftViewModel giftViewModel;
    private UserViewModel rewardViewModel;

    public static CommonGiftDialog newEmptyInstance() {
        CommonGiftDialog dialog = new CommonGiftDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CommonGiftDialog newInstanceWithUser(UserInfoModel userInfoModel) {
        CommonGiftDialog dialog = new CommonGiftDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", userInfoModel);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_gift;
    }

    @Override
    protected void initData() {
        boolean showFollowBtn = false;
        // Both factories set an arguments bundle, so getArguments is not null for a dialog made
        // through them.
        if (getArguments().containsKey("extra_data")) {
            UserInfoModel model = (UserInfoModel) getArguments().get("extra_data");
            if (model != null) {
                rewardUser = model;
                targetUserId = model.userId;
                ImageLoader.displayAvatar(ivRewardAvatar, model.headImg);
                stvRewardUser.setText("送给 " + model.nickName);

                // The follow button is offered only when isfollow is false, and it is still held
                // back below when the recipient is the current user.
                if (!model.isfollow) {
                    showFollowBtn = true;
                }
            }
        } else {
            UserInfoModel userInfoModel = RoomHelper.getUserInfo();
            // In KTV rooms the on-mic user is preferred, and RoomHelper.getUserInfo is used when
            // no one is on mic.
            if (RoomHelper.isKtvOrPrivateKtv()) {
                UserInfoModel ktvInfo = RoomHelper.getOnMicUser();
                if (ktvInfo != null) {
                    rewardUser = ktvInfo;
                    targetUserId = ktvInfo.userId;
                    ImageLoader.displayAvatar(ivRewardAvatar, ktvInfo.headImg);
                    stvRewardUser.setText("送给 " + ktvInfo.nickName);

                    if (!ktvInfo.isfollow) {
                        showFollowBtn = true;
                    }
                } else if (userInfoModel != null) {
                    rewardUser = userInfoModel;
                    targetUserId = userInfoModel.userId;
                    ImageLoader.displayAvatar(ivRewardAvatar, userInfoModel.headImg);
                    stvRewardUser.setText("送给 " + userInfoModel.nickName);

                    if (!userInfoModel.isfollow) {
                        showFollowBtn = true;
                    }
                }
            } else if (RoomHelper.isMatchRoom()) {
                UserInfoModel matchInfo = RoomHelper.getOnMicUser();
                // In match rooms an empty mic hides the avatar and leaves targetUserId null, so a
                // later gift tap shows the same "麦上暂无用户" toast.
                if (matchInfo == null || TextUtils.isEmpty(matchInfo.userId)) {
                    ivRewardAvatar.setVisibility(View.GONE);
                    stvRewardUser.setText("麦上暂无用户");
                } else {
                    rewardUser = matchInfo;
                    targetUserId = matchInfo.userId;
                    ivRewardAvatar.setVisibility(View.VISIBLE);
                    ImageLoader.displayAvatar(ivRewardAvatar, matchInfo.headImg);
                    stvRewardUser.setText("送给 " + matchInfo.nickName);

                    if (!matchInfo.isfollow) {
                        showFollowBtn = true;
                    }
                }
            } else if (RoomHelper.isListenRoom() && userInfoModel != null) {
                rewardUser = userInfoModel;
                targetUserId = userInfoModel.userId;
                ImageLoader.displayAvatar(ivRewardAvatar, userInfoModel.headImg);
                stvRewardUser.setText("送给 " + userInfoModel.nickName);

                if (!userInfoModel.isfollow) {
                    showFollowBtn = true;
                }
            }
        }

        rewardViewModel = LViewModelProviders.of(this, UserViewModel.class);
        // Once the status arrives, stvFollow visibility follows isFollow for a recipient other than the current user.
        rewardViewModel.getIsFollow().observe(this, isFollowModel -> onFollowStatusChanged(isFollowModel));
        rewardViewModel.getAttentionResult().observe(this, result -> onFollowSuccess(result));
        // targetUserId is passed as it is, possibly null, and onFollowStatusChanged skips an empty
        // id.
        rewardViewModel.loadIsFollow(targetUserId);

        // The first visibility comes from the model's isfollow flag; the status that loadIsFollow
        // delivers can change it afterwards.
        if (showFollowBtn && !RoomHelper.isSelfUser(targetUserId)) {
            stvFollow.setVisibility(View.VISIBLE);
            stvFollow.setOnClickListener(v -> onFollowClick(v));
        }

        tvMusicNotesCount.setText(String.valueOf(UserInfoHolder.getInstance().getMusicalNote()));
        // gift
        giftViewModel = LViewModelProviders.of(this, GiftViewModel.class);
        giftViewModel.getSendResult().observe(this, giftSendResultModel -> onGiftSendResult(giftSendResultModel));
        giftList = GiftManager.getInstance().getGiftList();
        // The cached list is reused when it holds at least one gift; otherwise the gifts are
        // loaded and onGiftListLoaded caches them.
        if (giftList != null && giftList.size() != 0) {
            setupGiftPages();
        } else {
            giftViewModel.getGiftList().observe(this, gifts -> onGiftListLoaded(gifts));
            giftViewModel.loadGifts();
        }
    }

    private void onFollowStatusChanged(IsFollowModel isFollowModel) {
        if (isFollowModel != null && !TextUtils.isEmpty(targetUserId) && !RoomHelper.isSelfUser(targetUserId)) {
            stvFollow.setVisibility(isFollowModel.isFollow ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * After a successful follow the button is hidden and a follow notice naming the recipient is
     * sent into the room.
     */
    private void onFollowSuccess(BaseNullModel baseNullModel) {
        ToastUtils.showToast(R.string.follow_success);
        stvFollow.setVisibility(View.GONE);
        if (rewardUser != null) {
            RoomMessageFactory.sendFollowNotice(rewardUser.userId, rewardUser.nickName);
        }
    }

    private void onFollowClick(View view) {
        rewardViewModel.attendUser(targetUserId);
    }

    private void onGiftListLoaded(List<GiftModel> gifts) {
        giftList = gifts;
        GiftManager.getInstance().setGiftList(giftList);
        setupGiftPages();
    }

    /**
     * Splits giftList into pages of eight: 19 gifts give repeat 2 and pages 0–8 and 8–16, and the
     * check below adds 16–19 as a third page. subList pages are views backed by giftList, not
     * copies.
     */
    private void setupGiftPages() {
        // Cleared first so that a second call does not add duplicate pages.
        giftFragments.clear();
        int from = 0, to = 0;
        int repeat = giftList.size() / 8;
        int giftSize = giftList.size();
        for (int i = 0; i < repeat; i++) {
            to = (i + 1) * 8;
            List<GiftModel> subList = giftList.subList(from, to);
            GiftFragment fragment = GiftFragment.newInstance(subList, this);
            giftFragments.add(fragment);
            from = to;
        }
        if (from < giftSize) {
            List<GiftModel> subList = giftList.subList(from, giftSize);
            GiftFragment fragment = GiftFragment.newInstance(subList, this);
            giftFragments.add(fragment);
        }

        vpGift.setAdapter(new BaseFragmentPagerAdapter<>(getChildFragmentManager(), giftFragments));
        cpiIndicator.setSnap(true);
        cpiIndicator.setStrokeWidth(0);
        cpiIndicator.setFillColor(getResources().getColor(R.color.color_FFFFFF));
        cpiIndicator.setPageColor(getResources().getColor(R.color.color_6E6E6E));
        // A 3dp radius converted to pixels, e.g. 9px at a density of 3.0.
        cpiIndicator.setRadius(3 * getResources().getDisplayMetrics().density);
        cpiIndicator.setViewPager(vpGift);
    }

    /**
     * The analytics event and the success toast fire for any result, even a null model; only a
     * non-null model updates the balance.
     */
    private void onGiftSendResult(GiftSendResultModel model) {
        AnalyticsReporter.onEvent("event_give_gift_click");
        ToastUtils.showToast("打赏成功");
        if (model != null) {
            tvMusicNotesCount.setText(String.valueOf(model.getMusicNoteCount()));
            // The new balance goes into UserInfoHolder, which onGiftSelected checks before the
            // next send, and the updated user info is then posted.
            UserInfoHolder.getInstance().setMusicalNote(model.getMusicNoteCount());
            EventPoster.postUserInfo(UserInfoHolder.getInstance().getUserInfo());
        }
    }

    @Override
    public void onGiftSelected(GiftModel giftModel) {
        if (TextUtils.isEmpty(targetUserId)) {
            ToastUtils.showToast("麦上暂无用户");
            return;
        }

        // The check uses the local note count: a gift priced 100 with 80 notes shows "音符不足" and
        // sends nothing.
        if (UserInfoHolder.getInstance().getMusicalNote() < giftModel.getPrice()) {
            ToastUtils.showToast("音符不足");
            return;
        }
        GiftManager.getInstance().selectGift(giftModel);
        // Every gift page is registered with the event bus before the send request goes out.
        for (GiftFragment fragment : giftFragments) {
            fragment.registerEventBus();
        }
        giftViewModel.sendGift(giftModel.getGiftId(), 1, targetUserId, RoomHelper.getRoomId(), RoomHelper.getSessionKey());
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // GiftManager is a shared singleton, so its state is reset when this dialog's view is torn
        // down.
        GiftManager.getInstance().reset();
    }

    @OnClick(R.id.btnRecharge)
    public void onRechargeClick() {
        // The balance is parsed back from the displayed text, which must therefore stay a plain
        // integer; each place that sets it writes String.valueOf of a number.
        NoteRechargeActivity.start(getContext(), Integer.valueOf(tvMusicNotesCount.getText().toString()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeNoteEvent(IndexPayload indexPayload) {
        tvMusicNotesCount.setText(String.valueOf(indexPayload.value));
    }
}
