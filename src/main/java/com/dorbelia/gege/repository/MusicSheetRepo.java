/*
 * Reads and edits song sheets through SongSheetApi. Each public method sends one request via the
 * inherited remoteDataSource and answers on its own new MutableLiveData. getMusicSheets reports
 * failure as null, while the edit and the membership check set nothing when their request fails.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.SongSheetApi;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.SongDetailModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

/**
 * 音乐歌单仓库
 */
public class MusicSheetRepo extends BaseRepo<SongSheetApi> {

    public MusicSheetRepo(SongSheetApi api) {
        super(api);
    }

    public MutableLiveData<List<RoomMusicSheetModel>> getMusicSheets(int matchId) {
        final MutableLiveData<List<RoomMusicSheetModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getRoomMusicSheets(matchId, new RequestCallback<List<RoomMusicSheetModel>>() {
            @Override
            public void onSuccess(List<RoomMusicSheetModel> musicSheetLists) {
                liveData.setValue(musicSheetLists);
            }

            @Override
            public void onError(BaseException e) {
                // Null on failure lets observers tell an error apart from an empty list, which
                // arrives as a non-null value.
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    public MutableLiveData<BaseNullModel> editSongDetail(int matchId, SongDetailModel songDetailModel) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        // The SongDetailModel is handed to the request as is, so any fields the caller left unset
        // are sent that way.
        remoteDataSource.addSongToSheet(matchId, songDetailModel, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.setValue(baseNullModel);
            }
        });
        return liveData;
    }

    /**
     * songName and artistName pick the song to look up, and the Boolean reaches observers
     * unchanged, null included.
     */
    public MutableLiveData<Boolean> checkMusicSheet(String matchId, int userId, String songName, String artistName) {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        remoteDataSource.isSongInSheet(matchId, userId, songName, artistName, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean checkBoolean) {
                liveData.setValue(checkBoolean);
            }
        });
        return liveData;
    }
}
