package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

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
    public n<Integer> getMatchCount(int matchId, int mode) {
        final n<Integer> liveData = new n<>();
        // The response body is ignored. Observers get back exactly the mode they passed in, and
        // only after the request succeeds.
        remoteDataSource.cancelMusicMatch(matchId, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                // mode can be read inside the anonymous callback because it is never reassigned,
                // which makes it effectively final.
                liveData.b(mode);
            }
        });
        return liveData;
    }

    public n<MusicMatchListModel> getMusicMatch(String musicName) {
        final n<MusicMatchListModel> liveData = new n<>();
        remoteDataSource.getMusicMatchList(musicName, new RequestCallback<MusicMatchListModel>() {
            @Override
            public void onSuccess(MusicMatchListModel musicMatchListModel) {
                liveData.b(musicMatchListModel);
            }

            // A failure is passed on as null, so observers must null-check before reading the
            // match list.
            @Override
            public void onError(BaseException e) {
                liveData.b(null);
            }
        });
        return liveData;
    }

    /**
     * matchId is a String here and songId an int. Both are forwarded unchanged.
     */
    public n<BaseNullModel> bindSong(String matchId, int songId) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.addMusicToSheet(matchId, songId, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.b(baseNullModel);
            }
        });
        return liveData;
    }

    public n<List<MyMusicSheetModel>> getMyMusicSheets(String userId) {
        final n<List<MyMusicSheetModel>> liveData = new n<>();
        // There is no onError override, so a failure leaves liveData with no value.
        remoteDataSource.getMyMusicSheets(userId, new RequestCallback<List<MyMusicSheetModel>>() {
            @Override
            public void onSuccess(List<MyMusicSheetModel> musicSheetModel) {
                liveData.b(musicSheetModel);
            }
        });
        return liveData;
    }
}
