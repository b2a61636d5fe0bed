/*
 * Dialog showing how many friends have helped and the cash that can be withdrawn, built from a
 * RedPacketHelpInfoModel passed in the arguments. The withdraw button is enabled only for a
 * positive amount. A tap posts an event with the packet id and amount, then closes the dialog,
 * leaving the withdrawal to the receiver of that event.
 */
package com.dorbelia.gege.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.dorbelia.gege.R;
import com.dorbelia.gege.event.TextNumberPayload;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.RedPacketHelpInfoModel;

/**
 * 好友助力结果：已助力人数与可提现金额；有可提现金额时可发起提现（交给我的红包页办理）
 */
public class InviteFriendsHelpDialog extends BaseDialogFragment {

    private RedPacketHelpInfoModel helpInfo;

    public static InviteFriendsHelpDialog newInstance(RedPacketHelpInfoModel helpInfo) {
        InviteFriendsHelpDialog dialog = new InviteFriendsHelpDialog();
        Bundle bundle = new Bundle();
        // The model travels in the arguments bundle as a Serializable, so it is restored if the
        // fragment is recreated.
        bundle.putSerializable("extra_model", helpInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_friends_help;
    }

    @Override
    protected void initData() {
        helpInfo = getArguments() != null ? (RedPacketHelpInfoModel) getArguments().getSerializable("extra_model") : null;
        TextView tvHelpCount = rootView.findViewById(R.id.tvHelpCount);
        TextView tvCashAmount = rootView.findViewById(R.id.tvCashAmount);
        Button btnWithdrawal = rootView.findViewById(R.id.btnWithdrawal);
        // Without a model the dialog closes at once and no click listener is set, so
        // onWithdrawalClick never sees a null helpInfo.
        if (helpInfo == null) {
            dismiss();
            return;
        }
        tvHelpCount.setText("已有" + helpInfo.getHelpCount() + "位好友助力");
        tvCashAmount.setText("可提现" + NumberFormatter.formatDecimal(helpInfo.getCanCashAmount()) + "元");
        // Nothing can be withdrawn until friends have helped the amount up.
        btnWithdrawal.setEnabled(helpInfo.getCanCashAmount() > 0);
        btnWithdrawal.setOnClickListener(this::onWithdrawalClick);
    }

    private void onWithdrawalClick(View v) {
        // My red packets screen runs the withdrawal (mobile and WeChat binding first).
        EventPoster.post(new TextNumberPayload(helpInfo.getPacketId(), helpInfo.getCanCashAmount()));
        dismiss();
    }
}
