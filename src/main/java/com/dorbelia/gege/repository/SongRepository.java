package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.SearchSongApi;
import com.dorbelia.gege.model.LrcListModel;
import com.dorbelia.gege.model.room.SearchRecommendModel;
import com.dorbelia.gege.model.room.SearchSongModel;
import com.dorbelia.gege.model.room.SongDetailModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

/**
 * getSongDetail and searchSong pass null to b on error. The other methods give no value from here
 * on failure.
 */
public class SongRepository extends BaseRepo<SearchSongApi> {

    public SongRepository(SearchSongApi remoteDataSource) {
        super(remoteDataSource);
    }

    public n<SearchRecommendModel> getSearchRecommend() {
        final n<SearchRecommendModel> liveData = new n<>();
        remoteDataSource.getSearchRecommendations(new RequestCallback<SearchRecommendModel>() {

            @Override
            public void onSuccess(SearchRecommendModel searchRecommendModel) {
                liveData.b(searchRecommendModel);
            }
        });
        return liveData;
    }

    /**
     * The whole songDetail object is sent as the request. Observers can receive null, which comes
     * from onError.
     */
    public n<SongDetailModel> getSongDetail(SongDetailModel songDetail) {
        final n<SongDetailModel> liveData = new n<>();
        remoteDataSource.getSongDetail(songDetail, new RequestCallback<SongDetailModel>() {

            @Override
            public void onSuccess(SongDetailModel songDetailModel) {
                liveData.b(songDetailModel);
            }

            @Override
            public void onError(BaseException e) {
                liveData.b(null);
            }
        });
        return liveData;
    }

    /**
     * All four values are forwarded in order. A null value is what onError sends, so check for it
     * before reading results.
     */
    public n<SearchSongModel> searchSong(String key, int page, int pageSize, int type) {
        final n<SearchSongModel> liveData = new n<>();
        remoteDataSource.searchSong(key, page, pageSize, type, new RequestCallback<SearchSongModel>() {

            @Override
            public void onSuccess(SearchSongModel searchSongModel) {
                liveData.b(searchSongModel);
            }

            @Override
            public void onError(BaseException e) {
                liveData.b(null);
            }
        });
        return liveData;
    }

    /**
     * source, id, duration and size are forwarded unchanged to getLyrics.
     */
    public n<LrcListModel> getLrc(String source, String id, int duration, int size) {
        final n<LrcListModel> liveData = new n<>();
        remoteDataSource.getLyrics(source, id, duration, size, new RequestCallback<LrcListModel>() {

            @Override
            public void onSuccess(LrcListModel lrcListModel) {
                liveData.b(lrcListModel);
            }
        });
        return liveData;
    }

    /**
     * songDetail must be non-null, because its URL is read before the request starts.
     */
    public n<SongDetailModel> refreshMusicUrl(SongDetailModel songDetail) {
        final n<SongDetailModel> liveData = new n<>();
        remoteDataSource.getSongDetailByUrl(songDetail.getMusicUrl(), new RequestCallback<SongDetailModel>() {

            @Override
            public void onSuccess(SongDetailModel songDetailModel) {
                // Only the music URL is copied into the caller's object; the other fields of the
                // response are not used.
                songDetail.setMusicUrl(songDetailModel.getMusicUrl());
                // This emits the caller's own instance, so the new URL is also visible to anyone
                // already holding songDetail.
                liveData.b(songDetail);
            }
        });
        return liveData;
    }
}
