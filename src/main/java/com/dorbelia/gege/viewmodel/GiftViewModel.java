/*
 * Exposes three observable streams for gift screens: the gift list, the note count and the reply
 * to sending a gift. Each load or send method asks GiftRepo for a LiveData, observes it with the
 * inherited lifecycleOwner and copies the delivered value into the matching field. The UI observes
 * those fields through the getters. The repository is built in the constructor around a remote
 * data source that is handed this ViewModel, and every request below goes through it.
 * LiveData.observe needs a usable owner, so lifecycleOwner has to be available before any load or
 * send method runs.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.MusicNoteCountModel;
import com.dorbelia.gege.model.room.GiftModel;
import com.dorbelia.gege.model.room.GiftSendResultModel;
import com.dorbelia.gege.api.GiftRemoteDataSource;
import com.dorbelia.gege.repository.GiftRepo;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 礼物视图模型
 * 负责礼物相关的数据处理和业务逻辑，处理礼物列表、发送礼物、音符数量等功能
 */
public class GiftViewModel extends BaseViewModel {

    /** 礼物列表数据，供UI层观察 */
    private MutableLiveData<List<GiftModel>> giftList;
    
    /** 赠送礼物结果数据，包含赠送状态信息 */
    private MutableLiveData<GiftSendResultModel> sendResult;
    
    /** 音符数量数据，供UI层观察 */
    private MutableLiveData<MusicNoteCountModel> noteCount;
    
    /** 礼物数据仓库，处理礼物相关的数据操作 */
    private GiftRepo repository;

    /**
     * 构造函数，初始化数据仓库和LiveData对象
     */
    public GiftViewModel() {
        // A MutableLiveData created without a value holds null and notifies no one until the first
        // setValue, so early observers see nothing.
        giftList = new MutableLiveData<>();
        sendResult = new MutableLiveData<>();
        noteCount = new MutableLiveData<>();
        // The data source receives a reference to this ViewModel, and the repository built on it
        // is the only path requests take here.
        repository = new GiftRepo(new GiftRemoteDataSource(this));
    }

    /**
     * 加载礼物列表数据
     * 异步获取礼物列表并更新giftList LiveData
     */
    public void loadGifts() {
        // Every call registers another observer bound to lifecycleOwner; LiveData delivers to it
        // only while that owner is at least started and removes it when the owner is destroyed.
        repository.getGiftList().observe(lifecycleOwner, new Observer<List<GiftModel>>() {
            @Override
            public void onChanged(List<GiftModel> data) {
                // setValue is allowed here because LiveData calls onChanged on the main thread; a
                // null list is forwarded unchanged.
                giftList.setValue(data);
            }
        });
    }

    /**
     * 加载音符数量信息
     * 获取音符数量并更新noteCount LiveData
     * 
     * @param noteType 音符类型
     * @param subType 子类型
     */
    public void loadNoteCount(int noteType, int subType) {
        // noteType and subType are passed through in order; if two calls with different arguments
        // overlap, noteCount ends up holding whichever reply is delivered last.
        repository.getMusicNoteCount(noteType, subType).observe(lifecycleOwner, new Observer<MusicNoteCountModel>() {
            @Override
            public void onChanged(MusicNoteCountModel data) {
                noteCount.setValue(data);
            }
        });
    }

    /**
     * 赠送礼物给指定用户
     * 处理礼物赠送业务，更新赠送结果
     * 
     * @param giftId 礼物ID
     * @param count 赠送数量
     * @param target 目标用户ID
     * @param type 赠送类型
     * @param userId 赠送用户ID
     */
    public void sendGift(int giftId, int count, String target, int type, String userId) {
        // The reply lands in sendResult, not giftList, so sending does not refresh the gift list;
        // a caller that needs fresh gifts calls loadGifts again.
        repository.sendGift(giftId, count, target, type, userId).observe(lifecycleOwner, new Observer<GiftSendResultModel>() {
            @Override
            public void onChanged(GiftSendResultModel data) {
                sendResult.setValue(data);
            }
        });
    }

    /**
     * 获取礼物列表LiveData
     * 供UI层观察礼物列表数据变化
     * 
     * @return 包含礼物列表的LiveData对象
     */
    public MutableLiveData<List<GiftModel>> getGiftList() {
        // Returns the mutable object itself, so anything holding it can also call setValue on it.
        return giftList;
    }

    /**
     * 获取赠送结果LiveData
     * 供UI层观察礼物赠送结果变化
     * 
     * @return 包含赠送结果的LiveData对象
     */
    public MutableLiveData<GiftSendResultModel> getSendResult() {
        return sendResult;
    }

    /**
     * 获取音符数量LiveData
     * 供UI层观察音符数量数据变化
     * 
     * @return 包含音符数量的LiveData对象
     */
    public MutableLiveData<MusicNoteCountModel> getNoteCount() {
        return noteCount;
    }
}
