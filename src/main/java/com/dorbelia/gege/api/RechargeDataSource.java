/*
 * Wraps recharge and currency-log server calls for a view model. Each method builds a request
 * body, resolves ApiService against AppConfig.baseUrl per call, and hands the call and callback to
 * the inherited execute. The three paged log queries fix pageSize at 20. Two of them also pin a
 * fixed numeric resourceId, so callers choose only the page.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.model.GoldMicroRecordModel;
import com.dorbelia.gege.model.RechargeModel;
import com.dorbelia.gege.model.RechargeRecordModel;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.api2.RechargeApi;
import com.dorbelia.gege.pay.WXPay;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class RechargeDataSource extends BaseRemoteDataSource implements RechargeApi {

    public RechargeDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * pageNum is sent under the key type, not as a page number. pageNo chooses the page, and each
     * page holds at most 20 records.
     */
    @Override
    public void queryRechargeRecordsPage(int pageNum, int pageNo, RequestCallback<List<RechargeRecordModel>> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getMusicNoteLog(RequestParam.paramBuilder()
                .putParam("type", Integer.valueOf(pageNum))
                .putParam("pageNo", Integer.valueOf(pageNo))
                .putParam("pageSize", Integer.valueOf(20))
                .build().getRequestBody()), callback);
    }

    /**
     * Asks the recharge endpoint to create an order for the chosen configId and orderNo; the reply
     * is parsed straight into a WXPay object.
     */
    @Override
    public void createWxPayOrder(int configId, String orderNo, RequestCallback<WXPay> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).recharge(RequestParam.paramBuilder()
                .putParam("configId", Integer.valueOf(configId))
                .putParam("orderNo", orderNo)
                .build().getRequestBody()), callback);
    }

    /**
     * Reads getMicrophoneLog pages with resourceId fixed to 104001 and a page size of 20. Callers
     * cannot pass a different resource.
     */
    @Override
    public void getGoldMicroRecord(int pageNo, RequestCallback<GoldMicroRecordModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getMicrophoneLog(RequestParam.paramBuilder()
                .putParam("pageNo", Integer.valueOf(pageNo))
                .putParam("pageSize", Integer.valueOf(20))
                .putParam("resourceId", Integer.valueOf(104001))
                .build().getRequestBody()), callback);
    }

    /**
     * Sends an empty parameter set; the configuration comes back as a RechargeModel.
     */
    @Override
    public void getRechargeInfo(RequestCallback<RechargeModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getRechargeConfig(RequestParam.paramBuilder()
                .build().getRequestBody()), callback);
    }

    /**
     * Targets getRechargeLog rather than getMusicNoteLog, with changeType 0 and resourceId 103001
     * pinned alongside the page. Callers pass only pageNo.
     */
    @Override
    public void getRechargeRecords(int pageNo, RequestCallback<List<RechargeRecordModel>> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getRechargeLog(RequestParam.paramBuilder()
                .putParam("pageNo", Integer.valueOf(pageNo))
                .putParam("pageSize", Integer.valueOf(20))
                .putParam("changeType", Integer.valueOf(0))
                .putParam("resourceId", Integer.valueOf(103001))
                .build().getRequestBody()), callback);
    }
}
