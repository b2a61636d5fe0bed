/*
 * Builds ready-to-use Android Dialog objects for confirmations, alerts, countdown prompts, upgrade
 * notices, guides and a room picker. Most factories inflate a layout, wrap it in a Dialog with a
 * given style and fill in the optional text. They then wire the clicks and return the dialog
 * without showing it, so callers must call show() themselves. Most text arguments that are null or
 * empty leave the layout's own text, and most button handlers dismiss the dialog first and then
 * forward the click to an optional caller listener. Two factories run a one-second RxJava interval
 * that updates the views on the main thread and is disposed from the dialog's dismiss listener.
 */
package com.dorbelia.gege.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.common.utils.SimpleSubscriber;
import com.bx.uiframework.util.ClickFilter;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.listener.LeftBtnListener;
import com.dorbelia.gege.view.AmountView;
import com.dorbelia.gege.view.UserAvatarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Holds only static factory methods and no fields, so each call builds independent views and
 * dialogs. Calls belong on the UI thread, since each one creates and edits views.
 */
public class DialogUtils {

    /**
     * 一个按钮的对话框  tvTitle  tvContent  stvRightBtn(右边按钮)
     *
     * @param context
     * @param title
     * @param content
     * @param onBtnClickListener
     * @return
     */

    public static Dialog createSingleButtonColoredDialog(Context context, String title, String content,
                                                         int contentColorId, String btnText,
                                                         final View.OnClickListener onBtnClickListener) {
        // The dialog can be closed with the back key because it is cancelable, but a tap outside
        // it does not close it.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_single_btn_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);

        dialog.setContentView(customView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        SuperTextView stvRightBtn = (SuperTextView) customView.findViewById(R.id.stvRightBtn);

        // TextUtils.isEmpty covers both null and empty strings, so either one keeps the title text
        // defined in the layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        // A color id of 0 keeps the layout's content color, since Android resource ids are never
        // 0. Any other id is resolved through ResourceUtils.getColor.
        if (contentColorId != 0)
            tvContent.setTextColor(ResourceUtils.getColor(contentColorId));

        if (!TextUtils.isEmpty(btnText)) {
            stvRightBtn.setText(btnText);
        }

        // The dialog is dismissed before the caller's listener runs, so that listener can open
        // another dialog without this one still on screen. With a null listener the button only
        // closes the dialog.
        stvRightBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onClick(view);
            }
        });
        return dialog;
    }


    /**
     * 两个按钮的对话框  tvTitle  tvContent  stvLeftBtn  stvRightBtn
     *
     * @param context
     * @param title
     * @param content
     * @param onLeftBtnClickListener
     * @param onRightBtnClickListener
     * @return
     */

    public static Dialog createCommitColoredDialog(Context context, String title, String content,
                                                   int contentColorId,
                                                   String leftStr, String rightStr,
                                                   final View.OnClickListener onContentClickListener,
                                                   final View.OnClickListener onLeftBtnClickListener,
                                                   final View.OnClickListener onRightBtnClickListener) {
        // Inflates the same two-button commit layout that createCountdownCommitDialog,
        // createRainbowCountdownDialog and createFourTextCommitDialog use. This variant also lets
        // the caller recolor the content and use it as a third tap target.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_commit_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(customView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        SuperTextView stvLeftBtn = (SuperTextView) customView.findViewById(R.id.stvLeftBtn);
        SuperTextView stvRightBtn = (SuperTextView) customView.findViewById(R.id.stvRightBtn);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(leftStr)) {
            stvLeftBtn.setText(leftStr);
        }

        if (!TextUtils.isEmpty(rightStr)) {
            stvRightBtn.setText(rightStr);
        }

        // Zero keeps the layout color, as in the single-button variant. Color and text are set on
        // the same view independently, so the order of these steps does not matter.
        if (contentColorId != 0)
            tvContent.setTextColor(ResourceUtils.getColor(contentColorId));
        // The content gets a click handler only when a listener is supplied. Without one, a tap on
        // the text does nothing and the dialog stays open. With one, the tap dismisses the dialog
        // just like a button does.
        if (onContentClickListener != null) {
            tvContent.setOnClickListener(view -> {
                dialog.dismiss();
                if (onContentClickListener != null) {
                    onContentClickListener.onClick(view);
                }
            });
        }

        // The left and right buttons each dismiss the dialog and then call their own listener if
        // it is present. The back key cancels the dialog without calling either listener, because
        // cancelling goes through the dialog and not through these view handlers.
        stvLeftBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onLeftBtnClickListener != null) {
                onLeftBtnClickListener.onClick(view);
            }
        });

        stvRightBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onRightBtnClickListener != null) {
                onRightBtnClickListener.onClick(view);
            }
        });
        return dialog;
    }


    /**
     * 三个个按钮的对话框  tvTitle  tvContent  stvBtn1  stvBtn2 stvBtn3
     *
     * @param context
     * @param title
     * @param content
     * @param onBtn1ClickListener
     * @param onBtn2ClickListener
     * @param onBtn3ClickListener
     * @return
     */

    public static Dialog createThreeButtonDialog(Context context, String title, String content,
                                                 final View.OnClickListener onBtn1ClickListener,
                                                 final View.OnClickListener onBtn2ClickListener,
                                                 final View.OnClickListener onBtn3ClickListener) {
        // Unlike the two-button factories, this one keeps the button labels from the layout. Only
        // the title and the content can be changed by the caller.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_three_btn_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);

        dialog.setContentView(customView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        SuperTextView stvBtn1 = (SuperTextView) customView.findViewById(R.id.stvBtn1);
        SuperTextView stvBtn2 = (SuperTextView) customView.findViewById(R.id.stvBtn2);
        SuperTextView stvBtn3 = (SuperTextView) customView.findViewById(R.id.stvBtn3);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        // The three handlers differ only in which listener they forward to. Any listener may be
        // null, in which case its button just closes the dialog.
        stvBtn1.setOnClickListener(view -> {
            dialog.dismiss();
            if (onBtn1ClickListener != null) {
                onBtn1ClickListener.onClick(view);
            }
        });

        stvBtn2.setOnClickListener(view -> {
            dialog.dismiss();
            if (onBtn2ClickListener != null) {
                onBtn2ClickListener.onClick(view);
            }
        });
        stvBtn3.setOnClickListener(view -> {
            dialog.dismiss();
            if (onBtn3ClickListener != null) {
                onBtn3ClickListener.onClick(view);
            }
        });
        return dialog;
    }

    /**
     * Builds a notice that neither the back key nor an outside tap can close, and that reports
     * nothing back to the caller. The only ways out are the sure button and the close icon, and
     * both just dismiss. It uses dialog_default_style instead of the style the confirm dialogs
     * use.
     */
    public static Dialog createSingleButtonAlertDialog(Context context, String title, String content, String btnText
    ) {
        View accountView = LayoutInflater.from(context).inflate(R.layout.dialog_single_btn_layout, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_default_style);
        dialog.setContentView(accountView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView title_dialog = (TextView) accountView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) accountView.findViewById(R.id.tvContent);
        TextView myBtn = (TextView) accountView.findViewById(R.id.btnSure);
        if (!TextUtils.isEmpty(title)) {
            title_dialog.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(btnText)) {
            myBtn.setText(btnText);
        }

        // The lookup by btnSure returns the same view as myBtn, so the custom text and this
        // handler end up on one widget.
        accountView.findViewById(R.id.btnSure).setOnClickListener(view -> dialog.dismiss());
        accountView.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
        return dialog;
    }

    /**
     * KTV使用指南dialog
     *
     * @param context
     * @return
     */
    public static Dialog createKtvUseGuideDialog(Context context) {
        // The dialog closes by back key, outside tap or the sure button. No listener is offered,
        // so a caller who needs to know when it closes must add a dismiss listener to the returned
        // dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ktv_use_guide, null);
        Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Button button = view.findViewById(R.id.btnSure);
        button.setOnClickListener(view2 -> dialog.dismiss());

        return dialog;
    }


    /**
     * 等级升级提醒对话框
     *
     * @param context
     * @param userLevel
     * @return
     */
    public static Dialog createLevelUpgradeDialog(Context context, int userLevel) {
        // The level is formatted into level_upgrade_congratulation; for level 5, that string is
        // shown with 5 in its format slot. The ok button only dismisses the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_level_upgrade, null);
        Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvUpgradeDesc = view.findViewById(R.id.tvUpgradeDesc);
        tvUpgradeDesc.setText(ResourceUtils.getFormattedString(R.string.level_upgrade_congratulation, userLevel));

        Button btnOk = view.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(view1 -> dialog.dismiss());
        return dialog;
    }

    /**
     * Offers three image choices. The back key or an outside tap closes the dialog without making
     * a choice and without calling any listener.
     */
    public static Dialog createRoomTypeSelectDialog(Context context,
                                                    final View.OnClickListener onListenClickListener,
                                                    final View.OnClickListener onRoomClickListener,
                                                    final View.OnClickListener onPrivateRoomClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_room_type_select, null);
        Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The width is 84 percent of the screen's short side, truncated by the int cast: a short
        // side of 1080 pixels gives 907.2, which is stored as 907. Basing it on the short side
        // gives the same width in portrait and landscape.
        dialog.getWindow().getAttributes().width = (int) (ScreenUtils.getShortSide() * 0.84);

        ImageView ivListen = view.findViewById(R.id.ivListen);
        ImageView ivKTV = view.findViewById(R.id.ivKTV);
        ImageView ivPrivateKTV = view.findViewById(R.id.ivPrivateKTV);
        ivListen.setOnClickListener(view1 -> {
            // A click that ClickFilter.isFastClick flags is dropped entirely, with no dismiss and
            // no forward, so a rapid repeat tap does not trigger the listener twice.
            if (!ClickFilter.isFastClick()) {
                dialog.dismiss();
                if (onListenClickListener != null) {
                    onListenClickListener.onClick(view1);
                }
            }
        });
        ivKTV.setOnClickListener(view1 -> {
            if (!ClickFilter.isFastClick()) {
                dialog.dismiss();
                if (onRoomClickListener != null) {
                    onRoomClickListener.onClick(view1);
                }
            }
        });
        ivPrivateKTV.setOnClickListener(view1 -> {
            if (!ClickFilter.isFastClick()) {
                dialog.dismiss();
                if (onPrivateRoomClickListener != null) {
                    onPrivateRoomClickListener.onClick(view1);
                }
            }
        });
        return dialog;
    }

    /**
     * Has no buttons, so the dialog closes only by the back key or by the caller calling dismiss.
     * The desc is set without an empty check, so a null or empty value leaves the text view blank.
     */
    public static Dialog createProgressPercentDialog(Context context, String desc) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_percent_dialog, null);
        Dialog dialog = new Dialog(context, R.style.DialogTransparent);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = view.findViewById(R.id.tvText);
        textView.setText(desc);
        return dialog;
    }

    /**
     * Wraps a view the caller has already built instead of inflating one, so the caller owns that
     * view and its handlers. This method only sizes the window and centers it.
     */
    public static Dialog createFullWidthViewDialog(Activity context, View view) {
        Dialog dialog = new Dialog(context, R.style.MenuDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the screen's short side minus ScreenUtils.dpToPx(80.0F). For example, if
        // that call returns 240, a short side of 1080 pixels gives a width of 840.
        lp.width = ScreenUtils.getShortSide() - ScreenUtils.dpToPx(80.0F);
        dialogWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * 提现说明对话框
     *
     * @param context
     * @param spendCoinCount 可提现金额
     * @param onBtnClickListener 提现按钮点击处理
     * @return
     */
    public static Dialog createJmkExchangeDialog(Context context, String spendCoinCount,
                                                 final View.OnClickListener onBtnClickListener) {

        // Neither the back key nor an outside tap closes this dialog. Only the withdrawal button
        // and the close icon do.
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_jmk_exchange_desc, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_default_style);
        dialog.setContentView(customView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = customView.findViewById(R.id.tvTitle);
        AmountView amountView = customView.findViewById(R.id.amountView);
        TextView tvJoinNum = customView.findViewById(R.id.tvInviteDesc);
        // The per-unit amount in the title is fixed at 2 and formatted into
        // per_micro_can_withdrawal_x_yuan. The spendCoinCount string fills both the amount view
        // and the can_withdrawal_most_amount line, so those two always show the same value.
        final int spendNum = 2;
        String titleStr = ResourceUtils.getFormattedString(R.string.per_micro_can_withdrawal_x_yuan, spendNum);
        tvTitle.setText(titleStr);
        amountView.setAmount(spendCoinCount);
        tvJoinNum.setText(ResourceUtils.getFormattedString(R.string.can_withdrawal_most_amount, spendCoinCount));

        // The listener is called without a null check, so callers must pass one. The dialog is
        // dismissed before the call is made.
        customView.findViewById(R.id.btnWithdrawal).setOnClickListener((View view) -> {
                dialog.dismiss();
                onBtnClickListener.onClick(view);
        });

        customView.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());

        return dialog;
    }

    /**
     * 无jmk提示对话框
     *
     * @param context
     * @param title 标题
     * @param tvInviteDesc 邀请说明文案
     * @param btnText 按钮文案
     * @param afterText 稍后文案
     * @param useAfterTip  是否显示稍后文案
     * @param onBtnClickListener 按钮点击处理
     * @return
     */
    public static Dialog createNoJmkAlertDialog(Context context, String title, String tvInviteDesc, String btnText,
                                                String afterText, boolean useAfterTip,
                                                final View.OnClickListener onBtnClickListener) {
        // Neither the back key nor an outside tap closes this dialog. It closes only through the
        // main button, the later text or the close icon.
        View accountView = LayoutInflater.from(context).inflate(R.layout.dialog_no_jmk_alert, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_default_style);
        dialog.setContentView(accountView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) accountView.findViewById(R.id.tvTitle);
        TextView tvInviteDescA = (TextView) accountView.findViewById(R.id.tvInviteDesc);
        Button btnGotoSurvival = (Button) accountView.findViewById(R.id.btnGotoSurvival);
        TextView tvGotoAfter = (TextView) accountView.findViewById(R.id.tvGotoAfter);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(tvInviteDesc)) {
            tvInviteDescA.setText(tvInviteDesc);
        }
        if (!TextUtils.isEmpty(btnText)) {
            btnGotoSurvival.setText(btnText);
        }
        if (!TextUtils.isEmpty(afterText)) {
            tvGotoAfter.setText(afterText);
        }
        // The later text is filled in even when it will be hidden. Only useAfterTip decides
        // whether it shows, and GONE also removes the space it would take up.
        tvGotoAfter.setVisibility(useAfterTip ? View.VISIBLE : View.GONE);

        btnGotoSurvival.setOnClickListener(view -> {
            dialog.dismiss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onClick(view);
            }
        });

        // The later text and the close icon only dismiss, so the caller cannot tell them apart and
        // gets no callback from either.
        accountView.findViewById(R.id.tvGotoAfter).setOnClickListener(view -> dialog.dismiss());
        accountView.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
        return dialog;
    }


    /**
     * 无title 两个按钮的对话框  tvContent  stvLeftBtn  stvRightBtn
     *
     * @param context
     * @param content
     * @param onLeftBtnClickListener
     * @param onRightBtnClickListener
     * @return
     */

    public static Dialog createNoTitleCommitDialog(Context context, String content, String leftStr, String RightStr,
                                                   final View.OnClickListener onLeftBtnClickListener,
                                                   final View.OnClickListener onRightBtnClickListener) {
        // Wires the buttons the same way as the two-button commit dialog, but the layout has no
        // title view, so there is no title or color parameter.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_no_title_commit_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(customView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        SuperTextView stvLeftBtn = (SuperTextView) customView.findViewById(R.id.stvLeftBtn);
        SuperTextView stvRightBtn = (SuperTextView) customView.findViewById(R.id.stvRightBtn);

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(leftStr)) {
            stvLeftBtn.setText(leftStr);
        }
        if (!TextUtils.isEmpty(RightStr)) {
            stvRightBtn.setText(RightStr);
        }
        stvLeftBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onLeftBtnClickListener != null) {
                onLeftBtnClickListener.onClick(view);
            }
        });

        stvRightBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onRightBtnClickListener != null) {
                onRightBtnClickListener.onClick(view);
            }
        });
        return dialog;
    }

    /**
     * 两个按钮的对话框并加入倒计时  tvTitle  tvContent  stvLeftBtn  stvRightBtn
     *
     * @param context
     * @param title
     * @param content                 正文
     * @param leftStr
     * @param RightStr
     * @param minute                  后面的计时
     * @param isFirst                 计时结束时是否触发第一个点击事件
     * @param onFirstBtnClickListener（左）
     * @return
     */

    public static Dialog createCountdownCommitDialog(Context context, String title, String content, String leftStr,
                                                     String RightStr, int minute,
                                                     boolean isFirst,
                                                     final View.OnClickListener onFirstBtnClickListener,
                                                     final View.OnClickListener onSecondBtnClickListener) {
        // Reuses the commit layout and adds a one-second timer. The timer rewrites the right
        // button's label with the remaining count. When the count runs out, it closes the dialog
        // and calls whichever listener isFirst selects.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_commit_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(customView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        SuperTextView stvLeftBtn = (SuperTextView) customView.findViewById(R.id.stvLeftBtn);
        SuperTextView stvRightBtn = (SuperTextView) customView.findViewById(R.id.stvRightBtn);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(leftStr)) {
            stvLeftBtn.setText(leftStr);
        }

        if (!TextUtils.isEmpty(RightStr)) {
            stvRightBtn.setText(RightStr);
        }
        // The interval emits 0 at once and then 1, 2 and so on once per second, and observeOn
        // delivers each tick on the main thread so the views can be changed. The subscription
        // starts here, when the dialog is built, not when it is shown.
        Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // For example, with minute = 3, ticks 0, 1 and 2 show the label followed
                        // by 3, 2 and 1, and tick 3 takes this branch three seconds after
                        // creation. With minute = 0 the very first tick ends the countdown. The
                        // Long is unboxed before it is compared with the int.
                        if (aLong == minute) {
                            dialog.dismiss();
                            // Both timed calls pass the right button as the view, even when the
                            // first listener is chosen. A listener therefore cannot tell a timeout
                            // from a real click by its view argument.
                            if (isFirst) {
                                if (onFirstBtnClickListener == null) {
                                    return;
                                }
                                onFirstBtnClickListener.onClick(stvRightBtn);
                            } else {
                                if (onSecondBtnClickListener == null) {
                                    return;
                                }

                                onSecondBtnClickListener.onClick(stvRightBtn);
                            }

                        } else {
                            // The count is appended to the captured RightStr rather than to the
                            // current label, so each tick replaces the number instead of stacking
                            // numbers onto the text.
                            stvRightBtn.setText(RightStr + (minute - aLong));
                        }
                    }
                });

        // A manual tap sends the left button to the first listener and the right button to the
        // second, matching the mapping isFirst uses when time runs out.
        stvLeftBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onFirstBtnClickListener != null) {
                onFirstBtnClickListener.onClick(view);
            }
        });

        stvRightBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onSecondBtnClickListener != null) {
                onSecondBtnClickListener.onClick(view);
            }
        });
        // Disposing here stops the interval however the dialog closes, whether by button, timeout
        // or back key. Otherwise ticks would keep arriving and the subscriber would keep its
        // references to the dialog and views after the dialog is gone.
        dialog.setOnDismissListener(dialogInterface -> {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        });
        return dialog;
    }


    /**
     * 彩虹屁专用 左侧按钮文本在倒计时结束后变为【马上发送】
     *
     * @param context
     * @param title
     * @param leftStr
     * @param rightStr
     * @param rightClickListener
     * @return
     */

    public static Dialog createRainbowCountdownDialog(Context context, String title, String leftStr, String rightStr,
                                                      int minute, LeftBtnListener leftBtnListener,
                                                      final View.OnClickListener rightClickListener) {
        // The content text is built from rainbow_desc with the remaining seconds. The countdown
        // changes only the content and the left label, and the right button stays a plain action.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_commit_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(customView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        SuperTextView stvLeftBtn = (SuperTextView) customView.findViewById(R.id.stvLeftBtn);
        SuperTextView stvRightBtn = (SuperTextView) customView.findViewById(R.id.stvRightBtn);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The content is set once before the timer starts, so it is filled even before the first
        // tick reaches the main thread. Tick 0 then writes the same value again.
        String content = ResourceUtils.getFormattedString(R.string.rainbow_desc, minute);
        tvContent.setText(content);

        if (!TextUtils.isEmpty(leftStr)) {
            stvLeftBtn.setText(leftStr);
        }

        if (!TextUtils.isEmpty(rightStr)) {
            stvRightBtn.setText(rightStr);
        }
        Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // For example, with minute = 3, ticks 0, 1 and 2 format 3, 2 and 1 into
                        // rainbow_desc. Tick 3 switches the left label to the fixed literal and
                        // the content to send_rainbow_msg_time_come. Unlike
                        // createCountdownCommitDialog, the dialog stays open when time runs out.
                        if (aLong == minute) {
                            stvLeftBtn.setText("马上发送");
                            tvContent.setText(R.string.send_rainbow_msg_time_come);
                            // Ends the subscription from inside the subscriber, so no more ticks
                            // arrive. Because subscribeWith returned this same subscriber as the
                            // disposable, the dismiss listener later finds it already disposed and
                            // skips the call.
                            dispose();
                        } else {
                            String content = ResourceUtils.getFormattedString(R.string.rainbow_desc, minute - aLong);
                            tvContent.setText(content);
                        }
                    }
                });

        // The left listener receives true only when the label matches the literal written at the
        // end of the countdown, which separates an early tap from one made after time ran out. A
        // leftStr equal to that literal would give true from the start.
        stvLeftBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (leftBtnListener != null) {
                leftBtnListener.onLeftBtnListener(TextUtils.equals(
                        stvLeftBtn.getText().toString(),
                        "马上发送"
                ));
            }
        });

        stvRightBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (rightClickListener != null) {
                rightClickListener.onClick(view);
            }
        });
        // Stops the timer when the dialog closes before the countdown has finished, and skips the
        // dispose call if the timer already ended itself.
        dialog.setOnDismissListener(dialogInterface -> {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        });
        return dialog;
    }

    /**
     * 一个按钮的非常用对话框 带标题
     *
     * @param context
     * @param title
     * @param content
     * @param btnText
     * @param onBtnClickListener
     * @return
     */

    public static Dialog createSingleButtonTitledDialog(Context context, String title, String content,
                                                        String btnText,
                                                        final View.OnClickListener onBtnClickListener) {
        // Wired the same way as createSingleButtonColoredDialog but without the color option. The
        // dialog also ignores the back key and outside taps, so the button is the only way to
        // close it.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_single_btn_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);

        dialog.setContentView(customView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        SuperTextView stvRightBtn = (SuperTextView) customView.findViewById(R.id.stvRightBtn);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(btnText)) {
            stvRightBtn.setText(btnText);
        }

        stvRightBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onClick(view);
            }
        });
        return dialog;
    }


    /**
     * 四个文案的两个按钮对话框  tvTitle  tvContent  stvLeftBtn  stvRightBtn
     */

    public static Dialog createFourTextCommitDialog(Context context, String title,
                                                    String content, String leftStr,
                                                    String rightStr,
                                                    final View.OnClickListener onLeftBtnClickListener,
                                                    final View.OnClickListener onRightBtnClickListener) {
        // Uses the same layout and click wiring as createCommitColoredDialog, without the content
        // color and the content click options.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_commit_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(customView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        SuperTextView stvLeftBtn = (SuperTextView) customView.findViewById(R.id.stvLeftBtn);
        SuperTextView stvRightBtn = (SuperTextView) customView.findViewById(R.id.stvRightBtn);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(leftStr)) {
            stvLeftBtn.setText(leftStr);
        }

        if (!TextUtils.isEmpty(rightStr)) {
            stvRightBtn.setText(rightStr);
        }

        stvLeftBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onLeftBtnClickListener != null) {
                onLeftBtnClickListener.onClick(view);
            }
        });

        stvRightBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onRightBtnClickListener != null) {
                onRightBtnClickListener.onClick(view);
            }
        });
        return dialog;
    }

    /**
     * 带头像的两个按钮的对话框  tvTitle  tvContent  stvLeftBtn  stvRightBtn
     */

    public static Dialog createAvatarCommitDialog(Context context, String title,
                                                  String content, String avatar,
                                                  String leftStr, String rightStr,
                                                  final View.OnClickListener onLeftBtnClickListener,
                                                  final View.OnClickListener onRightBtnClickListener) {
        // Uses the avatar commit layout. The avatar's play button is always hidden, whatever the
        // other arguments are.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_commit_avatar_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(customView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        SuperTextView stvLeftBtn = (SuperTextView) customView.findViewById(R.id.stvLeftBtn);
        SuperTextView stvRightBtn = (SuperTextView) customView.findViewById(R.id.stvRightBtn);
        UserAvatarView viewAvatar = (UserAvatarView) customView.findViewById(R.id.viewAvatar);

        viewAvatar.setPlayBtnVisible(false);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        // An avatar is loaded and its ripple started only when one is given. Otherwise the view
        // keeps its layout default and no ripple runs.
        if (!TextUtils.isEmpty(avatar)) {
            viewAvatar.setAvatar(avatar);
            viewAvatar.startRipple();
        }

        if (!TextUtils.isEmpty(leftStr)) {
            stvLeftBtn.setText(leftStr);
        }

        if (!TextUtils.isEmpty(rightStr)) {
            stvRightBtn.setText(rightStr);
        }

        stvLeftBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onLeftBtnClickListener != null) {
                onLeftBtnClickListener.onClick(view);
            }
        });

        stvRightBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onRightBtnClickListener != null) {
                onRightBtnClickListener.onClick(view);
            }
        });
        return dialog;
    }

    /**
     * 多内容的两个按钮对话框  tvTitle  tvContentTwo  stvLeftBtn  stvRightBtn
     */
    public static Dialog createMultiContentDialog(Context context, String title,
                                                  String content2, String leftStr,
                                                  String rightStr,
                                                  final View.OnClickListener onLeftBtnClickListener,
                                                  final View.OnClickListener onRightBtnClickListener) {
        // Only the second content view, tvContentTwo, is filled in. Any other text in this layout
        // stays as the layout defines it.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_muilt_content_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(customView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView tvContent2 = (TextView) customView.findViewById(R.id.tvContentTwo);
        SuperTextView stvLeftBtn = (SuperTextView) customView.findViewById(R.id.stvLeftBtn);
        SuperTextView stvRightBtn = (SuperTextView) customView.findViewById(R.id.stvRightBtn);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content2)) {
            tvContent2.setText(content2);
        }

        if (!TextUtils.isEmpty(leftStr)) {
            stvLeftBtn.setText(leftStr);
        }

        if (!TextUtils.isEmpty(rightStr)) {
            stvRightBtn.setText(rightStr);
        }

        stvLeftBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onLeftBtnClickListener != null) {
                onLeftBtnClickListener.onClick(view);
            }
        });

        stvRightBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onRightBtnClickListener != null) {
                onRightBtnClickListener.onClick(view);
            }
        });
        return dialog;
    }

    /**
     * app更新提示
     * @return
     */
    public static Dialog createAppUpdateDialog(Context context, String version, String updateContent, boolean forceUpdate,
                                               final View.OnClickListener onClickListener) {
        // Neither the back key nor an outside tap closes this dialog, so how it can be closed
        // depends only on forceUpdate.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null);
        Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvUpdateVersion = view.findViewById(R.id.tvUpdateVersion);
        TextView tvUpdateContent = view.findViewById(R.id.tvUpdateContent);
        // The version and update text are set without empty checks, so a null or empty value
        // leaves the matching view blank.
        tvUpdateVersion.setText(version);
        tvUpdateContent.setText(updateContent);
        Button btnUpdateNow = view.findViewById(R.id.btnUpdateNow);
        TextView tvDoneAfter = view.findViewById(R.id.tvDoneAfter);
        // With forceUpdate the later link is hidden and the update button does not dismiss. The
        // user then has no way to close the dialog; it stays until the caller dismisses it.
        tvDoneAfter.setVisibility(forceUpdate? View.GONE : View.VISIBLE);

        btnUpdateNow.setOnClickListener(v -> {
            if (!forceUpdate) {
                dialog.dismiss();
            }
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        tvDoneAfter.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }


    /**
     * 歌手等级升级提醒对话框
     *
     * @param context
     * @return
     */
    public static Dialog createSingerLevelUpgradeDialog(Context context, int userLevel) {
        // Works like createLevelUpgradeDialog, but inflates dialog_singer_level_upgrade and
        // formats the level into singer_level_upgrade instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_singer_level_upgrade, null);
        Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvUpgradeDesc = view.findViewById(R.id.tvUpgradeDesc);
        tvUpgradeDesc.setText(ResourceUtils.getFormattedString(R.string.singer_level_upgrade, userLevel));

        Button btnOk = view.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(view1 -> dialog.dismiss());
        return dialog;
    }

    /**
     * 抢麦规则dialog
     * @param context
     * @param rule
     * @param onBtnClickListener
     * @return
     */
    public static Dialog createRobMicRuleDialog(Context context, String rule,
                                               final View.OnClickListener onBtnClickListener) {
        // The dialog closes by back key, outside tap or the sure button, and only the button
        // forwards to the listener. The rule text is set as given, without an empty check.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rob_mic_rule, null);
        Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvRule = view.findViewById(R.id.tvRule);
        tvRule.setText(rule);
        Button button = view.findViewById(R.id.btnSure);
        button.setOnClickListener(view2 -> {
            dialog.dismiss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onClick(view2);
            }
        });

        return dialog;
    }

    /**
     * 左侧对齐的一个按钮的对话框  tvTitle  tvContent(左侧对齐)  stvRightBtn
     *
     * @param context
     * @param title
     * @param content
     * @param onBtnClickListener
     * @return
     */

    public static Dialog createLeftAlignedSingleButtonDialog(Context context, String title, String content,
                                                             String btnText,
                                                             final View.OnClickListener onBtnClickListener) {
        // Uses the same single-button layout as createSingleButtonColoredDialog, but changes the
        // content's gravity in code instead of using a separate layout.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_single_btn_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setContentView(customView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        // This gravity replaces the layout's value only on this inflated instance. Other dialogs
        // that inflate custom_single_btn_dialog get fresh views and keep the layout's own gravity.
        tvContent.setGravity(Gravity.LEFT | Gravity.CENTER);
        SuperTextView stvRightBtn = (SuperTextView) customView.findViewById(R.id.stvRightBtn);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(btnText)) {
            stvRightBtn.setText(btnText);
        }

        stvRightBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onClick(view);
            }
        });
        return dialog;
    }
}
