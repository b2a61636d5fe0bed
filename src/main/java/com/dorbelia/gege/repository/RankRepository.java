/*
 * Exposes three RoomRankApi queries, a user's weekly contribution rank and two room rank lists, as
 * LiveData. Each call builds a new MutableLiveData, starts the request and returns the holder
 * immediately. The success callback is the only place a value is written, so a failed request
 * leaves the holder empty. Nothing is cached between calls.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.RoomRankApi;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.WeekContributeRankModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class RankRepository extends BaseRepo<RoomRankApi> {

    public RankRepository(RoomRankApi remoteDataSource) {
        super(remoteDataSource);
    }

    public MutableLiveData<WeekContributeRankModel> getWeekContributeRank(int userId) {
        final MutableLiveData<WeekContributeRankModel> liveData = new MutableLiveData<>();
        remoteDataSource.getWeekContributeRank(userId, new RequestCallback<WeekContributeRankModel>() {

            @Override
            public void onSuccess(WeekContributeRankModel weekContributeRankModel) {
                liveData.setValue(weekContributeRankModel);
            }
        });
        return liveData;
    }

    public MutableLiveData<List<CRoomRankModel>> getRoomRank(int rankType, int contributeVisibleStatus) {
        final MutableLiveData<List<CRoomRankModel>> liveData = new MutableLiveData<>();
        // getRoomRank and getRoomRankByType take the same two ints but reach different endpoints,
        // getRoomRankList versus getRoomRankListByType, so choose the method by endpoint and not
        // by argument shape.
        remoteDataSource.getRoomRankList(rankType, contributeVisibleStatus, new RequestCallback<List<CRoomRankModel>>() {

            @Override
            public void onSuccess(List<CRoomRankModel> rankItemList) {
                // The list is stored as received, so an empty or null list from the server reaches
                // observers unchanged.
                liveData.setValue(rankItemList);
            }
        });
        return liveData;
    }

    public MutableLiveData<List<CRoomRankModel>> getRoomRankByType(int rankType, int contributeVisibleStatus) {
        final MutableLiveData<List<CRoomRankModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getRoomRankListByType(rankType, contributeVisibleStatus, new RequestCallback<List<CRoomRankModel>>() {

            @Override
            public void onSuccess(List<CRoomRankModel> rankItemList) {
                liveData.setValue(rankItemList);
            }
        });
        return liveData;
    }

}
