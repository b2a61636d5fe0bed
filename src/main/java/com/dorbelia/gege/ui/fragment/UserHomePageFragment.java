/*
 * Shows a user's profile page: the header (avatar, nickname, age, levels, fan and follow counts)
 * and room statistics, loaded through UserViewModel and delivered to observers registered in
 * initData. Each onResume calls loadUserData, and the results arrive in showUserInfo and
 * showRoomInfo. showUserInfo caches the response in userAllInfo, which the follow toggle, the
 * block and report menu and event-driven profile edits all read and update. Whether the page
 * belongs to the signed-in user decides between own-profile actions (edit, settings,
 * complete-profile prompt, IM profile sync) and other-user actions (chat, follow, report, block).
 */
package com.dorbelia.gege.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserInfoHolder;
import com.bx.core.user.UserSession;
import com.bx.core.util.toast.ToastUtils;
import com.bx.core.model.UserInfoModel;
import com.bx.core.prefs.SpUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.StringUtils;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.widget.BottomMenu;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.im.chat.ChatActivity;
import com.dorbelia.gege.model.UserAllInfoModel;
import com.dorbelia.gege.model.UserRoomInfoModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.viewmodel.RoomSettingViewModel;
import com.dorbelia.gege.viewmodel.UserViewModel;
import com.dorbelia.gege.ui.activity.set.SettingActivity;
import com.dorbelia.gege.ui.activity.user.EditUserInfoActivity;
import com.dorbelia.gege.ui.activity.user.MyFollowActivity;
import com.dorbelia.gege.view.AmountView;
import com.dorbelia.gege.view.UserAgeView;
import com.dorbelia.gege.view.UserAvatarView;
import com.dorbelia.gege.view.UserHomePageDifferentView;
import com.dorbelia.gege.view.UserLevelGroupView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatManager;

import java.util.HashMap;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:用户主页fragment
 */

public class UserHomePageFragment extends BaseFragment2 {

    @BindView(R.id.ivNavLeft)
    ImageView ivNavLeft;

    @BindView(R.id.ivMoreAction)
    ImageView ivMoreAction;

    @BindView(R.id.viewAvatar)
    UserAvatarView viewAvatar;

    @BindView(R.id.tvNickname)
    TextView tvNickname;

    @BindView(R.id.viewAge)
    UserAgeView viewAge;

    @BindView(R.id.levelView)
    UserLevelGroupView levelView;

    @BindView(R.id.tvFansCount)
    TextView tvFansCount;

    @BindView(R.id.tvFollowCount)
    TextView tvFollowCount;

    @BindView(R.id.viewDifferent)
    UserHomePageDifferentView viewDifferent;

    @BindView(R.id.tvVictoryNumber)
    AmountView tvVictoryNumber;

    @BindView(R.id.tvLikeNumber)
    AmountView tvLikeNumber;

    @BindView(R.id.llChallengeNumber)
    AmountView llChallengeNumber;

    @BindView(R.id.tvSupportNumber)
    AmountView tvSupportNumber;

    @BindView(R.id.flChat)
    FrameLayout flChat;

    @BindView(R.id.tvChat)
    TextView tvChat;

    @BindView(R.id.tvListenTime)
    AmountView tvListenTime;

    @BindView(R.id.tvCompanyNumber)
    AmountView tvCompanyNumber;

    @BindView(R.id.survivalGroup)
    Group survivalGroup;  //存活数据统计


    /**
     * Id of the profile being shown, read from the arguments; every load, follow, block, list and
     * chat action targets it.
     */
    private String userId;
    /**
     * Last profile response from showUserInfo. It is null until the first load arrives or after a
     * null emission, and while null the follow toggle and the more-action menu do nothing.
     */
    private UserAllInfoModel userAllInfo;
    private UserViewModel userViewModel;
    /**
     * Whether the back arrow is shown; it defaults to true when the argument is absent.
     */
    private boolean showBackView = true;
    /**
     * Created on the first report in reportUser, not in initData.
     */
    private RoomSettingViewModel roomSettingViewModel;

