/*
 * Fetches system message data through SystemMessageApi: the notice text, a message list, read
 * marking and the latest message. Each public method issues one request on the inherited
 * remoteDataSource. It publishes the successful result on a new MutableLiveData, and failures set
 * nothing.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.SystemMessageApi;
import com.dorbelia.gege.model.message.SystemMessageModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

/**
 * 系统消息仓库
 */
public class SystemMessageRepo extends BaseRepo<SystemMessageApi> {
    
    public SystemMessageRepo(SystemMessageApi api) {
        super(api);
    }
    
    /**
     * 获取系统消息通知内容
     */
    public MutableLiveData<String> getNoticeText() {
        final MutableLiveData<String> liveData = new MutableLiveData<>();
        remoteDataSource.getMessageNotice(new RequestCallback<String>() {
            @Override
            public void onSuccess(String noticeText) {
                // The notice string is published verbatim, so an empty string reaches observers
                // like any other text.
                liveData.setValue(noticeText);
            }
        });
        return liveData;
    }
    
    /**
     * 获取系统消息列表
     */
    public MutableLiveData<List<SystemMessageModel>> getSystemMessages(int timestamp) {
        final MutableLiveData<List<SystemMessageModel>> liveData = new MutableLiveData<>();
        // timestamp is an int forwarded unchanged, so any conversion from a long time value has to
        // happen before the call.
        remoteDataSource.getSystemMessages(timestamp, new RequestCallback<List<SystemMessageModel>>() {
            @Override
            public void onSuccess(List<SystemMessageModel> messages) {
                liveData.setValue(messages);
            }
        });
        return liveData;
    }
    
    /**
     * 标记消息已读
     */
    public MutableLiveData<Boolean> markMessageRead(String messageIds) {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        // messageIds is a single String, so a caller marking several messages must already have
        // combined their ids into it.
        remoteDataSource.markMessageRead(messageIds, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }
    
    /**
     * 获取最新的系统消息
     */
    public MutableLiveData<SystemMessageModel> getLatestSystemMessage() {
        final MutableLiveData<SystemMessageModel> liveData = new MutableLiveData<>();
        // Unlike getSystemMessages, this takes no timestamp; a null message in a successful
        // response is published as null.
        remoteDataSource.getLatestSystemMessage(new RequestCallback<SystemMessageModel>() {
            @Override
            public void onSuccess(SystemMessageModel message) {
                liveData.setValue(message);
            }
        });
        return liveData;
    }
}
