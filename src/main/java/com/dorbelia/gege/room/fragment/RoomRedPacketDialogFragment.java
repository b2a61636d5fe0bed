/*
 * Shows a room red-packet dialog in one of two panels: a ready-to-open panel (clReadyOpen) and a
 * result panel (clRedPacket). Arguments come from either newInstance overload and are read in
 * initData, which shows the ready panel when isOpen is true or starts a fetch by sequenceId
 * otherwise. Tapping the open button fetches through RedpacketViewModel. Each LiveData result
 * replaces redPacketModel and redraws the result panel. An optional OpenBtnClickListener is told
 * after each open tap.
 */
package com.dorbelia.gege.room.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomRedpacketModel;
import com.dorbelia.gege.viewmodel.RedpacketViewModel;
import com.dorbelia.gege.ui.activity.redpacket.MyRedPacketActivity;
import com.dorbelia.gege.view.AmountView;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class RoomRedPacketDialogFragment extends BaseDialogFragment {

    @BindView(R.id.clReadyOpen)
    ConstraintLayout clReadyOpen;
    @BindView(R.id.ivRedPacketType1)
    ImageView ivRedPacketType1;
    @BindView(R.id.ivRedTitle)
    ImageView ivRedTitle;
    @BindView(R.id.tvMatchSort1)
    TextView tvMatchSort1;
    @BindView(R.id.clRedPacket)
    ConstraintLayout clRedPacket;
    @BindView(R.id.tvRedSubTitle)
    TextView tvRedSubTitle;
    @BindView(R.id.ivLeftLine)
    ImageView ivLeftLine;
    @BindView(R.id.ivRightLine)
    ImageView ivRightLine;
    @BindView(R.id.amountView)
    AmountView amountView;
    @BindView(R.id.tvIntoAccount)
    TextView tvIntoAccount;
    @BindView(R.id.tvWhiteTitle)
    TextView tvWhiteTitle;
    @BindView(R.id.tvWhiteSubTitle)
    TextView tvWhiteSubTitle;
    @BindView(R.id.stvScanMyRedPacket)
    SuperTextView stvScanMyRedPacket;

    /**
     * The three title constants are compared by exact text in setRedTitleImage to pick a title
     * drawable.
     */
    private final String noviceTitle = "新手红包";
    private final String ktvTitle = "KTV红包";
    private final String matchTitle = "晋级赛红包";

    /**
     * When true, initData shows the ready panel. The open tap also sets it to true. Its value is
     * passed to fetchRedpacket.
     */
    private boolean isOpen;
    private RoomRedpacketModel redPacketModel;
    private RedpacketViewModel viewModel;
    private String sequenceId;
    private int roomId;
    /**
     * Set through setOpenListener and called at the end of every open tap, whether or not a fetch
     * was started.
     */
    private OpenBtnClickListener openListener;

    public interface OpenBtnClickListener {
        void onOpenBtnClickListener();
    }

    /**
     * Use this overload when the packet data is already known; its sequenceId is read from the
     * model when the user taps open.
     */
    public static RoomRedPacketDialogFragment newInstance(RoomRedpacketModel redPacketModel, int roomId, boolean isOpen) {
        RoomRedPacketDialogFragment dialogFragment = new RoomRedPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", redPacketModel);
        bundle.putInt("roomId", roomId);
        bundle.putBoolean("isOpen", isOpen);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Use this overload when only the sequence id is known; with isOpen false, initData fetches
     * the packet at once.
     */
    public static RoomRedPacketDialogFragment newInstance(String sequenceId, int roomId, boolean isOpen) {
        RoomRedPacketDialogFragment dialogFragment = new RoomRedPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sequenceId", sequenceId);
        bundle.putInt("roomId", roomId);
        bundle.putBoolean("isOpen", isOpen);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Requires a non-null redPacketModel, which every caller checks first. A title that matches
     * none of the three constants leaves the image unchanged.
     */
    private void setRedTitleImage(ImageView iv) {
        if (TextUtils.equals(redPacketModel.getRedTitle(), noviceTitle)) {
            iv.setImageResource(R.drawable.novice_packet_title_small);
        } else if (TextUtils.equals(redPacketModel.getRedTitle(), matchTitle)) {
            iv.setImageResource(R.drawable.match_packet_title);
        } else if (TextUtils.equals(redPacketModel.getRedTitle(), ktvTitle)) {
            iv.setImageResource(R.drawable.ktv_packet_title);
        }
    }

    private void setRedPacket(RoomRedpacketModel model) {
        redPacketModel = model;
        showRedPacketState();
    }

    /**
     * The view model and its observer are created on the first call only. Later calls just fetch
     * again, so one result is never delivered to two observers.
     */
    private void openRedPacket(String sequenceId) {
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, RedpacketViewModel.class);
            viewModel.getRedpacketLiveData().observe(this, redpacketModel -> {
                setRedPacket(redpacketModel);
            });
        }
        viewModel.fetchRedpacket(sequenceId, roomId, isOpen);
    }

    /**
     * With a null model the panel is shown with whatever the layout already holds.
     */
    private void showReadyState() {
        clReadyOpen.setVisibility(View.VISIBLE);
        clRedPacket.setVisibility(View.GONE);
        if (redPacketModel != null) {
            setRedTitleImage(ivRedPacketType1);
            tvMatchSort1.setText(redPacketModel.getRedSubTitle());
        }
    }

    /**
     * Each optional field is shown only when non-empty. An empty field keeps the view's current
     * text and visibility. The one exception is the "my red packets" button, which is hidden when
     * its title is empty.
     */
    private void showRedPacketState() {
        clReadyOpen.setVisibility(View.GONE);
        clRedPacket.setVisibility(View.VISIBLE);
        if (redPacketModel != null) {
            setRedTitleImage(ivRedTitle);
            if (!TextUtils.isEmpty(redPacketModel.getRedpacketAmount())) {
                amountView.setAmount(redPacketModel.getRedpacketAmount());
            }
            if (!TextUtils.isEmpty(redPacketModel.getRedSubTitle())) {
                tvRedSubTitle.setText(redPacketModel.getRedSubTitle());
                tvRedSubTitle.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(redPacketModel.getRedpacketAmountTips())) {
                tvIntoAccount.setText(redPacketModel.getRedpacketAmountTips());
                tvIntoAccount.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(redPacketModel.getWhiteTitle())) {
                tvWhiteTitle.setText(redPacketModel.getWhiteTitle());
                tvWhiteTitle.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(redPacketModel.getWhiteSubTitle())) {
                tvWhiteSubTitle.setText(redPacketModel.getWhiteSubTitle());
                tvWhiteSubTitle.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(redPacketModel.getWhiteButtonTitle())) {
                stvScanMyRedPacket.setText(redPacketModel.getWhiteButtonTitle());
                stvScanMyRedPacket.setVisibility(View.VISIBLE);
            } else {
                stvScanMyRedPacket.setVisibility(View.GONE);
            }
        }
    }

    public void setOpenListener(OpenBtnClickListener listener) {
        this.openListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_room_red_packet;
    }


    @Override
    protected void initData() {
        // Assumes the arguments set by newInstance. The bundle is used without a null check.
        Bundle bundle = getArguments();
        if (bundle.containsKey("redPacket")) {
            redPacketModel = (RoomRedpacketModel) bundle.getSerializable("redPacket");
        }
        if (bundle.containsKey("isOpen")) {
            isOpen = getArguments().getBoolean("isOpen");
        }

        if (bundle.containsKey("roomId")) {
            roomId = getArguments().getInt("roomId");
        }
        // For example, newInstance(model, 5, true) blocks outside-touch cancelling and shows the
        // ready panel. newInstance("abc", 5, false) fetches "abc" and shows the result when it
        // arrives.
        if (isOpen) {
            getDialog().setCanceledOnTouchOutside(false);
            showReadyState();
        } else {
            // If isOpen is false and there is no sequenceId, nothing is fetched and both panels
            // keep their layout visibility.
            if (bundle.containsKey("sequenceId")) {
                sequenceId = getArguments().getString("sequenceId");
                openRedPacket(sequenceId);
            }
        }
    }

    @OnClick(R.id.stvScanMyRedPacket)
    public void onGotoMyRedPacket() {
        // Dismisses first, then starts the activity using the context field inherited from the
        // base dialog.
        dismiss();
        MyRedPacketActivity.launch(context);
    }

    @OnClick(R.id.btnOpenRedPacket)
    public void onRedPacketOpenClick() {
        // Setting isOpen before openRedPacket means the fetch is made with true. It also lets
        // touches outside the dialog cancel it again.
        isOpen = true;
        getDialog().setCanceledOnTouchOutside(true);
        // Without a model or with an empty sequence id no fetch is made, but the listener below is
        // still notified.
        if (redPacketModel != null && !TextUtils.isEmpty(redPacketModel.getSequenceId())) {
            openRedPacket(redPacketModel.getSequenceId());
        }
        if (openListener != null) {
            openListener.onOpenBtnClickListener();
        }
    }
}
