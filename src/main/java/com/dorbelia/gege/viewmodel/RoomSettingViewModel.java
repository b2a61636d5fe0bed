/*
 * Saves room settings, meaning name, mode and password for a room id, through a
 * RoomSettingRepository and publishes the response on result, which the screen reads through
 * getResult.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.repository.RoomSettingRepository;
import com.dorbelia.gege.api.ReportRemoteDataSource;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomSettingViewModel extends BaseViewModel {

    private MutableLiveData<BaseNullModel> result = new MutableLiveData<>();
    /**
     * The repository is fed by ReportRemoteDataSource, which receives this view model.
     */
    private RoomSettingRepository repository = new RoomSettingRepository(new ReportRemoteDataSource(this));

    public MutableLiveData<BaseNullModel> getResult() {
        return result;
    }

    /**
     * 更新房间设置
     */
    public void saveRoomSetting(int roomId, String name, int mode, String password) {
        // Arguments are forwarded unchanged, including a null or empty password; each response,
        // null included, overwrites result, so repeated saves show only the latest answer.
        repository.updateRoomSetting(roomId, name, mode, password).observe(
                lifecycleOwner,
                new Observer<BaseNullModel>() {
                    @Override
                    public void onChanged(BaseNullModel model) {
                        result.setValue(model);
                    }
                }
        );
    }
}
