/*
 * Shows a one-to-one chat with another user and lets the viewer follow, unfollow, block or unblock
 * them. initData binds the chat panel to the peer id, registers observers on UserViewModel and
 * requests the peer's full profile. bindUserInfo stores that profile in userAllInfo. The stored
 * profile then drives the follow banner, the block check before each send and the items of the
 * more menu. Follow and block results come back through the same observers and update both the
 * stored profile and the IM blacklist.
 */
package com.dorbelia.gege.im.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserInfoHolder;
import com.bx.core.util.toast.ToastUtils;
import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.widget.ActionSheet;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.model.UserAllInfoModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.ui.activity.user.UserHomePageActivity;
import com.dorbelia.gege.view.UserInfoCardView;
import com.dorbelia.gege.viewmodel.UserViewModel;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatManager;
import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class PersonalChatFragment extends BaseFragment2 {

    @BindView(R.id.view_user_card)
    UserInfoCardView view_user_card;
    @BindView(R.id.rlFollow)
    RelativeLayout rlFollow;
    @BindView(R.id.tvFollowDesc)
    TextView tvFollowDesc;
    @BindView(R.id.chat_panel)
    C2CChatPanel chatPanel;

    /**
     * Peer user id, read from the "INTENT_DATA" argument in handleArguments; every view-model
     * request uses it.
     */
    private String chatId;
    private UserViewModel userViewModel;
    /**
     * Null until the first profile arrives. While it is null, sends are not checked for blocking,
     * block results are not applied and the more menu does not open.
     */
    private UserAllInfoModel userAllInfo;

    /**
     * Stores the peer id under the same "INTENT_DATA" key that handleArguments reads.
     */
    public static PersonalChatFragment newInstance(String id) {
        PersonalChatFragment fragment = new PersonalChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_DATA", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Menu action for the peer; openUserHomePage opens the same activity for an id supplied by a
     * chat panel event.
     */
    private void openProfile(View view) {
        UserHomePageActivity.start(context, chatId);
    }

    private void follow(View view) {
        userViewModel.attendUser(chatId);
    }

    private void unfollow(View view) {
        userViewModel.unfollowUser(chatId);
    }

    private void blockUser(View view) {
        userViewModel.loadBlockResult(chatId, "");
    }

    private void unblockUser(View view) {
        userViewModel.unblockUser(chatId);
    }

    private void openUserHomePage(String id) {
        UserHomePageActivity.start(context, id);
    }

    /**
     * Hides the follow banner and marks the stored profile as followed, so the next more menu
     * offers unfollow.
     */
    private void onFollowSuccess(BaseNullModel baseNullModel) {
        ToastUtils.showToast("关注成功");
        rlFollow.setVisibility(View.GONE);
        if (userAllInfo != null) {
            userAllInfo.setIsfollow(true);
        }
    }

    /**
     * Flips only the stored flag, so the next menu offers follow again; the banner visibility is
     * left as it was.
     */
    private void onUnfollowSuccess(BaseNullModel baseNullModel) {
        ToastUtils.showToast("取消关注成功");
        if (userAllInfo != null) {
            userAllInfo.setIsfollow(false);
        }
    }

    /**
     * If no profile has loaded, this does nothing. Otherwise it adds the peer to the IM blacklist
     * and sets the shield flag that makes trySendMessage refuse sends.
     */
    private void onBlockSuccess(BaseNullModel baseNullModel) {
        if (userAllInfo != null) {
            C2CChatManager.getInstance().addBlack(chatId);
            userAllInfo.setShield(true);
            DialogUtils.createSingleButtonTitledDialog(context, "拉黑成功", ResourceUtils.getString(R.string.shield_success_desc)
                    , ResourceUtils.getString(R.string.i_know), null).show();
        }
    }

    /**
     * Reverse of onBlockSuccess: removes the peer from the blacklist and clears the shield flag.
     * Sends still stay refused while isShielded holds.
     */
    private void onUnblockSuccess(BaseNullModel baseNullModel) {
        if (userAllInfo != null) {
            C2CChatManager.getInstance().deleteBlack(chatId);
            userAllInfo.setShield(false);
            ToastUtils.showToast("已取消拉黑，可发送聊天信息");
        }
    }

    @OnClick(R.id.stvFollowBtn)
    public void onFollowClick() {
        userViewModel.attendUser(chatId);
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        chatId = getArguments().getString("INTENT_DATA");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment_personal;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Outgoing messages pass through trySendMessage instead of going straight out, and panel
        // events carrying a user id open that user's home page.
        chatPanel.initDefault(this::trySendMessage);
        chatPanel.initDefaultEvent(this::openUserHomePage);
        chatPanel.setBaseChatId(chatId);

        userViewModel = LViewModelProviders.of(this, UserViewModel.class);
        // Each observer is tied to this fragment's lifecycle; results of the requests made from
        // this screen come back through these five streams.
        userViewModel.getUserAllInfo().observe(this, this::bindUserInfo);
        userViewModel.getAttentionResult().observe(this, this::onFollowSuccess);
        userViewModel.getUnfollowResult().observe(this, this::onUnfollowSuccess);
        userViewModel.getBlockResult().observe(this, this::onBlockSuccess);
        userViewModel.getUnblockResult().observe(this, this::onUnblockSuccess);
        userViewModel.loadUserAllInfo(chatId);
    }

    private void bindUserInfo(UserAllInfoModel infoModel) {
        if (infoModel != null) {
            userAllInfo = infoModel;
            C2CChatManager.getInstance().setOppositeUserInfo(infoModel.getUserInfo());
            view_user_card.setUserInfo(infoModel);
            rlFollow.setVisibility(infoModel.isfollow() ? View.GONE : View.VISIBLE);

            // Pronoun for the banner text: gender 1 gives "他", any other value gives "她", and "TA"
            // stays when the profile has no user info.
            String he = "TA";
            UserInfoModel info = infoModel.getUserInfo();
            if (info != null) {
                he = info.gender == 1 ? "他" : "她";
                chatPanel.setUserAvatar(UserInfoHolder.getInstance().getHeadImg(), info.headImg);
            }
            tvFollowDesc.setText(ResourceUtils.getFormattedString(R.string.not_follow_angry, he));
        }
    }

    private void trySendMessage(MessageInfo msgInfo) {
        // Example: with isShield false but isShielded true, the dialog is shown and msgInfo is
        // dropped. With no profile loaded yet, the message is sent unchecked.
        if (userAllInfo != null && isUserBlocked()) {

            DialogUtils.createSingleButtonTitledDialog(
                    context,
                    ResourceUtils.getString(R.string.tips),
                    ResourceUtils.getString(R.string.shield_can_not_send_msg),
                    ResourceUtils.getString(R.string.sure),
                    null
            ).show();
        } else {
            chatPanel.sendMessage(msgInfo);
        }
    }

    /**
     * Blocked in either direction. isShield is the flag this screen sets on block; isShielded is
     * only read.
     */
    private boolean isUserBlocked() {
        return userAllInfo != null && (userAllInfo.isShield() || userAllInfo.isShielded());
    }

    /**
     * Builds a three-item action sheet: view profile, a follow or unfollow toggle chosen from
     * isfollow, and a block or unblock toggle chosen from isShield alone.
     */
    public void showMoreMenu() {
        if (userAllInfo != null) {
            ActionSheet.Builder builder = new ActionSheet.Builder();
            builder.addItem(ResourceUtils.getString(R.string.scan_other_profile), this::openProfile);
            // 关注
            String followText;
            View.OnClickListener followClick;
            if (userAllInfo.isfollow()) {
                followText = ResourceUtils.getString(R.string.unfollow);
                followClick = this::unfollow;
            } else {
                followText = ResourceUtils.getString(R.string.follow);
                followClick = this::follow;
            }
            builder.addItem(followText, followClick);
            // 屏蔽
            String shieldText;
            View.OnClickListener shieldClick;
            if (userAllInfo.isShield()) {
                shieldText = ResourceUtils.getString(R.string.cancel_shield);
                shieldClick = this::unblockUser;
            } else {
                shieldText = ResourceUtils.getString(R.string.shield_ta);
                shieldClick = this::blockUser;
            }
            builder.addItem(shieldText, shieldClick);
            builder.build().show(getFragmentManager());
        }
    }
}
