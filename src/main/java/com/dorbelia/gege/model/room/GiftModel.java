/*
 * Serializable gift description whose identity is its id alone. Equality and hashing ignore the
 * name, URLs, price and combo flag, so two instances with the same id match each other in sets and
 * maps.
 */
package com.dorbelia.gege.model.room;

import java.io.Serializable;

public class GiftModel implements Serializable{
	
	/** 主键. */
	private int giftId;

	/** 礼物名称 */
	private String name;
	
	/** 静态图url. */
	private String staticUrl;
	
	/** 动态图url. */
	private String dynamicUrl;
	
	/** 大图url. */
	private String fullUrl;
	
	/** 价格 */
	private int price;
	
	/** 是否是支持连击的礼物 */
	private boolean isDoubleHit;
	
	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStaticUrl() {
		return staticUrl;
	}

	public void setStaticUrl(String staticUrl) {
		this.staticUrl = staticUrl;
	}

	public String getDynamicUrl() {
		return dynamicUrl;
	}

	public void setDynamicUrl(String dynamicUrl) {
		this.dynamicUrl = dynamicUrl;
	}

	public String getFullUrl() {
		return fullUrl;
	}

	public void setFullUrl(String fullUrl) {
		this.fullUrl = fullUrl;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public boolean isDoubleHit() {
		return isDoubleHit;
	}

	public void setDoubleHit(boolean isDoubleHit) {
		this.isDoubleHit = isDoubleHit;
	}
	
	/**
	 * Two gifts are equal when their giftId values match; a null or non-gift argument returns
	 * false, and a subclass instance with the same id also counts as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof GiftModel) {
			GiftModel model = (GiftModel) obj;
			if (model.giftId == giftId) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Only giftId feeds the hash, so it stays consistent with equals; for example, id 3 gives
		// 93.
		return giftId * 31;
	}

}
