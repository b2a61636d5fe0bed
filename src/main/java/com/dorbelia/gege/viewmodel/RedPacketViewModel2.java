/*
 * Bundles account calls, including the red packet list, upload info, a money submission, phone and
 * third-party login, profile edits and the income list, behind one AccountRepo. Each load method
 * subscribes to the LiveData the repository returns, using the inherited lifecycleOwner, and its
 * observer copies every emitted value, null included, into a matching field that the screen reads
 * through a getter. login and bindAccount share the login stream, so an observer of getLogin
 * receives results from both. Nothing here caches or combines values; the repository and its data
 * source decide what is emitted.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bx.core.model.LoginResponseModel;
import com.dorbelia.gege.model.IncomeModel;
import com.dorbelia.gege.model.OssUploadInfoModel;
import com.dorbelia.gege.model.RedPacketListModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.repository.AccountRepo;
import com.dorbelia.gege.api.UserRemoteDataSource;

import java.util.List;
import java.util.Map;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class RedPacketViewModel2 extends BaseViewModel {

    private MutableLiveData<RedPacketListModel> redPackets = new MutableLiveData<>();
    private MutableLiveData<List<IncomeModel>> incomes = new MutableLiveData<>();
    private MutableLiveData<LoginResponseModel> login = new MutableLiveData<>();
    private MutableLiveData<OssUploadInfoModel> ossUpload = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> profileResult = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> rechargeResult = new MutableLiveData<>();
    /**
     * The data source receives this view model; one repository instance serves every call in this
     * class.
     */
    private AccountRepo repository = new AccountRepo(new UserRemoteDataSource(this));

    public MutableLiveData<RedPacketListModel> getRedPackets() {
        return redPackets;
    }

    /**
     * 加载红包列表
     */
    public void loadRedPackets() {
        // Each emission replaces the whole red packet list; nothing is merged with earlier values.
        repository.getRedPacketListAll().observe(
                lifecycleOwner,
                new Observer<RedPacketListModel>() {
                    @Override
                    public void onChanged(RedPacketListModel model) {
                        redPackets.setValue(model);
                    }
                }
        );
    }

    /**
     * 加载OSS上传信息
     */
    public void loadOssUploadInfo(int type) {
        // type is passed through without checks and selects which upload info the repository
        // requests.
        repository.getUploadInfo(type).observe(
                lifecycleOwner,
                new Observer<OssUploadInfoModel>() {
                    @Override
                    public void onChanged(OssUploadInfoModel model) {
                        ossUpload.setValue(model);
                    }
                }
        );
    }

    /**
     * 提交充值信息
     */
    public void recharge(int type, double amount) {
        // recharge forwards type and amount to the repository's submitWithdraw and reports the
        // answer on rechargeResult.
        repository.submitWithdraw(type, amount).observe(
                lifecycleOwner,
                new Observer<BaseNullModel>() {
                    @Override
                    public void onChanged(BaseNullModel model) {
                        rechargeResult.setValue(model);
                    }
                }
        );
    }

    /**
     * 账号登录
     */
    public void login(int appId, String mobile, String code) {
        // Phone login fills the four third-party slots with empty strings and puts mobile and code
        // last, e.g. login(1, m, c) sends (1, "", "", "", "", m, c).
        repository.login(appId, "", "", "", "", mobile, code).observe(
                lifecycleOwner,
                new Observer<LoginResponseModel>() {
                    @Override
                    public void onChanged(LoginResponseModel model) {
                        login.setValue(model);
                    }
                }
        );
    }

    /**
     * 第三方账号登录
     */
    public void bindAccount(int appId, String openId, String accessToken, String nickname, String avatar) {
        // Third-party login sends openId, accessToken, nickname and avatar with empty mobile and
        // code, the mirror image of login(); its result lands on the same login stream, so
        // getLogin observers cannot tell the two calls apart.
        repository.login(appId, openId, accessToken, nickname, avatar, "", "").observe(
                lifecycleOwner,
                new Observer<LoginResponseModel>() {
                    @Override
                    public void onChanged(LoginResponseModel model) {
                        login.setValue(model);
                    }
                }
        );
    }

    /**
     * 提交资料编辑
     */
    public void updateProfile(Map<String, String> paras) {
        // The map is handed to the repository directly, so its entries form the whole edit; an
        // empty map is passed on as is.
        repository.postParams(paras).observe(
                lifecycleOwner,
                new Observer<BaseNullModel>() {
                    @Override
                    public void onChanged(BaseNullModel model) {
                        profileResult.setValue(model);
                    }
                }
        );
    }

    /**
     * 加载收入比例
     */
    public void loadIncomes() {
        repository.getIncomeList().observe(
                lifecycleOwner,
                new Observer<List<IncomeModel>>() {
                    @Override
                    public void onChanged(List<IncomeModel> incomeModels) {
                        // The full list replaces the previous value; items are not appended.
                        incomes.setValue(incomeModels);
                    }
                }
        );
    }

    /**
     * These getters expose the mutable streams themselves, so a caller holding one can also set
     * values on it.
     */
    public MutableLiveData<List<IncomeModel>> getIncomes() {
        return incomes;
    }

    public MutableLiveData<LoginResponseModel> getLogin() {
        return login;
    }

    public MutableLiveData<OssUploadInfoModel> getOssUpload() {
        return ossUpload;
    }

    public MutableLiveData<BaseNullModel> getProfileResult() {
        return profileResult;
    }

    public MutableLiveData<BaseNullModel> getRechargeResult() {
        return rechargeResult;
    }
}
