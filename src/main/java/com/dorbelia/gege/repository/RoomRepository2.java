package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.RoomManageApi;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomCreateModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.RoomTagModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

/**
 * Only createRoom maps an error to a null value. The other calls give their holder nothing from
 * here on failure.
 */
public class RoomRepository2 extends BaseRepo<RoomManageApi> {

    public RoomRepository2(RoomManageApi remoteDataSource) {
        super(remoteDataSource);
    }

    public n<List<RoomTagModel>> getRoomTags(int type) {
        final n<List<RoomTagModel>> liveData = new n<>();
        remoteDataSource.getRoomTags(type, new RequestCallback<List<RoomTagModel>>() {

            @Override
            public void onSuccess(List<RoomTagModel> roomTagModels) {
                liveData.b(roomTagModels);
            }
        });
        return liveData;
    }

    /**
     * love is forwarded with roomId and page to getRoomMusicSheetsFiltered.
     */
    public n<List<RoomMusicSheetModel>> getMusicSheets(int roomId, int page, boolean love) {
        final n<List<RoomMusicSheetModel>> liveData = new n<>();
        remoteDataSource.getRoomMusicSheetsFiltered(roomId, page, love, new RequestCallback<List<RoomMusicSheetModel>>() {

            @Override
            public void onSuccess(List<RoomMusicSheetModel> roomMusicSheetModels) {
                liveData.b(roomMusicSheetModels);
            }
        });
        return liveData;
    }

    /**
     * onError passes null to b, so observers must check for null before reading the result. On
     * success the RoomCreateModel is passed on as received.
     */
    public n<RoomCreateModel> createRoom(RoomBasicModel roomBasicModel) {
        final n<RoomCreateModel> liveData = new n<>();
        remoteDataSource.createRoom(roomBasicModel, new RequestCallback<RoomCreateModel>() {

            @Override
            public void onSuccess(RoomCreateModel roomCreateModel) {
                liveData.b(roomCreateModel);
            }

            @Override
            public void onError(BaseException e) {
                liveData.b(null);
            }
        });
        return liveData;
    }

    /**
     * roomNo is sent unchanged to getRoomBasic.
     */
    public n<RoomBasicModel> getRoomBasic(int roomNo) {
        final n<RoomBasicModel> liveData = new n<>();
        remoteDataSource.getRoomBasic(roomNo, new RequestCallback<RoomBasicModel>() {

            @Override
            public void onSuccess(RoomBasicModel roomBasicModel) {
                liveData.b(roomBasicModel);
            }
        });
        return liveData;
    }

    /**
     * The holder receives the model returned by updateRoomBasic, not the argument. Callers should
     * read updated fields from the emitted value.
     */
    public n<RoomBasicModel> updateRoom(RoomBasicModel roomBasicModel) {
        final n<RoomBasicModel> liveData = new n<>();
        remoteDataSource.updateRoomBasic(roomBasicModel, new RequestCallback<RoomBasicModel>() {


            @Override
            public void onSuccess(RoomBasicModel roomBasicModel) {
                liveData.b(roomBasicModel);
            }
        });
        return liveData;
    }

}
