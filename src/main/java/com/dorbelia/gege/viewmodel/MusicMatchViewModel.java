/*
 * Holds observable results for music matching: the keyword match list, a room's sheet list, a
 * count and the reply to a bind operation. Each load or submit method asks MusicMatchRepo for a
 * LiveData, observes it with the inherited lifecycleOwner and copies the delivered value into one
 * field, which the UI observes through the getters. Requests go out through a remote data source
 * built with this ViewModel. No method combines fields, so each stream is independent and reflects
 * only the reply delivered last.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.MusicMatchListModel;
import com.dorbelia.gege.model.MyMusicSheetModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.api.MusicMatchRemoteDataSource;
import com.dorbelia.gege.repository.MusicMatchRepo;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 音乐匹配视图模型
 * 负责音乐匹配相关的数据处理和业务逻辑，提供音乐搜索、音乐谱管理等功能
 */
public class MusicMatchViewModel extends BaseViewModel {

    /** 音乐匹配结果列表 */
    private MutableLiveData<MusicMatchListModel> matchResult;
    
    /** 音乐谱列表 */
    private MutableLiveData<List<MyMusicSheetModel>> musicSheets;
    
    /** 操作结果，包含基础空模型信息 */
    private MutableLiveData<BaseNullModel> operationResult;
    
    /** 数量统计 */
    private MutableLiveData<Integer> count;
    
    /** 音乐匹配数据仓库，处理音乐匹配相关的数据操作 */
    private MusicMatchRepo repository;

    /**
     * 构造函数，初始化数据仓库和LiveData对象
     */
    public MusicMatchViewModel() {
        matchResult = new MutableLiveData<>();
        musicSheets = new MutableLiveData<>();
        operationResult = new MutableLiveData<>();
        count = new MutableLiveData<>();
        // The repository is created once per ViewModel and shared by all requests below.
        repository = new MusicMatchRepo(new MusicMatchRemoteDataSource(this));
    }

    /**
     * 获取音乐匹配结果列表LiveData
     * 供UI层观察音乐匹配结果变化
     * 
     * @return 包含音乐匹配结果的LiveData对象
     */
    public MutableLiveData<MusicMatchListModel> getMatchResult() {
        return matchResult;
    }

    /**
     * 加载数量统计
     * 根据筛选条件获取数据数量统计
     * 
     * @param count 统计数量
     * @param filterType 筛选类型
     */
    public void loadCount(int count, int filterType) {
        // count and filterType go to getMatchCount in that order; the Integer it returns, not the
        // count argument, is what gets published.
        repository.getMatchCount(count, filterType).observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                // Inside the anonymous class a plain count would mean the captured int parameter,
                // which has no setValue, so the qualified name is needed to reach the LiveData
                // field.
                MusicMatchViewModel.this.count.setValue(data);
            }
        });
    }

    /**
     * 加载音乐匹配列表
     * 根据关键词搜索匹配的音乐列表
     * 
     * @param keyword 搜索关键词
     */
    public void loadMatchList(String keyword) {
        // keyword goes to getMusicMatch unchanged; matchResult holds whichever reply is delivered
        // last.
        repository.getMusicMatch(keyword).observe(lifecycleOwner, new Observer<MusicMatchListModel>() {
            @Override
            public void onChanged(MusicMatchListModel data) {
                matchResult.setValue(data);
            }
        });
    }

    /**
     * 提交音乐操作
     * 处理用户对音乐的操作
     * 
     * @param musicId 音乐ID
     * @param operationType 操作类型
     */
    public void submitOperation(String musicId, int operationType) {
        // submitOperation maps to the repository's bindSong; operationType is forwarded without
        // checks and the BaseNullModel reply lands in operationResult.
        repository.bindSong(musicId, operationType).observe(lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel data) {
                operationResult.setValue(data);
            }
        });
    }

    /**
     * 获取音乐谱列表LiveData
     * 供UI层观察音乐谱列表变化
     * 
     * @return 包含音乐谱列表的LiveData对象
     */
    public MutableLiveData<List<MyMusicSheetModel>> getMusicSheets() {
        return musicSheets;
    }

    /**
     * 加载用户的音乐谱列表
     * 获取音乐谱信息
     * 
     * @param roomId 房间ID
     */
    public void loadMusicSheets(String roomId) {
        // roomId is a String here, unlike the int room IDs in the other ViewModels, and is passed
        // as-is.
        repository.getMyMusicSheets(roomId).observe(lifecycleOwner, new Observer<List<MyMusicSheetModel>>() {
            @Override
            public void onChanged(List<MyMusicSheetModel> data) {
                musicSheets.setValue(data);
            }
        });
    }

    /**
     * 获取操作结果LiveData
     * 供UI层观察音乐操作结果变化
     * 
     * @return 包含操作结果的LiveData对象
     */
    public MutableLiveData<BaseNullModel> getOperationResult() {
        // Only submitOperation writes this field.
        return operationResult;
    }

    /**
     * 获取数量统计LiveData
     * 供UI层观察数量变化
     * 
     * @return 包含数量的LiveData对象
     */
    public MutableLiveData<Integer> getCount() {
        // Only loadCount writes this field; it stays null until the first reply.
        return count;
    }
}
