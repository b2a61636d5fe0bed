/*
 * Declares recharge operations: record queries, recharge info, order creation and a gold record
 * page.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.GoldMicroRecordModel;
import com.dorbelia.gege.model.RechargeModel;
import com.dorbelia.gege.model.RechargeRecordModel;
import com.dorbelia.gege.pay.WXPay;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface RechargeApi {

    void getRechargeRecords(int type, RequestCallback<List<RechargeRecordModel>> callback);

    /**
     * Selects records by page and pageSize, yet yields the same List<RechargeRecordModel> as
     * getRechargeRecords.
     */
    void queryRechargeRecordsPage(int page, int pageSize, RequestCallback<List<RechargeRecordModel>> callback);

    void getRechargeInfo(RequestCallback<RechargeModel> callback);

    /**
     * The result is typed as WXPay from the pay package, not as a model class.
     */
    void createWxPayOrder(int rechargeType, String goodsId, RequestCallback<WXPay> callback);

    /**
     * Takes only a page number, with no page size.
     */
    void getGoldMicroRecord(int page, RequestCallback<GoldMicroRecordModel> callback);
}
