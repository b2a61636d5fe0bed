/*
 * Loads home screen data through HomeApi. Each public method starts one request on the inherited
 * remoteDataSource and returns a new MutableLiveData carrying the result. getHome and getHomeRoom
 * publish null on failure so that observers hear about it. The room info, sign and room type
 * lookups set nothing when a request fails.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.HomeApi;
import com.dorbelia.gege.model.HomeModel;
import com.dorbelia.gege.model.HomeRoomModel;
import com.dorbelia.gege.model.SignModel;
import com.dorbelia.gege.model.room.RoomInfoModel;
import com.dorbelia.gege.model.room.RoomTypeModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

/**
 * 首页仓库
 */
public class HomeRepo extends BaseRepo<HomeApi> {

    public HomeRepo(HomeApi api) {
        super(api);
    }

    public MutableLiveData<HomeModel> getHome() {
        final MutableLiveData<HomeModel> liveData = new MutableLiveData<>();
        remoteDataSource.getHomeData(new RequestCallback<HomeModel>() {
            @Override
            public void onSuccess(HomeModel homeModel) {
                liveData.setValue(homeModel);
            }

            @Override
            public void onError(BaseException e) {
                // Publishing null keeps observers informed of the failure, so they must null-check
                // before reading the model.
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * page, size and type are passed straight to the room list request; the caller keeps track of
     * which page comes next.
     */
    public MutableLiveData<HomeRoomModel> getHomeRoom(int page, int size, int type) {
        final MutableLiveData<HomeRoomModel> liveData = new MutableLiveData<>();
        remoteDataSource.getHomeRoomList(page, size, type, new RequestCallback<HomeRoomModel>() {
            @Override
            public void onSuccess(HomeRoomModel homeRoomModel) {
                liveData.setValue(homeRoomModel);
            }

            @Override
            public void onError(BaseException e) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * The arguments are forwarded in the order given, and failure leaves this LiveData unset.
     */
    public MutableLiveData<RoomInfoModel> getRoomInfo(int userId, int size, String gameKey) {
        final MutableLiveData<RoomInfoModel> liveData = new MutableLiveData<>();
        remoteDataSource.getRoomInfoByNumber(userId, size, gameKey, new RequestCallback<RoomInfoModel>() {
            @Override
            public void onSuccess(RoomInfoModel infoModel) {
                liveData.setValue(infoModel);
            }
        });
        return liveData;
    }

    /**
     * The sign data is published on success only; unlike getHome, there is no null on failure.
     */
    public MutableLiveData<SignModel> getSign() {
        final MutableLiveData<SignModel> liveData = new MutableLiveData<>();
        remoteDataSource.getSignInfo(new RequestCallback<SignModel>() {
            @Override
            public void onSuccess(SignModel signModel) {
                liveData.setValue(signModel);
            }
        });
        return liveData;
    }

    /**
     * The room type list is published as returned, including when it is empty.
     */
    public MutableLiveData<List<RoomTypeModel>> getRoomTypes() {
        final MutableLiveData<List<RoomTypeModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getRoomTypes(new RequestCallback<List<RoomTypeModel>>() {
            @Override
            public void onSuccess(List<RoomTypeModel> typeModel) {
                liveData.setValue(typeModel);
            }
        });
        return liveData;
    }
}
