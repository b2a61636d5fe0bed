/*
 * Loads random profile defaults and sends a user's profile fields. getRandomUserConfig sends a
 * type to getUserBaseConfig. registerUser adds each profile field only when it is non-empty or
 * non-zero, then sends the result to updateUserInfo. Both pass their call and callback to the
 * inherited execute.
 */
package com.dorbelia.gege.api;

import android.text.TextUtils;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.api2.RegisterApi;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.model.register.RandomUserConfigModel;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class UserRemoteDataSource2 extends BaseRemoteDataSource implements RegisterApi {

    public UserRemoteDataSource2(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void getRandomUserConfig(int type, RequestCallback<RandomUserConfigModel> callBack) {
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("type", type)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getUserBaseConfig(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void registerUser(String nickName, String headImg, int gender, String birthday, RequestCallback<UserInfoModel> callBack) {
        // The builder starts empty and each field is added only if present, so a partial update
        // sends just the supplied keys.
        RequestParam.Builder builder = RequestParam.paramBuilder();
        // TextUtils.isEmpty is true for both null and "", so either one leaves nickName out. The
        // same check applies to headImg and birthday.
        if (!TextUtils.isEmpty(nickName)) {
            builder.putParam("nickName", nickName);
        }
        if (!TextUtils.isEmpty(headImg)) {
            builder.putParam("headImg", headImg);
        }
        // A gender of 0 counts as not set. For example, nickName "A", headImg null, gender 0 and
        // birthday "" produce a body with nickName alone.
        if (gender != 0) {
            builder.putParam("gender", gender);
        }
        if (!TextUtils.isEmpty(birthday)) {
            builder.putParam("birthday", birthday);
        }
        RequestParam requestParam = builder.build();
        execute(getService(ApiService.class, AppConfig.baseUrl).updateUserInfo(requestParam.getRequestBody()), callBack);
    }

}
