/*
 * Wraps the recharge API in LiveData. Each method starts one remote call and returns a new
 * MutableLiveData that is set only from onSuccess, so a failed call leaves it without a value. The
 * calls cover recharge info, gold records, paged and recent recharge records, and creating a pay
 * order.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.RechargeApi;
import com.dorbelia.gege.model.GoldMicroRecordModel;
import com.dorbelia.gege.model.RechargeModel;
import com.dorbelia.gege.model.RechargeRecordModel;
import com.dorbelia.gege.pay.WXPay;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class RechargeRepository extends BaseRepo<RechargeApi> {


    public RechargeRepository(RechargeApi remote) {
        super(remote);
    }

    public MutableLiveData<RechargeModel> getRecharge() {
        MutableLiveData<RechargeModel> liveData = new MutableLiveData<>();
        remoteDataSource.getRechargeInfo(new RequestCallback<RechargeModel>() {
            @Override
            public void onSuccess(RechargeModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    public MutableLiveData<GoldMicroRecordModel> getGoldMicroRecords(int uid) {
        MutableLiveData<GoldMicroRecordModel> liveData = new MutableLiveData<>();
        remoteDataSource.getGoldMicroRecord(uid, new RequestCallback<GoldMicroRecordModel>() {
            @Override
            public void onSuccess(GoldMicroRecordModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Passes uid and roomId, in that order, to queryRechargeRecordsPage. Whatever list the
     * callback delivers becomes the value, with no merging into earlier results.
     */
    public MutableLiveData<List<RechargeRecordModel>> getRechargeRecords(int uid, int roomId) {
        MutableLiveData<List<RechargeRecordModel>> liveData = new MutableLiveData<>();
        remoteDataSource.queryRechargeRecordsPage(uid, roomId, new RequestCallback<List<RechargeRecordModel>>() {
            @Override
            public void onSuccess(List<RechargeRecordModel> audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Forwards productId and channelName to createWxPayOrder, and hands on the WXPay the callback
     * delivers unchanged.
     */
    public MutableLiveData<WXPay> createRechargeOrder(int productId, String channelName) {
        MutableLiveData<WXPay> liveData = new MutableLiveData<>();
        remoteDataSource.createWxPayOrder(productId, channelName, new RequestCallback<WXPay>() {
            @Override
            public void onSuccess(WXPay audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * count is forwarded as is to the remote getRechargeRecords; nothing here bounds it, so 0 or a
     * negative value reaches the API.
     */
    public MutableLiveData<List<RechargeRecordModel>> getRecentRechargeRecords(int count) {
        MutableLiveData<List<RechargeRecordModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getRechargeRecords(count, new RequestCallback<List<RechargeRecordModel>>() {
            @Override
            public void onSuccess(List<RechargeRecordModel> audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }
}
