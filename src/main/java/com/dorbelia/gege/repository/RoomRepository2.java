/*
 * Turns RoomManageApi calls for room tags, music sheets, room creation, reading room basics and
 * updating them into LiveData. Each method creates a MutableLiveData, starts the request and
 * returns the holder immediately, writing to it only from the callback. Only createRoom also
 * handles errors, by posting null, so its observers get an answer either way; the others set
 * nothing on failure. The RoomBasicModel passed to createRoom or updateRoom is sent as is.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.RoomManageApi;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomCreateModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.RoomTagModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

public class RoomRepository2 extends BaseRepo<RoomManageApi> {

    public RoomRepository2(RoomManageApi remoteDataSource) {
        super(remoteDataSource);
    }

    public MutableLiveData<List<RoomTagModel>> getRoomTags(int type) {
        final MutableLiveData<List<RoomTagModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getRoomTags(type, new RequestCallback<List<RoomTagModel>>() {

            @Override
            public void onSuccess(List<RoomTagModel> roomTagModels) {
                liveData.setValue(roomTagModels);
            }
        });
        return liveData;
    }

    public MutableLiveData<List<RoomMusicSheetModel>> getMusicSheets(int roomId, int page, boolean love) {
        final MutableLiveData<List<RoomMusicSheetModel>> liveData = new MutableLiveData<>();
        // roomId, page and the love flag go to getRoomMusicSheetsFiltered unchanged.
        remoteDataSource.getRoomMusicSheetsFiltered(roomId, page, love, new RequestCallback<List<RoomMusicSheetModel>>() {

            @Override
            public void onSuccess(List<RoomMusicSheetModel> roomMusicSheetModels) {
                liveData.setValue(roomMusicSheetModels);
            }
        });
        return liveData;
    }

    public MutableLiveData<RoomCreateModel> createRoom(RoomBasicModel roomBasicModel) {
        final MutableLiveData<RoomCreateModel> liveData = new MutableLiveData<>();
        remoteDataSource.createRoom(roomBasicModel, new RequestCallback<RoomCreateModel>() {

            @Override
            public void onSuccess(RoomCreateModel roomCreateModel) {
                liveData.setValue(roomCreateModel);
            }

            // Null here means failure and a RoomCreateModel means success, so observers must check
            // for null before reading it.
            @Override
            public void onError(BaseException e) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    public MutableLiveData<RoomBasicModel> getRoomBasic(int roomNo) {
        final MutableLiveData<RoomBasicModel> liveData = new MutableLiveData<>();
        // Looks a room up by roomNo and emits its RoomBasicModel.
        remoteDataSource.getRoomBasic(roomNo, new RequestCallback<RoomBasicModel>() {

            @Override
            public void onSuccess(RoomBasicModel roomBasicModel) {
                liveData.setValue(roomBasicModel);
            }
        });
        return liveData;
    }

    public MutableLiveData<RoomBasicModel> updateRoom(RoomBasicModel roomBasicModel) {
        final MutableLiveData<RoomBasicModel> liveData = new MutableLiveData<>();
        remoteDataSource.updateRoomBasic(roomBasicModel, new RequestCallback<RoomBasicModel>() {


            // The callback's roomBasicModel parameter shadows the method argument, so the value
            // stored is the model the server returns, not the one that was sent.
            @Override
            public void onSuccess(RoomBasicModel roomBasicModel) {
                liveData.setValue(roomBasicModel);
            }
        });
        return liveData;
    }

}
