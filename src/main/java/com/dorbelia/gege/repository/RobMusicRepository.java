/*
 * Wraps six RobMicApi requests as LiveData: getRobMusicLibrary, four robMic calls (robMicSlot,
 * robMic, robMicWithPassword, robMicWithReason) and changeRoomMode. Each method passes a lambda
 * whose only job is to store the delivered result in a fresh MutableLiveData, then returns that
 * holder before the request ends. No state is kept, so repeated calls create independent requests
 * and holders.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.RobMicApi;
import com.dorbelia.gege.model.base.BaseModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RobMusicLibraryModel;
import com.dorbelia.gege.model.room.robmic.RoomModeChangeModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;

public class RobMusicRepository extends BaseRepo<RobMicApi> {

    public RobMusicRepository(RobMicApi remoteDataSource) {
        super(remoteDataSource);
    }

    public MutableLiveData<List<RobMusicLibraryModel>> getRobMusicLibrary() {
        final MutableLiveData<List<RobMusicLibraryModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getRobMusicLibrary(musicList -> liveData.setValue(musicList));
        return liveData;
    }

    public MutableLiveData<BaseNullModel> robMusicSong(int slot, int songId) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        // slot and songId go to robMicSlot; a BaseNullModel tells observers that the request
        // succeeded.
        remoteDataSource.robMicSlot(slot, songId, baseNullModel -> liveData.setValue(baseNullModel));
        return liveData;
    }

    public MutableLiveData<BaseNullModel> submitRobMusic(int songId, String songTitle) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.robMic(songId, songTitle, baseNullModel -> liveData.setValue(baseNullModel));
        return liveData;
    }

    public MutableLiveData<BaseNullModel> addRobMusic(int slot, String payPwd, int issue) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        // payPwd is passed through as given, along with slot and issue, with no checks or changes
        // here.
        remoteDataSource.robMicWithPassword(slot, payPwd, issue, baseNullModel -> liveData.setValue(baseNullModel));
        return liveData;
    }

    public MutableLiveData<BaseModel> changeRoomMode(int roomMode, String password, String reason) {
        final MutableLiveData<BaseModel> liveData = new MutableLiveData<>();
        // This is the only call whose result is a BaseModel rather than a BaseNullModel; roomMode,
        // password and reason are sent through robMicWithReason.
        remoteDataSource.robMicWithReason(roomMode, password, reason, baseModel -> liveData.setValue(baseModel));
        return liveData;
    }

    public MutableLiveData<RoomModeChangeModel> getRoomModeChange(int uid, int issue) {
        final MutableLiveData<RoomModeChangeModel> liveData = new MutableLiveData<>();
        // getRoomModeChange calls changeRoomMode with uid and issue and delivers a
        // RoomModeChangeModel.
        remoteDataSource.changeRoomMode(uid, issue, roomModeChangeModel -> liveData.setValue(roomModeChangeModel));
        return liveData;
    }


}
