/*
 * Dialog for choosing how many micros to spend on a withdrawal, each micro shown as worth 2 in the
 * amount view. Arguments from newInstance supply the red packet model and the user's micro count;
 * initData sets the starting count and amount, the minus and plus buttons step the count within
 * limits, and the withdraw button hands the packet id and shown amount to the listener. The
 * question icon shows a hint for two seconds through an Rx timer that onDestroyView disposes.
 */
package com.dorbelia.gege.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.MyRedPacketModel;
import com.dorbelia.gege.view.AmountView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 使用金麦克提现
 */
public class InputMicroToWithdrawalDialog extends BaseDialogFragment {

    @BindView(R.id.ivMinus)
    ImageView ivMinus;
    /**
     * A TextView despite the name; only the plus and minus buttons change it, and both parse it
     * back as an int.
     */
    @BindView(R.id.tvInputNumber)
    TextView etInputNumber;
    @BindView(R.id.ivPlus)
    ImageView ivPlus;
    @BindView(R.id.amountView)
    AmountView amountView;
    @BindView(R.id.btnWithdrawal)
    Button btnWithdrawal;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.stvToast)
    SuperTextView stvToast;

    private MyRedPacketModel model;
    /**
     * Set through setWithdrawalListener; while null, the withdraw button does nothing.
     */
    private WithdrawalListener withdrawalListener;
    /**
     * Holds the hint timer from onQuestionClick so it can be disposed when the view is destroyed.
     */
    private Disposable disposable;
    private int microNumber;

    /**
     * The model is stored as Serializable in the arguments and read back in initData.
     */
    public static InputMicroToWithdrawalDialog newInstance(MyRedPacketModel model, int microNumber) {
        InputMicroToWithdrawalDialog dialog = new InputMicroToWithdrawalDialog();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        args.putInt("microNumber", microNumber);
        dialog.setArguments(args);
        return dialog;
    }

    public void setWithdrawalListener(WithdrawalListener withdrawalListener) {
        this.withdrawalListener = withdrawalListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_use_jmk_exchange;
    }

    @Override
    protected void initData() {
        model = (MyRedPacketModel) getArguments().getSerializable("model");
        microNumber = getArguments().getInt("microNumber", 0);
        if (model != null) {
            tvTitle.setText(ResourceUtils.getFormattedString(R.string.can_withdrawal_most_amount
                    , NumberFormatter.formatDecimal(model.getCanCashAmount())));
            // Starts at the count that covers the whole cashable amount when the user has enough
            // micros, otherwise at all their micros. Example: cashable 7 with 5 micros gives 10 >=
            // 7, so the count shows ceil(3.5) = 4 and the amount 7; cashable 10 with 3 micros
            // gives 6 < 10, so the count shows 3 and the amount 6.
            if (microNumber * 2 >= model.getCanCashAmount()) {
                etInputNumber.setText(String.valueOf((int) Math.ceil(model.getCanCashAmount() / 2.0)));
                amountView.setAmount(NumberFormatter.formatDecimal(model.getCanCashAmount()));
            } else {
                etInputNumber.setText(String.valueOf(microNumber));
                amountView.setAmount(String.valueOf(microNumber * 2));
            }
        }

        // Minus, plus and withdraw are wired here in code, while close and question are wired
        // through annotations.
        ivMinus.setOnClickListener(this::onMinusClick);
        ivPlus.setOnClickListener(this::onPlusClick);
        btnWithdrawal.setOnClickListener(this::onWithdrawClick);
    }

    private void onWithdrawClick(View view) {
        if (withdrawalListener != null && model != null) {
            // Sends whatever the amount view shows, which may be the capped cashable amount rather
            // than count times 2.
            withdrawalListener.onWithdrawalClick(model.getUserRedpacketId(), amountView.getAmount());
        }
    }

    @OnClick(R.id.ivClose)
    public void onClickClose() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Stops a pending hint timer so onToastTimeout does not run after the view is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    private void onMinusClick(View view) {
        int value = Integer.parseInt(etInputNumber.getText().toString());
        // The lower bound is 1, so this button never takes the count to 0.
        if (value <= 1) {
            ToastUtils.showToast("金麦克的数量不能小于1");
            return;
        }
        value--;
        etInputNumber.setText(String.valueOf(value));
        amountView.setAmount(String.valueOf(value * 2));
    }

    private void onPlusClick(View view) {
        if (model == null) {
            return;
        }
        int value = Integer.parseInt(etInputNumber.getText().toString());
        // Two caps apply in order: no more than the user's micros, then no further once the
        // current count already covers the cashable amount, in which case the title text is shown
        // as the message.
        if (value >= microNumber) {
            ToastUtils.showToast("没有更多金麦克了");
            return;
        }
        if (value * 2 >= model.getCanCashAmount()) {
            ToastUtils.showToast(tvTitle.getText().toString());
            return;
        }
        value++;
        etInputNumber.setText(String.valueOf(value));
        // A step past the cashable amount is capped. Example: cashable 7, 10 micros, count 3: 6 <
        // 7 so the count becomes 4, 8 > 7 so the amount shows 7, and the next press stops at the
        // cap check.
        int dollars = value * 2;
        if (dollars > model.getCanCashAmount()) {
            amountView.setAmount(NumberFormatter.formatDecimal(model.getCanCashAmount()));
        } else {
            amountView.setAmount(String.valueOf(dollars));
        }
    }

    @OnClick(R.id.ivQuestion)
    public void onQuestionClick() {
        stvToast.setText(ResourceUtils.getFormattedString(R.string.per_micro_can_withdrawal_x_yuan, 2));
        stvToast.setVisibility(View.VISIBLE);
        // Emits once after two seconds on the io scheduler and delivers on the main thread, where
        // onToastTimeout hides the hint.
        disposable = Observable.just("1")
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onToastTimeout);
    }

    private void onToastTimeout(String s) throws Exception {
        // Hides the hint and disposes the stored handle, which has already delivered its single
        // item.
        stvToast.setVisibility(View.GONE);
        disposable.dispose();
    }

    public interface WithdrawalListener {
        void onWithdrawalClick(String mRedPacketId, double amount);
    }
}
