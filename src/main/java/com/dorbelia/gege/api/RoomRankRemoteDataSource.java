/*
 * Requests ranking data from ApiService at AppConfig.baseUrl: contribution and charm lists by type
 * and page, and a room's weekly contribution rank. Each method passes its RequestParam body, with
 * the caller's callback, to the inherited execute.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.RoomRankApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.WeekContributeRankModel;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 排行 API 远程实现类
 */
public class RoomRankRemoteDataSource extends BaseRemoteDataSource implements RoomRankApi {

    public RoomRankRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Page size is fixed at 20, so callers control only type and pageNo, and each request asks for
     * 20 entries. The reply is a list of CRoomRankModel.
     */
    @Override
    public void getRoomRankList(int type, int pageNo, RequestCallback<List<CRoomRankModel>> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getContributionList(RequestParam.paramBuilder()
                .putParam("type", Integer.valueOf(type))
                .putParam("pageNo", Integer.valueOf(pageNo))
                .putParam("pageSize", Integer.valueOf(20))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Sends only roomId to getWeekRankList, with the reply typed as a single
     * WeekContributeRankModel.
     */
    @Override
    public void getWeekContributeRank(int roomId, RequestCallback<WeekContributeRankModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getWeekRankList(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Uses the same body shape and fixed page size of 20 as the contribution list, but sends to
     * getCharmList.
     */
    @Override
    public void getRoomRankListByType(int type, int pageNo, RequestCallback<List<CRoomRankModel>> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getCharmList(RequestParam.paramBuilder()
                .putParam("type", Integer.valueOf(type))
                .putParam("pageNo", Integer.valueOf(pageNo))
                .putParam("pageSize", Integer.valueOf(20))
                .build().getRequestBody()), requestCallback);
    }
}
