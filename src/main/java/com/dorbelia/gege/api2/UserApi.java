/*
 * Declares user operations: field updates, info lookups, follow state, following and unfollowing,
 * follow and fan lists, room info and reporting. Users are identified by String ids, and each
 * result arrives through a typed RequestCallback.
 */
package com.dorbelia.gege.api2;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.model.FollowUserModel;
import com.dorbelia.gege.model.IsFollowModel;
import com.dorbelia.gege.model.UserAllInfoModel;
import com.dorbelia.gege.model.UserRoomInfoModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import java.util.List;

import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;

public interface UserApi {

    /**
     * The field to change is named by a String and its new value is also a String.
     */
    void updateUserField(String field, String value, RequestCallback<BaseNullModel> callback);

    /**
     * Takes a RequestParam header instead of a user id, unlike the other lookups here.
     */
    void getUserInfo(RequestParam header, RequestCallback<UserInfoModel> callback);

    void getUserAllInfo(String userId, RequestCallback<UserAllInfoModel> callback);

    void checkIsFollowed(String userId, RequestCallback<IsFollowModel> callback);

    void followUser(String userId, RequestCallback<BaseNullModel> callback);

    void unfollowUser(String userId, RequestCallback<BaseNullModel> callback);

    /**
     * Has the same parameters and result type as getFanList below.
     */
    void getFollowList(String userId, int page, RequestCallback<List<FollowUserModel>> callback);

    void getFanList(String userId, int page, RequestCallback<List<FollowUserModel>> callback);

    /**
     * Yields room info for the given user.
     */
    void getUserRoomInfo(String userId, RequestCallback<UserRoomInfoModel> callback);

    void reportUser(String userId, RequestCallback<BaseNullModel> callback);
}
