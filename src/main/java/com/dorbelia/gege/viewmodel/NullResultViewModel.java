/*
 * Sends a request carrying a log string through ActionRepo and republishes each result in
 * baseNullLiveData, which screens read through getBaseNullLiveData.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.api.FeedbackRemoteDataSource;
import com.dorbelia.gege.repository.ActionRepo;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class NullResultViewModel extends BaseViewModel {

    private MutableLiveData<List<String>> stringListLiveData =
            new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> baseNullLiveData =
            new MutableLiveData<>();
    private ActionRepo repository;
    public NullResultViewModel() {
        repository = new ActionRepo(new FeedbackRemoteDataSource(this));
    }
    public MutableLiveData<BaseNullModel> getBaseNullLiveData() {
        return baseNullLiveData;
    }

    public void submitRequest(String liveLog) {
        // Each call adds a new observer tied to lifecycleOwner from BaseViewModel, and LiveData
        // drops it when that owner is destroyed. Results of every call land in the same LiveData,
        // so only the latest value is kept.
        repository.requestAction(liveLog).observe(lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel result) {
                // setValue is allowed here because LiveData delivers onChanged on the main thread.
                baseNullLiveData.setValue(result);
            }
        });
    }
}
