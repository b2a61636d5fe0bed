/*
 * Loads the welcome message list through WelcomeRepo and republishes it in welcomeMessages, which
 * the UI observes through getWelcomeMessages; the repository wraps a remote data source given this
 * ViewModel.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.message.WelcomeListMsgModel;
import com.dorbelia.gege.api.WelcomeRemoteDataSource;
import com.dorbelia.gege.repository.WelcomeRepo;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 欢迎消息视图模型
 * 负责处理欢迎消息页面的数据逻辑，包括消息列表的加载和管理
 */
public class WelcomeViewModel extends BaseViewModel {

    /** 欢迎消息列表LiveData，通知UI层数据变化 */
    private MutableLiveData<WelcomeListMsgModel> welcomeMessages;
    
    /** 欢迎消息数据仓库，负责数据获取操作 */
    private WelcomeRepo repository;

    /**
     * 构造函数
     * 初始化LiveData和数据仓库
     */
    public WelcomeViewModel() {
        welcomeMessages = new MutableLiveData<>();
        repository = new WelcomeRepo(new WelcomeRemoteDataSource(this));
    }

    /**
     * 加载欢迎消息列表
     * 异步获取欢迎消息数据并更新UI
     */
    public void loadWelcomeMessages() {
        // Observes with the inherited lifecycleOwner, so replies arrive only while that owner is
        // active; each call adds another observer, and the latest reply replaces the field.
        repository.getWelcomeList().observe(lifecycleOwner, new Observer<WelcomeListMsgModel>() {
            @Override
            public void onChanged(WelcomeListMsgModel data) {
                welcomeMessages.setValue(data);
            }
        });
    }

    /**
     * 获取欢迎消息列表LiveData
     * @return 包含欢迎消息列表的LiveData对象
     */
    public MutableLiveData<WelcomeListMsgModel> getWelcomeMessages() {
        // Returns the mutable object itself, so callers can also set it.
        return welcomeMessages;
    }
}
