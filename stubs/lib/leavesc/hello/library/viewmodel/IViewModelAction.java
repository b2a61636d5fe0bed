// Stand-in for leavesc.hello.library (not served by any registry): the actions a view model sends to its screen.
package leavesc.hello.library.viewmodel;

import androidx.lifecycle.LiveData;

import leavesc.hello.library.event.BaseActionEvent;

public interface IViewModelAction {

    void startLoading();

    void dismissLoading();

    void showToast(String message);

    void finish();

    void finishWithResultOk();

    LiveData<BaseActionEvent> getActionLiveData();
}
