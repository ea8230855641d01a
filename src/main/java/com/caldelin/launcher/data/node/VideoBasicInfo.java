/*
 * Adds class id, web id, subtitle, an HTML5 flag and the episode to BasicInfo's common fields, all
 * as raw strings. The episode has no getter of its own.
 */
package com.caldelin.launcher.data.node;

/**
 * One itemV entry of a page file.
 */
public class VideoBasicInfo extends BasicInfo {
	private String classId;
	private String webId;
	private String episode;
	private String subTitle;
	/**
	 * Kept as the string read; nothing here turns it into a boolean.
	 */
	private String flagOfHtml5;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getWebId() {
		return webId;
	}

	public void setWebId(String webId) {
		this.webId = webId;
	}

	public void setEpisode(String episode) {
		this.episode = episode;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getFlagOfHtml5() {
		return flagOfHtml5;
	}

	public void setFlagOfHtml5(String flagOfHtml5) {
		this.flagOfHtml5 = flagOfHtml5;
	}

	// The entry's episode is the id the companion app plays.
	public String getPlayId() {
		return episode;
	}
}
