/*
 * User profile and follow operations from the user API, each returning a new MutableLiveData that
 * one RequestCallback fills. User ids are Strings here, unlike the int uids of the room and mic
 * repositories. Only getUserInfo posts null on failure; every other method overrides just
 * onSuccess and sets no value when its call fails. Paged lists are fetched one page per call, with
 * no merging of earlier pages.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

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

public class UserRepository extends BaseRepo<UserApi> {


    public UserRepository(UserApi remote) {
        super(remote);
    }

    public MutableLiveData<UserAllInfoModel> getUserAllInfo(String uid) {
        MutableLiveData<UserAllInfoModel> liveData = new MutableLiveData<>();
        remoteDataSource.getUserAllInfo(uid, new RequestCallback<UserAllInfoModel>() {
            @Override
            public void onSuccess(UserAllInfoModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * page is forwarded as given, so the caller keeps track of which page comes next; each call
     * posts just the list from that response.
     */
    public MutableLiveData<List<FollowUserModel>> getFollowUsers(String uid, int page) {
        MutableLiveData<List<FollowUserModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getFollowList(uid, page, new RequestCallback<List<FollowUserModel>>() {
            @Override
            public void onSuccess(List<FollowUserModel> audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Sends type and content, both as Strings, to the remote updateUserField.
     */
    public MutableLiveData<BaseNullModel> updateUserInfo(String type, String content) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.updateUserField(type, content, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Takes a ready-built RequestParam and passes it straight through, so the caller decides which
     * parameters the lookup carries.
     */
    public MutableLiveData<UserInfoModel> getUserInfo(RequestParam param) {
        MutableLiveData<UserInfoModel> liveData = new MutableLiveData<>();
        remoteDataSource.getUserInfo(param, new RequestCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel audio) {
                liveData.setValue(audio);
            }

            // A failure posts null, so a null value here means the lookup failed or the API
            // returned null.
            @Override
            public void onError(BaseException baseException) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * Asks checkIsFollowed about uid and posts the IsFollowModel it returns.
     */
    public MutableLiveData<IsFollowModel> checkFollowStatus(String uid) {
        MutableLiveData<IsFollowModel> liveData = new MutableLiveData<>();
        remoteDataSource.checkIsFollowed(uid, new RequestCallback<IsFollowModel>() {
            @Override
            public void onSuccess(IsFollowModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Follows the same paging contract as getFollowUsers, but reads the remote getFanList.
     */
    public MutableLiveData<List<FollowUserModel>> getFans(String uid, int page) {
        MutableLiveData<List<FollowUserModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getFanList(uid, page, new RequestCallback<List<FollowUserModel>>() {
            @Override
            public void onSuccess(List<FollowUserModel> audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * followUser and unfollowUser each post the empty-body response only on success.
     */
    public MutableLiveData<BaseNullModel> followUser(String uid) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.followUser(uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    public MutableLiveData<BaseNullModel> unfollowUser(String uid) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.unfollowUser(uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Fetches the room info tied to uid through getUserRoomInfo.
     */
    public MutableLiveData<UserRoomInfoModel> getUserRoomInfo(String uid) {
        MutableLiveData<UserRoomInfoModel> liveData = new MutableLiveData<>();
        remoteDataSource.getUserRoomInfo(uid, new RequestCallback<UserRoomInfoModel>() {
            @Override
            public void onSuccess(UserRoomInfoModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Sends uid through the remote reportUser call and posts the empty-body result on success.
     */
    public MutableLiveData<BaseNullModel> blockUser(String uid) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.reportUser(uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }
}
