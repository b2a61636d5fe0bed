package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.n;

import com.dorbelia.gege.model.GoldMicroRecordModel;
import com.dorbelia.gege.model.RechargeModel;
import com.dorbelia.gege.model.RechargeRecordModel;
import com.dorbelia.gege.repository.RechargeRepository;
import com.dorbelia.gege.api.RechargeDataSource;
import com.dorbelia.gege.pay.WXPay;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * Loads recharge data through one repository. Each kind of result has its own holder, and a
 * matching getter exposes it.
 */
public class RechargeViewModel extends BaseViewModel {
    private n<GoldMicroRecordModel> goldMicroRecord = new n();
    private n<List<RechargeRecordModel>> rechargeRecordResult = new n();
    private n<List<RechargeRecordModel>> rechargeRecords = new n();
    private n<RechargeModel> recharge = new n();
    /**
     * The data source is built with this view model itself. The repository is created per instance
     * and is never shared between view models.
     */
    private RechargeRepository repository = new RechargeRepository(new RechargeDataSource(this));
    private n<WXPay> wxPay = new n();

    public n<GoldMicroRecordModel> getGoldMicroRecord() {
        return this.goldMicroRecord;
    }

    public void loadGoldMicroRecord(int userId) {
        this.repository.getGoldMicroRecords(userId).a(this.lifecycleOwner, new Observer<GoldMicroRecordModel>() {
            @Override
            public void onChanged(GoldMicroRecordModel goldMicroRecordModel) {
                RechargeViewModel.this.goldMicroRecord.b(goldMicroRecordModel);
            }
        });
    }

    public n<List<RechargeRecordModel>> getRechargeRecords() {
        return this.rechargeRecords;
    }

    /**
     * Paged results go into rechargeRecordResult, not rechargeRecords. Callers of this method must
     * read getRechargeRecordResult, because loadRechargeRecords fills the other holder.
     */
    public void loadRechargeRecordsByPage(int userId, int pages) {
        this.repository.getRechargeRecords(userId, pages).a(this.lifecycleOwner, new Observer<List<RechargeRecordModel>>() {
            @Override
            public void onChanged(List<RechargeRecordModel> rechargeRecordModels) {
                RechargeViewModel.this.rechargeRecordResult.b(rechargeRecordModels);
            }
        });
    }

    /**
     * Fills rechargeRecords, the holder behind getRechargeRecords. Paged loads never write here.
     */
    public void loadRechargeRecords(int userId) {
        this.repository.getRecentRechargeRecords(userId).a(this.lifecycleOwner, new Observer<List<RechargeRecordModel>>() {
            @Override
            public void onChanged(List<RechargeRecordModel> rechargeRecordModels) {
                RechargeViewModel.this.rechargeRecords.b(rechargeRecordModels);
            }
        });
    }

    public n<RechargeModel> getRecharge() {
        return this.recharge;
    }

    public void loadRecharge() {
        this.repository.getRecharge().a(this.lifecycleOwner, new Observer<RechargeModel>() {
            @Override
            public void onChanged(RechargeModel rechargeModel) {
                RechargeViewModel.this.recharge.b(rechargeModel);
            }
        });
    }

    public n<WXPay> getWxPay() {
        return this.wxPay;
    }

    /**
     * payInfo is passed through unchanged. The created order is handed to wxPay, which getWxPay
     * exposes.
     */
    public void loadWxPay(int userId, String payInfo) {
        this.repository.createWxPayOrder(userId, payInfo).a(this.lifecycleOwner, new Observer<WXPay>() {
            @Override
            public void onChanged(WXPay wwpay) {
                RechargeViewModel.this.wxPay.b(wwpay);
            }

        });
    }

    public n<List<RechargeRecordModel>> getRechargeRecordResult() {
        return this.rechargeRecordResult;
    }
}
