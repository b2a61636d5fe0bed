/*
 * Integer codes for room chat items: 0 to 6 are item view types, and the values from 10000 up are
 * button sub types.
 */
package com.dorbelia.gege.room.im.model;

public interface CRoomMsgType {
    int TEXT = 0;
    int EMOJI = 1;
    int OTHER = 2;
    int MEMBER_IN = 3;
    int HI_IMAGE = 4;
    int ONE_BTN_MSG = 5;
    int RESIDENT_MEMBER_IN = 6;

    /**
     * 子类型-全局礼物
     */
    int SUB_TYPE_GLOBAL_GIFT = 10000;
    /**
     * 子类型-邀请用户
     */
    int SUB_TYPE_INVITE_USER = 10001;
}
