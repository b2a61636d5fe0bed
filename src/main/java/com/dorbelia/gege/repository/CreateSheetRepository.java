/*
 * Turns the select-sheet API's callback call into LiveData. getCreateSelectSheet starts the remote
 * request for a uid and returns a fresh MutableLiveData, which receives the CreateSelectSheetModel
 * when the callback reports success.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.SelectSheetApi;
import com.dorbelia.gege.model.room.CreateSelectSheetModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class CreateSheetRepository extends BaseRepo<SelectSheetApi> {


    public CreateSheetRepository(SelectSheetApi remote) {
        super(remote);
    }

    public MutableLiveData<CreateSelectSheetModel> getCreateSelectSheet(int uid) {
        MutableLiveData<CreateSelectSheetModel> liveData = new MutableLiveData<>();
        // Only onSuccess is overridden, so a failed call leaves this LiveData without a value.
        remoteDataSource.getCreateSelectSheet(uid, new RequestCallback<CreateSelectSheetModel>() {
            @Override
            public void onSuccess(CreateSelectSheetModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }
}
