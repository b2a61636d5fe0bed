/*
 * Shares an invite to WeChat friends, using share data loaded from ShareViewModel. initData
 * subscribes to the share LiveData and requests type 1 at once. If the user clicks before that
 * data arrives, the click sets pendingShare and requests it again, and onShareDataLoaded performs
 * the deferred share when a non-null model comes in.
 */
package com.dorbelia.gege.ui.activity.user;

import android.content.Intent;

import butterknife.OnClick;

import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.dorbelia.gege.R;
import com.dorbelia.gege.share.ShareManager;
import com.dorbelia.gege.share.model.ShareModel;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.viewmodel.ShareViewModel;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class InviteFriendActivity extends GegeBaseActivity {

    /**
     * Set by a click that found no share data; cleared only when a non-null model arrives and the
     * share runs.
     */
    private boolean pendingShare;
    private ShareViewModel viewModel;
    private ShareModel shareModel;

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this)
                .showBackIcon()
                .setCenterTitle(ResourceUtils.getString(R.string.invite_friend));
    }

    @Override
    protected void initData() {
        viewModel = LViewModelProviders.of(this, ShareViewModel.class);
        viewModel.getShare().observe(this, this::onShareDataLoaded);
        viewModel.loadShare(1);
    }

    /**
     * Stores every value, even null, so that a later click retries the load instead of sharing.
     */
    private void onShareDataLoaded(ShareModel shareModel) {
        this.shareModel = shareModel;
        if (pendingShare) {
            if (this.shareModel != null) {
                // Cleared before sharing so that a later emission does not share a second time.
                pendingShare = false;
                doShare();
            }
        }
    }

    @OnClick(R.id.stvGetRed)
    public void onGetRedPacketClick() {
        if (shareModel == null) {
            pendingShare = true;
            viewModel.loadShare(1);
        } else {
            doShare();
        }
    }

    /**
     * Needs a non-null shareModel, which both callers check first. Sets the object type to 6 on
     * the held model itself before handing it to ShareManager.
     */
    private void doShare() {
        shareModel.shareObjectType = 6;
        ShareManager.getInstance().shareToWeChatFriends(this, shareModel);
        AnalyticsReporter.onEvent("event_invite_friend_success");
    }
}
