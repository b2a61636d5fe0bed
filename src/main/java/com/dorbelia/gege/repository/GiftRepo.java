/*
 * Fetches gift data and sends gifts through GiftApi. Each public method issues one request via the
 * inherited remoteDataSource and returns a new MutableLiveData that is set only when the request
 * succeeds. No method overrides onError, so a failed request leaves the returned LiveData without
 * a value.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.GiftApi;
import com.dorbelia.gege.model.MusicNoteCountModel;
import com.dorbelia.gege.model.room.GiftModel;
import com.dorbelia.gege.model.room.GiftSendResultModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

/**
 * 礼物仓库
 */
public class GiftRepo extends BaseRepo<GiftApi> {
    
    public GiftRepo(GiftApi api) {
        super(api);
    }
    
    /**
     * 获取礼物列表
     */
    public MutableLiveData<List<GiftModel>> getGiftList() {
        final MutableLiveData<List<GiftModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getGiftList(new RequestCallback<List<GiftModel>>() {
            @Override
            public void onSuccess(List<GiftModel> gifts) {
                // LiveData.setValue must be called on the main thread, so this callback has to run
                // there; the list is published without copying.
                liveData.setValue(gifts);
            }
        });
        return liveData;
    }
    
    /**
     * 获取音符数量
     */
    public MutableLiveData<MusicNoteCountModel> getMusicNoteCount(int roomId, int matchId) {
        final MutableLiveData<MusicNoteCountModel> liveData = new MutableLiveData<>();
        remoteDataSource.getMusicNoteCount(roomId, matchId, new RequestCallback<MusicNoteCountModel>() {
            @Override
            public void onSuccess(MusicNoteCountModel noteCount) {
                liveData.setValue(noteCount);
            }
        });
        return liveData;
    }
    
    /**
     * 发送礼物
     */
    public MutableLiveData<GiftSendResultModel> sendGift(int giftId, int amount, String targetUserId,
                                                   int roomType, String roomNumber) {
        // All five arguments go to the request unchanged; amount is not checked here, so zero or
        // negative counts are passed on as given, and only a successful result is published.
        final MutableLiveData<GiftSendResultModel> liveData = new MutableLiveData<>();
        remoteDataSource.sendGift(giftId, amount, targetUserId, roomType, roomNumber, new RequestCallback<GiftSendResultModel>() {
            @Override
            public void onSuccess(GiftSendResultModel result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }
}
