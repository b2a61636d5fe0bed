/*
 * Shows a bottom-anchored, full-width dialog with a red packet's help progress as a two-, three-
 * or four-step track of thresholds and rewards, plus invite and withdrawal buttons. initData binds
 * the help info passed in the arguments at once, then observes a view model that reloads it by
 * packet id and rebinds on each update; a second view model supplies the share model used by the
 * invite button. bindHelpInfo picks the step layout from the size of the ext info list. Each
 * showXStep method looks up that layout's views into shared fields before calling the bindStep
 * methods, which read those fields and helpInfoModel, so that order must hold.
 */
package com.dorbelia.gege.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bx.core.user.UserSession;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.HelpExtInfoModel;
import com.dorbelia.gege.model.MyRedPacketModel;
import com.dorbelia.gege.model.RedPacketHelpInfoModel;
import com.dorbelia.gege.viewmodel.RedPacketViewModel;
import com.dorbelia.gege.viewmodel.ShareViewModel;
import com.dorbelia.gege.share.ShareManager;
import com.dorbelia.gege.share.model.ShareModel;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 *
 * 红包 (助力进度)
 *
 */

public class RedPacketHelpDialog extends BaseDialogFragment {

    private RedPacketViewModel helpViewModel;
    private ShareViewModel shareInfoViewModel;
    /**
     * Null until the share view model delivers a model; while it is null, an invite click only
     * requests it again.
     */
    private ShareModel shareModel;

    private View twoStepView;
    private View threeStepView;
    private View fourStepView;

    /**
     * Progress and step widgets are reassigned by whichever showXStep runs, so they point into the
     * visible layout; slots beyond the current step count keep an earlier lookup or stay null.
     */
    private ProgressBar progressLine1;
    private ProgressBar progressLine2;
    private ProgressBar progressLine3;

    private ImageView rocketImage1;
    private ImageView rocketImage2;
    private ImageView rocketImage3;
    private ImageView rocketImage4;

    private TextView peopleCountText1;
    private TextView peopleCountText2;
    private TextView peopleCountText3;
    private TextView peopleCountText4;

    private SuperTextView amountText1;
    private SuperTextView amountText2;
    private SuperTextView amountText3;
    private SuperTextView amountText4;

    private TextView helpTipText;
    private Button inviteFriendsButton;
    private Button withdrawalButton;

    /**
     * Latest help info bound, first from the arguments and then from each view model update; the
     * step binders, the withdrawal click and the share path all read it.
     */
    private RedPacketHelpInfoModel helpInfoModel;

    /**
     * Stores the model under "extra_model", the key initData reads back, so the dialog can bind
     * before any network reply.
     */
    public static RedPacketHelpDialog newInstance(MyRedPacketModel myRedPacketModel) {
        RedPacketHelpDialog dialog = new RedPacketHelpDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_model", myRedPacketModel);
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
        return R.layout.bottom_dialog_red_packet_help;
    }

    @Override
    protected void initData() {

        twoStepView = rootView.findViewById(R.id.viewTwoStep);
        threeStepView = rootView.findViewById(R.id.viewThreeStep);
        fourStepView = rootView.findViewById(R.id.viewFourStep);

        helpTipText = rootView.findViewById(R.id.tvHelpTip);

        inviteFriendsButton = rootView.findViewById(R.id.btnInviteFriends);
        withdrawalButton = rootView.findViewById(R.id.btnWithdrawal);

        // Relies on newInstance having set the arguments; a null model skips help binding and the
        // help reload but still loads the share model.
        MyRedPacketModel data = (MyRedPacketModel) getArguments().getSerializable("extra_model");
        if (data != null) {
            helpInfoModel = data.getPacketHelpInfo();
            bindHelpInfo(helpInfoModel);

            helpViewModel = LViewModelProviders.of(this, RedPacketViewModel.class);
            // The observer is registered before the load request so the fresh help info rebinds
            // the step track through bindHelpInfo.
            helpViewModel.getHelpInfo().observe(this, this::bindHelpInfo);
            helpViewModel.loadHelpInfo(data.getUserRedpacketId());
        }

        shareInfoViewModel = LViewModelProviders.of(this, ShareViewModel.class);
        shareInfoViewModel.getShare().observe(this, this::bindShareModel);
        shareInfoViewModel.loadShare(2);

        inviteFriendsButton.setOnClickListener(this::onInviteFriendsClick);
        withdrawalButton.setOnClickListener(this::onWithdrawalClick);
    }

