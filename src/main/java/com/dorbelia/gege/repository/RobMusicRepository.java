package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.RobMicApi;
import com.dorbelia.gege.model.base.BaseModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RobMusicLibraryModel;
import com.dorbelia.gege.model.room.robmic.RoomModeChangeModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;

/**
 * Every callback is a lambda, so each method forwards only the success value. No error is turned
 * into a value here.
 */
public class RobMusicRepository extends BaseRepo<RobMicApi> {

    public RobMusicRepository(RobMicApi remoteDataSource) {
        super(remoteDataSource);
    }

    public n<List<RobMusicLibraryModel>> getRobMusicLibrary() {
        final n<List<RobMusicLibraryModel>> liveData = new n<>();
        remoteDataSource.getRobMusicLibrary(musicList -> liveData.b(musicList));
        return liveData;
    }

    /**
     * slot and songId go to robMicSlot in that order.
     */
    public n<BaseNullModel> robMusicSong(int slot, int songId) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.robMicSlot(slot, songId, baseNullModel -> liveData.b(baseNullModel));
        return liveData;
    }

    public n<BaseNullModel> submitRobMusic(int songId, String songTitle) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.robMic(songId, songTitle, baseNullModel -> liveData.b(baseNullModel));
        return liveData;
    }

    /**
     * payPwd is passed unchanged to robMicWithPassword together with slot and issue.
     */
    public n<BaseNullModel> addRobMusic(int slot, String payPwd, int issue) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.robMicWithPassword(slot, payPwd, issue, baseNullModel -> liveData.b(baseNullModel));
        return liveData;
    }

    /**
     * This returns BaseModel rather than BaseNullModel. The three arguments go to robMicWithReason
     * in the same order.
     */
    public n<BaseModel> changeRoomMode(int roomMode, String password, String reason) {
        final n<BaseModel> liveData = new n<>();
        remoteDataSource.robMicWithReason(roomMode, password, reason, baseModel -> liveData.b(baseModel));
        return liveData;
    }

    /**
     * Goes through changeRoomMode with uid and issue and passes back the RoomModeChangeModel it
     * yields.
     */
    public n<RoomModeChangeModel> getRoomModeChange(int uid, int issue) {
        final n<RoomModeChangeModel> liveData = new n<>();
        remoteDataSource.changeRoomMode(uid, issue, roomModeChangeModel -> liveData.b(roomModeChangeModel));
        return liveData;
    }


}
