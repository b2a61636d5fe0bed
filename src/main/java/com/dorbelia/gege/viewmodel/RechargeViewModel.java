/*
 * Loads recharge data for a user through RechargeRepository: coin records, recharge history, the
 * recharge offer and a payment order. Each returned LiveData is relayed into its own
 * MutableLiveData field. Observation uses the inherited lifecycleOwner, so values reach the fields
 * only while that owner is active. Two separate fields hold recharge-record lists: the recent list
 * from loadRechargeRecords and the paged list from loadRechargeRecordsByPage. A screen must read
 * the getter that matches the call it made.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.GoldMicroRecordModel;
import com.dorbelia.gege.model.RechargeModel;
import com.dorbelia.gege.model.RechargeRecordModel;
import com.dorbelia.gege.repository.RechargeRepository;
import com.dorbelia.gege.api.RechargeDataSource;
import com.dorbelia.gege.pay.WXPay;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class RechargeViewModel extends BaseViewModel {
    private MutableLiveData<GoldMicroRecordModel> goldMicroRecord = new MutableLiveData<>();
    private MutableLiveData<List<RechargeRecordModel>> rechargeRecordResult = new MutableLiveData<>();
    private MutableLiveData<List<RechargeRecordModel>> rechargeRecords = new MutableLiveData<>();
    private MutableLiveData<RechargeModel> recharge = new MutableLiveData<>();
    private RechargeRepository repository = new RechargeRepository(new RechargeDataSource(this));
    private MutableLiveData<WXPay> wxPay = new MutableLiveData<>();

    public MutableLiveData<GoldMicroRecordModel> getGoldMicroRecord() {
        return this.goldMicroRecord;
    }

    /**
     * userId selects whose coin records getGoldMicroRecords fetches. Each call adds another
     * observer to the LiveData the repository returns.
     */
    public void loadGoldMicroRecord(int userId) {
        this.repository.getGoldMicroRecords(userId).observe(this.lifecycleOwner, new Observer<GoldMicroRecordModel>() {
            @Override
            public void onChanged(GoldMicroRecordModel goldMicroRecordModel) {
                RechargeViewModel.this.goldMicroRecord.setValue(goldMicroRecordModel);
            }
        });
    }

    public MutableLiveData<List<RechargeRecordModel>> getRechargeRecords() {
        return this.rechargeRecords;
    }

    /**
     * The pages argument is passed straight to the repository. setValue replaces
     * rechargeRecordResult rather than appending to it, so a caller paging forward must merge the
     * lists itself.
     */
    public void loadRechargeRecordsByPage(int userId, int pages) {
        this.repository.getRechargeRecords(userId, pages).observe(this.lifecycleOwner, new Observer<List<RechargeRecordModel>>() {
            @Override
            public void onChanged(List<RechargeRecordModel> rechargeRecordModels) {
                RechargeViewModel.this.rechargeRecordResult.setValue(rechargeRecordModels);
            }
        });
    }

    public void loadRechargeRecords(int userId) {
        this.repository.getRecentRechargeRecords(userId).observe(this.lifecycleOwner, new Observer<List<RechargeRecordModel>>() {
            @Override
            public void onChanged(List<RechargeRecordModel> rechargeRecordModels) {
                RechargeViewModel.this.rechargeRecords.setValue(rechargeRecordModels);
            }
        });
    }

    public MutableLiveData<RechargeModel> getRecharge() {
        return this.recharge;
    }

    /**
     * getRecharge is called with no user or other argument, and the model it yields is published
     * through getRecharge.
     */
    public void loadRecharge() {
        this.repository.getRecharge().observe(this.lifecycleOwner, new Observer<RechargeModel>() {
            @Override
            public void onChanged(RechargeModel rechargeModel) {
                RechargeViewModel.this.recharge.setValue(rechargeModel);
            }
        });
    }

    public MutableLiveData<WXPay> getWxPay() {
        return this.wxPay;
    }

    public void loadWxPay(int userId, String payInfo) {
        // userId and payInfo go to createRechargeOrder; the WXPay object it emits is published
        // through getWxPay.
        this.repository.createRechargeOrder(userId, payInfo).observe(this.lifecycleOwner, new Observer<WXPay>() {
            @Override
            public void onChanged(WXPay wwpay) {
                RechargeViewModel.this.wxPay.setValue(wwpay);
            }

        });
    }

    public MutableLiveData<List<RechargeRecordModel>> getRechargeRecordResult() {
        return this.rechargeRecordResult;
    }
}