    private void onInviteFriendsClick(View v) {
        // With no share model yet, the tap does not share; it re-requests the model, and the user
        // must tap again once bindShareModel has stored it.
        if (this.shareModel != null) {
            ShareManager.getInstance().shareToWeChatFriends(this.getActivity(), shareModel);
            // The analytics event is sent right after the share call, whatever that call returns.
            AnalyticsReporter.onEvent("event_new_packet_share_success");
        } else {
            shareInfoViewModel.loadShare(2);
        }
    }

    private void onWithdrawalClick(View v) {

        // Does nothing until help info has been bound; otherwise this dialog closes and the
        // follow-up dialog gets the current help info.
        if (this.helpInfoModel != null) {
            this.dismiss();
            InviteFriendsHelpDialog.newInstance(helpInfoModel).showDialog(this.getFragmentManager());
        }
    }

    private void bindHelpInfo(RedPacketHelpInfoModel infoModel) {

        // A null update is ignored, so the previously bound help info and views stay in place.
        if (infoModel != null) {

            helpInfoModel = infoModel;

            helpTipText.setText(ResourceUtils.getFormattedString(R.string.x_people_can_withdrawal_y_yuan, helpInfoModel.getExtHelpCount(), NumberFormatter.formatDecimal(helpInfoModel.getTotalAmount())));

            List<HelpExtInfoModel> infoModelList = helpInfoModel.getExtInfo();
            // Only lists of size 2, 3 or 4 change the layout; any other size, or a null list,
            // leaves the step views as they were while the tip text is still updated.
            if (infoModelList != null) {
                if (infoModelList.size() == 2) {
                    showTwoStep(infoModelList);
                } else if (infoModelList.size() == 3) {
                    showThreeStep(infoModelList);
                } else if (infoModelList.size() == 4) {
                    showFourStep(infoModelList);
                }
            }
        }
    }

    private void bindShareModel(ShareModel model) {
        if (model != null) {
            this.shareModel = model;
            this.shareModel.shareObjectType = 6;
            // Builds the share path from the user id and, when help info is bound, the packet id
            // of the current help info.
            String packetParam = helpInfoModel != null ? "&userPacketId=" + helpInfoModel.getPacketId() : "";
            // The query is appended to the delivered path, and packetParam comes from whatever
            // help info is bound when the share model arrives, so an earlier arrival than the
            // reload uses the argument's packet id.
            this.shareModel.sharePath = this.shareModel.sharePath + "?otherUid=" + UserSession.getInstance().getUserId() + packetParam;
        }
    }

    /**
     * Shows only the two-step layout and repoints the shared fields into it; only progressLine1
     * exists in this layout.
     */
    private void showTwoStep(List<HelpExtInfoModel> infoModelList) {

        twoStepView.setVisibility(View.VISIBLE);
        threeStepView.setVisibility(View.GONE);
        fourStepView.setVisibility(View.GONE);

        // Each layout reuses the same child ids, so the lookup must go through the visible step
        // view to get that layout's widgets.
        progressLine1 = twoStepView.findViewById(R.id.viewLine1);

        rocketImage1 = twoStepView.findViewById(R.id.ivRocket1);
        rocketImage2 = twoStepView.findViewById(R.id.ivRocket2);

        peopleCountText1 = twoStepView.findViewById(R.id.tvPeopleCount1);
        peopleCountText2 = twoStepView.findViewById(R.id.tvPeopleCount2);

        amountText1 = twoStepView.findViewById(R.id.stvAmount1);
        amountText2 = twoStepView.findViewById(R.id.stvAmount2);

        bindStepOne(infoModelList);
        bindStepTwo(infoModelList);
    }

    private void showThreeStep(List<HelpExtInfoModel> infoModelList) {

        twoStepView.setVisibility(View.GONE);
        threeStepView.setVisibility(View.VISIBLE);
        fourStepView.setVisibility(View.GONE);

        progressLine1 = threeStepView.findViewById(R.id.viewLine1);
        progressLine2 = threeStepView.findViewById(R.id.viewLine2);

        rocketImage1 = threeStepView.findViewById(R.id.ivRocket1);
        rocketImage2 = threeStepView.findViewById(R.id.ivRocket2);
        rocketImage3 = threeStepView.findViewById(R.id.ivRocket3);

        peopleCountText1 = threeStepView.findViewById(R.id.tvPeopleCount1);
        peopleCountText2 = threeStepView.findViewById(R.id.tvPeopleCount2);
        peopleCountText3 = threeStepView.findViewById(R.id.tvPeopleCount3);

        amountText1 = threeStepView.findViewById(R.id.stvAmount1);
        amountText2 = threeStepView.findViewById(R.id.stvAmount2);
        amountText3 = threeStepView.findViewById(R.id.stvAmount3);

        bindStepOne(infoModelList);
        bindStepTwo(infoModelList);
        bindStepThree(infoModelList);
    }

