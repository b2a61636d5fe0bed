/*
 * Turns two OrderApi requests, fetching order info and cancelling an order, into LiveData results.
 * Each method returns a fresh MutableLiveData right away and fills it only when the request
 * succeeds. On failure this class sets nothing, so observers are never called.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.OrderApi;
import com.dorbelia.gege.model.OrderModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class OrderRepository extends BaseRepo<OrderApi> {

    public OrderRepository(OrderApi remoteDataSource) {
        super(remoteDataSource);
    }

    /**
     * 获取订单
     */
    public MutableLiveData<OrderModel> fetchOrder() {
        final MutableLiveData<OrderModel> liveData = new MutableLiveData<>();
        remoteDataSource.getOrderInfo(new RequestCallback<OrderModel>() {

            @Override
            public void onSuccess(OrderModel orderModel) {
                liveData.setValue(orderModel);
            }
        });
        return liveData;
    }

    public MutableLiveData<BaseNullModel> updateOrder(int orderId, String orderNo) {
        final MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        // updateOrder cancels: orderId and orderNo are both forwarded to cancelOrder.
        remoteDataSource.cancelOrder(orderId, orderNo, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.setValue(baseNullModel);
            }
        });
        return liveData;
    }


}
