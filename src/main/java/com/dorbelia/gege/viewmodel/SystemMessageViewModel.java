/*
 * Serves system message screens with four observable values: the latest notice text, the latest
 * message, a paged message list and the ID of the message last marked read. Load methods observe a
 * SystemMessageRepo LiveData with the inherited lifecycleOwner and copy the reply into their
 * field. submitNotice differs: once the repository replies, it publishes the message ID it was
 * given rather than the Boolean. The repository wraps a remote data source that is given this
 * ViewModel.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.message.SystemMessageModel;
import com.dorbelia.gege.api.SystemMessageRemoteDataSource;
import com.dorbelia.gege.repository.SystemMessageRepo;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 系统消息视图模型
 * 负责处理系统消息的数据逻辑，包括消息列表、公告信息和消息操作
 * 
 * 主要功能：
 * 1. 加载最新公告信息
 * 2. 标记消息为已读
 * 3. 加载系统消息列表
 * 4. 加载最新系统消息
 */
public class SystemMessageViewModel extends BaseViewModel {

    /** 最新公告信息LiveData，通知UI层数据变化 */
    private MutableLiveData<String> latestNotice;
    
    /** 最新系统消息LiveData，通知UI层数据变化 */
    private MutableLiveData<SystemMessageModel> latestMessage;
    
    /** 系统消息列表LiveData，通知UI层数据变化 */
    private MutableLiveData<List<SystemMessageModel>> messageList;
    
    /** 操作结果LiveData，通知UI层数据变化 */
    private MutableLiveData<String> operationResult;
    
    /** 系统消息数据仓库，负责数据获取操作 */
    private SystemMessageRepo repository;

    /**
     * 构造函数
     * 初始化LiveData和数据仓库
     */
    public SystemMessageViewModel() {
        latestNotice = new MutableLiveData<>();
        latestMessage = new MutableLiveData<>();
        messageList = new MutableLiveData<>();
        operationResult = new MutableLiveData<>();
        repository = new SystemMessageRepo(new SystemMessageRemoteDataSource(this));
    }

    /**
     * 加载最新公告信息
     * 异步获取最新的公告内容并更新UI
     */
    public void loadLatestNotice() {
        // The notice arrives as a plain String; null or empty text is forwarded unchanged.
        repository.getNoticeText().observe(lifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                latestNotice.setValue(data);
            }
        });
    }

    /**
     * 标记公告为已读
     * 异步标记指定消息为已读状态，完成后发布该消息ID
     * 
     * @param messageId 消息ID
     */
    public void submitNotice(String messageId) {
        // messageId is captured by the observer, so any reply, whether true, false or null,
        // publishes it; submitNotice("42") sets operationResult to "42" once the repository
        // answers.
        repository.markMessageRead(messageId).observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                operationResult.setValue(messageId);
            }
        });
    }

    /**
     * 加载系统消息列表
     * 异步获取指定页的系统消息列表并更新UI
     * 
     * @param page 页码
     */
    public void loadMessageList(int page) {
        // Each reply replaces messageList rather than appending, so calling loadMessageList(2)
        // after page 1 leaves only page 2's items in the field.
        repository.getSystemMessages(page).observe(lifecycleOwner, new Observer<List<SystemMessageModel>>() {
            @Override
            public void onChanged(List<SystemMessageModel> data) {
                messageList.setValue(data);
            }
        });
    }

    /**
     * 加载最新系统消息
     * 异步获取最新的系统消息并更新UI
     */
    public void loadLatestMessage() {
        // Fills latestMessage, not messageList, so it does not disturb a loaded page.
        repository.getLatestSystemMessage().observe(lifecycleOwner, new Observer<SystemMessageModel>() {
            @Override
            public void onChanged(SystemMessageModel data) {
                latestMessage.setValue(data);
            }
        });
    }

    /**
     * 获取最新公告LiveData
     * @return 最新公告的LiveData对象
     */
    public MutableLiveData<String> getLatestNotice() {
        return latestNotice;
    }

    /**
     * 获取最新系统消息LiveData
     * @return 最新系统消息的LiveData对象
     */
    public MutableLiveData<SystemMessageModel> getLatestMessage() {
        return latestMessage;
    }

    /**
     * 获取系统消息列表LiveData
     * @return 系统消息列表的LiveData对象
     */
    public MutableLiveData<List<SystemMessageModel>> getMessageList() {
        return messageList;
    }

    /**
     * 获取操作结果LiveData
     * @return 操作结果的LiveData对象
     */
    public MutableLiveData<String> getOperationResult() {
        // Holds the ID passed to submitNotice, not a success flag.
        return operationResult;
    }
}
