/*
 * Serves song search, recommendations, lyrics and song details from SearchSongApi as LiveData.
 * Each method creates a fresh holder, fires the request and returns at once, and the callback
 * writes the result later. getSongDetail and searchSong post null on error, so their observers
 * receive a value either way; the other three leave the holder empty on failure. refreshMusicUrl
 * updates the caller's SongDetailModel in place instead of emitting the server's object.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.SearchSongApi;
import com.dorbelia.gege.model.LrcListModel;
import com.dorbelia.gege.model.room.SearchRecommendModel;
import com.dorbelia.gege.model.room.SearchSongModel;
import com.dorbelia.gege.model.room.SongDetailModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

public class SongRepository extends BaseRepo<SearchSongApi> {

    public SongRepository(SearchSongApi remoteDataSource) {
        super(remoteDataSource);
    }

    public MutableLiveData<SearchRecommendModel> getSearchRecommend() {
        final MutableLiveData<SearchRecommendModel> liveData = new MutableLiveData<>();
        remoteDataSource.getSearchRecommendations(new RequestCallback<SearchRecommendModel>() {

            @Override
            public void onSuccess(SearchRecommendModel searchRecommendModel) {
                liveData.setValue(searchRecommendModel);
            }
        });
        return liveData;
    }

    public MutableLiveData<SongDetailModel> getSongDetail(SongDetailModel songDetail) {
        final MutableLiveData<SongDetailModel> liveData = new MutableLiveData<>();
        // Sends the given songDetail to updateSongDetail and emits the model the server returns.
        remoteDataSource.updateSongDetail(songDetail, new RequestCallback<SongDetailModel>() {

            @Override
            public void onSuccess(SongDetailModel songDetailModel) {
                liveData.setValue(songDetailModel);
            }

            @Override
            public void onError(BaseException e) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    public MutableLiveData<SearchSongModel> searchSong(String key, int page, int pageSize, int type) {
        final MutableLiveData<SearchSongModel> liveData = new MutableLiveData<>();
        remoteDataSource.searchSong(key, page, pageSize, type, new RequestCallback<SearchSongModel>() {

            @Override
            public void onSuccess(SearchSongModel searchSongModel) {
                liveData.setValue(searchSongModel);
            }

            // Observers must treat null as a failed search, which is not the same as a
            // SearchSongModel with no hits.
            @Override
            public void onError(BaseException e) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    public MutableLiveData<LrcListModel> getLrc(String source, String id, int duration, int size) {
        final MutableLiveData<LrcListModel> liveData = new MutableLiveData<>();
        // source, id, duration and size are passed straight to getLyrics.
        remoteDataSource.getLyrics(source, id, duration, size, new RequestCallback<LrcListModel>() {

            @Override
            public void onSuccess(LrcListModel lrcListModel) {
                liveData.setValue(lrcListModel);
            }
        });
        return liveData;
    }

    public MutableLiveData<SongDetailModel> refreshMusicUrl(SongDetailModel songDetail) {
        final MutableLiveData<SongDetailModel> liveData = new MutableLiveData<>();
        // The current musicUrl is the lookup key, so songDetail must be non-null or this line
        // throws NullPointerException before any request starts.
        remoteDataSource.getSongDetail(songDetail.getMusicUrl(), new RequestCallback<SongDetailModel>() {

            @Override
            public void onSuccess(SongDetailModel songDetailModel) {
                // Only musicUrl is copied, so every other field of the caller's object is kept.
                // Because the same instance is changed, anyone else holding songDetail also sees
                // the new URL. If the response's URL is null, the old one is overwritten with
                // null.
                songDetail.setMusicUrl(songDetailModel.getMusicUrl());
                liveData.setValue(songDetail);
            }
        });
        return liveData;
    }
}
