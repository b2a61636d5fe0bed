/*
 * Wraps user and social server calls for a view model: follow and fan lists, follow state,
 * shielding and profile data. Each method builds a request body and resolves ApiService for
 * AppConfig.baseUrl at call time. It then passes the call and callback to the inherited execute,
 * so results come back only through the callback. The two list queries share a fixed page size of
 * 20. getUserInfo is the only method that takes a prebuilt RequestParam instead of assembling one.
 */
package com.dorbelia.gege.api;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.model.FollowUserModel;
import com.dorbelia.gege.model.IsFollowModel;
import com.dorbelia.gege.model.UserAllInfoModel;
import com.dorbelia.gege.model.UserRoomInfoModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.api2.UserApi;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class UserDataSource extends BaseRemoteDataSource implements UserApi {

    public UserDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Sends field as shieldUserId and value as reason to the addShield endpoint.
     */
    @Override
    public void updateUserField(String field, String value, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).addShield(RequestParam.paramBuilder()
                .putParam("shieldUserId", field)
                .putParam("reason", value)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * toUid names whose follow list is read. With pageSize 20, each pageNo asks for one block of
     * up to twenty users.
     */
    @Override
    public void getFollowList(String toUid, int pageNo, RequestCallback<List<FollowUserModel>> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getFollowList(RequestParam.paramBuilder()
                .putParam("toUid", toUid)
                .putParam("pageNo", Integer.valueOf(pageNo))
                .putParam("pageSize", Integer.valueOf(20))
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Uses the same request shape as getFollowList but sends it to getFansList.
     */
    @Override
    public void getFanList(String toUid, int pageNo, RequestCallback<List<FollowUserModel>> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getFansList(RequestParam.paramBuilder()
                .putParam("toUid", toUid)
                .putParam("pageNo", Integer.valueOf(pageNo))
                .putParam("pageSize", Integer.valueOf(20))
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Asks whether followUserId is followed; the answer is parsed into IsFollowModel.
     */
    @Override
    public void checkIsFollowed(String followUserId, RequestCallback<IsFollowModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).isFollow(RequestParam.paramBuilder()
                .putParam("followUserId", followUserId)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * addFollow and cancelFollow take an identical single-key body, so only the endpoint tells
     * following apart from unfollowing.
     */
    @Override
    public void followUser(String followUserId, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).addFollow(RequestParam.paramBuilder()
                .putParam("followUserId", followUserId)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Reports only success or failure through BaseNullModel.
     */
    @Override
    public void unfollowUser(String followUserId, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).cancelFollow(RequestParam.paramBuilder()
                .putParam("followUserId", followUserId)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Looks up room info for toUid through getSingerRoomInfo.
     */
    @Override
    public void getUserRoomInfo(String toUid, RequestCallback<UserRoomInfoModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getSingerRoomInfo(RequestParam.paramBuilder()
                .putParam("toUid", toUid)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Sends shieldUserId to cancelShield; the body holds just that one key.
     */
    @Override
    public void reportUser(String shieldUserId, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).cancelShield(RequestParam.paramBuilder()
                .putParam("shieldUserId", shieldUserId)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Loads the base profile of toUid into a UserAllInfoModel.
     */
    @Override
    public void getUserAllInfo(String toUid, RequestCallback<UserAllInfoModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getUserBaseInfo(RequestParam.paramBuilder()
                .putParam("toUid", toUid)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * The caller must build and fill the RequestParam. Its body goes to updateInfo unchanged, and
     * the reply is parsed as UserInfoModel. A null param throws before any request is made.
     */
    @Override
    public void getUserInfo(RequestParam param, RequestCallback<UserInfoModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).updateInfo(param.getRequestBody()), callback);
    }
}
