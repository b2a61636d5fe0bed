/*
 * Drives room music sheets: loading a room's sheet list, editing a song's details and two check
 * requests sent to MusicSheetRepo. The load and edit methods observe the repository's LiveData
 * with the inherited lifecycleOwner and copy the reply into musicSheets or operationResult. The
 * two check methods work differently: once a reply arrives they publish the caller's mode value
 * into count and do not use the Boolean they receive. count therefore signals which request
 * finished, not its outcome. The repository wraps a remote data source built with this ViewModel.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.api.MusicSheetRemoteDataSource;
import com.dorbelia.gege.repository.MusicSheetRepo;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 音乐谱视图模型
 * 负责音乐谱相关的数据处理和业务逻辑，处理歌曲提交、音乐谱查询等功能
 */
public class MusicSheetViewModel extends BaseViewModel {

    /** 歌曲详情列表数据 */
    private MutableLiveData<List<SongDetailModel>> songDetails;
    
    /** 操作完成后发布的模式值 */
    private MutableLiveData<Integer> count;
    
    /** 操作结果数据，包含基础空模型信息 */
    private MutableLiveData<BaseNullModel> operationResult;
    
    /** 音乐谱列表数据 */
    private MutableLiveData<List<RoomMusicSheetModel>> musicSheets;
    
    /** 歌曲详情缓存数据 */
    private MutableLiveData<List<SongDetailModel>> songDetailsCache;
    
    /** 音乐谱数据仓库，处理音乐谱相关的数据操作 */
    private MusicSheetRepo repository;

    /**
     * 构造函数，初始化数据仓库和LiveData对象
     */
    public MusicSheetViewModel() {
        songDetails = new MutableLiveData<>();
        count = new MutableLiveData<>();
        operationResult = new MutableLiveData<>();
        musicSheets = new MutableLiveData<>();
        songDetailsCache = new MutableLiveData<>();
        repository = new MusicSheetRepo(new MusicSheetRemoteDataSource(this));
    }

    /**
     * 获取模式值LiveData
     * 供UI层观察操作完成后发布的模式值
     * 
     * @return 包含模式值的LiveData对象
     */
    public MutableLiveData<Integer> getCount() {
        // Written only by updateSongCount and checkSheet, both of which post their mode argument,
        // so callers that need to tell the two apart must pass distinct mode values.
        return count;
    }

    /**
     * 加载音乐谱列表
     * 根据房间ID获取音乐谱列表并更新musicSheets LiveData
     * 
     * @param roomId 房间ID
     */
    public void loadMusicSheets(int roomId) {
        // Each reply replaces the whole list held in musicSheets.
        repository.getMusicSheets(roomId).observe(lifecycleOwner, new Observer<List<RoomMusicSheetModel>>() {
            @Override
            public void onChanged(List<RoomMusicSheetModel> result) {
                musicSheets.setValue(result);
            }
        });
    }

    /**
     * 添加歌曲到音乐谱
     * 提交指定歌曲并更新operationResult LiveData
     * 
     * @param songId 歌曲ID
     * @param song 歌曲模型对象
     */
    public void addSong(int songId, SongDetailModel song) {
        // addSong calls the repository's editSongDetail with both the ID and the model; the reply
        // goes to operationResult.
        repository.editSongDetail(songId, song).observe(lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel result) {
                operationResult.setValue(result);
            }
        });
    }

    /**
     * 提交歌曲信息到音乐谱
     * 完成后把传入的模式值发布到count LiveData
     * 
     * @param roomId 房间ID
     * @param filePath 文件路径
     * @param songName 歌曲名称
     * @param mode 模式
     */
    public void updateSongCount(int roomId, String filePath, String songName, int mode) {
        // The sheet URL slot is left empty and the room ID, file path and song name are filled in;
        // mode is captured from the parameter, so updateSongCount(7, path, name, 2) publishes 2
        // whatever Boolean comes back.
        repository.checkMusicSheet("", roomId, filePath, songName).observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // LiveData notifies on every setValue even when the value is unchanged, so two
                // completions with the same mode produce two callbacks.
                count.setValue(mode);
            }
        });
    }

    /**
     * 检查音乐谱
     * 根据音乐谱URL检查音乐谱信息，完成后发布传入的模式值
     * 
     * @param musicSheetUrl 音乐谱URL
     * @param mode 检查模式
     */
    public void checkSheet(String musicSheetUrl, int mode) {
        // Only the URL is filled in here; the room ID slot gets the fixed value -100 and the name
        // slots get empty strings. A reply of true, false or null still publishes mode.
        repository.checkMusicSheet(musicSheetUrl, -100, "", "").observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                count.setValue(mode);
            }
        });
    }

    /**
     * 获取操作结果LiveData
     * 供UI层观察音乐谱操作结果变化
     * 
     * @return 包含操作结果的LiveData对象
     */
    public MutableLiveData<BaseNullModel> getOperationResult() {
        return operationResult;
    }

    /**
     * 获取音乐谱列表LiveData
     * 供UI层观察音乐谱列表数据变化
     * 
     * @return 包含音乐谱列表的LiveData对象
     */
    public MutableLiveData<List<RoomMusicSheetModel>> getMusicSheets() {
        return musicSheets;
    }
}
