/*
 * Routes six rob-music operations through a RobMusicRepository, each publishing its answer into
 * its own LiveData through a private post method. Every public method makes exactly one repository
 * call, named at its site, and the result stream it feeds is what distinguishes it to observers.
 * Only loadRoomMusicList fills roomMusicList; the other five report through resultB, resultE,
 * resultC, baseModel and modeChange. All observers use the inherited lifecycleOwner.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.base.BaseModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RobMusicLibraryModel;
import com.dorbelia.gege.model.room.robmic.RoomModeChangeModel;
import com.dorbelia.gege.repository.RobMusicRepository;
import com.dorbelia.gege.api.RoomGameRemoteDataSource;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomMusicViewModel extends BaseViewModel {

    private MutableLiveData<List<RobMusicLibraryModel>> roomMusicList = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> resultB = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> resultC = new MutableLiveData<>();
    private MutableLiveData<RoomModeChangeModel> modeChange = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> resultE = new MutableLiveData<>();
    private MutableLiveData<BaseModel> baseModel = new MutableLiveData<>();
    /**
     * The remote source is RoomGameRemoteDataSource, which receives this view model.
     */
    private RobMusicRepository repository = new RobMusicRepository(new RoomGameRemoteDataSource(this));

    public MutableLiveData<List<RobMusicLibraryModel>> getRoomMusicList() {
        return roomMusicList;
    }

    public void loadMusicByPage(int uid, int sid) {
        // Sends uid and sid to robMusicSong and reports the response on resultB; roomMusicList is
        // not touched.
        repository.robMusicSong(uid, sid).observe(
                lifecycleOwner,
                model -> postResultB(model)
        );
    }

    public void loadMusicByName(int page, String content) {
        // Sends page and content to submitRobMusic; the response goes to resultE.
        repository.submitRobMusic(page, content).observe(
                lifecycleOwner,
                model -> postResultE(model)
        );
    }

    public void loadMusicByType(int uid, String keyword, int media) {
        // Sends uid, keyword and media to addRobMusic; the response goes to resultC.
        repository.addRobMusic(uid, keyword, media).observe(
                lifecycleOwner,
                model -> postResultC(model)
        );
    }

    public void loadMusicByArtist(int time, String artist, String keyword) {
        // Sends time, artist and keyword to changeRoomMode; that call answers with a BaseModel,
        // published on baseModel.
        repository.changeRoomMode(time, artist, keyword).observe(
                lifecycleOwner,
                model -> postBaseModel(model)
        );
    }

    public void changeMusicMode(int uid, int sid) {
        // Calls getRoomModeChange with uid and sid and publishes the RoomModeChangeModel on
        // modeChange.
        repository.getRoomModeChange(uid, sid).observe(
                lifecycleOwner,
                model -> postModeChange(model)
        );
    }

    /**
     * 获取抢唱音乐库
     */
    public void loadRoomMusicList() {
        // This is the only method that feeds roomMusicList, and each emission replaces the list.
        repository.getRobMusicLibrary().observe(
                lifecycleOwner,
                list -> postRoomMusicList(list)
        );
    }

    public MutableLiveData<BaseNullModel> getResultB() {
        return resultB;
    }

    /**
     * Post methods run inside LiveData observers, which are delivered on the main thread, so
     * setValue is called there.
     */
    private void postResultB(BaseNullModel model) {
        resultB.setValue(model);
    }

    public MutableLiveData<BaseNullModel> getResultC() {
        return resultC;
    }

    private void postResultC(BaseNullModel model) {
        resultC.setValue(model);
    }

    public MutableLiveData<RoomModeChangeModel> getModeChange() {
        return modeChange;
    }

    private void postModeChange(RoomModeChangeModel model) {
        modeChange.setValue(model);
    }

    public MutableLiveData<BaseNullModel> getResultE() {
        return resultE;
    }

    private void postResultE(BaseNullModel model) {
        resultE.setValue(model);
    }

    public MutableLiveData<BaseModel> getBaseModel() {
        return baseModel;
    }

    private void postBaseModel(BaseModel model) {
        baseModel.setValue(model);
    }

    private void postRoomMusicList(List<RobMusicLibraryModel> list) {
        roomMusicList.setValue(list);
    }
}
