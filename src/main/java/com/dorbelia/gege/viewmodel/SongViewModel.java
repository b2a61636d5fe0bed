/*
 * Forwards song search, search recommendations, song detail, music-URL refresh and lyrics requests
 * to SongRepository. Each load method observes the repository's LiveData with lifecycleOwner from
 * BaseViewModel and copies every result into its own MutableLiveData, which screens read through
 * the getters. Each call adds a new observer, and all calls of one kind share one LiveData, so the
 * newest emission replaces earlier ones. LiveData delivers onChanged on the main thread, which is
 * what setValue requires.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dorbelia.gege.model.LrcListModel;
import com.dorbelia.gege.model.room.SearchRecommendModel;
import com.dorbelia.gege.model.room.SearchSongModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongRecommendItemModel;
import com.dorbelia.gege.api.SongRemoteDataSource;
import com.dorbelia.gege.repository.SongRepository;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class SongViewModel extends BaseViewModel {
    private SongRepository songRepository;

    private MutableLiveData<SearchSongModel> searchSongLiveData =
            new MutableLiveData<>();
    private MutableLiveData<SongDetailModel> songDetailLiveData =
            new MutableLiveData<>();
    private MutableLiveData<SongDetailModel> songDetailSecondLiveData =
            new MutableLiveData<>();
    //获取歌词
    private MutableLiveData<LrcListModel> lrcLiveData =
            new MutableLiveData<>();
    //搜索推荐
    private MutableLiveData<List<SongRecommendItemModel>> recommendLiveData = new MutableLiveData<>();
    private MutableLiveData<SearchRecommendModel> searchRecommendLiveData = new MutableLiveData<>();
    public SongViewModel() {
        songRepository = new SongRepository(new SongRemoteDataSource(this));
    }

    /**
     * 获取搜索歌曲的列表
     * @param song
     */
    private void postSearchSong(SearchSongModel song) {
        searchSongLiveData.setValue(song);
    }

    public void loadSearchRecommend() {
        // Results go to searchRecommendLiveData, which screens read through
        // getSearchRecommendLiveData.
        songRepository.getSearchRecommend().observe(lifecycleOwner, new Observer<SearchRecommendModel>() {
            @Override
            public void onChanged(SearchRecommendModel result) {
                searchRecommendLiveData.setValue(result);
            }
        });
    }

    //直接获取播放歌曲的详情
    public void loadSongDetail(SongDetailModel songItemModel) {
        // Uses getSongDetail and posts to songDetailLiveData. loadSongDetailSecond posts to a
        // separate LiveData, so observers can tell a first detail load from a URL refresh.
        songRepository.getSongDetail(songItemModel).observe(lifecycleOwner, new Observer<SongDetailModel>() {
            @Override
            public void onChanged(SongDetailModel result) {
                songDetailLiveData.setValue(result);
            }
        });
    }
    //搜索歌曲
    public void searchSong(String word, int offset, int limit, int type) {
        // The lambda routes each result through postSearchSong into searchSongLiveData. word,
        // offset, limit and type reach the repository unchanged.
        songRepository.searchSong(word, offset, limit, type).observe(lifecycleOwner, songModel -> postSearchSong(songModel));
    }
    //获取歌词
    public void loadLrc(String id, String duration, int type, int action) {
        // id, duration, type and action go to the repository unchanged, and each result replaces
        // the previous value in lrcLiveData.
        songRepository.getLrc(id, duration, type, action).observe(lifecycleOwner, new Observer<LrcListModel>() {
            @Override
            public void onChanged(LrcListModel result) {
                lrcLiveData.setValue(result);
            }
        });
    }

    public MutableLiveData<SearchSongModel> getSearchSongLiveData() {
        return searchSongLiveData;
    }


    public void loadSongDetailSecond(SongDetailModel songItemModel) {
        // Takes the same model type as loadSongDetail but calls refreshMusicUrl, and its results
        // go only to songDetailSecondLiveData.
        songRepository.refreshMusicUrl(songItemModel).observe(lifecycleOwner, new Observer<SongDetailModel>() {
            @Override
            public void onChanged(SongDetailModel result) {
                songDetailSecondLiveData.setValue(result);
            }
        });
    }

    public MutableLiveData<SongDetailModel> getSongDetailLiveData() {
        return songDetailLiveData;
    }

    public MutableLiveData<SongDetailModel> getSongDetailSecondLiveData() {
        return songDetailSecondLiveData;
    }

    public MutableLiveData<LrcListModel> getLrcLiveData() {
        return lrcLiveData;
    }

    public MutableLiveData<SearchRecommendModel> getSearchRecommendLiveData() {
        return searchRecommendLiveData;
    }
}
