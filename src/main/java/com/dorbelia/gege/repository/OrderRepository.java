package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.OrderApi;
import com.dorbelia.gege.model.OrderModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

/**
 * Each method makes a new holder per call and returns it right after starting the request. Values
 * reach it only from the callback passed to b.
 */
public class OrderRepository extends BaseRepo<OrderApi> {

    public OrderRepository(OrderApi remoteDataSource) {
        super(remoteDataSource);
    }

    /**
     * 获取订单
     */
    public n<OrderModel> fetchOrder() {
        final n<OrderModel> liveData = new n<>();
        remoteDataSource.getOrderInfo(new RequestCallback<OrderModel>() {

            @Override
            public void onSuccess(OrderModel orderModel) {
                liveData.b(orderModel);
            }
        });
        return liveData;
    }

    /**
     * Sends orderId and orderNo through cancelOrder. There is no onError override, so only a
     * success value is handed to b.
     */
    public n<BaseNullModel> updateOrder(int orderId, String orderNo) {
        final n<BaseNullModel> liveData = new n<>();
        remoteDataSource.cancelOrder(orderId, orderNo, new RequestCallback<BaseNullModel>() {

            @Override
            public void onSuccess(BaseNullModel baseNullModel) {
                liveData.b(baseNullModel);
            }
        });
        return liveData;
    }


}
