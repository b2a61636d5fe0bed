/*
 * Handles room music sheets: sheet names, a song list per type, a search whose result is published
 * as room basic info, and adding a song under a title. Each method subscribes to repository
 * LiveData with the inherited lifecycleOwner and copies the result into its own stream.
 * updateSheetName publishes the caller's title rather than the response, and only once
 * addSheetSong emits, so getSheetName reports the requested title after an answer arrives.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.repository.MusicSheetRepository;
import com.dorbelia.gege.api.RoomSettingRemoteDataSource;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomMusicSheetViewModel extends BaseViewModel {

    private MutableLiveData<RoomBasicModel> roomBasic = new MutableLiveData<>();
    private MutableLiveData<List<String>> sheetNames = new MutableLiveData<>();
    private MutableLiveData<List<RoomMusicSheetModel>> sheetList = new MutableLiveData<>();
    private MutableLiveData<String> sheetName = new MutableLiveData<>();
    /**
     * The repository is fed by RoomSettingRemoteDataSource, which receives this view model.
     */
    private MusicSheetRepository repository = new MusicSheetRepository(new RoomSettingRemoteDataSource(this));

    public MutableLiveData<RoomBasicModel> getRoomBasic() {
        return roomBasic;
    }

    /**
     * 加载歌单列表
     */
    public void loadSheetNames() {
        repository.getSheetNames().observe(
                lifecycleOwner,
                new Observer<List<String>>() {
                    @Override
                    public void onChanged(List<String> names) {
                        // The whole name list replaces the previous value.
                        sheetNames.setValue(names);
                    }
                }
        );
    }

    /**
     * 创建一个新的歌单
     */
    public void createMusicSheet(int page, String content, String artist, int media, int keyword) {
        // createMusicSheet forwards all five arguments to searchSheet and publishes the returned
        // RoomBasicModel on roomBasic.
        repository.searchSheet(page, content, artist, media, keyword).observe(
                lifecycleOwner,
                new Observer<RoomBasicModel>() {
                    @Override
                    public void onChanged(RoomBasicModel model) {
                        roomBasic.setValue(model);
                    }
                }
        );
    }

    public MutableLiveData<List<String>> getSheetNames() {
        return sheetNames;
    }

    public void loadSheetList(int type) {
        // type is forwarded unchanged, and each emitted list replaces sheetList.
        repository.getSheetSongs(type).observe(
                lifecycleOwner,
                new Observer<List<RoomMusicSheetModel>>() {
                    @Override
                    public void onChanged(List<RoomMusicSheetModel> model) {
                        sheetList.setValue(model);
                    }
                }
        );
    }

    public MutableLiveData<List<RoomMusicSheetModel>> getSheetList() {
        return sheetList;
    }

    public void updateSheetName(int type, String title) {
        repository.addSheetSong(type, title).observe(
                lifecycleOwner,
                new Observer<BaseNullModel>() {
                    @Override
                    public void onChanged(BaseNullModel model) {
                        // The BaseNullModel response is not inspected; any answer, null included,
                        // publishes title, e.g. updateSheetName(2, "Rock") sets sheetName to
                        // "Rock".
                        sheetName.setValue(title);
                    }
                }
        );
    }

    public MutableLiveData<String> getSheetName() {
        return sheetName;
    }
}
