/*
 * Dialog fragment built from the custom_commit_dialog layout, exposing a title, content text and
 * two buttons as bound fields; initData sets nothing, so the views keep their layout defaults.
 */
package com.dorbelia.gege.ui.dialog;

import android.widget.TextView;

import butterknife.BindView;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class CustomCommitDialog extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.stvLeftBtn)
    SuperTextView stvLeftBtn;
    @BindView(R.id.stvRightBtn)
    SuperTextView stvRightBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.custom_commit_dialog;
    }

    @Override
    protected void initData() {

    }
}
