package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.api2.RegisterApi;
import com.dorbelia.gege.model.register.RandomUserConfigModel;

import leavesc.hello.library.http.BaseRepo;

/**
 * The callbacks here are lambdas, so each method supplies only the success path.
 */
public class UserConfigRepository extends BaseRepo<RegisterApi> {

    public UserConfigRepository(RegisterApi remoteDataSource) {
        super(remoteDataSource);
    }

    public n<RandomUserConfigModel> getRandomUserConfig(int gender) {
        final n<RandomUserConfigModel> liveData = new n<>();
        remoteDataSource.getRandomUserConfig(gender, randomUserConfigModel -> liveData.b(randomUserConfigModel));
        return liveData;
    }

    /**
     * Goes through registerUser with all four values and passes back the user info it returns.
     */
    public n<UserInfoModel> getUserInfo(String wx, String nickname, int gender, String headImgUrl) {
        final n<UserInfoModel> liveData = new n<>();
        remoteDataSource.registerUser(wx, nickname, gender, headImgUrl, userInfoModel -> liveData.b(userInfoModel));
        return liveData;
    }
}
