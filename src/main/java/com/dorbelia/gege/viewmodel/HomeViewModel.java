/*
 * Backs the home screen with observable home info, home room pages, sign-in data, room info and
 * room types, each kept in its own MutableLiveData. Load methods ask HomeRepo for a LiveData,
 * observe it with the inherited lifecycleOwner and copy delivered values into the matching field,
 * which the UI reads through the getters. Two lookups, one by numeric room ID and one by room
 * number, feed the same roomInfo field, so it holds whichever reply arrived last. The repository
 * wraps a remote data source that is given this ViewModel.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.HomeModel;
import com.dorbelia.gege.model.HomeRoomModel;
import com.dorbelia.gege.model.SignModel;
import com.dorbelia.gege.model.SystemConfigModel;
import com.dorbelia.gege.model.room.RoomInfoModel;
import com.dorbelia.gege.model.room.RoomTypeModel;
import com.dorbelia.gege.api.HomeRemoteDataSource;
import com.dorbelia.gege.repository.HomeRepo;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 首页视图模型
 * 负责首页相关数据的处理和管理，包括首页信息、房间信息、签到等功能
 */
public class HomeViewModel extends BaseViewModel {

    /** 首页信息数据 */
    private MutableLiveData<HomeModel> homeInfo;
    
    /** 首页房间数据 */
    private MutableLiveData<HomeRoomModel> homeRoom;
    
    /** 签到信息数据 */
    private MutableLiveData<SignModel> sign;
    
    /** 房间信息数据 */
    private MutableLiveData<RoomInfoModel> roomInfo;
    
    /** 房间类型数据 */
    private MutableLiveData<List<RoomTypeModel>> roomTypes;
    
    /** 系统配置数据 */
    private MutableLiveData<SystemConfigModel> systemConfig;
    
    /** 首页数据仓库 */
    private HomeRepo repository;

    /**
     * 构造函数，初始化所有LiveData对象和数据仓库
     */
    public HomeViewModel() {
        homeInfo = new MutableLiveData<>();
        homeRoom = new MutableLiveData<>();
        sign = new MutableLiveData<>();
        roomInfo = new MutableLiveData<>();
        roomTypes = new MutableLiveData<>();
        systemConfig = new MutableLiveData<>();
        // The repository is the single data path; every load method below calls it.
        repository = new HomeRepo(new HomeRemoteDataSource(this));
    }

    /**
     * 加载首页信息
     * 获取首页基础信息并更新UI
     */
    public void loadHome() {
        // Each call registers a fresh observer tied to lifecycleOwner, which LiveData removes when
        // that owner is destroyed.
        repository.getHome().observe(lifecycleOwner, new Observer<HomeModel>() {
            @Override
            public void onChanged(HomeModel data) {
                homeInfo.setValue(data);
            }
        });
    }

    /**
     * 加载房间信息
     * 根据房间ID和类型加载房间详细信息
     * 
     * @param roomId 房间ID
     * @param type 房间类型
     */
    public void loadRoomInfo(int roomId, int type) {
        // Mind the argument order: the repository takes type first, then the room ID, then a room
        // number, which is empty because this lookup is by ID; loadRoomInfo(1024, 2) calls
        // getRoomInfo(2, 1024, "").
        repository.getRoomInfo(type, roomId, "").observe(lifecycleOwner, new Observer<RoomInfoModel>() {
            @Override
            public void onChanged(RoomInfoModel data) {
                roomInfo.setValue(data);
            }
        });
    }

    /**
     * 加载首页房间列表
     * 分页获取首页房间列表
     * 
     * @param type 房间类型
     * @param page 页码
     * @param count 每页数量
     */
    public void loadHomeRoom(int type, int page, int count) {
        // page and count go straight through; a reply replaces homeRoom rather than appending to
        // it, so code that shows several pages must merge them itself.
        repository.getHomeRoom(type, page, count).observe(lifecycleOwner, new Observer<HomeRoomModel>() {
            @Override
            public void onChanged(HomeRoomModel data) {
                homeRoom.setValue(data);
            }
        });
    }

    /**
     * 通过房间号加载房间信息
     * 根据房间号获取房间详细信息
     * 
     * @param type 房间类型
     * @param roomNum 房间号
     */
    public void loadRoomInfoByKey(int type, String roomNum) {
        // Mirror of loadRoomInfo with the room ID fixed at 0 and the room number carrying the key;
        // loadRoomInfoByKey(2, "8801") calls getRoomInfo(2, 0, "8801") and its reply goes into the
        // same roomInfo field.
        repository.getRoomInfo(type, 0, roomNum).observe(lifecycleOwner, new Observer<RoomInfoModel>() {
            @Override
            public void onChanged(RoomInfoModel data) {
                roomInfo.setValue(data);
            }
        });
    }

    /**
     * 加载签到信息
     * 获取用户签到信息
     */
    public void loadSign() {
        repository.getSign().observe(lifecycleOwner, new Observer<SignModel>() {
            @Override
            public void onChanged(SignModel data) {
                // Whatever the repository delivers, null included, is forwarded unchanged.
                sign.setValue(data);
            }
        });
    }

    /**
     * 加载房间类型列表
     * 获取房间类型信息
     */
    public void loadRoomTypes() {
        repository.getRoomTypes().observe(lifecycleOwner, new Observer<List<RoomTypeModel>>() {
            @Override
            public void onChanged(List<RoomTypeModel> data) {
                roomTypes.setValue(data);
            }
        });
    }

    /**
     * 获取首页信息LiveData
     * @return 首页信息的LiveData对象
     */
    public MutableLiveData<HomeModel> getHome() {
        // The getter is named getHome but exposes the homeInfo field.
        return homeInfo;
    }

    /**
     * 获取首页房间列表LiveData
     * @return 首页房间列表的LiveData对象
     */
    public MutableLiveData<HomeRoomModel> getHomeRoom() {
        return homeRoom;
    }

    /**
     * 获取签到信息LiveData
     * @return 签到信息的LiveData对象
     */
    public MutableLiveData<SignModel> getSign() {
        return sign;
    }

    /**
     * 获取房间信息LiveData
     * @return 房间信息的LiveData对象
     */
    public MutableLiveData<RoomInfoModel> getRoomInfo() {
        // Written by both loadRoomInfo and loadRoomInfoByKey; observers cannot tell which lookup
        // produced a given value.
        return roomInfo;
    }

    /**
     * 获取房间类型列表LiveData
     * @return 房间类型列表的LiveData对象
     */
    public MutableLiveData<List<RoomTypeModel>> getRoomTypes() {
        return roomTypes;
    }
}
