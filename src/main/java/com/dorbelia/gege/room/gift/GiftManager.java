package com.dorbelia.gege.room.gift;

import com.dorbelia.gege.model.room.GiftModel;

import java.util.List;

/**
 * 礼物面板的共享状态：礼物列表缓存（离开房间时清空）与刚送出、正在播放连击的礼物
 */
public class GiftManager {

    private static final GiftManager INSTANCE = new GiftManager();

    private List<GiftModel> giftList;
    private GiftModel currentGift;

    private GiftManager() {
    }

    public static GiftManager getInstance() {
        return INSTANCE;
    }

    public List<GiftModel> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftModel> giftList) {
        this.giftList = giftList;
    }

    /**
     * The gift just sent; its cell plays the combo animation.
     */
    public void selectGift(GiftModel gift) {
        this.currentGift = gift;
    }

    public GiftModel getCurrentGift() {
        return currentGift;
    }

    public void clearCurrentGift() {
        currentGift = null;
    }

    /**
     * When the gift panel closes: no gift stays current, the list stays cached.
     */
    public void reset() {
        currentGift = null;
    }

    /**
     * When the room is left: the list is loaded again in the next room.
     */
    public void clear() {
        giftList = null;
        currentGift = null;
    }
}
