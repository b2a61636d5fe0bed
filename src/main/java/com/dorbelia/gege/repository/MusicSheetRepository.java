/*
 * Wraps four RoomEditApi requests so callers get their results as LiveData: room name suggestions,
 * the sheet list for an id, a room title update and a paged room query. Each method creates its
 * own MutableLiveData, starts the request with a callback that writes only the success payload
 * into it, and returns the holder at once, before any answer arrives. No state is shared between
 * calls, so every call issues a new request and gets a separate holder. A failed request leaves
 * that holder without a value in this class.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.RoomEditApi;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class MusicSheetRepository extends BaseRepo<RoomEditApi> {

    public MusicSheetRepository(RoomEditApi remoteDataSource) {
        super(remoteDataSource);
    }

    public MutableLiveData<List<String>> getSheetNames() {
        final MutableLiveData<List<String>> liveData = new MutableLiveData<>();
        remoteDataSource.getRoomNameSuggestions(new RequestCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> suggestions) {
                // setValue is the main-thread setter of LiveData, so this relies on the callback
                // being delivered on the main thread.
                liveData.setValue(suggestions);
            }
        });
        return liveData;
    }

    public MutableLiveData<List<RoomMusicSheetModel>> getSheetSongs(int sheetId) {
        final MutableLiveData<List<RoomMusicSheetModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getRoomSheetList(sheetId, new RequestCallback<List<RoomMusicSheetModel>>() {

            @Override
            public void onSuccess(List<RoomMusicSheetModel> songs) {
                liveData.setValue(songs);
            }
        });
        return liveData;
    }

    public MutableLiveData<BaseNullModel> addSheetSong(int sheetId, String sheetName) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        // Sends sheetId and sheetName to updateRoomTitle; observers learn of success only by
        // receiving the BaseNullModel, and nothing else is returned.
        remoteDataSource.updateRoomTitle(sheetId, sheetName, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel nullModel) {
                liveData.setValue(nullModel);
            }
        });
        return liveData;
    }

    public MutableLiveData<RoomBasicModel> searchSheet(int type, String title, String creator, int page, int pageSize) {
        final MutableLiveData<RoomBasicModel> liveData = new MutableLiveData<>();
        // type, title, creator, page and pageSize go to openRoom unchanged, with no range checks
        // here.
        remoteDataSource.openRoom(type, title, creator, page, pageSize, new RequestCallback<RoomBasicModel>() {

            @Override
            public void onSuccess(RoomBasicModel roomBasicModel) {
                liveData.setValue(roomBasicModel);
            }
        });
        return liveData;
    }
}
