/*
 * Declares submitting a report against an int target, with a type, an int reason and detail text.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface ReportApi {

    void submitReport(int targetId, String reportType, int reason, String detail, RequestCallback<BaseNullModel> callback);
}
