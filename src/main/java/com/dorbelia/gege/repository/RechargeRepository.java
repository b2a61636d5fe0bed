package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.RechargeApi;
import com.dorbelia.gege.model.GoldMicroRecordModel;
import com.dorbelia.gege.model.RechargeModel;
import com.dorbelia.gege.model.RechargeRecordModel;
import com.dorbelia.gege.pay.WXPay;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

/**
 * Each method makes a new holder, starts its request and returns at once, before any result
 * arrives. Only onSuccess stores a value, so a failed request leaves the holder as the callback's
 * default onError leaves it.
 */
public class RechargeRepository extends BaseRepo<RechargeApi> {


    public RechargeRepository(RechargeApi remote) {
        super(remote);
    }

    public n<RechargeModel> getRecharge() {
        n<RechargeModel> liveData = new n<>();
        remoteDataSource.getRechargeInfo(new RequestCallback<RechargeModel>() {
            @Override
            public void onSuccess(RechargeModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    public n<GoldMicroRecordModel> getGoldMicroRecords(int uid) {
        n<GoldMicroRecordModel> liveData = new n<>();
        remoteDataSource.getGoldMicroRecord(uid, new RequestCallback<GoldMicroRecordModel>() {
            @Override
            public void onSuccess(GoldMicroRecordModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * uid and roomId go to queryRechargeRecordsPage in that order. No page number is sent.
     */
    public n<List<RechargeRecordModel>> getRechargeRecords(int uid, int roomId) {
        n<List<RechargeRecordModel>> liveData = new n<>();
        remoteDataSource.queryRechargeRecordsPage(uid, roomId, new RequestCallback<List<RechargeRecordModel>>() {
            @Override
            public void onSuccess(List<RechargeRecordModel> audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * Every call sends its own create request, so calling twice sends two requests. The WXPay
     * result reaches the holder only on success.
     */
    public n<WXPay> createRechargeOrder(int productId, String channelName) {
        n<WXPay> liveData = new n<>();
        remoteDataSource.createWxPayOrder(productId, channelName, new RequestCallback<WXPay>() {
            @Override
            public void onSuccess(WXPay audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * count is passed through with no range check.
     */
    public n<List<RechargeRecordModel>> getRecentRechargeRecords(int count) {
        n<List<RechargeRecordModel>> liveData = new n<>();
        remoteDataSource.getRechargeRecords(count, new RequestCallback<List<RechargeRecordModel>>() {
            @Override
            public void onSuccess(List<RechargeRecordModel> audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }
}
