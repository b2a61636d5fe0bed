/*
 * Declares registration support: a random user config by type and account creation.
 */
package com.dorbelia.gege.api2;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.model.register.RandomUserConfigModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface RegisterApi {

    void getRandomUserConfig(int type, RequestCallback<RandomUserConfigModel> callback);

    /**
     * sex is an int. The result is the same UserInfoModel type that UserApi.getUserInfo returns.
     */
    void registerUser(String phone, String password, int sex, String nickname, RequestCallback<UserInfoModel> callback);
}
