/*
 * Wraps the account endpoints of AccountApi. Each public method starts one request through the
 * inherited remoteDataSource and returns a new MutableLiveData that receives the response. Callers
 * observe the returned LiveData rather than relying on the call's return value. Each call creates
 * a separate LiveData, so observing an older one never shows a newer request's result. Only
 * getUploadInfo turns a failure into a null value. login reports an analytics event on failure and
 * leaves its LiveData unset, and the other methods set nothing when a request fails.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.bx.core.model.LoginResponseModel;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.dorbelia.gege.api2.AccountApi;
import com.dorbelia.gege.model.IncomeModel;
import com.dorbelia.gege.model.OssUploadInfoModel;
import com.dorbelia.gege.model.RedPacketListModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import java.util.List;
import java.util.Map;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

/**
 * 账户相关仓库
 */
public class AccountRepo extends BaseRepo<AccountApi> {

    /**
     * The API instance goes to BaseRepo; remoteDataSource, which every method below uses, comes
     * from that superclass.
     */
    public AccountRepo(AccountApi api) {
        super(api);
    }

    /**
     * Only success is handled, so when the request fails this method sets no value and the
     * returned LiveData stays empty.
     */
    public MutableLiveData<RedPacketListModel> getRedPacketListAll() {
        final MutableLiveData<RedPacketListModel> liveData = new MutableLiveData<>();
        remoteDataSource.getRedPacketList(new RequestCallback<RedPacketListModel>() {
            @Override
            public void onSuccess(RedPacketListModel packetListModel) {
                liveData.setValue(packetListModel);
            }
        });
        return liveData;
    }

    /**
     * OSS 文件上传信息
     */
    public MutableLiveData<OssUploadInfoModel> getUploadInfo(int mediaType) {
        final MutableLiveData<OssUploadInfoModel> liveData = new MutableLiveData<>();
        remoteDataSource.getOssUploadInfo(mediaType, new RequestCallback<OssUploadInfoModel>() {
            @Override
            public void onSuccess(OssUploadInfoModel ossInfo) {
                liveData.setValue(ossInfo);
            }

            @Override
            public void onError(BaseException e) {
                // Setting null still notifies observers, so a caller can tell a failed upload-info
                // request apart from one that is still pending by checking for null.
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * withdrawType and amount are forwarded without local validation, so a zero or negative amount
     * reaches the request as is; observers get the BaseNullModel only on success.
     */
    public MutableLiveData<BaseNullModel> submitWithdraw(int withdrawType, double amount) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.withdrawAmount(withdrawType, amount, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel withdrawAmount) {
                liveData.setValue(withdrawAmount);
            }
        });
        return liveData;
    }

    /**
     * 登录
     */
    public MutableLiveData<LoginResponseModel> login(final int type, String username, String password, String code, String accessToken, String uid, String channel) {
        final MutableLiveData<LoginResponseModel> liveData = new MutableLiveData<>();
        remoteDataSource.loginByCredentials(type, username, password, code, accessToken, uid, channel, new RequestCallback<LoginResponseModel>() {
            @Override
            public void onSuccess(LoginResponseModel data) {
                // The requested type is stamped onto the response before it is published, so
                // observers can read from the model which login path produced it; type is declared
                // final so the anonymous callback can capture it.
                data.setLoginType(type);
                liveData.setValue(data);
            }

            @Override
            public void onError(BaseException e) {
                // Failure only sends the analytics event and leaves the LiveData unset, so a
                // screen waiting on it gets no callback from this method and must detect the
                // failure some other way.
                AnalyticsReporter.onEvent("event_gege_login_failed");
            }
        });
        return liveData;
    }

    /**
     * The map is passed through unfiltered, so the caller decides which profile fields are sent.
     */
    public MutableLiveData<BaseNullModel> postParams(Map<String, String> params) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.updateUserProfile(params, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.setValue(baseNullModel);
            }
        });
        return liveData;
    }

    /**
     * The income list is published as received; an empty list is set like any other value, and a
     * failure sets nothing.
     */
    public MutableLiveData<List<IncomeModel>> getIncomeList() {
        final MutableLiveData<List<IncomeModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getIncomeList(new RequestCallback<List<IncomeModel>>() {
            @Override
            public void onSuccess(List<IncomeModel> incomeModel) {
                liveData.setValue(incomeModel);
            }
        });
        return liveData;
    }
}
