/*
 * Serializable red-packet list payload: two int binding flags, one for the mobile number and one
 * for WeChat, and the list of MyRedPacketModel records.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 红包列表Model
 */

public class MyRedPacketListModel implements Serializable {
    /**
     * 是否绑定手机号
     */
    private int isBindingMobile;

    /**
     * 是否绑定微信
     */
    private int isBindingWx;

    /**
     * 红包记录列表
     */
    private List<MyRedPacketModel> myRedpacketList;

    /**
     * Both binding flags are returned as raw ints; this class attaches no meaning to particular
     * values.
     */
    public int getIsBindingMobile() {
        return isBindingMobile;
    }

    public int getIsBindingWx() {
        return isBindingWx;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this model; it is null if
     * never set.
     */
    public List<MyRedPacketModel> getMyRedpacketList() {
        return myRedpacketList;
    }

    public void setIsBindingMobile(int isBindingMobile) {
        this.isBindingMobile = isBindingMobile;
    }

    public void setIsBindingWx(int isBindingWx) {
        this.isBindingWx = isBindingWx;
    }

    public void setMyRedpacketList(List<MyRedPacketModel> myRedpacketList) {
        this.myRedpacketList = myRedpacketList;
    }
}
