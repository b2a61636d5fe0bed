/*
 * Fetches a RandomUserConfigModel for a given sex value and submits user info through a
 * UserConfigRepository. The answers are published on randomUserConfig and userInfo, which the
 * screen reads through the getters. Both observers use the inherited lifecycleOwner.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.model.register.RandomUserConfigModel;
import com.dorbelia.gege.repository.UserConfigRepository;
import com.dorbelia.gege.api.UserRemoteDataSource2;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class UserInfoViewModel extends BaseViewModel {

    private MutableLiveData<UserInfoModel> userInfo = new MutableLiveData<>();
    private MutableLiveData<RandomUserConfigModel> randomUserConfig = new MutableLiveData<>();
    /**
     * The remote source is UserRemoteDataSource2, which receives this view model.
     */
    private UserConfigRepository repository = new UserConfigRepository(new UserRemoteDataSource2(this));

    public MutableLiveData<UserInfoModel> getUserInfo() {
        return userInfo;
    }

    /**
     * 加载随机用户配置
     */
    public void loadRandomUserConfig(int sex) {
        // sex is forwarded unchanged; each emission, null included, replaces randomUserConfig.
        repository.getRandomUserConfig(sex).observe(
                lifecycleOwner,
                new Observer<RandomUserConfigModel>() {
                    @Override
                    public void onChanged(RandomUserConfigModel randomUserConfigModel) {
                        randomUserConfig.setValue(randomUserConfigModel);
                    }
                }
        );
    }

    /**
     * 提交用户信息
     */
    public void updateUserInfo(String nickname, String phone, int encryption, String pic) {
        // Submits nickname, phone, encryption and pic through the repository's getUserInfo and
        // publishes the returned UserInfoModel, null included, on userInfo.
        repository.getUserInfo(nickname, phone, encryption, pic).observe(
                lifecycleOwner,
                new Observer<UserInfoModel>() {
                    @Override
                    public void onChanged(UserInfoModel model) {
                        userInfo.setValue(model);
                    }
                }
        );
    }

    public MutableLiveData<RandomUserConfigModel> getRandomUserConfig() {
        return randomUserConfig;
    }
}
