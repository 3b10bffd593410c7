/*
 * Plain holder for one banner: a title, the page it opens and its picture URL, filled by
 * BannerLoadTask from the JSON keys title, url and pic.
 */
package com.yijia.nineproject.model;

public final class BannerInfo {
	private String title;
	private String url;
	private String picUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
