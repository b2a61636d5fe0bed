/*
 * Gives the red packet screens observable state: the packet list, paged withdrawal records, help
 * text by key, the reply to sending a packet, a list of names and a packet detail. Each public
 * load or send method calls one RedPacketRepo method, observes the returned LiveData with the
 * inherited lifecycleOwner and copies each delivered value into its own field. The getters return
 * those fields for the UI to observe. sendRedPacket and loadSendResult write different fields,
 * redPacketResult and sendResult, although both carry a RedPacketBaseModel. The repository wraps a
 * remote data source that is given this ViewModel.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.MyRedPacketListModel;
import com.dorbelia.gege.model.RedPacketBaseModel;
import com.dorbelia.gege.model.RedPacketHelpInfoModel;
import com.dorbelia.gege.model.WithdrawalRecordModel;
import com.dorbelia.gege.api.RedPacketRemoteDataSource;
import com.dorbelia.gege.repository.RedPacketRepo;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 红包视图模型
 * 负责处理红包相关的数据逻辑，包括红包列表、提现记录、发送红包等功能
 * 
 * 主要功能：
 * 1. 加载用户红包列表
 * 2. 加载提现记录
 * 3. 加载红包帮助信息
 * 4. 发送红包
 * 5. 加载名称列表
 * 6. 加载发送结果
 */
public class RedPacketViewModel extends BaseViewModel {

    /** 红包列表信息LiveData，通知UI层数据变化 */
    private MutableLiveData<MyRedPacketListModel> redPacketList;
    
    /** 提现记录列表LiveData，通知UI层数据变化 */
    private MutableLiveData<List<WithdrawalRecordModel>> withdrawalRecords;
    
    /** 红包帮助信息LiveData，通知UI层数据变化 */
    private MutableLiveData<RedPacketHelpInfoModel> helpInfo;
    
    /** 红包操作结果LiveData，通知UI层数据变化 */
    private MutableLiveData<RedPacketBaseModel> redPacketResult;
    
    /** 名称列表LiveData，通知UI层数据变化 */
    private MutableLiveData<List<String>> names;
    
    /** 发送红包结果LiveData，通知UI层数据变化 */
    private MutableLiveData<RedPacketBaseModel> sendResult;
    
    /** 红包数据仓库，负责数据获取操作 */
    private RedPacketRepo repository;

    /**
     * 构造函数
     * 初始化LiveData和数据仓库
     */
    public RedPacketViewModel() {
        redPacketList = new MutableLiveData<>();
        withdrawalRecords = new MutableLiveData<>();
        helpInfo = new MutableLiveData<>();
        redPacketResult = new MutableLiveData<>();
        names = new MutableLiveData<>();
        sendResult = new MutableLiveData<>();
        // The data source is handed this ViewModel, and the repository built on it serves every
        // request below.
        repository = new RedPacketRepo(new RedPacketRemoteDataSource(this));
    }

    /**
     * 加载用户红包列表
     * 异步获取用户的红包列表信息并更新UI
     */
    public void loadRedPacketList() {
        // Each reply replaces redPacketList as a whole.
        repository.getMyRedPacketList().observe(lifecycleOwner, new Observer<MyRedPacketListModel>() {
            @Override
            public void onChanged(MyRedPacketListModel data) {
                redPacketList.setValue(data);
            }
        });
    }

    /**
     * 加载提现记录列表
     * 异步获取指定页的提现记录列表并更新UI
     * 
     * @param page 页码
     * @param pageSize 每页数量
     */
    public void loadWithdrawalRecords(int page, int pageSize) {
        // page and pageSize go straight to the repository, and a reply replaces withdrawalRecords
        // instead of adding to it; page 2 with pageSize 20 overwrites the 20 items of page 1, so a
        // growing list must be merged by the caller.
        repository.getWithdrawalRecords(page, pageSize).observe(lifecycleOwner, new Observer<List<WithdrawalRecordModel>>() {
            @Override
            public void onChanged(List<WithdrawalRecordModel> data) {
                withdrawalRecords.setValue(data);
            }
        });
    }

    /**
     * 加载红包帮助信息
     * 异步获取指定键对应的红包帮助信息并更新UI
     * 
     * @param key 帮助信息键
     */
    public void loadHelpInfo(String key) {
        // key selects the help entry requested; the latest reply for any key overwrites helpInfo,
        // so loading two keys back to back leaves only one visible.
        repository.getRedPacketHelp(key).observe(lifecycleOwner, new Observer<RedPacketHelpInfoModel>() {
            @Override
            public void onChanged(RedPacketHelpInfoModel data) {
                helpInfo.setValue(data);
            }
        });
    }

    /**
     * 发送红包
     * 异步发送红包并更新UI
     * 
     * @param recipient 收件人
     * @param amount 金额
     * @param remark 备注
     */
    public void sendRedPacket(String recipient, double amount, String remark) {
        // amount is a double and is passed through unrounded; the reply goes to redPacketResult,
        // not sendResult.
        repository.sendRedPacket(recipient, amount, remark).observe(lifecycleOwner, new Observer<RedPacketBaseModel>() {
            @Override
            public void onChanged(RedPacketBaseModel data) {
                redPacketResult.setValue(data);
            }
        });
    }

    /**
     * 加载名称列表
     * 异步获取名称列表并更新UI
     */
    public void loadNames() {
        // A null or empty list from the repository is forwarded unchanged.
        repository.getRedPacketNames().observe(lifecycleOwner, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> data) {
                names.setValue(data);
            }
        });
    }

    /**
     * 加载发送结果
     * 异步获取发送红包结果并更新UI
     */
    public void loadSendResult() {
        // Fills sendResult from getRedPacketDetail; sendRedPacket does not trigger it, so a caller
        // that wants the detail after sending calls this separately.
        repository.getRedPacketDetail().observe(lifecycleOwner, new Observer<RedPacketBaseModel>() {
            @Override
            public void onChanged(RedPacketBaseModel data) {
                sendResult.setValue(data);
            }
        });
    }

    /**
     * 获取红包列表信息LiveData
     * @return 红包列表信息的LiveData对象
     */
    public MutableLiveData<MyRedPacketListModel> getRedPacketList() {
        return redPacketList;
    }

    /**
     * 获取提现记录列表LiveData
     * @return 提现记录列表的LiveData对象
     */
    public MutableLiveData<List<WithdrawalRecordModel>> getWithdrawalRecords() {
        return withdrawalRecords;
    }

    /**
     * 获取帮助信息LiveData
     * @return 帮助信息的LiveData对象
     */
    public MutableLiveData<RedPacketHelpInfoModel> getHelpInfo() {
        return helpInfo;
    }

    /**
     * 获取红包操作结果LiveData
     * @return 红包操作结果的LiveData对象
     */
    public MutableLiveData<RedPacketBaseModel> getRedPacketResult() {
        // Written only by sendRedPacket.
        return redPacketResult;
    }

    /**
     * 获取名称列表LiveData
     * @return 名称列表的LiveData对象
     */
    public MutableLiveData<List<String>> getNames() {
        return names;
    }

    /**
     * 获取发送结果LiveData
     * @return 发送结果的LiveData对象
     */
    public MutableLiveData<RedPacketBaseModel> getSendResult() {
        // Written only by loadSendResult.
        return sendResult;
    }
}
