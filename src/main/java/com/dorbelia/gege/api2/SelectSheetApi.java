/*
 * Declares fetching create-select-sheet data for an int room id.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.room.CreateSelectSheetModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface SelectSheetApi {

    void getCreateSelectSheet(int roomId, RequestCallback<CreateSelectSheetModel> callback);
}
