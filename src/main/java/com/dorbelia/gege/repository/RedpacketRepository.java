package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.RoomRedpacketApi;
import com.dorbelia.gege.model.room.RoomRedpacketModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class RedpacketRepository extends BaseRepo<RoomRedpacketApi> {

    public RedpacketRepository(RoomRedpacketApi remoteDataSource) {
        super(remoteDataSource);
    }

    /**
     * roomType is a String and status a boolean here. Both are forwarded unchanged with page to
     * getRoomRedPacket, and only success is passed on.
     */
    public n<RoomRedpacketModel> getRedpacket(String roomType, int page, boolean status) {
        final n<RoomRedpacketModel> liveData = new n<>();
        remoteDataSource.getRoomRedPacket(roomType, page, status, new RequestCallback<RoomRedpacketModel>() {

            @Override
            public void onSuccess(RoomRedpacketModel roomRedpacketModel) {
                liveData.b(roomRedpacketModel);
            }
        });
        return liveData;
    }

}
