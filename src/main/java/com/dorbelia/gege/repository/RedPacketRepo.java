/*
 * Covers red packet features over RedPacketApi: the user's packet list, withdrawal records, help
 * info, type names, detail and sending. Every public method makes one request through the
 * inherited remoteDataSource and returns a new MutableLiveData that is set only from onSuccess.
 * None of them overrides onError, so after a failed request the returned LiveData holds no value
 * and this class triggers no observer.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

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
    public MutableLiveData<MyRedPacketListModel> getMyRedPacketList() {
        final MutableLiveData<MyRedPacketListModel> liveData = new MutableLiveData<>();
        remoteDataSource.getMyRedPacketList(new RequestCallback<MyRedPacketListModel>() {
            @Override
            public void onSuccess(MyRedPacketListModel packetList) {
                // The list model is published as received; this class does no filtering or
                // sorting.
                liveData.setValue(packetList);
            }
        });
        return liveData;
    }
    
    /**
     * 获取提现记录列表
     */
    public MutableLiveData<List<WithdrawalRecordModel>> getWithdrawalRecords(int currentPage, int size) {
        // currentPage and size are forwarded unchanged, so the caller keeps track of the page
        // number.
        final MutableLiveData<List<WithdrawalRecordModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getWithdrawalRecords(currentPage, size, new RequestCallback<List<WithdrawalRecordModel>>() {
            @Override
            public void onSuccess(List<WithdrawalRecordModel> recordList) {
                liveData.setValue(recordList);
            }
        });
        return liveData;
    }
    
    /**
     * 获取红包帮助信息
     */
    public MutableLiveData<RedPacketHelpInfoModel> getRedPacketHelp(String redPacketId) {
        // redPacketId is sent as given; an empty or null id is not checked before the request.
        final MutableLiveData<RedPacketHelpInfoModel> liveData = new MutableLiveData<>();
        remoteDataSource.getRedPacketHelpInfo(redPacketId, new RequestCallback<RedPacketHelpInfoModel>() {
            @Override
            public void onSuccess(RedPacketHelpInfoModel helpInfo) {
                liveData.setValue(helpInfo);
            }
        });
        return liveData;
    }
    
    /**
     * 发送红包
     */
    public MutableLiveData<RedPacketBaseModel> sendRedPacket(String redPacketType, double amount, String message) {
        // sendRedPacket and getRedPacketDetail both publish RedPacketBaseModel, but each call gets
        // its own LiveData, so their results never mix.
        final MutableLiveData<RedPacketBaseModel> liveData = new MutableLiveData<>();
        remoteDataSource.sendRedPacket(redPacketType, amount, message, new RequestCallback<RedPacketBaseModel>() {
            @Override
            public void onSuccess(RedPacketBaseModel result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }
    
    /**
     * 获取红包类型名称列表
     */
    public MutableLiveData<List<String>> getRedPacketNames() {
        // The type names are published in the order received, and an empty list is set like any
        // other.
        final MutableLiveData<List<String>> liveData = new MutableLiveData<>();
        remoteDataSource.getRedPacketNames(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                liveData.setValue(names);
            }
        });
        return liveData;
    }
    
    /**
     * 获取红包详情
     */
    public MutableLiveData<RedPacketBaseModel> getRedPacketDetail() {
        // No id is passed, so which packet's detail comes back is decided entirely by the request.
        final MutableLiveData<RedPacketBaseModel> liveData = new MutableLiveData<>();
        remoteDataSource.getRedPacketBase(new RequestCallback<RedPacketBaseModel>() {
            @Override
            public void onSuccess(RedPacketBaseModel packetDetail) {
                liveData.setValue(packetDetail);
            }
        });
        return liveData;
    }
}
