/*
 * Creates, reads and edits a room's basic data, and fetches music sheets and tags for rooms. Each
 * method builds a request body, either all at once or through a Builder that is then built, and
 * passes its ApiService call at AppConfig.baseUrl to the inherited execute. createRoom and
 * updateRoomBasic read their fields from a RoomBasicModel. updateRoomBasic leaves out zero-valued
 * tag and sheet ids instead of sending them.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.RoomManageApi;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomCreateModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.RoomTagModel;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomRemoteDataSource extends BaseRemoteDataSource implements RoomManageApi {

    public RoomRemoteDataSource(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void getRoomMusicSheetsFiltered(int roomId, int roomTag, boolean isVertical, RequestCallback<List<RoomMusicSheetModel>> callBack) {
        // roomTag is sent under "roomType" and isVertical under "isFirst". The wire keys differ
        // from the parameter names, so callers must pass values that mean what the server expects
        // under those keys.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("roomType", roomTag)
                .putParam("isFirst", isVertical)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getRoomMusicSheet(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void getRoomTags(int roomType, RequestCallback<List<RoomTagModel>> callBack) {
        // The builder is kept unbuilt until the execute line. Building happens inline there, which
        // gives the same body as building first.
        RequestParam.Builder builder = RequestParam.paramBuilder()
                .putParam("roomType", roomType);
        execute(getService(ApiService.class, AppConfig.baseUrl).getRoomTag(builder.build().getRequestBody()), callBack);
    }

    @Override
    public void createRoom(RoomBasicModel roomBasicModel, RequestCallback<RoomCreateModel> callBack) {
        // Every one of the eight fields is copied from the model unconditionally, so zero or null
        // values are sent as they are. This differs from updateRoomBasic, which skips zero ids.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("name", roomBasicModel.getName())
                .putParam("userId", roomBasicModel.getUserId())
                .putParam("bgImg", roomBasicModel.getBgImg())
                .putParam("notice", roomBasicModel.getNotice())
                .putParam("roomType", roomBasicModel.getRoomType())
                .putParam("tagId", roomBasicModel.getTagId())
                .putParam("musicSheetId", roomBasicModel.getMusicSheetId())
                .putParam("chatRoomId", roomBasicModel.getChatRoomId())
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).createMusicRoom(requestParam.getRequestBody()), callBack);

    }

    @Override
    public void getRoomBasic(int roomId, RequestCallback<RoomBasicModel> callBack) {
        // Only roomId is sent, and the reply is parsed as a RoomBasicModel from getMyMusicRoom.
        RequestParam.Builder builder = RequestParam.paramBuilder()
                .putParam("roomId", roomId);
        execute(getService(ApiService.class, AppConfig.baseUrl).getMyMusicRoom(builder.build().getRequestBody()), callBack);
    }

    @Override
    public void updateRoomBasic(RoomBasicModel roomBasicModel, RequestCallback<RoomBasicModel> callBack) {
        // The room id goes under the key "id" here, not "roomId". name and bgImg are always
        // included, even when empty.
        RequestParam.Builder builder = RequestParam.paramBuilder()
                .putParam("id", roomBasicModel.getRoomId())
                .putParam("name", roomBasicModel.getName())
                .putParam("bgImg", roomBasicModel.getBgImg());
        // A tagId of 0 is treated as not set and the key is left out. For example, tagId 5 adds
        // "tagId": 5, while tagId 0 sends no tagId at all. musicSheetId below follows the same
        // rule.
        if (roomBasicModel.getTagId() != 0) {
            builder.putParam("tagId", roomBasicModel.getTagId());
        }
        if (roomBasicModel.getMusicSheetId() != 0) {
            builder.putParam("musicSheetId", roomBasicModel.getMusicSheetId());
        }
        // The body goes to the openRoom endpoint and the reply is parsed back into a
        // RoomBasicModel.
        execute(getService(ApiService.class, AppConfig.baseUrl).openRoom(builder.build().getRequestBody()), callBack);
    }
}
