/*
 * Creates and updates rooms and loads room tags, room basic info and music sheets through
 * RoomRepository2, copying each response into a LiveData the screen reads through getters.
 * updateRoomBasic writes to roomBasic while loadRoomBasic writes to roomBasicUpdate, so saved and
 * loaded basic info arrive on different streams. loadMusicSheets writes to musicSheetsUpdate, and
 * getMusicSheets returns that same stream. Observers are registered with the inherited
 * lifecycleOwner.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomCreateModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.RoomTagModel;
import com.dorbelia.gege.repository.RoomRepository2;
import com.dorbelia.gege.api.RoomRemoteDataSource;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomViewModel2 extends BaseViewModel {

    private MutableLiveData<RoomCreateModel> roomCreate = new MutableLiveData<>();
    private MutableLiveData<RoomBasicModel> roomBasic = new MutableLiveData<>();
    private MutableLiveData<List<RoomTagModel>> roomTags = new MutableLiveData<>();
    private MutableLiveData<List<RoomMusicSheetModel>> musicSheets = new MutableLiveData<>();

    private MutableLiveData<RoomBasicModel> roomBasicUpdate = new MutableLiveData<>();
    private MutableLiveData<List<RoomMusicSheetModel>> musicSheetsUpdate = new MutableLiveData<>();

    /**
     * The remote source receives this view model; every call shares this repository.
     */
    private RoomRepository2 repository = new RoomRepository2(new RoomRemoteDataSource(this));

    public MutableLiveData<RoomCreateModel> getRoomCreate() {
        return roomCreate;
    }

    /**
     * 创建房间
     */
    public void createRoom(RoomBasicModel basic) {
        // basic is passed directly; the answer is a RoomCreateModel rather than the basic info,
        // and it is published on roomCreate.
        repository.createRoom(basic).observe(
                lifecycleOwner,
                new Observer<RoomCreateModel>() {
                    @Override
                    public void onChanged(RoomCreateModel roomCreateModel) {
                        roomCreate.setValue(roomCreateModel);
                    }
                }
        );
    }

    /**
     * 加载房间标签
     */
    public void loadRoomTags(int listType) {
        // listType is forwarded unchanged; the tag list replaces roomTags on each emission.
        repository.getRoomTags(listType).observe(
                lifecycleOwner,
                new Observer<List<RoomTagModel>>() {
                    @Override
                    public void onChanged(List<RoomTagModel> roomTagModels) {
                        roomTags.setValue(roomTagModels);
                    }
                }
        );
    }

    /**
     * 加载音乐歌单
     */
    public void loadMusicSheets(int page, int size, boolean force) {
        // force is passed to the repository unchanged, which decides its effect; each emitted list
        // replaces musicSheetsUpdate.
        repository.getMusicSheets(page, size, force).observe(
                lifecycleOwner,
                new Observer<List<RoomMusicSheetModel>>() {
                    @Override
                    public void onChanged(List<RoomMusicSheetModel> roomMusicSheetModels) {
                        musicSheetsUpdate.setValue(roomMusicSheetModels);
                    }
                }
        );
    }

    public MutableLiveData<RoomBasicModel> getRoomBasic() {
        return roomBasic;
    }

    /**
     * 设置房间基本信息
     */
    public void updateRoomBasic(RoomBasicModel roomBasic) {
        repository.updateRoom(roomBasic).observe(
                lifecycleOwner,
                new Observer<RoomBasicModel>() {
                    @Override
                    public void onChanged(RoomBasicModel model) {
                        // The qualified name is required because the parameter roomBasic shadows
                        // the field; without it the call would target the RoomBasicModel
                        // parameter, which has no setValue, and would not compile.
                        RoomViewModel2.this.roomBasic.setValue(model);
                    }
                }
        );
    }

    /**
     * 获取房间基本信息
     */
    public void loadRoomBasic(int id) {
        // Loaded info goes to roomBasicUpdate, not roomBasic, so it never mixes with
        // updateRoomBasic results.
        repository.getRoomBasic(id).observe(
                lifecycleOwner,
                new Observer<RoomBasicModel>() {
                    @Override
                    public void onChanged(RoomBasicModel model) {
                        roomBasicUpdate.setValue(model);
                    }
                }
        );
    }

    public MutableLiveData<List<RoomTagModel>> getRoomTags() {
        return roomTags;
    }

    public MutableLiveData<RoomBasicModel> getRoomBasicUpdate() {
        return roomBasicUpdate;
    }

    /**
     * Returns musicSheetsUpdate, the stream that loadMusicSheets fills.
     */
    public MutableLiveData<List<RoomMusicSheetModel>> getMusicSheets() {
        return musicSheetsUpdate;
    }
}
