/*
 * Declares account operations: upload info, profile updates, login, red packets, income and
 * withdrawal. Every method returns void and hands its result to a RequestCallback typed with the
 * expected model, so callers read results only inside that callback.
 */
package com.dorbelia.gege.api2;

import com.bx.core.model.LoginResponseModel;
import com.dorbelia.gege.model.IncomeModel;
import com.dorbelia.gege.model.OssUploadInfoModel;
import com.dorbelia.gege.model.RedPacketListModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import java.util.List;
import java.util.Map;

import leavesc.hello.library.http.callback.RequestCallback;

public interface AccountApi {

    void getOssUploadInfo(int type, RequestCallback<OssUploadInfoModel> callback);

    void updateUserProfile(Map<String, String> body, RequestCallback<BaseNullModel> callback);

    /**
     * Each credential is its own positional parameter, with six Strings in a row, so the compiler
     * cannot catch swapped arguments and the order must match this signature exactly.
     */
    void loginByCredentials(int source, String accessToken, String identityToken, String code, String deviceId, String username, String password, RequestCallback<LoginResponseModel> callback);

    void getRedPacketList(RequestCallback<RedPacketListModel> callback);

    void getIncomeList(RequestCallback<List<IncomeModel>> callback);

    /**
     * withdrawAmount is a double, so a value such as 0.1 is held as the nearest binary fraction,
     * not exactly.
     */
    void withdrawAmount(int withdrawType, double withdrawAmount, RequestCallback<BaseNullModel> callback);
}
