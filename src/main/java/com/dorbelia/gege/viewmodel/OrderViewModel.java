/*
 * Fetches the current order and submits payment through an order repository, copying each response
 * into LiveData that a screen reads through the getters. loadOrder and updateOrderPack both call
 * fetchOrder, write caller values onto the returned model and publish it on the same orders
 * stream, so an observer of getOrders cannot tell which call produced a value. submitOrder
 * publishes the update response on result. Every observer is registered with the inherited
 * lifecycleOwner, which LiveData uses to decide when values are delivered.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dorbelia.gege.model.OrderModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.repository.OrderRepository;
import com.dorbelia.gege.api.OrderRemoteDataSource;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class OrderViewModel extends BaseViewModel {

    private MutableLiveData<OrderModel> orders = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> result = new MutableLiveData<>();
    /**
     * Built once per view model and shared by all three calls; the remote source receives this
     * view model.
     */
    private OrderRepository repository = new OrderRepository(new OrderRemoteDataSource(this));

    public MutableLiveData<OrderModel> getOrders() {
        return orders;
    }

    /**
     * 加载订单
     */
    public void loadOrder(int configId) {
        // configId is not sent to the repository; it only travels on the fetched model.
        repository.fetchOrder().observe(
                lifecycleOwner,
                new Observer<OrderModel>() {
                    @Override
                    public void onChanged(OrderModel model) {
                        // A null response is still published below, so observers of getOrders must
                        // handle null; the guard only skips the field write.
                        if (null != model) {
                            // For example, loadOrder(3) publishes the fetched order with its
                            // configId set to 3.
                            model.setConfigId(configId);
                        }
                        orders.setValue(model);
                    }
                }
        );
    }

    /**
     * 提交订单
     */
    public void submitOrder(int payType, String payAccount) {
        // payType and payAccount are forwarded unchanged; the response is published as is, null
        // included, and overwrites any earlier submit result.
        repository.updateOrder(payType, payAccount).observe(
                lifecycleOwner,
                new Observer<BaseNullModel>() {
                    @Override
                    public void onChanged(BaseNullModel model) {
                        result.setValue(model);
                    }
                }
        );
    }

    /**
     * 将红包加入到订单
     */
    public void updateOrderPack(String userPackId, double amount) {
        // fetchOrder takes no arguments, so the red packet id and amount are written only onto the
        // fetched model before it is published.
        repository.fetchOrder().observe(
                lifecycleOwner,
                new Observer<OrderModel>() {
                    @Override
                    public void onChanged(OrderModel model) {
                        // With a null response neither field is set, and null is published on
                        // orders.
                        if (null != model) {
                            model.setUserPackId(userPackId);
                            model.setAmount(amount);
                        }
                        orders.setValue(model);
                    }
                }
        );
    }

    /**
     * Returns the mutable stream itself, so callers can also set values on it.
     */
    public MutableLiveData<BaseNullModel> getResult() {
        return result;
    }
}
