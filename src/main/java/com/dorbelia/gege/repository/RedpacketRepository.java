/*
 * Fetches a page of room red packets through RoomRedpacketApi and hands the result back as a
 * LiveData. The holder is returned before the request completes and is set only on success.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.RoomRedpacketApi;
import com.dorbelia.gege.model.room.RoomRedpacketModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class RedpacketRepository extends BaseRepo<RoomRedpacketApi> {

    public RedpacketRepository(RoomRedpacketApi remoteDataSource) {
        super(remoteDataSource);
    }

    public MutableLiveData<RoomRedpacketModel> getRedpacket(String roomType, int page, boolean status) {
        final MutableLiveData<RoomRedpacketModel> liveData = new MutableLiveData<>();
        // roomType, page and status go to getRoomRedPacket without checks; each call makes a new
        // holder, so each page needs its own observer.
        remoteDataSource.getRoomRedPacket(roomType, page, status, new RequestCallback<RoomRedpacketModel>() {

            @Override
            public void onSuccess(RoomRedpacketModel roomRedpacketModel) {
                liveData.setValue(roomRedpacketModel);
            }
        });
        return liveData;
    }

}
