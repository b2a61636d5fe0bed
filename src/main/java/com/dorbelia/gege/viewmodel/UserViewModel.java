package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.n;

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

/**
 * Per-user requests, each result kept in its own holder. The exception is the follow lists, where
 * two loaders share followUsers.
 */
public class UserViewModel extends BaseViewModel {
    private n<BaseNullModel> attentionResult = new n();
    private n<BaseNullModel> blockResult = new n();
    private n<List<FollowUserModel>> followUsers = new n();
    private n<IsFollowModel> isFollow = new n();
    private n<MyRecentSongModel> recentSong = new n();
    private UserRepository repository = new UserRepository(new UserDataSource(this));
    private n<UserRoomInfoModel> roomInfo = new n();
    private n<BaseNullModel> unblockResult = new n();
    private n<BaseNullModel> unfollowResult = new n();
    private n<UserAllInfoModel> userAllInfo = new n();
    private n<UserInfoModel> userInfo = new n();

    public n<UserAllInfoModel> getUserAllInfo() {
        return this.userAllInfo;
    }

    /**
     * userId is a String in this view model, unlike the int ids used by the room and recharge view
     * models.
     */
    public void loadUserAllInfo(String userId) {
        this.repository.getUserAllInfo(userId).a(this.lifecycleOwner, new Observer<UserAllInfoModel>() {
            @Override
            public void onChanged(UserAllInfoModel userAllInfoModel) {
                UserViewModel.this.userAllInfo.b(userAllInfoModel);
            }

        });
    }

    public void loadBlockResult(String reason, String userName) {
        this.repository.updateUserInfo(reason, userName).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                UserViewModel.this.blockResult.b(baseNullModel);
            }

        });
    }

    /**
     * Writes followUsers, the same holder loadFollowUsersByType writes. Do not rely on
     * getFollowUsers telling the two requests apart.
     */
    public void loadFollowUsers(String userId, int pageId) {
        this.repository.getFollowUsers(userId, pageId).a(this.lifecycleOwner, new Observer<List<FollowUserModel>>() {
            @Override
            public void onChanged(List<FollowUserModel> followUserModels) {
                UserViewModel.this.followUsers.b(followUserModels);
            }
        });
    }

    /**
     * The RequestParam is forwarded as-is. The reply goes to userInfo, exposed by getUserInfo.
     */
    public void loadUserInfo(RequestParam avatar) {
        this.repository.getUserInfo(avatar).a(this.lifecycleOwner, new Observer<UserInfoModel>() {
            @Override
            public void onChanged(UserInfoModel userInfoModel) {
                UserViewModel.this.userInfo.b(userInfoModel);
            }
        });
    }

    public n<UserInfoModel> getUserInfo() {
        return this.userInfo;
    }

    /**
     * The analytics event is recorded before the request is made. It therefore counts clicks,
     * including ones whose request later fails.
     */
    public void attendUser(String userId) {
        AnalyticsReporter.onEvent("event_attention_click");
        this.repository.followUser(userId).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                UserViewModel.this.attentionResult.b(baseNullModel);
            }

        });
    }

    /**
     * type is forwarded unchanged. The list lands in followUsers, shared with loadFollowUsers.
     */
    public void loadFollowUsersByType(String userId, int type) {
        this.repository.getFans(userId, type).a(this.lifecycleOwner, new Observer<List<FollowUserModel>>() {
            @Override
            public void onChanged(List<FollowUserModel> followUserModels) {
                UserViewModel.this.followUsers.b(followUserModels);
            }
        });
    }

    public n<List<FollowUserModel>> getFollowUsers() {
        return this.followUsers;
    }

    /**
     * Outcome goes to unfollowResult, separate from attentionResult.
     */
    public void unfollowUser(String userId) {
        this.repository.unfollowUser(userId).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                UserViewModel.this.unfollowResult.b(baseNullModel);
            }

        });
    }

    public n<BaseNullModel> getAttentionResult() {
        return this.attentionResult;
    }

    public void loadRoomInfo(String userId) {
        this.repository.getUserRoomInfo(userId).a(this.lifecycleOwner, new Observer<UserRoomInfoModel>() {
            @Override
            public void onChanged(UserRoomInfoModel userRoomInfoModel) {
                UserViewModel.this.roomInfo.b(userRoomInfoModel);
            }

        });
    }

    public n<BaseNullModel> getUnfollowResult() {
        return this.unfollowResult;
    }

    /**
     * The follow status is kept in isFollow, exposed by getIsFollow.
     */
    public void loadIsFollow(String userId) {
        this.repository.checkFollowStatus(userId).a(this.lifecycleOwner, new Observer<IsFollowModel>() {
            @Override
            public void onChanged(IsFollowModel isFollowModel) {
                UserViewModel.this.isFollow.b(isFollowModel);
            }

        });
    }

    public n<UserRoomInfoModel> getRoomInfo() {
        return this.roomInfo;
    }

    public void unblockUser(String userId) {
        this.repository.blockUser(userId).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                UserViewModel.this.unblockResult.b(baseNullModel);
            }

        });
    }

    public n<IsFollowModel> getIsFollow() {
        return this.isFollow;
    }

    public n<BaseNullModel> getBlockResult() {
        return this.blockResult;
    }

    public n<BaseNullModel> getUnblockResult() {
        return this.unblockResult;
    }
}
