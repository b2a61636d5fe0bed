package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.ResidentApi;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.ResidentListModel;
import com.dorbelia.gege.model.room.ResidentModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

/**
 * Most methods override only onSuccess. inviteResident also passes null to b on error, so its
 * observers must treat null as a possible failure.
 */
public class ResidentRepository extends BaseRepo<ResidentApi> {

    public ResidentRepository(ResidentApi remoteDataSource) {
        super(remoteDataSource);
    }

    public n<BaseNullModel> removeResident(int residentId) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.removeResident(residentId, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.b(baseNullModel);
            }
        });
        return liveData;
    }

    /**
     * The request is keyed by both cardId and roomId.
     */
    public n<ResidentListModel> getResidentList(int cardId, int roomId) {
        final n<ResidentListModel> liveData = new n<>();
        remoteDataSource.getResidentList(cardId, roomId, new RequestCallback<ResidentListModel>() {

            @Override
            public void onSuccess(ResidentListModel residentListModel) {
                liveData.b(residentListModel);
            }
        });
        return liveData;
    }

    public n<BaseNullModel> addResident(int roomId, String nickname) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.addResident(roomId, nickname, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.b(baseNullModel);
            }
        });
        return liveData;
    }

    /**
     * Sends cardId and note through setResidentRole.
     */
    public n<BaseNullModel> updateResident(int cardId, String note, int type) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.setResidentRole(cardId, note, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.b(baseNullModel);
            }
        });
        return liveData;
    }

    /**
     * id is forwarded as is to cancelResidentRole.
     */
    public n<BaseNullModel> kickResident(int id) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.cancelResidentRole(id, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.b(baseNullModel);
            }
        });
        return liveData;
    }

    /**
     * type and note go to setResidentNote. onError passes null to b, so a null value here can mean
     * the request failed rather than an empty result.
     */
    public n<BaseNullModel> inviteResident(int type, String note) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.setResidentNote(type, note, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel s) {
                liveData.b(s);
            }

            @Override
            public void onError(BaseException e) {
                liveData.b(null);
            }
        });
        return liveData;
    }

    /**
     * Goes through getResidentUsers keyed only by roomId. This is a separate request from
     * getResidentList.
     */
    public n<List<ResidentModel>> getResidents(int roomId) {
        final n<List<ResidentModel>> liveData = new n<>();
        remoteDataSource.getResidentUsers(roomId, new RequestCallback<List<ResidentModel>>() {

            @Override
            public void onSuccess(List<ResidentModel> residentModelList) {
                liveData.b(residentModelList);
            }
        });
        return liveData;
    }
}
