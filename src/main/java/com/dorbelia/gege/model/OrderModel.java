/*
 * Serializable order record that pairs a double amount with a config id, an order number and a
 * user pack id, all set and read unchanged.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

public class OrderModel implements Serializable {

    private double amount;
    private int configId;
    /**
     * The order number is kept as a string, so leading zeros or letters are preserved.
     */
    private String orderNo;
    private String userPackId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserPackId() {
        return userPackId;
    }

    public void setUserPackId(String userPackId) {
        this.userPackId = userPackId;
    }
}
