/*
 * Wraps two CommonRepo calls, a generic query and a code check, and publishes their replies as the
 * observable result and flag values. Both methods observe the repository's LiveData with the
 * inherited lifecycleOwner and copy what arrives into their field.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api.SmsRemoteDataSource;
import com.dorbelia.gege.repository.CommonRepo;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 结果视图模型
 * 负责处理结果数据的展示和验证，包括通用结果数据查询和验证码校验
 */
public class ResultViewModel extends BaseViewModel {

    /** 结果数据LiveData，通知UI层数据变化 */
    private MutableLiveData<Object> result;
    
    /** 标志位LiveData，通知UI层验证结果变化 */
    private MutableLiveData<Boolean> flag;
    
    /** 结果数据仓库，负责数据获取操作 */
    private CommonRepo repository;

    /**
     * 构造函数
     * 初始化LiveData和数据仓库
     */
    public ResultViewModel() {
        result = new MutableLiveData<>();
        flag = new MutableLiveData<>();
        // The repository is a CommonRepo built on an SMS remote data source that receives this
        // ViewModel.
        repository = new CommonRepo(new SmsRemoteDataSource(this));
    }

    /**
     * 获取结果数据LiveData
     * @return 结果数据的LiveData对象
     */
    public MutableLiveData<Object> getResult() {
        // Typed as Object, so observers must cast to whatever queryData actually delivered.
        return result;
    }

    /**
     * 查询并加载结果数据
     * 异步查询结果数据并更新UI
     * 
     * @param queryParam 查询参数
     */
    public void loadResult(String queryParam) {
        repository.queryData(queryParam).observe(lifecycleOwner, new Observer<Object>() {
            @Override
            public void onChanged(Object data) {
                result.setValue(data);
            }
        });
    }

    /**
     * 验证验证码
     * 异步验证并更新验证结果
     * 
     * @param code 第一个参数
     * @param msg 第二个参数
     */
    public void checkFlag(String code, String msg) {
        // code and msg go to verifyCode in that order; the Boolean reply, null included, is stored
        // in flag as-is.
        repository.verifyCode(code, msg).observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                flag.setValue(data);
            }
        });
    }

    /**
     * 获取验证结果LiveData
     * @return 验证结果的LiveData对象
     */
    public MutableLiveData<Boolean> getFlag() {
        return flag;
    }
}
