package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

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
    public n<String> getNoticeText() {
        // Every method here starts a fresh request with no caching. None overrides onError, so a
        // failure yields no value.
        final n<String> liveData = new n<>();
        remoteDataSource.getMessageNotice(new RequestCallback<String>() {
            @Override
            public void onSuccess(String noticeText) {
                liveData.b(noticeText);
            }
        });
        return liveData;
    }
    
    /**
     * 获取系统消息列表
     */
    public n<List<SystemMessageModel>> getSystemMessages(int timestamp) {
        final n<List<SystemMessageModel>> liveData = new n<>();
        // timestamp is forwarded as an int with no conversion.
        remoteDataSource.getSystemMessages(timestamp, new RequestCallback<List<SystemMessageModel>>() {
            @Override
            public void onSuccess(List<SystemMessageModel> messages) {
                liveData.b(messages);
            }
        });
        return liveData;
    }
    
    /**
     * 标记消息已读
     */
    public n<Boolean> markMessageRead(String messageIds) {
        final n<Boolean> liveData = new n<>();
        // The ids arrive as one String and are sent unchanged; nothing here splits or validates
        // them.
        remoteDataSource.markMessageRead(messageIds, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // This is a boxed Boolean, so unboxing it assumes the server returned a value.
                liveData.b(result);
            }
        });
        return liveData;
    }
    
    /**
     * 获取最新的系统消息
     */
    public n<SystemMessageModel> getLatestSystemMessage() {
        final n<SystemMessageModel> liveData = new n<>();
        remoteDataSource.getLatestSystemMessage(new RequestCallback<SystemMessageModel>() {
            @Override
            public void onSuccess(SystemMessageModel message) {
                liveData.b(message);
            }
        });
        return liveData;
    }
}
