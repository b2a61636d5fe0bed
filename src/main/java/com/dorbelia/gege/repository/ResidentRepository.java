/*
 * Adapts seven ResidentApi requests for adding, listing, removing and changing a room's residents
 * into LiveData. Every method follows the same steps: create a MutableLiveData, fire the request
 * with an anonymous callback and return the holder at once. Most methods write only the success
 * payload, so a failure leaves the holder without a value. inviteResident also overrides onError
 * and posts null, so its observers must treat null as failure. The only state used is the
 * inherited remoteDataSource, and no method depends on another having been called first.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.ResidentApi;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.ResidentListModel;
import com.dorbelia.gege.model.room.ResidentModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

public class ResidentRepository extends BaseRepo<ResidentApi> {

    public ResidentRepository(ResidentApi remoteDataSource) {
        super(remoteDataSource);
    }

    public MutableLiveData<BaseNullModel> removeResident(int residentId) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.removeResident(residentId, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.setValue(baseNullModel);
            }
        });
        return liveData;
    }

    /**
     * cardId and roomId are both forwarded, and the ResidentListModel arrives whole, with no
     * paging done here.
     */
    public MutableLiveData<ResidentListModel> getResidentList(int cardId, int roomId) {
        final MutableLiveData<ResidentListModel> liveData = new MutableLiveData<>();
        remoteDataSource.getResidentList(cardId, roomId, new RequestCallback<ResidentListModel>() {

            @Override
            public void onSuccess(ResidentListModel residentListModel) {
                liveData.setValue(residentListModel);
            }
        });
        return liveData;
    }

    public MutableLiveData<BaseNullModel> addResident(int roomId, String nickname) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.addResident(roomId, nickname, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.setValue(baseNullModel);
            }
        });
        return liveData;
    }

    public MutableLiveData<BaseNullModel> updateResident(int cardId, String note, int type) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        // Forwards cardId and note to setResidentRole and reports success through a BaseNullModel.
        remoteDataSource.setResidentRole(cardId, note, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.setValue(baseNullModel);
            }
        });
        return liveData;
    }

    public MutableLiveData<BaseNullModel> kickResident(int id) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        // kickResident maps to cancelResidentRole with the given id, and the result is only a
        // success marker.
        remoteDataSource.cancelResidentRole(id, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.setValue(baseNullModel);
            }
        });
        return liveData;
    }

    public MutableLiveData<BaseNullModel> inviteResident(int type, String note) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        // Forwards type and note to setResidentNote.
        remoteDataSource.setResidentNote(type, note, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel s) {
                liveData.setValue(s);
            }

            // Posting null on error gives observers a definite answer either way: a BaseNullModel
            // for success, null for failure. The exception itself is dropped.
            @Override
            public void onError(BaseException e) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    public MutableLiveData<List<ResidentModel>> getResidents(int roomId) {
        final MutableLiveData<List<ResidentModel>> liveData = new MutableLiveData<>();
        // Returns the resident users of roomId as a list. This differs from getResidentList, which
        // also sends cardId and returns a ResidentListModel.
        remoteDataSource.getResidentUsers(roomId, new RequestCallback<List<ResidentModel>>() {

            @Override
            public void onSuccess(List<ResidentModel> residentModelList) {
                liveData.setValue(residentModelList);
            }
        });
        return liveData;
    }
}
