/*
 * Loads a room's red-packet data page by page through RedpacketRepository and republishes each
 * result in redpacketLiveData for the screen.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dorbelia.gege.model.room.RoomRedpacketModel;
import com.dorbelia.gege.api.RedpacketRemoteDataSource;
import com.dorbelia.gege.repository.RedpacketRepository;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class RedpacketViewModel extends BaseViewModel {

    private RedpacketRepository redpacketRepository;
    //获取红包数据
    private MutableLiveData<RoomRedpacketModel> redpacketLiveData =
            new MutableLiveData<>();
    public RedpacketViewModel() {
        redpacketRepository = new RedpacketRepository(new RedpacketRemoteDataSource(this));
    }
    public MutableLiveData<RoomRedpacketModel> getRedpacketLiveData() {
        return redpacketLiveData;
    }
    public void fetchRedpacket(String roomID, int page, boolean refresh) {
        // roomID, page and refresh go to the repository as given. Each call adds an observer
        // scoped to lifecycleOwner, and results from all calls share one LiveData. The last value
        // to arrive replaces the rest, whatever the call order.
        redpacketRepository.getRedpacket(roomID, page, refresh).observe(lifecycleOwner, new Observer<RoomRedpacketModel>() {
            @Override
            public void onChanged(RoomRedpacketModel result) {
                redpacketLiveData.setValue(result);
            }
        });
    }
}
