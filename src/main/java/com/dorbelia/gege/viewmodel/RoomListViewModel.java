/*
 * Loads paged room lists through a RoomListRepository into two separate streams: roomList for
 * loadRoomList and roomListUpdate for refreshRoomList, which calls a different repository query
 * with the same type and page. A screen observing only getRoomList never sees refreshRoomList
 * results. Each observer copies every emitted value, null included.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dorbelia.gege.model.room.RoomListModel;
import com.dorbelia.gege.repository.RoomListRepository;
import com.dorbelia.gege.api.RoomListRemoteDataSource;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomListViewModel extends BaseViewModel {

    private MutableLiveData<RoomListModel> roomList = new MutableLiveData<>();
    private MutableLiveData<RoomListModel> roomListUpdate = new MutableLiveData<>();
    /**
     * The remote source receives this view model; both loaders share this repository.
     */
    private RoomListRepository repository = new RoomListRepository(new RoomListRemoteDataSource(this));

    public MutableLiveData<RoomListModel> getRoomList() {
        return roomList;
    }

    /**
     * 加载房间列表
     */
    public void loadRoomList(int type, int page) {
        // Each emission replaces the whole value; pages are not merged here, so a screen that
        // shows several pages must append them itself.
        repository.getRoomList(type, page).observe(
                lifecycleOwner,
                new Observer<RoomListModel>() {
                    @Override
                    public void onChanged(RoomListModel model) {
                        roomList.setValue(model);
                    }
                }
        );
    }

    public MutableLiveData<RoomListModel> getRoomListUpdate() {
        return roomListUpdate;
    }

    public void refreshRoomList(int type, int page) {
        // Uses getRoomListByType instead of getRoomList and publishes to roomListUpdate, leaving
        // roomList untouched.
        repository.getRoomListByType(type, page).observe(
                lifecycleOwner,
                new Observer<RoomListModel>() {
                    @Override
                    public void onChanged(RoomListModel model) {
                        roomListUpdate.setValue(model);
                    }
                }
        );
    }
}
