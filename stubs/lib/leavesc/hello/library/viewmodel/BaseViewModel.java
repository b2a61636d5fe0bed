// Stand-in for leavesc.hello.library (not served by any registry): a ViewModel that knows its screen's lifecycle and sends it loading, toast and finish actions.
package leavesc.hello.library.viewmodel;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import leavesc.hello.library.event.BaseActionEvent;

public class BaseViewModel extends ViewModel implements IViewModelAction {

    /** Set by LViewModelProviders to the activity or fragment that asked for this view model. */
    protected LifecycleOwner lifecycleOwner;

    private final MutableLiveData<BaseActionEvent> actionLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int runningRequests;

    @Override
    public void startLoading() {
        // One dialog for any number of overlapping requests: shown by the first, closed by the last.
        if (runningRequests++ == 0) {
            send(new BaseActionEvent(BaseActionEvent.SHOW_LOADING_DIALOG));
        }
    }

    @Override
    public void dismissLoading() {
        if (runningRequests > 0 && --runningRequests == 0) {
            send(new BaseActionEvent(BaseActionEvent.DISMISS_LOADING_DIALOG));
        }
    }

    @Override
    public void showToast(String message) {
        BaseActionEvent event = new BaseActionEvent(BaseActionEvent.SHOW_TOAST);
        event.setMessage(message);
        send(event);
    }

    @Override
    public void finish() {
        send(new BaseActionEvent(BaseActionEvent.FINISH));
    }

    @Override
    public void finishWithResultOk() {
        send(new BaseActionEvent(BaseActionEvent.FINISH_WITH_RESULT_OK));
    }

    @Override
    public LiveData<BaseActionEvent> getActionLiveData() {
        return actionLiveData;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }

    private void send(BaseActionEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            actionLiveData.setValue(event);
        } else {
            actionLiveData.postValue(event);
        }
    }
}
