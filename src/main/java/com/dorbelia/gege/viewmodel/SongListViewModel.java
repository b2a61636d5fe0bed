/*
 * Manages a room's song list and mic order through SongRepo: loading and searching songs, adding
 * and removing songs, and loading the mic order list. Each method observes a repository LiveData
 * with the inherited lifecycleOwner and copies the reply into one field. loadSongList and
 * searchSongs share songList, and updateSongState and loadMicSortList share micSortList, so the
 * reply delivered last decides what those fields hold. Add and remove replies go to separate
 * fields, firstResult and secondResult.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMicSortListModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongListModel;
import com.dorbelia.gege.api.RoomMusicRemoteDataSource;
import com.dorbelia.gege.repository.SongRepo;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 歌曲列表视图模型
 * 负责歌曲列表相关的数据处理和业务逻辑，包括歌曲搜索、麦序管理、歌曲增删改等功能
 */
public class SongListViewModel extends BaseViewModel {

    /** 歌曲列表数据 */
    private MutableLiveData<SongListModel> songList;
    
    /** 麦序列表数据 */
    private MutableLiveData<RoomMicSortListModel> micSortList;
    
    /** 第一次操作结果数据，用于歌曲添加操作 */
    private MutableLiveData<BaseNullModel> firstResult;
    
    /** 第二次操作结果数据，用于歌曲删除操作 */
    private MutableLiveData<BaseNullModel> secondResult;
    
    /** 歌曲数据仓库，处理歌曲相关的数据操作 */
    private SongRepo repository;

    /**
     * 构造函数，初始化数据仓库和LiveData对象
     */
    public SongListViewModel() {
        songList = new MutableLiveData<>();
        micSortList = new MutableLiveData<>();
        firstResult = new MutableLiveData<>();
        secondResult = new MutableLiveData<>();
        repository = new SongRepo(new RoomMusicRemoteDataSource(this));
    }

    /**
     * 获取歌曲列表LiveData
     * 供UI层观察歌曲列表数据变化
     * 
     * @return 包含歌曲列表的LiveData对象
     */
    public MutableLiveData<SongListModel> getSongList() {
        return songList;
    }

    /**
     * 加载歌曲列表
     * 根据房间ID加载歌曲列表并更新songList LiveData
     * 
     * @param roomId 房间ID
     */
    public void loadSongList(int roomId) {
        // Same repository call as searchSongs, with an empty keyword, roomId in the slot
        // searchSongs fills with type, page 0, 20 items and a final argument of 1 where
        // searchSongs passes 0; loadSongList(12) calls getSongList("", 12, 0, 20, 1).
        repository.getSongList("", roomId, 0, 20, 1).observe(lifecycleOwner, new Observer<SongListModel>() {
            @Override
            public void onChanged(SongListModel data) {
                songList.setValue(data);
            }
        });
    }

    /**
     * 添加歌曲到麦序
     * 将指定歌曲添加到麦序中，并更新firstResult LiveData
     * 
     * @param songId 歌曲ID
     * @param sortId 麦序ID
     * @param song 歌曲模型对象
     */
    public void addSong(int songId, int sortId, SongDetailModel song) {
        // The lambda is an Observer just like the anonymous classes elsewhere; updateSong's reply
        // goes to firstResult.
        repository.updateSong(songId, sortId, song).observe(lifecycleOwner, data -> {
            firstResult.setValue(data);
        });
    }

    /**
     * 从麦序中删除歌曲
     * 将指定歌曲从麦序中删除，并更新secondResult LiveData
     * 
     * @param songId 歌曲ID
     * @param sortId 麦序ID
     */
    public void loadMicSortByName(int songId, String sortId) {
        // Calls removeSong rather than loading a list; sortId is a String here, unlike addSong's
        // int, and the reply goes to secondResult.
        repository.removeSong(songId, sortId).observe(lifecycleOwner, data -> {
            secondResult.setValue(data);
        });
    }

    /**
     * 更新歌曲状态
     * 根据房间ID和状态获取麦序列表
     * 
     * @param roomId 房间ID
     * @param status 歌曲状态
     */
    public void updateSongState(int roomId, boolean status) {
        // status becomes the second argument of getMicSortList; loadMicSortList makes the same
        // call with false, so updateSongState(roomId, false) and loadMicSortList(roomId) issue
        // identical requests.
        repository.getMicSortList(roomId, status).observe(lifecycleOwner, data -> {
            micSortList.setValue(data);
        });
    }

    /**
     * 搜索歌曲
     * 根据关键词和类型搜索歌曲，支持分页查询
     * 
     * @param keyword 搜索关键词
     * @param type 搜索类型
     * @param page 页码
     * @param pageSize 每页数量
     */
    public void searchSongs(String keyword, int type, int page, int pageSize) {
        // Search replies overwrite songList, replacing any room list that loadSongList put there.
        repository.getSongList(keyword, type, page, pageSize, 0).observe(lifecycleOwner, new Observer<SongListModel>() {
            @Override
            public void onChanged(SongListModel data) {
                songList.setValue(data);
            }
        });
    }

    /**
     * 获取麦序列表LiveData
     * 供UI层观察麦序列表数据变化
     * 
     * @return 包含麦序列表的LiveData对象
     */
    public MutableLiveData<RoomMicSortListModel> getMicSortList() {
        return micSortList;
    }

    /**
     * 加载麦序列表
     * 获取房间内的麦序信息
     * 
     * @param roomId 房间ID
     */
    public void loadMicSortList(int roomId) {
        // Fixes the flag at false; updateSongState is the variant that takes it as a parameter.
        repository.getMicSortList(roomId, false).observe(lifecycleOwner, data -> {
            micSortList.setValue(data);
        });
    }

    /**
     * 获取第一次操作结果LiveData
     * 供UI层观察歌曲添加操作结果
     * 
     * @return 包含第一次操作结果的LiveData对象
     */
    public MutableLiveData<BaseNullModel> getFirstResult() {
        // Only addSong writes this field.
        return firstResult;
    }

    /**
     * 获取第二次操作结果LiveData
     * 供UI层观察歌曲删除操作结果
     * 
     * @return 包含第二次操作结果的LiveData对象
     */
    public MutableLiveData<BaseNullModel> getSecondResult() {
        // Only loadMicSortByName writes this field.
        return secondResult;
    }
}
