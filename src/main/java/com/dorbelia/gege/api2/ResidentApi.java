/*
 * Declares resident management for a room: listing residents, adding and removing them, setting
 * and cancelling a role, and setting a note. All calls take an int roomId.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.ResidentListModel;
import com.dorbelia.gege.model.room.ResidentModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface ResidentApi {

    /**
     * Paged by page alone, with no page size.
     */
    void getResidentList(int roomId, int page, RequestCallback<ResidentListModel> callback);

    void getResidentUsers(int roomId, RequestCallback<List<ResidentModel>> callback);

    void addResident(int roomId, String targetUserId, RequestCallback<BaseNullModel> callback);

    /**
     * Takes only the room id, so no user is named through this signature.
     */
    void removeResident(int roomId, RequestCallback<BaseNullModel> callback);

    /**
     * Names the user by a String userId, while cancelResidentRole below takes only the room id.
     */
    void setResidentRole(int roomId, String userId, RequestCallback<BaseNullModel> callback);

    void cancelResidentRole(int roomId, RequestCallback<BaseNullModel> callback);

    void setResidentNote(int roomId, String notice, RequestCallback<BaseNullModel> callback);
}
