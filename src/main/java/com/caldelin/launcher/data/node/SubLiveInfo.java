/*
 * Holds the preview stream's title, id, url, tag and play url as plain strings. It does not extend
 * BasicInfo and has no image link; url and playUrl are separate fields, each set on its own.
 */
package com.caldelin.launcher.data.node;

/**
 * The itemP entry of the first page file: the live stream previewed on page 1.
 */
public class SubLiveInfo {
	private String title;
	private String id;
	private String url;
	private String tag;
	private String playUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
}
