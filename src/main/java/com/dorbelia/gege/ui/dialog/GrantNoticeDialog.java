/*
 * Modal notice listing which of the phone-state and storage permissions are involved. The
 * permission array comes from the "permission" argument, read in onActivityCreated, and each
 * recognised entry reveals its row. Touching outside, cancelling and the back key cannot close it;
 * only the next button does, after which grantListener.onGranted runs if a listener is set.
 */
package com.dorbelia.gege.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.dorbelia.gege.R;
import com.dorbelia.gege.view.DrawableCenterTextView;

public class GrantNoticeDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Package-private and never assigned in this class; onClickEvent skips the call while it is
     * null.
     */
    GrantCallback grantListener;

    @BindView(R.id.dctPhoneGrant)
    DrawableCenterTextView dctPhoneGrant;
    @BindView(R.id.dctStorageGrant)
    DrawableCenterTextView dctStorageGrant;

    /**
     * Read from the arguments in onActivityCreated, so it stays null until then.
     */
    String[] permissions;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_grant_notice;
    }

    @Override
    protected void initData() {
        // setCancelable(false) blocks cancelling, and the key listener set last also consumes back
        // presses.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.dialog);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Width is 80% of the screen's short side, so it is the same in portrait and landscape.
        // Example: a short side of 1080 px gives 864.
        params.width = (int) (ScreenUtils.getShortSide() * 0.8f);
        // Requires arguments; if the "permission" key is absent the array is null, which
        // showGrantedPermissions ignores.
        permissions = getArguments().getStringArray("permission");
        showGrantedPermissions(permissions);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it cannot close the dialog; other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.tvNext)
    public void onClickEvent(View v) {
        // Dismisses first and then notifies, so the callback runs with the dialog already closing.
        GrantNoticeDialog.this.dismiss();
        if (grantListener != null)
            grantListener.onGranted();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface GrantCallback {
        void onGranted();
    }

    /**
     * Only reveals rows: rows for permissions not in the array keep their layout visibility, and
     * unrecognised permissions are ignored.
     */
    private void showGrantedPermissions(String[] permission) {
        if (permission != null && permission.length > 0) {
            for (String p : permission) {
                if (Manifest.permission.READ_PHONE_STATE.equals(p)) {
                    dctPhoneGrant.setVisibility(View.VISIBLE);
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p)) {
                    dctStorageGrant.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
