/*
 * Loads room lists in two ways through RoomListApi, a plain paged list and a recommended list by
 * type, and returns each as a new LiveData filled only on success. The holder is returned before
 * the response arrives, and no value is set if the request fails.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.RoomListApi;
import com.dorbelia.gege.model.room.RoomListModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class RoomListRepository extends BaseRepo<RoomListApi> {

    public RoomListRepository(RoomListApi remoteDataSource) {
        super(remoteDataSource);
    }

    public MutableLiveData<RoomListModel> getRoomList(int page, int pageSize) {
        final MutableLiveData<RoomListModel> liveData = new MutableLiveData<>();
        remoteDataSource.getRoomList(page, pageSize, new RequestCallback<RoomListModel>() {

            @Override
            public void onSuccess(RoomListModel roomListModel) {
                liveData.setValue(roomListModel);
            }
        });
        return liveData;
    }

    public MutableLiveData<RoomListModel> getRoomListByType(int type, int page) {
        final MutableLiveData<RoomListModel> liveData = new MutableLiveData<>();
        // getRoomListByType takes no pageSize; only type and page go to getRecommendRoomList.
        remoteDataSource.getRecommendRoomList(type, page, new RequestCallback<RoomListModel>() {

            @Override
            public void onSuccess(RoomListModel roomListModel) {
                liveData.setValue(roomListModel);
            }
        });
        return liveData;
    }



}
