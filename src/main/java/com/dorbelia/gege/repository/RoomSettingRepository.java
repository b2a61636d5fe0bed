/*
 * Sends one room setting change (roomId, setting name, numeric value and text content) through
 * ReportApi.submitReport and reports success as LiveData. The holder is returned before the
 * request finishes and stays empty if the request fails.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.ReportApi;
import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class RoomSettingRepository extends BaseRepo<ReportApi> {

    public RoomSettingRepository(ReportApi remoteDataSource) {
        super(remoteDataSource);
    }

    public MutableLiveData<BaseNullModel> updateRoomSetting(int roomId, String setting, int settingValue, String settingContent) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        // All four arguments are forwarded in order, without checks.
        remoteDataSource.submitReport(roomId, setting, settingValue, settingContent, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel nullModel) {
                liveData.setValue(nullModel);
            }
        });
        return liveData;
    }

}
