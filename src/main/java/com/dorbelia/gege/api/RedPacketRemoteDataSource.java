/*
 * Wraps the red-packet endpoints of ApiService at AppConfig.baseUrl: cash records, withdrawal,
 * help info, base info, the user's packets and cash messages. Each method builds its RequestParam
 * body, often an empty one, and passes the call with the caller's callback to the inherited
 * execute. Results come only through that callback.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.RedPacketApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.model.MyRedPacketListModel;
import com.dorbelia.gege.model.RedPacketBaseModel;
import com.dorbelia.gege.model.RedPacketHelpInfoModel;
import com.dorbelia.gege.model.WithdrawalRecordModel;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class RedPacketRemoteDataSource extends BaseRemoteDataSource implements RedPacketApi {

    public RedPacketRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Pages through getRedPacketCashRecord, sending pageNo and pageSize unchanged, with no range
     * check here.
     */
    @Override
    public void getWithdrawalRecords(int pageNo, int pageSize, RequestCallback<List<WithdrawalRecordModel>> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getRedPacketCashRecord(RequestParam.paramBuilder()
                .putParam("pageNo", Integer.valueOf(pageNo))
                .putParam("pageSize", Integer.valueOf(pageSize))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Posts userPackId, amount and orderId to withdraw. The amount is boxed as a Double, not
     * converted to an integer unit or a string.
     */
    @Override
    public void sendRedPacket(String userPackId, double amount, String orderId, RequestCallback<RedPacketBaseModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).withdraw(RequestParam.paramBuilder()
                .putParam("userPackId", userPackId)
                .putParam("amount", Double.valueOf(amount))
                .putParam("orderId", orderId)
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Sends the id under the key userPacketId, which differs from the userPackId key used by the
     * withdraw call.
     */
    @Override
    public void getRedPacketHelpInfo(String userPacketId, RequestCallback<RedPacketHelpInfoModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getRedPacketHelpInfo(RequestParam.paramBuilder()
                .putParam("userPacketId", userPacketId)
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Sends an empty body to getPacketBaseInfo. The reply shares the RedPacketBaseModel type with
     * the withdraw call.
     */
    @Override
    public void getRedPacketBase(RequestCallback<RedPacketBaseModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getPacketBaseInfo(RequestParam.paramBuilder().build().getRequestBody()), requestCallback);
    }

    /**
     * Sends an empty body to getMyRedPacket, with the reply typed as a MyRedPacketListModel.
     */
    @Override
    public void getMyRedPacketList(RequestCallback<MyRedPacketListModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getMyRedPacket(RequestParam.paramBuilder().build().getRequestBody()), requestCallback);
    }

    /**
     * Sends an empty body to getCashMessages, with the reply typed as a list of plain strings.
     */
    @Override
    public void getRedPacketNames(RequestCallback<List<String>> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getCashMessages(RequestParam.paramBuilder().build().getRequestBody()), requestCallback);
    }
}
