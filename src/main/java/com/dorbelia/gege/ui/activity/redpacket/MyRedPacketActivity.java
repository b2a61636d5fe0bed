/*
 * Shows the user's red packets in a three-column grid beneath a header with the cash balance and
 * the gold-microphone count, plus a flipping banner of notice names. initData starts three loads;
 * the list result is kept and bound only once the header result has set dataLoaded, so the list
 * and its bind flags are applied together whatever order they arrive in. Tapping a packet either
 * flips it and opens a help dialog, or exchanges microphones for cash. Both paths go through
 * withdraw, which requires a bound mobile and then a bound WeChat account before OrderViewModel's
 * order is sent through RedPacketViewModel. The success result refreshes the header and updates or
 * removes the tapped packet in place.
 */
package com.dorbelia.gege.ui.activity.redpacket;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.event.EventMarkerA;
import com.dorbelia.gege.event.TextNumberPayload;
import com.dorbelia.gege.event.TextPayload;
import com.dorbelia.gege.viewmodel.OrderViewModel;
import com.dorbelia.gege.viewmodel.RedPacketViewModel;
import com.dorbelia.gege.model.MyRedPacketListModel;
import com.dorbelia.gege.model.MyRedPacketModel;
import com.dorbelia.gege.model.OrderModel;
import com.dorbelia.gege.model.RedPacketBaseModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.ui.adapter.MyRedPacketAdapter;
import com.dorbelia.gege.ui.activity.account.BindMobileActivity;
import com.dorbelia.gege.ui.activity.account.GoldMicroRecordActivity;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.ui.dialog.InputMicroToWithdrawalDialog;
import com.dorbelia.gege.ui.dialog.RedPacketHelpDialog;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.dialog.WeChatLoginHelper;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRedPacketActivity extends GegeBaseActivity {
    @BindView(R.id.llNotice)
    LinearLayout llNotice;
    @BindView(R.id.marqueeView)
    ViewFlipper marqueeView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyRedPacketAdapter adapter;

    /**
     * Microphone count from the header. It picks which exchange dialog a tap opens and is passed
     * to the adapter as the number of open chances.
     */
    private int goldMicrophone;
    private RelativeLayout myMicroLayout;

    private TextView cashAmountView;
    private TextView withdrawalView;//提现
    private TextView microNumberView;//jmk
    private ImageView microRedDotView;//jmk显示新红点
    private ImageView amountRedDotView;//余额
    /**
     * redpacketId and cashAmount hold the pending withdrawal, so onWxBound and onActivityResult
     * can resume it after the binding steps.
     */
    private String redpacketId;

    private double cashAmount;
    /**
     * Request code for BindMobileActivity; onActivityResult only reacts to this value.
     */
    private final int requestCode = 1001;
    private OrderViewModel withdrawalViewModel;
    private RedPacketViewModel redPacketViewModel;
    private MyRedPacketListModel redPacketList;
    private RedPacketHelpDialog redPacketDialog;
    /**
     * Set by updateHeader. Until then bindRedPacketList does nothing, so a list that arrives first
     * waits in redPacketList.
     */
    private boolean dataLoaded;
    /**
     * 1 means bound; both stay 0 (unbound) until a list result supplies them.
     */
    private int isBindingWx;
    private int isBindingMobile;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyRedPacketActivity.class);
        context.startActivity(intent);
    }

    private static void onDialogConfirm(View view) {

    }

    /**
     * For help-type packets, status 1 is flipped to -1 after any previously flipped packet is
     * restored, then the help dialog opens. Status 2 or -1 opens the dialog directly. Status 3
     * withdraws the full cashable amount with no dialog, and any other status does nothing.
     */
    private void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
        adapter.setSelectedPosition(position);
        MyRedPacketModel redPacketModel = (MyRedPacketModel) adapter.getItem(position);

        if (redPacketModel != null) {
            if (redPacketModel.getIsNeedHelp() == 1) {
                if (redPacketModel.getStatus() == 1) {
                    resetFlippedPacket();
                    redPacketModel.setStatus(-1);
                    // Adapter positions count the header rows, so the data index is offset by
                    // getHeaderLayoutCount.
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                } else if (redPacketModel.getStatus() == 2 || redPacketModel.getStatus() == -1) {
                    //展示帮助弹窗
                } else {
                    if (redPacketModel.getStatus() == 3) {
                        withdraw(redPacketModel.getUserRedpacketId(), redPacketModel.getCanCashAmount());
                    }
                    return;
                }
                showRedPacketDialog(redPacketModel);
            } else {
                // Packets that need no help are paid with gold microphones. With none left, a
                // prompt is shown whose listener calls onCloseClick.
                if (goldMicrophone <= 0) {
                    DialogUtils.createFourTextCommitDialog(
                            activity,
                            "红包提示",
                            ResourceUtils.getString(R.string.join_survival_get_jmk),
                            ResourceUtils.getString(R.string.later),
                            ResourceUtils.getString(R.string.goto_ktv),
                            null,
                            view1 -> {
                                onCloseClick(view1);
                            }).show();
                } else {
                    // With exactly one microphone, or a packet worth at most 2, a fixed exchange
                    // capped at 2 is offered. For example, canCash 5.5 with one microphone gives
                    // 2, and canCash 1.3 gives 1.3. Otherwise the user types the amount in a
                    // dialog.
                    if (goldMicrophone == 1
                            || redPacketModel.getCanCashAmount() <= 2) {
                        double cash = redPacketModel.getCanCashAmount() > 2 ?
                                2 : redPacketModel.getCanCashAmount();
                        DialogUtils.createJmkExchangeDialog(
                                activity, NumberFormatter.formatDecimal(cash),
                                view1 -> {
                                    withdrawCash(redPacketModel, cash, view1);
                                }).show();
                    } else {
                        InputMicroToWithdrawalDialog microDialog = InputMicroToWithdrawalDialog.newInstance(redPacketModel, goldMicrophone);
                        microDialog.show(getSupportFragmentManager(), "MyRedPacketActivity");
                        microDialog.setWithdrawalListener((inputStr, value) -> {
                            onMicroWithdrawal(microDialog, redPacketModel, inputStr, value);
                        });
                    }
                }
            }
        }
    }

    /**
     * Stored so updateHeader can bind it again once the header has arrived.
     */
    private void applyRedPacketList(MyRedPacketListModel redPacketListModel) {
        redPacketList = redPacketListModel;
        bindRedPacketList(redPacketList);
    }

    private void showRedPacketDialog(MyRedPacketModel redPacketModel) {
        redPacketDialog = RedPacketHelpDialog.newInstance(redPacketModel);
        redPacketDialog.show(getSupportFragmentManager(), "MyRedPacketActivity");
    }

    private void withdrawCash(MyRedPacketModel redPacketModel, double cash, View view) {
        withdraw(redPacketModel.getUserRedpacketId(), cash);
    }

    /**
     * Each order emitted by OrderViewModel is forwarded with its pack id, amount and order number.
     * Its result comes back through getRedPacketResult to onWithdrawalSuccess.
     */
    private void generateOrder(OrderModel orderModel) {
        if (orderModel != null) {
            redPacketViewModel.sendRedPacket(orderModel.getUserPackId(),
                    orderModel.getAmount(),
                    orderModel.getOrderNo());
        } else {
            ToastUtils.showToast("订单生成失败");
        }
    }

    /**
     * Used for the first header load and after each withdrawal. A red dot shows only when its flag
     * is the string "1". dataLoaded is set even for a null model, so the stored list still gets
     * bound.
     */
    private void updateHeader(RedPacketBaseModel baseModel) {
        if (baseModel != null) {
            goldMicrophone = baseModel.getGoldMicrophone();
            cashAmountView.setText(NumberFormatter.formatDecimal(baseModel.getCashAmount()));
            microNumberView.setText(String.valueOf(baseModel.getGoldMicrophone()));
            amountRedDotView.setVisibility(TextUtils.equals("1", baseModel
                    .getCashRedPoint()) ? View.VISIBLE : View.GONE);
            microRedDotView.setVisibility(TextUtils.equals("1", baseModel
                    .getMicrophoneRedPoint()) ? View.VISIBLE : View.GONE);
        }
        dataLoaded = true;
        adapter.setOpenChances(goldMicrophone);
        bindRedPacketList(redPacketList);
    }

    /**
     * Reached after submitOrder succeeds following a WeChat login. It marks WeChat as bound and
     * resumes the stored withdrawal.
     */
    private void onWxBound(BaseNullModel baseNullModel) {
        isBindingWx = 1;
        withdrawalViewModel.updateOrderPack(redpacketId, cashAmount);
    }

    private void onMicroWithdrawal(InputMicroToWithdrawalDialog microDialog, MyRedPacketModel redPacketModel,
                                   String s, double value) {
        microDialog.dismiss();
        withdraw(redPacketModel.getUserRedpacketId(), value);
    }

    /**
     * The order view model and its two observers are created on the first call only, so repeated
     * withdrawals do not stack observers.
     */
    private void withdraw(String redpacketId, double cashAmount) {
        this.redpacketId = redpacketId;
        this.cashAmount = cashAmount;

        if (withdrawalViewModel == null) {
            withdrawalViewModel = LViewModelProviders.of(this, OrderViewModel.class);
            withdrawalViewModel.getOrders().observe(this, orderModel ->
                    generateOrder(orderModel));
            withdrawalViewModel.getResult().observe(this, this::onWxBound);
        }
        // Mobile binding is checked before WeChat. onActivityResult calls back into withdraw with
        // the stored values.
        if(isBindingMobile!=1){
            BindMobileActivity.start(this,requestCode);
            return;
        }
        if (isBindingWx == 1) {
            withdrawalViewModel.updateOrderPack(this.redpacketId, this.cashAmount);
        } else {
            // The login result comes back as a TextPayload event in onWXLoginSuccess.
            WeChatLoginHelper.loginWeChat(activity);
        }
    }

    /**
     * A null or empty list hides the whole banner. With a single name, flipping is stopped because
     * there is nothing to flip to. Each name becomes one inflated child of the flipper.
     */
    private void showNotices(List<String> names) {
        if (names == null || names.size() == 0) {
            llNotice.setVisibility(View.GONE);
            return;
        }
        if (names.size() < 2) {
            marqueeView.stopFlipping();
        }
        for (String name : names) {
            View vItem = View.inflate(this, R.layout.item_notice_tv, null);
            TextView noticeView = vItem.findViewById(R.id.tvNotice);
            noticeView.setText(name);
            marqueeView.addView(vItem);
        }
    }


    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_red_packet;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this).showBackIcon()
                .setCenterTitle(ResourceUtils.getString(R.string.my_red_packet));
    }

    @Override
    protected void initData() {
        // Three columns.
        ViewUtils.initGridList(recyclerView, 3);
        // The header is inflated with no parent and its views are looked up here. initListeners
        // depends on these fields being set first.
        View header = LayoutInflater.from(activity).inflate(R.layout.header_my_red_packet, null);
        cashAmountView = header.findViewById(R.id.tvCashAmount);
        withdrawalView = header.findViewById(R.id.tvWithdrawal);
        microNumberView = header.findViewById(R.id.tvMicroNumber);
        microRedDotView = header.findViewById(R.id.ivMicroRedDot);
        amountRedDotView = header.findViewById(R.id.ivAmountRedDot);
        myMicroLayout = header.findViewById(R.id.rlMyMicro);
        adapter = new MyRedPacketAdapter();
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(header);

        redPacketViewModel = LViewModelProviders.of(this, RedPacketViewModel.class);
        redPacketViewModel.getRedPacketList().observe(this, model ->
                applyRedPacketList(model));
        redPacketViewModel.getRedPacketResult().observe(this, model ->
                onWithdrawalSuccess(model));
        redPacketViewModel.getNames().observe(this, names -> showNotices(names));
        redPacketViewModel.getSendResult().observe(this, model -> updateHeader(model));

        // The three results can arrive in any order; dataLoaded and the stored redPacketList
        // handle the case where the list comes before the header.
        redPacketViewModel.loadSendResult();
        redPacketViewModel.loadRedPacketList();
        redPacketViewModel.loadNames();

        initListeners();
    }

    private void onCloseClick(View view) {
        // Posts a marker event for other subscribers before closing this screen.
        EventPoster.postEventMarkerA(new EventMarkerA());
        finish();
    }

    /**
     * A non-null model always refreshes the two bind flags. A null or empty packet list leaves the
     * adapter's current data unchanged.
     */
    private void bindRedPacketList(MyRedPacketListModel myRedPacketList) {
        if (dataLoaded) {
            if (myRedPacketList != null) {
                isBindingWx = myRedPacketList.getIsBindingWx();
                isBindingMobile=myRedPacketList.getIsBindingMobile();

                if (myRedPacketList.getMyRedpacketList() != null && myRedPacketList.getMyRedpacketList().size() > 0) {
                    adapter.setNewData(myRedPacketList.getMyRedpacketList());
                }
            }
        }
    }

    /**
     * After showing the success dialog, the header is refreshed. The packet with the same user
     * red-packet id gets the new amounts: it stays and is redrawn while its cashable amount is
     * above 0, and is removed otherwise. The loop stops at the first match, since removing an item
     * shifts the later indices.
     */
    private void onWithdrawalSuccess(RedPacketBaseModel redPacketResult) {
        if (redPacketResult != null) {
            DialogUtils.createNoJmkAlertDialog(activity,
                    ResourceUtils.getFormattedString(R.string.x_yuan_withdrawal_success,
                            NumberFormatter.formatDecimal(redPacketResult.getWithdrawalAmount())),
                    ResourceUtils.getString(R.string.two_minutes_can_success),
                    ResourceUtils.getString(R.string.praise),
                    "", false,
                    view -> onDialogConfirm(view)).show();

            updateHeader(redPacketResult);
            MyRedPacketModel redPacketModel = redPacketResult.getRedPacket();
            if (redPacketModel != null && adapter != null) {
                List<MyRedPacketModel> dataList = adapter.getData();
                for (int i = 0; i < dataList.size(); i++) {
                    MyRedPacketModel existRedPacket = dataList.get(i);
                    if (TextUtils.equals(existRedPacket.getUserRedpacketId(), redPacketModel.getUserRedpacketId())) {
                        existRedPacket.setTotalAmount(redPacketModel.getTotalAmount());
                        existRedPacket.setCanCashAmount(redPacketModel.getCanCashAmount());
                        existRedPacket.setNeedGoldMicrophone(redPacketModel.getNeedGoldMicrophone());
                        existRedPacket.setPercent(redPacketModel.getPercent());
                        if (redPacketModel.getCanCashAmount() > 0) {
                            adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                        } else {
                            dataList.remove(i);
                            adapter.notifyItemRemoved(i + adapter.getHeaderLayoutCount());
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Only a successful result for this request code that carries "isBind" counts. The value
     * (default 0) is stored and the withdrawal retried, so a value other than 1 opens the bind
     * screen again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK
                && requestCode==this.requestCode
                && data!=null
                && data.hasExtra("isBind")){
            isBindingMobile=data.getIntExtra("isBind",0);
            withdraw(redpacketId, cashAmount);
        }
    }

    /**
     * Delivered on the main thread. payload.text is passed to submitOrder with 1, and the result
     * arrives in onWxBound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXLoginSuccess(TextPayload payload) {
        if (payload != null) {
            withdrawalViewModel.submitOrder(1, payload.text);
        }
    }

    /**
     * Lets other components start a withdrawal, with the red-packet id in text and the amount in
     * number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawalEvent(TextNumberPayload textNumberPayload) {
        withdraw(textNumberPayload.text, textNumberPayload.number);
    }

    private void onGoldMicroClick(View view) {
        GoldMicroRecordActivity.start(activity);
        // Opening the records clears the red dot locally; the next header load sets it again from
        // the server flag.
        microRedDotView.setVisibility(View.GONE);
    }

    private void onWithdrawalRecordClick(View view) {
        WithdrawalRecordActivity.launch(activity);
        amountRedDotView.setVisibility(View.GONE);
    }

    private void initListeners() {
        withdrawalView.setOnClickListener(view -> onWithdrawalRecordClick(view));
        myMicroLayout.setOnClickListener(view -> onGoldMicroClick(view));
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
    }

    /**
     * Restores the first packet found with status -1 back to 1 and stops. onItemClick calls this
     * before flipping, so at most one packet is flipped at a time.
     */
    private void resetFlippedPacket() {
        List<MyRedPacketModel> data = adapter.getData();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                MyRedPacketModel model = data.get(i);
                if (model.getStatus() == -1) {
                    model.setStatus(1);
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    return;
                }
            }
        }
    }
}
