/*
 * Declares fetching order information and cancelling an order by int id with a remark, each via a
 * typed RequestCallback.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.OrderModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface OrderApi {

    void getOrderInfo(RequestCallback<OrderModel> callback);

    void cancelOrder(int id, String remark, RequestCallback<BaseNullModel> callback);
}