    private void showFourStep(List<HelpExtInfoModel> infoModelList) {
        twoStepView.setVisibility(View.GONE);
        threeStepView.setVisibility(View.GONE);
        fourStepView.setVisibility(View.VISIBLE);

        progressLine1 = fourStepView.findViewById(R.id.viewLine1);
        progressLine2 = fourStepView.findViewById(R.id.viewLine2);
        progressLine3 = fourStepView.findViewById(R.id.viewLine3);

        rocketImage1 = fourStepView.findViewById(R.id.ivRocket1);
        rocketImage2 = fourStepView.findViewById(R.id.ivRocket2);
        rocketImage3 = fourStepView.findViewById(R.id.ivRocket3);
        rocketImage4 = fourStepView.findViewById(R.id.ivRocket4);

        peopleCountText1 = fourStepView.findViewById(R.id.tvPeopleCount1);
        peopleCountText2 = fourStepView.findViewById(R.id.tvPeopleCount2);
        peopleCountText3 = fourStepView.findViewById(R.id.tvPeopleCount3);
        peopleCountText4 = fourStepView.findViewById(R.id.tvPeopleCount4);

        amountText1 = fourStepView.findViewById(R.id.stvAmount1);
        amountText2 = fourStepView.findViewById(R.id.stvAmount2);
        amountText3 = fourStepView.findViewById(R.id.stvAmount3);
        amountText4 = fourStepView.findViewById(R.id.stvAmount4);

        bindStepOne(infoModelList);
        bindStepTwo(infoModelList);
        bindStepThree(infoModelList);
        bindStepFour(infoModelList);
    }

    private void bindStepOne(List<HelpExtInfoModel> infoModelList) {
        // A step is reached when the user's help count is at least the step's threshold; the first
        // step shows a filled rocket when reached and a hollow one otherwise.
        boolean b1 = helpInfoModel.getHelpCount() >= infoModelList.get(0).getHelpCount();
        rocketImage1.setBackgroundResource(b1 ? R.drawable.red_rocket : R.drawable.red_hrocket);

        // A zero threshold hides the people label for the first step instead of showing a zero
        // count.
        if (infoModelList.get(0).getHelpCount() == 0) {
            peopleCountText1.setVisibility(View.GONE);
        } else {
            peopleCountText1.setVisibility(View.VISIBLE);
            peopleCountText1.setText(ResourceUtils.getFormattedString(R.string.x_people, infoModelList.get(0).getHelpCount()));
        }

        amountText1.setText(ResourceUtils.getFormattedString(R.string.x_yuan, NumberFormatter.formatDecimal(infoModelList.get(0).getReward())));
    }

    private void bindStepTwo(List<HelpExtInfoModel> infoModelList) {

        // True when step two is the final step; the final step shows envelope images and the help
        // label instead of rocket images and the plain people label.
        boolean hasCoins = infoModelList.size() == 2;

        boolean b2 = helpInfoModel.getHelpCount() >= infoModelList.get(1).getHelpCount();
        if (b2) {
            rocketImage2.setBackgroundResource(hasCoins ? R.drawable.red_envelopes : R.drawable.red_rocket);
            // Reaching step two fills the first line completely and switches the amount background
            // to the color_F35441 fill.
            progressLine1.setProgress(100);
            amountText2.setSolid(ResourceUtils.getColor(R.color.color_F35441));
        } else {
            rocketImage2.setBackgroundResource(hasCoins ? R.drawable.red_have_envelopes : R.drawable.red_hrocket);

            // A strictly higher count than step one's threshold gives a partial line; reaching
            // only the threshold itself gives 0.
            if (helpInfoModel.getHelpCount() > infoModelList.get(0).getHelpCount()) {
                // The gap between the two thresholds is positive here, because the count is above
                // the first threshold and below the second.
                float rate = infoModelList.get(1).getHelpCount() - infoModelList.get(0).getHelpCount();
                // Progress is (gap minus ext help count) over gap; with thresholds 3 and 8 and an
                // ext help count of 3, gap 5 gives (5-3)/5 = 0.4, and the cast sets 40.
                float progress = (rate - helpInfoModel.getExtHelpCount()) / rate;
                progressLine1.setProgress((int) (progress * 100));
            } else {
                progressLine1.setProgress(0);
            }

            amountText2.setSolid(ResourceUtils.getColor(R.color.color_FFC9C3));
        }
        peopleCountText2.setText(hasCoins ? ResourceUtils.getFormattedString(R.string.x_people_help, infoModelList.get(1).getHelpCount()) : ResourceUtils.getFormattedString(R.string.x_people, infoModelList.get(1).getHelpCount()));

        amountText2.setText(ResourceUtils.getFormattedString(R.string.x_yuan, NumberFormatter.formatDecimal(infoModelList.get(1).getReward())));
    }

