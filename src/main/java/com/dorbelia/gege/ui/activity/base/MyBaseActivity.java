/*
 * Base for activities that delegate work to ViewModels. After onCreate it observes the action
 * LiveData of each ViewModel that implements IViewModelAction, and turns action codes into
 * loading-dialog, toast and finish calls. Subclasses supply their ViewModels through
 * getViewModelList or through initViewModel, and may override onLoadAction to change what code 1
 * shows. At most one loading dialog is tracked, and it is closed on destroy.
 */
package com.dorbelia.gege.ui.activity.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import com.bx.core.util.toast.ToastUtils;
import com.bx.uiframework.util.LoadingDialogUtils;

import leavesc.hello.library.event.BaseActionEvent;
import leavesc.hello.library.viewmodel.IViewModelAction;

/**
 * Activity基类，封装了ViewModel通用事件的处理以及Loading弹窗的显示和隐藏
 */
public abstract class MyBaseActivity extends GegeBaseActivity {

    /**
     * This is the only loading dialog tracked: showLoading replaces it and dismissLoading closes
     * it.
     */
    private Dialog loadingDialog;

    /**
     * 监听ViewModel的通用事件，优先使用 getViewModelList 返回的列表，为空时使用 initViewModel
     */
    private void observeViewModels() {
        // A non-empty list wins. initViewModel is used only when the list is null or empty.
        List<ViewModel> viewModels = getViewModelList();
        if (viewModels != null && viewModels.size() > 0) {
            observeActions(viewModels);
            return;
        }
        ViewModel singleViewModel = initViewModel();
        if (singleViewModel != null) {
            List<ViewModel> viewModelList = new ArrayList<>();
            viewModelList.add(singleViewModel);
            observeActions(viewModelList);
        }
    }

    private void observeActions(List<ViewModel> viewModelList) {
        for (ViewModel viewModel : viewModelList) {
            // ViewModels that do not implement IViewModelAction are skipped without notice.
            if (viewModel instanceof IViewModelAction) {
                ((IViewModelAction) viewModel).getActionLiveData().observe(this, this::handleActionEvent);
            }
        }
    }

    // 1:显示Loading 2:隐藏Loading 3:Toast 4:关闭页面 5:设置RESULT_OK后关闭页面
    private void handleActionEvent(BaseActionEvent baseActionEvent) {
        if (baseActionEvent == null) {
            return;
        }
        // Codes 4 and 5 break out to the shared finish below, with 5 setting RESULT_OK first.
        // Codes 1 to 3 return, and unknown codes are ignored.
        switch (baseActionEvent.getAction()) {
            case 1:
                onLoadAction();
                return;
            case 2:
                dismissLoading();
                return;
            case 3:
                ToastUtils.showToast(baseActionEvent.getMessage());
                return;
            case 4:
                break;
            case 5:
                setResult(RESULT_OK);
                break;
            default:
                return;
        }
        finish();
    }

    protected abstract ViewModel initViewModel();

    protected List<ViewModel> getViewModelList() {
        return null;
    }

    /**
     * Overridable hook for code 1; by default it shows the standard dialog with a null message.
     */
    protected void onLoadAction() {
        showLoading(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getViewModelList and initViewModel are asked for once per creation, after the base setup
        // has run.
        observeViewModels();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing, so it does not outlive the activity.
        dismissLoading();
    }

    protected void showLoading(String message) {
        // Each call closes any earlier dialog before creating a new one, so dismissLoading has
        // only the latest to close.
        dismissLoading();
        loadingDialog = LoadingDialogUtils.createProgressDialog(activity);
        loadingDialog.show();
    }

    protected void dismissLoading() {
        // The field is not cleared, so a dismissed dialog stays referenced until the next
        // showLoading replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