    /**
     * Packs both values into the arguments bundle so they are restored with the fragment;
     * handleArguments reads them back under the same keys.
     */
    public static UserHomePageFragment newInstance(String userId, boolean showBackView) {
        UserHomePageFragment instance = new UserHomePageFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("showBackView", showBackView);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void handleArguments(Bundle args) {
        userId = getArguments().getString("userId");
        showBackView = getArguments().getBoolean("showBackView", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_home_page;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The signed-in user's own page hides the chat entry and shows the own-profile variant of
        // viewDifferent; other users get chat plus the follow variant.
        if (UserSession.isCurrentUser(userId)) {
            tvChat.setVisibility(View.GONE);
            viewDifferent.showMyView();
        } else {
            tvChat.setVisibility(View.VISIBLE);
            viewDifferent.showOtherView(userId);
        }

        // 隐藏存活数据统计
        survivalGroup.setVisibility(View.GONE);

        if (survivalGroup.getVisibility() == View.VISIBLE) {
            tvVictoryNumber.setEndContent("次");
            tvLikeNumber.setEndContent("次");
        }

        ivNavLeft.setVisibility(showBackView ? View.VISIBLE : View.GONE);
        // Unit suffixes are set once here; showRoomInfo swaps tvListenTime's suffix again
        // depending on the value.
        llChallengeNumber.setEndContent("次");
        tvSupportNumber.setEndContent("个");
        tvListenTime.setEndContent("分钟");
        tvCompanyNumber.setEndContent("次");

        // loadUserData dereferences userViewModel, so it relies on this assignment having run
        // first.
        userViewModel = LViewModelProviders.of(this, UserViewModel.class);
        userViewModel.getUserAllInfo().observe(this, this::showUserInfo);
        userViewModel.getRoomInfo().observe(this, this::showRoomInfo);
        userViewModel.getBlockResult().observe(this, this::onShieldSuccess);
        userViewModel.getUnblockResult().observe(this, this::onUnshieldSuccess);
        userViewModel.getAttentionResult().observe(this, this::onFollowSuccess);
        userViewModel.getUnfollowResult().observe(this, this::onUnfollowSuccess);

        viewDifferent.setOnUserPageClickListener(this::onDifferentViewClick);
        // Pre-fills the header from the profile kept in UserInfoHolder so it is not blank while
        // the load is pending; showUserInfo rebinds it with the loaded profile.
        bindUserInfo(UserInfoHolder.getInstance().getUserInfo());
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Starts both requests; their results reach the page only through the observers registered in
     * initData.
     */
    public void loadUserData() {
        userViewModel.loadUserAllInfo(userId);
        userViewModel.loadRoomInfo(userId);
    }


    private void showUserInfo(UserAllInfoModel allInfoModel) {
        // Stores the response even when it is null, which clears the cache that the follow and
        // menu actions check.
        userAllInfo = allInfoModel;

        if (userAllInfo == null) return;

        UserInfoModel userInfo = userAllInfo.getUserInfo();
        bindUserInfo(userAllInfo.getUserInfo());

        viewAvatar.setVoiceUrl(userAllInfo.getVideoUrl());
        tvFansCount.setText(userAllInfo.getFansCount() + "");
        tvFollowCount.setText(userAllInfo.getFollowCount() + "");
        if (userInfo != null) {
            // Copies the note count into the user model before it is stored in UserInfoHolder
            // below, so the shared copy carries it too.
            userInfo.musicalNote = userAllInfo.getMusicalNote();
        }

        // On the own page the loaded profile replaces the shared UserInfoHolder copy, and the
        // blocking complete-profile dialog opens when UserInfoHolder reports it incomplete.
        if (UserSession.isCurrentUser(userId)) {
            UserInfoHolder.getInstance().setUserInfo(userInfo);
            viewDifferent.setCounts(userAllInfo.getMusicalNote(), userAllInfo.getMusicSheetCount(), userAllInfo.getPacketNum());

            if (UserInfoHolder.isInfoIncomplete(userInfo)) {
                showCompleteProfileDialog(userInfo);
            }
        } else {
            // Follow state is shown from the response; toggleFollow later reads the same flag to
            // choose between follow and unfollow.
            viewDifferent.setOtherView(userAllInfo.getMusicSheetCount());
            viewDifferent.setIsFollow(userAllInfo.isfollow());
        }
    }

    private void showRoomInfo(UserRoomInfoModel roomInfo) {
        if (roomInfo != null) {
            if (survivalGroup.getVisibility() == View.VISIBLE) {
                tvVictoryNumber.setAmount(StringUtils.formatCount(roomInfo.getkSingCount()));
                tvLikeNumber.setAmount(StringUtils.formatCount(roomInfo.getkSingLoveCount()));
            }
            llChallengeNumber.setAmount(StringUtils.formatCount(roomInfo.getKtvCount()));
            tvSupportNumber.setAmount(StringUtils.formatCount(roomInfo.getKtvReciveMusicNote()));
            // Listen time arrives in minutes. Above 600 it is shown in whole hours by integer
            // division, so 725 becomes "12" hours, while exactly 600 stays "600" minutes. The
            // suffix is reset on both branches because the same view is reused across reloads.
            if (roomInfo.getListenTime() > 600) {  //大于10小时，显示为小时
                tvListenTime.setEndContent("小时");
                tvListenTime.setAmount(String.valueOf(roomInfo.getListenTime() / 60));
            } else {
                tvListenTime.setEndContent("分钟");
                tvListenTime.setAmount(String.valueOf(roomInfo.getListenTime()));
            }

            tvCompanyNumber.setAmount(StringUtils.formatCount(roomInfo.getCompanyTimes()));
        }
    }

    //关注成功回调
    private void onFollowSuccess(BaseNullModel model) {
        // Updates the cached flag as well as the view, so the next tap in toggleFollow sends an
        // unfollow.
        if (userAllInfo != null) {
            userAllInfo.setIsfollow(true);
        }
        viewDifferent.setIsFollow(true);
        ToastUtils.showToast("关注成功");
    }

    private void shieldUser(String ta_user_id, View view) {
        // Sends the block request; the result arrives in onShieldSuccess through the
        // getBlockResult observer. The view argument is not used.
        userViewModel.loadBlockResult(ta_user_id, "");
    }

    private void cancelShieldUser(String ta_user_id, View view) {
        // Counterpart of shieldUser; the result arrives in onUnshieldSuccess.
        userViewModel.unblockUser(ta_user_id);
    }

    private void onUnfollowSuccess(BaseNullModel model) {
        // Clears the cached flag, so the next toggle sends a follow request.
        if (userAllInfo != null) {
            userAllInfo.setIsfollow(false);
        }
        viewDifferent.setIsFollow(false);
        ToastUtils.showToast("取消关注成功");
    }


    /**
     * 绑定用户基本信息
     */
    private void bindUserInfo(UserInfoModel userInfo) {
        // A null profile leaves the header as it is.
        if (userInfo != null) {
            viewAvatar.setAvatar(userInfo.headImg);

            // A null or empty nickname is shown as an empty string.
            tvNickname.setText(!TextUtils.isEmpty(userInfo.nickName) ? userInfo.nickName : "");

            viewAge.setGenderAndAge(userInfo.gender, userInfo.age);

            levelView.setWealthLevel(userInfo.wealthLevel);
            levelView.setDjLevel(userInfo.djLevel);
            levelView.setSingerLevel(userInfo.starLevel);

            // Only the signed-in user's own profile is pushed to the IM profile.
            if (UserSession.isCurrentUser(userId)) {
                updateImProfile(userInfo);
            }
        }
    }

    //修改资料
    private void openEditUserInfo(UserInfoModel userInfo, View v) {
        // Button handler of the complete-profile dialog; it passes the profile captured when the
        // dialog was built.
        EditUserInfoActivity.start(context, userInfo);
    }

    //联系我们
    private void onContactUsClick(View v) {
        // Information-only dialog; no button listener is passed.
        Dialog dialog = DialogUtils.createSingleButtonTitledDialog(context,
                ResourceUtils.getString(R.string.contact_us),
                ResourceUtils.getString(R.string.contact_us_desc),
                ResourceUtils.getString(R.string.i_know),
                null);
        dialog.show();

    }

    private void updateImProfile(UserInfoModel userInfo) {
        // Syncs nickname, avatar and gender to the Tencent IM profile. The preference flag is set
        // only in onSuccess, so a failed call leaves it false and the next bindUserInfo of the own
        // profile tries again; after one success the sync is skipped.
        if (!SpUtils.getBoolean("key_im_user_info", false)) {
            HashMap<String, Object> profile = new HashMap<>();
            profile.put("Tag_Profile_IM_Nick", userInfo.nickName);
            profile.put("Tag_Profile_IM_Image", userInfo.headImg);
            // Gender 1 is sent as 1, and every other value, including an unset one, is sent as 2.
            profile.put("Tag_Profile_IM_Gender", userInfo.gender != 1 ? 2 : 1);
            TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess() {
                    SpUtils.putValue("key_im_user_info", true);
                }
            });
        }
    }

    /**
     * Receives profile edits posted on EventBus (enabled by isEventBusEnabled) on the main thread.
     * It copies six fields into the cached model in place and redraws avatar, nickname and age,
     * and it does nothing until a profile with user info has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfoEvent(UserInfoModel userInfo) {
        if (userInfo != null && userAllInfo != null) {
            UserInfoModel oldInfo = userAllInfo.getUserInfo();
            if (oldInfo == null) {
                return;
            }
            oldInfo.nickName = userInfo.nickName;
            oldInfo.age = userInfo.age;
            oldInfo.gender = userInfo.gender;
            oldInfo.area = userInfo.area;
            oldInfo.birthday = userInfo.birthday;
            oldInfo.headImg = userInfo.headImg;

            bindBasicInfo(oldInfo);
        }
    }

    /**
     * Subset of bindUserInfo without the level views or the IM sync.
     */
    private void bindBasicInfo(UserInfoModel userInfo) {
        viewAvatar.setAvatar(userInfo.headImg);
        tvNickname.setText(!TextUtils.isEmpty(userInfo.nickName) ? userInfo.nickName : "");
        viewAge.setGenderAndAge(userInfo.gender, userInfo.age);
    }


    private void openSettings(View v) {
        SettingActivity.start(context);
    }

    //举报用户回调
    private void onReportSuccess(BaseNullModel reportResponseModel) {
        // Confirmation dialog whose extra button opens the contact-us dialog.
        Dialog dialog = DialogUtils.createFourTextCommitDialog(context,
                ResourceUtils.getString(R.string.report_success),
                ResourceUtils.getString(R.string.to_deal_with_in_24_hours),
                ResourceUtils.getString(R.string.contact_customer_service),
                ResourceUtils.getString(R.string.sure),
                view -> onContactUsClick(view),
                null);
        dialog.show();
    }

    //拉黑成功回调
    private void onShieldSuccess(BaseNullModel shieldResponseModel) {
        // Ignored before the profile has loaded. It adds userId to the IM blacklist and flips the
        // cached shield flag, so the more-action menu offers unblocking next time.
        if (userAllInfo == null) {
            return;
        }
        C2CChatManager.getInstance().addBlack(userId);
        userAllInfo.setShield(true);

        Dialog dialog = DialogUtils.createSingleButtonTitledDialog(context,
                "拉黑成功",
                ResourceUtils.getString(R.string.shield_success_desc),
                ResourceUtils.getString(R.string.i_know),
                null);
        dialog.show();
    }

    //取消拉黑回调
    private void onUnshieldSuccess(BaseNullModel unShieldResponseModel) {
        if (userAllInfo == null) {
            return;
        }
        // Removes the user from the IM blacklist and clears the flag, so the menu offers blocking
        // again.
        C2CChatManager.getInstance().deleteBlack(userId);
        userAllInfo.setShield(false);
        ToastUtils.showToast("已取消拉黑，可发送聊天信息");
    }

    private void reportUser(String ta_user_id, View view) {

        // Created and observed lazily on the first report; the null check keeps later reports from
        // registering a second observer.
        if (roomSettingViewModel == null) {
            roomSettingViewModel = LViewModelProviders.of(this, RoomSettingViewModel.class);
            roomSettingViewModel.getResult().observe(this, this::onReportSuccess);
        }

        roomSettingViewModel.saveRoomSetting(1, ta_user_id, 0, "");
    }

    private void openEditProfile(View view) {
        // Reachable only from the menu built in onMoreActionClick, which returns early when
        // userAllInfo or its user info is null.
        EditUserInfoActivity.start(context, userAllInfo.getUserInfo());
    }

    public void showCompleteProfileDialog(UserInfoModel userInfo) {

        // The dialog field guards against stacking: showUserInfo runs on every reload, so each
        // onResume with an incomplete profile would otherwise open another copy.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = DialogUtils.createSingleButtonTitledDialog(context,
                ResourceUtils.getString(R.string.welcome_to_xiaogege),
                ResourceUtils.getString(R.string.please_set_user_info),
                ResourceUtils.getString(R.string.goto_complete),
                view -> openEditUserInfo(userInfo, view));
        // Neither back nor outside taps dismiss it; the only way out is the button that opens the
        // edit screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    // 关注或取消关注
    private void toggleFollow() {
        // Uses the cached follow flag, which the follow callbacks keep in sync; nothing happens
        // before the profile has loaded.
        if (userAllInfo != null) {
            if (userAllInfo.isfollow()) {
                userViewModel.unfollowUser(userId);
            } else {
                userViewModel.attendUser(userId);
            }
        }
    }

    private void onDifferentViewClick() {
        toggleFollow();
    }

    @OnClick(R.id.ivNavLeft)
    public void onNavLeftClick() {
        // Closes the host activity, not just this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.ivMoreAction)
    public void onMoreActionClick() {

        // Needs the loaded profile; the menu items use its userId rather than the userId argument.
        if (userAllInfo == null || userAllInfo.getUserInfo() == null)
            return;
        String user_id = userAllInfo.getUserInfo().userId;

        BottomMenu.Builder builder = new BottomMenu.Builder();

        if (UserSession.isCurrentUser(user_id)) {
            builder.addItem(ResourceUtils.getString(R.string.edit_profile), (v) -> openEditProfile(v));
            builder.addItem(ResourceUtils.getString(R.string.settings), (v) -> openSettings(v));
        } else {
            // The shield state is captured when the menu is built, so each item's label and action
            // stay consistent even if the flag changes while the menu is open.
            boolean isShield = userAllInfo.isShield();
            builder.addItem(ResourceUtils.getString(R.string.report_ta), (v) -> reportUser(user_id, v));
            builder.addItem(isShield ? ResourceUtils.getString(R.string.cancel_shield) : ResourceUtils.getString(R.string.shield_ta),
                    (v) -> {
                        if (isShield)
                            cancelShieldUser(user_id, v);
                        else
                            shieldUser(user_id, v);
                    });
        }
        builder.build().show(getFragmentManager());
    }

    @OnClick(R.id.llFans)
    public void onFansClick() {
        MyFollowActivity.startFans(context, userId);
    }

    @OnClick(R.id.llFollow)
    public void onFollowClick() {
        MyFollowActivity.startFollow(context, userId);
    }

    @OnClick(R.id.flChat)
    public void onChatClick() {
        ChatActivity.start(context, userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on screens opened from here appear when the
        // user returns.
        loadUserData();

    }

    /**
     * Complete-profile dialog currently or last shown; showCompleteProfileDialog checks it before
     * building another.
     */
    private Dialog dialog;
}