    private void bindStepThree(List<HelpExtInfoModel> infoModelList) {

        // Step three is the final step only in the three-step layout; in the four-step layout it
        // keeps rocket images.
        boolean hasCoins = infoModelList.size() == 3;
        boolean b3 = helpInfoModel.getHelpCount() >= infoModelList.get(2).getHelpCount();
        if (b3) {
            rocketImage3.setBackgroundResource(hasCoins ? R.drawable.red_envelopes : R.drawable.red_rocket);
            amountText3.setSolid(ResourceUtils.getColor(R.color.color_F35441));
        } else {
            rocketImage3.setBackgroundResource(hasCoins ? R.drawable.red_have_envelopes : R.drawable.red_hrocket);
            amountText3.setSolid(ResourceUtils.getColor(R.color.color_FFC9C3));
        }

        // The line between steps two and three depends on both ends: full when both are reached,
        // empty when step two is not, partial in between.
        boolean b2 = helpInfoModel.getHelpCount() >= infoModelList.get(1).getHelpCount();
        if (b2 && b3) {
            progressLine2.setProgress(100);
        } else if (!b2) {
            progressLine2.setProgress(0);
        } else {
            // In this branch the count is at least the step-two threshold and below the step-three
            // threshold, so the gap is positive; thresholds 8 and 15 with an ext help count of 4
            // give (7-4)/7 ≈ 0.43, truncated to 42.
            float rate = infoModelList.get(2).getHelpCount() - infoModelList.get(1).getHelpCount();
            float progress = (rate - helpInfoModel.getExtHelpCount()) / rate;
            progressLine2.setProgress((int) (progress * 100));
        }
        peopleCountText3.setText(hasCoins ? ResourceUtils.getFormattedString(R.string.x_people_help, infoModelList.get(2).getHelpCount()) : ResourceUtils.getFormattedString(R.string.x_people, infoModelList.get(2).getHelpCount()));

        amountText3.setText(ResourceUtils.getFormattedString(R.string.x_yuan, NumberFormatter.formatDecimal(infoModelList.get(2).getReward())));
    }

    private void bindStepFour(List<HelpExtInfoModel> infoModelList) {
        // Step four only exists in the four-step layout, where it is always the final step, so
        // envelope images are used without a size check.
        boolean b4 = helpInfoModel.getHelpCount() >= infoModelList.get(3).getHelpCount();
        if (b4) {
            rocketImage4.setBackgroundResource(R.drawable.red_envelopes);
            amountText4.setSolid(ResourceUtils.getColor(R.color.color_F35441));
        } else {
            rocketImage4.setBackgroundResource(R.drawable.red_have_envelopes);
            amountText4.setSolid(ResourceUtils.getColor(R.color.color_FFC9C3));
        }

        // Fills the third line using the same rule as the line before it, with the step-three and
        // step-four thresholds as its ends.
        boolean b3 = helpInfoModel.getHelpCount() >= infoModelList.get(2).getHelpCount();
        if (b3 && b4) {
            progressLine3.setProgress(100);
        } else if (!b3) {
            progressLine3.setProgress(0);
        } else {
            // The gap is positive here because the count reached step three but not step four;
            // thresholds 15 and 20 with an ext help count of 2 give (5-2)/5 = 0.6, so the line
            // shows 60.
            float rate = infoModelList.get(3).getHelpCount() - infoModelList.get(2).getHelpCount();
            float progress = (rate - helpInfoModel.getExtHelpCount()) / rate;
            progressLine3.setProgress((int) (progress * 100));
        }
        peopleCountText4.setText(ResourceUtils.getFormattedString(R.string.x_people_help, infoModelList.get(3).getHelpCount()));

        amountText4.setText(ResourceUtils.getFormattedString(R.string.x_yuan, NumberFormatter.formatDecimal(infoModelList.get(3).getReward())));
    }
}
