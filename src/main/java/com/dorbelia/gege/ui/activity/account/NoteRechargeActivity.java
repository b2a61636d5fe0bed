/*
 * Lets the user buy notes through WeChat Pay. loadRecharge fills a three-column grid of recharge
 * options and an optional banner, and picking an option updates the selection and the
 * first-recharge bonus hint. The confirm button creates an order; the order's config id and number
 * then fetch WeChat payment data, which launches the payment. When a NameValuePair event arrives
 * on the bus, the bonus state is cleared and the note balance is reloaded, shown, stored and
 * broadcast.
 */
package com.dorbelia.gege.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserInfoHolder;
import com.bx.core.user.UserSession;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.imagepick.decoration.GridSpacingItemDecoration;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.util.ClickFilter;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.FlyViewPager;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.event.IndexPayload;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.OrderModel;
import com.dorbelia.gege.model.RechargeConfigModel;
import com.dorbelia.gege.model.RechargeModel;
import com.dorbelia.gege.model.UserAllInfoModel;
import com.dorbelia.gege.pay.NameValuePair;
import com.dorbelia.gege.pay.WXPay;
import com.dorbelia.gege.pay.WxPayLauncher;
import com.dorbelia.gege.ui.adapter.RechargeConfigAdapter;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.viewmodel.OrderViewModel;
import com.dorbelia.gege.viewmodel.RechargeViewModel;
import com.dorbelia.gege.viewmodel.UserViewModel;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteRechargeActivity extends GegeBaseActivity {

  @BindView(R.id.tvNoteBalance) TextView tvNoteBalance;
  @BindView(R.id.tvAgreeLink) TextView tvAgreeLink;
  @BindView(R.id.btnRechargeConfirm) Button btnRechargeConfirm;
  @BindView(R.id.recyclerViewMoney) RecyclerView recyclerViewMoney;
  @BindView(R.id.tvRechargePop) TextView tvRechargePop;
  @BindView(R.id.flyViewPager) FlyViewPager flyViewPager;
  private RechargeViewModel rechargeViewModel;
  private RechargeConfigAdapter rechargeAdapter;
  private UserViewModel noteViewModel;
  private OrderViewModel orderViewModel;
  /**
   * Set from the server's recharge info and cleared by a payment event. Once it is cleared,
   * showFirstRechargeReward keeps the hint hidden whichever option is picked.
   */
  private boolean isFirstRecharge;

  // Shows the first-recharge bonus hint only for a first recharge with a positive reward
  private void showFirstRechargeReward(int firstReward) {
    if (!isFirstRecharge || firstReward <= 0) {
      tvRechargePop.setVisibility(View.GONE);
    } else {
      // For example, a first recharge with reward 5 shows the formatted text with 5, while reward
      // 0 hides the hint.
      tvRechargePop.setText(ResourceUtils.getFormattedString(R.string.additional_get_note, firstReward));
      tvRechargePop.setVisibility(View.VISIBLE);
    }
  }

  /**
   * This balance is shown only at first; it is replaced once user info is reloaded after a
   * payment.
   */
  public static void start(Context context, int noteBalance) {
    Intent intent = new Intent();
    intent.setClass(context, NoteRechargeActivity.class);
    intent.putExtra("noteBalance", noteBalance);
    context.startActivity(intent);
  }

  private void onCancelClick(View view) {
    NoteRecordActivity.start(activity);
  }


  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_note_recharge;
  }

  @Override
  protected void initView() {
    ToolbarWrapper.wrap(this)
        .showBackIcon()
            .setCenterTitle(ResourceUtils.getString(R.string.notes_recharge))
            .setRightText(ResourceUtils.getString(R.string.recharge_record), ResourceUtils.getColor(R.color.color_030303), 15,
                    this::onCancelClick);
  }

  @Override
  protected void initData() {
    // The button stays unclickable until handleRechargeInfo receives a non-empty option list. An
    // empty or failed load leaves it disabled.
    btnRechargeConfirm.setClickable(false);
    ViewUtils.initGridList(recyclerViewMoney, 3);
    rechargeAdapter = new RechargeConfigAdapter();
    recyclerViewMoney.setAdapter(rechargeAdapter);
    recyclerViewMoney.setHasFixedSize(true);
    recyclerViewMoney.addItemDecoration(GridSpacingItemDecoration.builder().spacing(DensityUtil.dp2px(10.0F)).build());

    // Falls back to 0 when the extra is absent.
    int noteBalance = getIntent().getIntExtra("noteBalance", 0);
    tvNoteBalance.setText(noteBalance + "");

    // initListeners needs rechargeAdapter, which is created above. Keep this after the adapter
    // line.
    setupAgreementText();
    initListeners();

    rechargeViewModel = LViewModelProviders.of(this, RechargeViewModel.class);
    rechargeViewModel.getRecharge().observe(this, this::handleRechargeInfo);
    rechargeViewModel.getWxPay().observe(this, this::handlePay);
    // The load is requested only after both observers are registered.
    rechargeViewModel.loadRecharge();

  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPayEvent(NameValuePair payEvent) {
    // Any non-null NameValuePair is treated as the end of a payment. The user view model and its
    // observer are created on the first event only, so later events reuse one observer instead of
    // adding more.
    if (payEvent == null) {
      return;
    }
    isFirstRecharge = false;
    tvRechargePop.setVisibility(View.GONE);
    if (noteViewModel == null) {
      noteViewModel = LViewModelProviders.of(this, UserViewModel.class);
      noteViewModel.getUserAllInfo().observe(this, this::handleUserInfo);
    }
    noteViewModel.loadUserAllInfo(UserSession.getInstance().getUserId());
  }

  @OnClick(R.id.btnRechargeConfirm)
  public void onRechargeConfirmClick() {
    if (ClickFilter.isFastClick()) {
      return;
    }
    int position = rechargeAdapter.getSelectedPosition();

    // Stops when the selection lies past the loaded list, for example position 0 while the list is
    // still empty.
    if (rechargeAdapter.getData().size() <= position) {
      return;
    }

    // Created on the first confirm with a single observer, so repeated taps reuse it.
    if (orderViewModel == null) {
      orderViewModel = LViewModelProviders.of(this, OrderViewModel.class);
      orderViewModel.getOrders().observe(this, this::handleOrder);
    }

    int configId = ((RechargeConfigModel) rechargeAdapter.getItem(position)).getConfigId();
    orderViewModel.loadOrder(configId);
  }

  /**
   * Chains the order into the payment request; a null order ends the flow with no message.
   */
  private void handleOrder(OrderModel orderModel) {
    if (orderModel != null) {
      rechargeViewModel.loadWxPay(orderModel.getConfigId(), orderModel.getOrderNo());
    }
  }

  /**
   * Selection resets to the first option, and the hint is worked out from it, before the new data
   * is set. For example, a first-recharge user whose first option has firstReward 10 sees the hint
   * with 10. A null or empty option list leaves the button disabled and the old grid in place, and
   * the banner shows only when bannerList is non-empty.
   */
  private void handleRechargeInfo(RechargeModel rechargeInfo) {
    if (rechargeInfo != null) {
      isFirstRecharge = rechargeInfo.isFristRecharge;

      if (!CollectionUtils.isNullOrEmpty(rechargeInfo.rechargeConfig)) {
        btnRechargeConfirm.setClickable(true);

        rechargeAdapter.setSelectedPosition(0);
        showFirstRechargeReward(rechargeInfo.rechargeConfig.get(0).getFirstReward());
        rechargeAdapter.setNewData(rechargeInfo.rechargeConfig);
      }
      if (!CollectionUtils.isNullOrEmpty(rechargeInfo.bannerList)) {
        flyViewPager.setVisibility(View.VISIBLE);
        flyViewPager.setImagesUrl(rechargeInfo.bannerList);
      } else {
        flyViewPager.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The new balance goes to three places: the label, the shared UserInfoHolder and an IndexPayload
   * event for other listeners.
   */
  private void handleUserInfo(UserAllInfoModel userAllInfoModel) {
    if (userAllInfoModel != null) {
      tvNoteBalance.setText(String.valueOf(userAllInfoModel.getMusicalNote()));
      // 更新音符余额
      UserInfoHolder.getInstance()
          .setMusicalNote(userAllInfoModel.getMusicalNote());

      EventPoster.postIndexPayload(new IndexPayload(userAllInfoModel.getMusicalNote()));
    }
  }

  private void handlePay(WXPay wxPay) {
    if (wxPay != null) {
      WxPayLauncher.create(activity).pay(wxPay);
    }
  }

  private void initListeners() {
    rechargeAdapter.setOnItemClickListener((adapter, view, position) -> onRechargeItemClick(adapter, view, position));
  }

  private void onRechargeItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    RechargeConfigModel model = (RechargeConfigModel) adapter.getItem(position);

    // A null item leaves the selection unchanged; notifyDataSetChanged redraws every cell so both
    // the old and the new selection are re-rendered.
    if (model != null) {
      showFirstRechargeReward(model.getFirstReward());

      rechargeAdapter.setSelectedPosition(position);
      rechargeAdapter.notifyDataSetChanged();
    }
  }


  private void setupAgreementText() {

    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append("已阅读并同意《用户充值协议》");
    ClickableSpan span1 = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        RechargeAgreementActivity.start(activity, ResourceUtils.getString(R.string.user_recharge_agreement));
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
      }
    };

    // Offset 6 is the opening 《 in this text, so the link and colour span from the bracketed
    // agreement name to the end (14 characters).
    builder.setSpan(span1, 6, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvAgreeLink.setText(builder);
    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8080")), 6, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // LinkMovementMethod is what routes taps to the ClickableSpan.
    tvAgreeLink.setMovementMethod(LinkMovementMethod.getInstance());
    tvAgreeLink.setText(builder);

  }


}
