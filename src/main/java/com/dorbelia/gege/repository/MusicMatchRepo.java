/*
 * Serves the music match features through MusicApi. Each public method fires one request on the
 * inherited remoteDataSource and publishes the outcome on a new MutableLiveData. getMatchCount
 * publishes a value supplied by the caller instead of the response. getMusicMatch is the only
 * method here that publishes null on failure.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.MusicApi;
import com.dorbelia.gege.model.MusicMatchListModel;
import com.dorbelia.gege.model.MyMusicSheetModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

/**
 * 音乐匹配仓库
 */
public class MusicMatchRepo extends BaseRepo<MusicApi> {

    public MusicMatchRepo(MusicApi api) {
        super(api);
    }

    // 请求成功后回传调用方给出的 mode
    public MutableLiveData<Integer> getMatchCount(int matchId, int mode) {
        final MutableLiveData<Integer> liveData = new MutableLiveData<>();
        // The request used is cancelMusicMatch with matchId only; mode is never sent and is
        // captured by the callback, so it must stay effectively final.
        remoteDataSource.cancelMusicMatch(matchId, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                // The BaseNullModel body is discarded; observers receive only the mode value.
                liveData.setValue(mode);
            }
        });
        return liveData;
    }

    /**
     * musicName is sent as given, and failure publishes null so observers can stop waiting.
     */
    public MutableLiveData<MusicMatchListModel> getMusicMatch(String musicName) {
        final MutableLiveData<MusicMatchListModel> liveData = new MutableLiveData<>();
        remoteDataSource.getMusicMatchList(musicName, new RequestCallback<MusicMatchListModel>() {
            @Override
            public void onSuccess(MusicMatchListModel musicMatchListModel) {
                liveData.setValue(musicMatchListModel);
            }

            @Override
            public void onError(BaseException e) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * matchId arrives as a String and songId as an int, and both are forwarded unchanged; only
     * success sets the value.
     */
    public MutableLiveData<BaseNullModel> bindSong(String matchId, int songId) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.addMusicToSheet(matchId, songId, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.setValue(baseNullModel);
            }
        });
        return liveData;
    }

    /**
     * The sheets for the given userId are published on success, and failure leaves the LiveData
     * unset.
     */
    public MutableLiveData<List<MyMusicSheetModel>> getMyMusicSheets(String userId) {
        final MutableLiveData<List<MyMusicSheetModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getMyMusicSheets(userId, new RequestCallback<List<MyMusicSheetModel>>() {
            @Override
            public void onSuccess(List<MyMusicSheetModel> musicSheetModel) {
                liveData.setValue(musicSheetModel);
            }
        });
        return liveData;
    }
}
