/*
 * Edits, removes and lists songs, and loads a room's mic order, through SongApi. Each public
 * method issues one request on the inherited remoteDataSource. Results go to a new MutableLiveData
 * per call and are set only on success. No method overrides onError, so a failed request leaves
 * its LiveData empty.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.SongApi;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMicSortListModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongListModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

/**
 * 歌曲相关仓库
 */
public class SongRepo extends BaseRepo<SongApi> {
    
    public SongRepo(SongApi api) {
        super(api);
    }
    
    /**
     * 更新歌曲
     */
    public MutableLiveData<BaseNullModel> updateSong(int matchId, int musicType, SongDetailModel songDetailModel) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        // matchId, musicType and the model are forwarded unchanged, so the model's state at call
        // time is what gets sent.
        remoteDataSource.editSong(matchId, musicType, songDetailModel, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.setValue(baseNullModel);
            }
        });
        return liveData;
    }
    
    /**
     * 移除歌曲
     */
    public MutableLiveData<BaseNullModel> removeSong(int musicType, String musicName) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        // The song is identified here by musicType and musicName, both forwarded as given.
        remoteDataSource.deleteSong(musicType, musicName, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.setValue(baseNullModel);
            }
        });
        return liveData;
    }
    
    /**
     * 获取房间麦位列表
     */
    public MutableLiveData<RoomMicSortListModel> getMicSortList(int matchId, boolean isLink) {
        final MutableLiveData<RoomMicSortListModel> liveData = new MutableLiveData<>();
        // isLink is passed through to the request and changes nothing in this method.
        remoteDataSource.getRoomMicSortList(matchId, isLink, new RequestCallback<RoomMicSortListModel>() {
            @Override
            public void onSuccess(RoomMicSortListModel sortListModel) {
                liveData.setValue(sortListModel);
            }
        });
        return liveData;
    }
    
    /**
     * 获取歌曲列表
     */
    public MutableLiveData<SongListModel> getSongList(String keyword, int userId, int size, int offset, int sortType) {
        // Paging is by size and offset, both forwarded as given along with keyword, userId and
        // sortType.
        final MutableLiveData<SongListModel> liveData = new MutableLiveData<>();
        remoteDataSource.getSongList(keyword, userId, size, offset, sortType, new RequestCallback<SongListModel>() {
            @Override
            public void onSuccess(SongListModel songListModel) {
                liveData.setValue(songListModel);
            }
        });
        return liveData;
    }
}
