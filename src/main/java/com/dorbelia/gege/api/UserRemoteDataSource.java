/*
 * Sends account requests to ApiService at AppConfig.baseUrl: claiming a red packet, logging in,
 * fetching upload info, submitting arbitrary profile fields, and listing packets and income. Each
 * method fills a RequestParam body and hands the call, with the caller's callback, to the
 * inherited execute. Two calls add values the caller does not supply: login adds the channel code
 * from AppInfo, and the packet list adds a fixed isTopic of 1.
 */
package com.dorbelia.gege.api;

import com.bx.core.model.LoginResponseModel;
import com.bx.infrastructure.common.utils.AppInfo;
import com.dorbelia.gege.api2.AccountApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.model.IncomeModel;
import com.dorbelia.gege.model.OssUploadInfoModel;
import com.dorbelia.gege.model.RedPacketListModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import java.util.List;
import java.util.Map;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class UserRemoteDataSource extends BaseRemoteDataSource implements AccountApi {

    public UserRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Sends packetTypeId and amount, boxed as Integer and Double, to getRedpacket.
     */
    @Override
    public void withdrawAmount(int packetTypeId, double amount, RequestCallback<BaseNullModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getRedpacket(RequestParam.paramBuilder()
                .putParam("packetTypeId", Integer.valueOf(packetTypeId))
                .putParam("amount", Double.valueOf(amount))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Always puts all seven caller values in the body, whatever loginType is, plus channelCode
     * read from AppInfo.getChannel at call time.
     */
    @Override
    public void loginByCredentials(int loginType, String code, String fromUserId, String mobilePhone, String smsCode, String accessToken, String openId, RequestCallback<LoginResponseModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).login(RequestParam.paramBuilder()
                .putParam("loginType", Integer.valueOf(loginType))
                .putParam("code", code)
                .putParam("fromUserId", fromUserId)
                .putParam("channelCode", AppInfo.getChannel())
                .putParam("mobilePhone", mobilePhone)
                .putParam("smsCode", smsCode)
                .putParam("accessToken", accessToken)
                .putParam("openId", openId)
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Sends only type to getOssUploadInfo, with the reply typed as an OssUploadInfoModel.
     */
    @Override
    public void getOssUploadInfo(int type, RequestCallback<OssUploadInfoModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getOssUploadInfo(RequestParam.paramBuilder()
                .putParam("type", Integer.valueOf(type))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Every entry of map becomes a body parameter, so the caller defines the request's shape. An
     * empty map sends an empty body, and a null map throws when iterated.
     */
    @Override
    public void updateUserProfile(Map<String, String> map, RequestCallback<BaseNullModel> requestCallback) {
        RequestParam.Builder paramBuilder = RequestParam.paramBuilder();
        // Because the keys come from a Map, no key is put twice.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            paramBuilder.putParam(entry.getKey(), entry.getValue());
        }
        // Sends the built body to uploadUserVideo.
        execute(getService(ApiService.class, AppConfig.baseUrl).uploadUserVideo(paramBuilder.build().getRequestBody()), requestCallback);
    }

    /**
     * isTopic is fixed at 1 and is the only parameter sent to getNewHandMusic.
     */
    @Override
    public void getRedPacketList(RequestCallback<RedPacketListModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getNewHandMusic(RequestParam.paramBuilder()
                .putParam("isTopic", Integer.valueOf(1))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Sends an empty body to getIncomeList; the reply is a list of IncomeModel.
     */
    @Override
    public void getIncomeList(RequestCallback<List<IncomeModel>> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getIncomeList(RequestParam.paramBuilder().build().getRequestBody()), requestCallback);
    }
}
