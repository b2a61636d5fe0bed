/*
 * Loads room rankings through a RankRepository into three streams: rankList from getRoomRank,
 * teamRankList from getRoomRankByType, and weekContribute from getWeekContributeRank. Both
 * room-rank loaders take the same type and page but write to separate streams, so observing one
 * never shows the other's results. Every emission, null included, replaces the stream's value.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.WeekContributeRankModel;
import com.dorbelia.gege.repository.RankRepository;
import com.dorbelia.gege.api.RoomRankRemoteDataSource;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomRankViewModel extends BaseViewModel {

    private MutableLiveData<List<CRoomRankModel>> rankList = new MutableLiveData<>();
    private MutableLiveData<List<CRoomRankModel>> teamRankList = new MutableLiveData<>();
    private MutableLiveData<WeekContributeRankModel> weekContribute = new MutableLiveData<>();
    /**
     * The remote source receives this view model; all three loaders share this repository.
     */
    private RankRepository repository = new RankRepository(new RoomRankRemoteDataSource(this));

    public MutableLiveData<List<CRoomRankModel>> getRankList() {
        return rankList;
    }

    /**
     * 加载周贡献排行榜
     */
    public void loadWeekContribute(int page) {
        // Only page is sent; each page's result replaces the previous one rather than being
        // appended.
        repository.getWeekContributeRank(page).observe(
                lifecycleOwner,
                new Observer<WeekContributeRankModel>() {
                    @Override
                    public void onChanged(WeekContributeRankModel model) {
                        weekContribute.setValue(model);
                    }
                }
        );
    }

    /**
     * 加载房间内排行榜
     */
    public void loadRankList(int type, int page) {
        // type and page are forwarded unchanged, and the emitted list replaces rankList.
        repository.getRoomRank(type, page).observe(
                lifecycleOwner,
                new Observer<List<CRoomRankModel>>() {
                    @Override
                    public void onChanged(List<CRoomRankModel> rankModels) {
                        rankList.setValue(rankModels);
                    }
                }
        );
    }

    public MutableLiveData<List<CRoomRankModel>> getTeamRankList() {
        return teamRankList;
    }

    /**
     * 加载房间内排行榜
     */
    public void loadTeamRankList(int type, int page) {
        // Takes the same arguments as loadRankList but runs a different query and writes to
        // teamRankList.
        repository.getRoomRankByType(type, page).observe(
                lifecycleOwner,
                new Observer<List<CRoomRankModel>>() {
                    @Override
                    public void onChanged(List<CRoomRankModel> rankModels) {
                        teamRankList.setValue(rankModels);
                    }
                }
        );
    }

    public MutableLiveData<WeekContributeRankModel> getWeekContribute() {
        return weekContribute;
    }
}
