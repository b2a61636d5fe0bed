package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.RoomEditApi;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

/**
 * Each method maps one to one onto a RoomEditApi call whose name differs from its own. Check the
 * api call, not the repository method name, before changing arguments.
 */
public class MusicSheetRepository extends BaseRepo<RoomEditApi> {

    public MusicSheetRepository(RoomEditApi remoteDataSource) {
        super(remoteDataSource);
    }

    /**
     * Passes on the list from getRoomNameSuggestions without change.
     */
    public n<List<String>> getSheetNames() {
        final n<List<String>> liveData = new n<>();
        remoteDataSource.getRoomNameSuggestions(new RequestCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> suggestions) {
                liveData.b(suggestions);
            }
        });
        return liveData;
    }

    /**
     * sheetId is the only key sent to getRoomSheetList.
     */
    public n<List<RoomMusicSheetModel>> getSheetSongs(int sheetId) {
        final n<List<RoomMusicSheetModel>> liveData = new n<>();
        remoteDataSource.getRoomSheetList(sheetId, new RequestCallback<List<RoomMusicSheetModel>>() {

            @Override
            public void onSuccess(List<RoomMusicSheetModel> songs) {
                liveData.b(songs);
            }
        });
        return liveData;
    }

    /**
     * sheetId and sheetName go to updateRoomTitle in that order.
     */
    public n<BaseNullModel> addSheetSong(int sheetId, String sheetName) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.updateRoomTitle(sheetId, sheetName, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel nullModel) {
                liveData.b(nullModel);
            }
        });
        return liveData;
    }

    /**
     * The five arguments go to openRoom in the same order. The result is a single RoomBasicModel,
     * not a list.
     */
    public n<RoomBasicModel> searchSheet(int type, String title, String creator, int page, int pageSize) {
        final n<RoomBasicModel> liveData = new n<>();
        remoteDataSource.openRoom(type, title, creator, page, pageSize, new RequestCallback<RoomBasicModel>() {

            @Override
            public void onSuccess(RoomBasicModel roomBasicModel) {
                liveData.b(roomBasicModel);
            }
        });
        return liveData;
    }
}
