/*
 * Wraps seven resident-related server calls, each building a request body from a room id and
 * sometimes a target user id. Every method passes its ApiService call at AppConfig.baseUrl and the
 * caller's callback to the inherited execute, and no state is kept between calls. The endpoint
 * each method reaches is the one named in its own execute line, and that is not always the
 * endpoint its method name suggests. Two calls return data: a paged list and a plain list of
 * ResidentModel. The rest return BaseNullModel.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.ResidentApi;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.ResidentListModel;
import com.dorbelia.gege.model.room.ResidentModel;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class ResidentRemoteDataSource extends BaseRemoteDataSource implements ResidentApi {

    public ResidentRemoteDataSource(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void getResidentList(int roomId, int pageNo, RequestCallback<ResidentListModel> callBack) {
        // The page size is fixed at 20 and only pageNo varies, so a caller cannot request larger
        // pages through this method.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("pageNo", pageNo)
                .putParam("pageSize", 20)
                .build();
        // The result is a ResidentListModel from getResidentSingerList, not the plain list that
        // getResidentUsers returns.
        execute(getService(ApiService.class, AppConfig.baseUrl).getResidentSingerList(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void addResident(int roomId, String toUid, RequestCallback<BaseNullModel> callBack) {
        // Sends the room and target user to agreeResidentApply. The same two keys are used by
        // setResidentRole and setResidentNote, so only the endpoint tells these three calls apart.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("toUid", toUid)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).agreeResidentApply(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void removeResident(int roomId, RequestCallback<BaseNullModel> callBack) {
        // Only the room id is sent. The request goes to applyResident, so the current user is the
        // implied subject and no target id is passed.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).applyResident(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void setResidentRole(int roomId, String toUid, RequestCallback<BaseNullModel> callBack) {
        // Sends roomId and toUid to disagreeResidentApply.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("toUid", toUid)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).disagreeResidentApply(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void cancelResidentRole(int roomId, RequestCallback<BaseNullModel> callBack) {
        // Sends only roomId to exitResident, the other call here that has no target user.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).exitResident(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void setResidentNote(int roomId, String toUid, RequestCallback<BaseNullModel> callBack) {
        // Sends roomId and toUid to the removeResident endpoint.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("toUid", toUid)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).removeResident(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void getResidentUsers(int roomId, RequestCallback<List<ResidentModel>> callBack) {
        // Sends only roomId. getResidentApplyList answers with a List of ResidentModel, which is
        // delivered as is to the callback.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getResidentApplyList(requestParam.getRequestBody()), callBack);
    }
}
