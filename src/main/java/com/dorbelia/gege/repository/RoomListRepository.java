package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.RoomListApi;
import com.dorbelia.gege.model.room.RoomListModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

/**
 * Two paged queries. Neither overrides onError, so a failed page passes nothing to b from here.
 */
public class RoomListRepository extends BaseRepo<RoomListApi> {

    public RoomListRepository(RoomListApi remoteDataSource) {
        super(remoteDataSource);
    }

    public n<RoomListModel> getRoomList(int page, int pageSize) {
        final n<RoomListModel> liveData = new n<>();
        remoteDataSource.getRoomList(page, pageSize, new RequestCallback<RoomListModel>() {

            @Override
            public void onSuccess(RoomListModel roomListModel) {
                liveData.b(roomListModel);
            }
        });
        return liveData;
    }

    /**
     * Goes through getRecommendRoomList. Unlike getRoomList, no page size is sent.
     */
    public n<RoomListModel> getRoomListByType(int type, int page) {
        final n<RoomListModel> liveData = new n<>();
        remoteDataSource.getRecommendRoomList(type, page, new RequestCallback<RoomListModel>() {

            @Override
            public void onSuccess(RoomListModel roomListModel) {
                liveData.b(roomListModel);
            }
        });
        return liveData;
    }



}
