package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.RedPacketApi;
import com.dorbelia.gege.model.MyRedPacketListModel;
import com.dorbelia.gege.model.RedPacketBaseModel;
import com.dorbelia.gege.model.RedPacketHelpInfoModel;
import com.dorbelia.gege.model.WithdrawalRecordModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

/**
 * 红包相关仓库
 */
public class RedPacketRepo extends BaseRepo<RedPacketApi> {
    
    public RedPacketRepo(RedPacketApi api) {
        super(api);
    }
    
    /**
     * 获取我的红包列表
     */
    public n<MyRedPacketListModel> getMyRedPacketList() {
        // None of the methods in this class override onError, so a failed request leaves liveData
        // with no value.
        final n<MyRedPacketListModel> liveData = new n<>();
        remoteDataSource.getMyRedPacketList(new RequestCallback<MyRedPacketListModel>() {
            @Override
            public void onSuccess(MyRedPacketListModel packetList) {
                liveData.b(packetList);
            }
        });
        return liveData;
    }
    
    /**
     * 获取提现记录列表
     */
    public n<List<WithdrawalRecordModel>> getWithdrawalRecords(int currentPage, int size) {
        // currentPage and size are forwarded unchanged, with no check for zero or negative values.
        final n<List<WithdrawalRecordModel>> liveData = new n<>();
        remoteDataSource.getWithdrawalRecords(currentPage, size, new RequestCallback<List<WithdrawalRecordModel>>() {
            @Override
            public void onSuccess(List<WithdrawalRecordModel> recordList) {
                liveData.b(recordList);
            }
        });
        return liveData;
    }
    
    /**
     * 获取红包帮助信息
     */
    public n<RedPacketHelpInfoModel> getRedPacketHelp(String redPacketId) {
        final n<RedPacketHelpInfoModel> liveData = new n<>();
        // redPacketId is sent as given; a null or empty id is not rejected here.
        remoteDataSource.getRedPacketHelpInfo(redPacketId, new RequestCallback<RedPacketHelpInfoModel>() {
            @Override
            public void onSuccess(RedPacketHelpInfoModel helpInfo) {
                liveData.b(helpInfo);
            }
        });
        return liveData;
    }
    
    /**
     * 发送红包
     */
    public n<RedPacketBaseModel> sendRedPacket(String redPacketType, double amount, String message) {
        final n<RedPacketBaseModel> liveData = new n<>();
        // amount is a double passed straight through with no rounding. For example, a caller's 0.1
        // + 0.2 reaches the server as 0.30000000000000004.
        remoteDataSource.sendRedPacket(redPacketType, amount, message, new RequestCallback<RedPacketBaseModel>() {
            @Override
            public void onSuccess(RedPacketBaseModel result) {
                liveData.b(result);
            }
        });
        return liveData;
    }
    
    /**
     * 获取红包类型名称列表
     */
    public n<List<String>> getRedPacketNames() {
        final n<List<String>> liveData = new n<>();
        remoteDataSource.getRedPacketNames(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                liveData.b(names);
            }
        });
        return liveData;
    }
    
    /**
     * 获取红包详情
     */
    public n<RedPacketBaseModel> getRedPacketDetail() {
        final n<RedPacketBaseModel> liveData = new n<>();
        // This takes no id. It calls getRedPacketBase with no arguments.
        remoteDataSource.getRedPacketBase(new RequestCallback<RedPacketBaseModel>() {
            @Override
            public void onSuccess(RedPacketBaseModel packetDetail) {
                liveData.b(packetDetail);
            }
        });
        return liveData;
    }
}
