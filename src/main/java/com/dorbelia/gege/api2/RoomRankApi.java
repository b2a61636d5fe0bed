/*
 * Declares room ranking queries: a weekly contribution rank and two rank list calls.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.WeekContributeRankModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface RoomRankApi {

    void getWeekContributeRank(int roomId, RequestCallback<WeekContributeRankModel> callback);

    /**
     * Has the same signature and result type as getRoomRankListByType below.
     */
    void getRoomRankList(int roomId, int type, RequestCallback<List<CRoomRankModel>> callback);

    void getRoomRankListByType(int roomId, int type, RequestCallback<List<CRoomRankModel>> callback);
}
