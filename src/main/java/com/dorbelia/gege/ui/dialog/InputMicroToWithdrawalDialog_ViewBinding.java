/*
 * Binds the seven view fields of InputMicroToWithdrawalDialog from the source view and wires the
 * close and question icons, through debouncing listeners, to onClickClose and onQuestionClick. The
 * minus, plus and withdraw buttons get no listener here because the dialog sets them itself in
 * initData. unbind nulls every field, detaches both icon listeners and throws if it is called a
 * second time.
 */
package com.dorbelia.gege.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.view.AmountView;

public class InputMicroToWithdrawalDialog_ViewBinding implements Unbinder {
    private InputMicroToWithdrawalDialog target;

    /**
     * The two icon views have no fields in the dialog; they are held only so unbind can remove
     * their listeners.
     */
    private View ivCloseView;
    private View ivQuestionView;

    public InputMicroToWithdrawalDialog_ViewBinding(final InputMicroToWithdrawalDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // The layout id is tvInputNumber while the field is etInputNumber; the lookup uses the id
        // and the error message uses the field name.
        target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.tvInputNumber, "field 'etInputNumber'", TextView.class);
        target.ivMinus = Utils.findRequiredViewAsType(source, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
        target.ivPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
        target.amountView = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'amountView'", AmountView.class);
        target.btnWithdrawal = Utils.findRequiredViewAsType(source, R.id.btnWithdrawal, "field 'btnWithdrawal'", Button.class);
        target.stvToast = Utils.findRequiredViewAsType(source, R.id.stvToast, "field 'stvToast'", SuperTextView.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        // The local view variable is reused, so the close view must be stored in ivCloseView
        // before this reassignment.
        view = Utils.findRequiredView(source, R.id.ivQuestion, "method 'onQuestionClick'");
        ivQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQuestionClick();
            }
        });
    }

    @Override
    public void unbind() {
        InputMicroToWithdrawalDialog target = this.target;
        // Once target has been cleared, a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etInputNumber = null;
        target.ivMinus = null;
        target.ivPlus = null;
        target.amountView = null;
        target.btnWithdrawal = null;
        target.stvToast = null;

        // Detaching makes the icons drop the anonymous listeners, which hold a reference to the
        // dialog.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivQuestionView.setOnClickListener(null);
        ivQuestionView = null;
    }
}
