package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.api2.UserApi;
import com.dorbelia.gege.model.FollowUserModel;
import com.dorbelia.gege.model.IsFollowModel;
import com.dorbelia.gege.model.UserAllInfoModel;
import com.dorbelia.gege.model.UserRoomInfoModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

/**
 * Each call returns a new holder that is filled from onSuccess, so two calls give two independent
 * requests. Only getUserInfo overrides onError.
 */
public class UserRepository extends BaseRepo<UserApi> {


    public UserRepository(UserApi remote) {
        super(remote);
    }

    public n<UserAllInfoModel> getUserAllInfo(String uid) {
        n<UserAllInfoModel> liveData = new n<>();
        remoteDataSource.getUserAllInfo(uid, new RequestCallback<UserAllInfoModel>() {
            @Override
            public void onSuccess(UserAllInfoModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * page goes out unchanged. Each page is a separate request and holder, so callers merge pages
     * themselves.
     */
    public n<List<FollowUserModel>> getFollowUsers(String uid, int page) {
        n<List<FollowUserModel>> liveData = new n<>();
        remoteDataSource.getFollowList(uid, page, new RequestCallback<List<FollowUserModel>>() {
            @Override
            public void onSuccess(List<FollowUserModel> audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * type selects the field and content is its new value. Both are sent as strings without
     * checks.
     */
    public n<BaseNullModel> updateUserInfo(String type, String content) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.updateUserField(type, content, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * On failure the holder gets null. Observers must null-check and treat null as a failed
     * lookup.
     */
    public n<UserInfoModel> getUserInfo(RequestParam param) {
        n<UserInfoModel> liveData = new n<>();
        remoteDataSource.getUserInfo(param, new RequestCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel audio) {
                liveData.b(audio);
            }

            @Override
            public void onError(BaseException baseException) {
                liveData.b(null);
            }
        });
        return liveData;
    }

    public n<IsFollowModel> checkFollowStatus(String uid) {
        n<IsFollowModel> liveData = new n<>();
        remoteDataSource.checkIsFollowed(uid, new RequestCallback<IsFollowModel>() {
            @Override
            public void onSuccess(IsFollowModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * Same paging as getFollowUsers: page goes out unchanged, and every call is a new request and
     * holder.
     */
    public n<List<FollowUserModel>> getFans(String uid, int page) {
        n<List<FollowUserModel>> liveData = new n<>();
        remoteDataSource.getFanList(uid, page, new RequestCallback<List<FollowUserModel>>() {
            @Override
            public void onSuccess(List<FollowUserModel> audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * Sends one followUser request. UI follow state should change from the observer, since a
     * failure sets nothing here.
     */
    public n<BaseNullModel> followUser(String uid) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.followUser(uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * Sends one unfollowUser request. A failure sets nothing here, so callers should wait for the
     * observer before showing the user as unfollowed.
     */
    public n<BaseNullModel> unfollowUser(String uid) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.unfollowUser(uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    public n<UserRoomInfoModel> getUserRoomInfo(String uid) {
        n<UserRoomInfoModel> liveData = new n<>();
        remoteDataSource.getUserRoomInfo(uid, new RequestCallback<UserRoomInfoModel>() {
            @Override
            public void onSuccess(UserRoomInfoModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * Sends reportUser for uid. The holder receives that call's result on success.
     */
    public n<BaseNullModel> blockUser(String uid) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.reportUser(uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }
}
