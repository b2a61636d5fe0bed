package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.ReportApi;
import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class RoomSettingRepository extends BaseRepo<ReportApi> {

    public RoomSettingRepository(ReportApi remoteDataSource) {
        super(remoteDataSource);
    }

    /**
     * The four values go unchanged to submitReport in the same order. There is no onError
     * override, so only a success result reaches b.
     */
    public n<BaseNullModel> updateRoomSetting(int roomId, String setting, int settingValue, String settingContent) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.submitReport(roomId, setting, settingValue, settingContent, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel nullModel) {
                liveData.b(nullModel);
            }
        });
        return liveData;
    }

}
