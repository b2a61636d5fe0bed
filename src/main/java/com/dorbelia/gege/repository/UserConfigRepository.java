/*
 * Fetches a random registration profile by gender and registers a user through RegisterApi. Each
 * result comes back as a new LiveData that the lambda callback fills once the request answers.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.api2.RegisterApi;
import com.dorbelia.gege.model.register.RandomUserConfigModel;

import leavesc.hello.library.http.BaseRepo;

public class UserConfigRepository extends BaseRepo<RegisterApi> {

    public UserConfigRepository(RegisterApi remoteDataSource) {
        super(remoteDataSource);
    }

    public MutableLiveData<RandomUserConfigModel> getRandomUserConfig(int gender) {
        final MutableLiveData<RandomUserConfigModel> liveData = new MutableLiveData<>();
        // gender is sent unchanged, and the holder has no value until the request answers.
        remoteDataSource.getRandomUserConfig(gender, randomUserConfigModel -> liveData.setValue(randomUserConfigModel));
        return liveData;
    }

    public MutableLiveData<UserInfoModel> getUserInfo(String wx, String nickname, int gender, String headImgUrl) {
        final MutableLiveData<UserInfoModel> liveData = new MutableLiveData<>();
        // Calls registerUser with wx, nickname, gender and headImgUrl and emits the UserInfoModel
        // it returns.
        remoteDataSource.registerUser(wx, nickname, gender, headImgUrl, userInfoModel -> liveData.setValue(userInfoModel));
        return liveData;
    }
}
