/*
 * Handles user profile and relationship requests through one UserRepository: full info, room info,
 * follow lists, follow status, follow, unfollow, block and unblock. Each action calls a repository
 * method, observes the returned LiveData with the inherited lifecycleOwner, and copies what it
 * emits into a per-result MutableLiveData exposed by a getter. Some fields are shared: followUsers
 * is filled by both loadFollowUsers and loadFollowUsersByType, so the list shown comes from
 * whichever request emitted last.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.dorbelia.gege.model.FollowUserModel;
import com.dorbelia.gege.model.IsFollowModel;
import com.dorbelia.gege.model.MyRecentSongModel;
import com.dorbelia.gege.model.UserAllInfoModel;
import com.dorbelia.gege.model.UserRoomInfoModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.repository.UserRepository;
import com.dorbelia.gege.api.UserDataSource;

import java.util.List;

import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class UserViewModel extends BaseViewModel {
    private MutableLiveData<BaseNullModel> attentionResult = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> blockResult = new MutableLiveData<>();
    private MutableLiveData<List<FollowUserModel>> followUsers = new MutableLiveData<>();
    private MutableLiveData<IsFollowModel> isFollow = new MutableLiveData<>();
    private MutableLiveData<MyRecentSongModel> recentSong = new MutableLiveData<>();
    private UserRepository repository = new UserRepository(new UserDataSource(this));
    private MutableLiveData<UserRoomInfoModel> roomInfo = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> unblockResult = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> unfollowResult = new MutableLiveData<>();
    private MutableLiveData<UserAllInfoModel> userAllInfo = new MutableLiveData<>();
    private MutableLiveData<UserInfoModel> userInfo = new MutableLiveData<>();

    public MutableLiveData<UserAllInfoModel> getUserAllInfo() {
        return this.userAllInfo;
    }

    public void loadUserAllInfo(String userId) {
        // The full user model is published through getUserAllInfo, and a later call overwrites it.
        this.repository.getUserAllInfo(userId).observe(this.lifecycleOwner, new Observer<UserAllInfoModel>() {
            @Override
            public void onChanged(UserAllInfoModel userAllInfoModel) {
                UserViewModel.this.userAllInfo.setValue(userAllInfoModel);
            }

        });
    }

    public void loadBlockResult(String reason, String userName) {
        // Calls updateUserInfo with reason and userName; the outcome is what getBlockResult
        // returns.
        this.repository.updateUserInfo(reason, userName).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                UserViewModel.this.blockResult.setValue(baseNullModel);
            }

        });
    }

    public void loadFollowUsers(String userId, int pageId) {
        // pageId is forwarded to getFollowUsers. Each page replaces followUsers instead of being
        // appended to it, so callers that page must collect the lists themselves.
        this.repository.getFollowUsers(userId, pageId).observe(this.lifecycleOwner, new Observer<List<FollowUserModel>>() {
            @Override
            public void onChanged(List<FollowUserModel> followUserModels) {
                UserViewModel.this.followUsers.setValue(followUserModels);
            }
        });
    }

    public void loadUserInfo(RequestParam avatar) {
        // The RequestParam is handed to getUserInfo exactly as the caller built it; the resulting
        // UserInfoModel fills userInfo.
        this.repository.getUserInfo(avatar).observe(this.lifecycleOwner, new Observer<UserInfoModel>() {
            @Override
            public void onChanged(UserInfoModel userInfoModel) {
                UserViewModel.this.userInfo.setValue(userInfoModel);
            }
        });
    }

    public MutableLiveData<UserInfoModel> getUserInfo() {
        return this.userInfo;
    }

    public void attendUser(String userId) {
        // The analytics event is sent before the request starts, and the request's outcome does
        // not change that. Clicks are counted even when the follow request fails.
        AnalyticsReporter.onEvent("event_attention_click");
        this.repository.followUser(userId).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                UserViewModel.this.attentionResult.setValue(baseNullModel);
            }

        });
    }

    public void loadFollowUsersByType(String userId, int type) {
        // type goes to getFans. The list overwrites the same followUsers field that
        // loadFollowUsers uses, so running both at once leaves the result of whichever finished
        // last.
        this.repository.getFans(userId, type).observe(this.lifecycleOwner, new Observer<List<FollowUserModel>>() {
            @Override
            public void onChanged(List<FollowUserModel> followUserModels) {
                UserViewModel.this.followUsers.setValue(followUserModels);
            }
        });
    }

    public MutableLiveData<List<FollowUserModel>> getFollowUsers() {
        return this.followUsers;
    }

    public void unfollowUser(String userId) {
        // The result of unfollowUser fills unfollowResult.
        this.repository.unfollowUser(userId).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                UserViewModel.this.unfollowResult.setValue(baseNullModel);
            }

        });
    }

    public MutableLiveData<BaseNullModel> getAttentionResult() {
        return this.attentionResult;
    }

    public void loadRoomInfo(String userId) {
        // The room info for the user id fills roomInfo.
        this.repository.getUserRoomInfo(userId).observe(this.lifecycleOwner, new Observer<UserRoomInfoModel>() {
            @Override
            public void onChanged(UserRoomInfoModel userRoomInfoModel) {
                UserViewModel.this.roomInfo.setValue(userRoomInfoModel);
            }

        });
    }

    public MutableLiveData<BaseNullModel> getUnfollowResult() {
        return this.unfollowResult;
    }

    public void loadIsFollow(String userId) {
        // The result of checkFollowStatus is published as isFollow.
        this.repository.checkFollowStatus(userId).observe(this.lifecycleOwner, new Observer<IsFollowModel>() {
            @Override
            public void onChanged(IsFollowModel isFollowModel) {
                UserViewModel.this.isFollow.setValue(isFollowModel);
            }

        });
    }

    public MutableLiveData<UserRoomInfoModel> getRoomInfo() {
        return this.roomInfo;
    }

    public void unblockUser(String userId) {
        // Calls the repository's blockUser and publishes the outcome as unblockResult. That field
        // is separate from blockResult, which loadBlockResult fills.
        this.repository.blockUser(userId).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                UserViewModel.this.unblockResult.setValue(baseNullModel);
            }

        });
    }

    public MutableLiveData<IsFollowModel> getIsFollow() {
        return this.isFollow;
    }

    public MutableLiveData<BaseNullModel> getBlockResult() {
        return this.blockResult;
    }

    public MutableLiveData<BaseNullModel> getUnblockResult() {
        return this.unblockResult;
    }
}
