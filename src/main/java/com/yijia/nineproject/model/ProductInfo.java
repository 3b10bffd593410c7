/*
 * Plain holder for one product. Every field is the String the server's JSON gave, so prices and
 * discount stay text and are never parsed here. ProductLoadTask fills it, ProductItem extends it,
 * and each field starts null until set.
 */
package com.yijia.nineproject.model;

public class ProductInfo {
	private String id;
	private String title;
	private String picUrl;
	/**
	 * Both prices are shown as given after a yen sign; for example, "9.9" appears as ￥9.9.
	 */
	private String nowPrice;
	private String originPrice;
	private String discount;
	private String soldCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getSoldCount() {
		return soldCount;
	}

	public void setSoldCount(String soldCount) {
		this.soldCount = soldCount;
	}
}
