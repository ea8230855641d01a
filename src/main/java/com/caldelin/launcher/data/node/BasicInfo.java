/*
 * Base holder for the id, title and image link shared by VideoBasicInfo, LiveBasicInfo and
 * TopicBasicInfo; all are strings as read and start null.
 */
package com.caldelin.launcher.data.node;

/**
 * The id, title and image link that every tile entry carries.
 */
public class BasicInfo {
	private String id;
	private String title;
	private String imageLink;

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

	public String getImageLink() {
		return imageLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}
}
