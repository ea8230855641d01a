/*
 * Groups what parsing one page file yields: lists of video, live and topic entries, plus the
 * single live preview. No field has a default, so each getter returns null until its setter has
 * run.
 */
package com.caldelin.launcher.data.node;

import java.util.List;

/**
 * What one page file holds: its videos, live programmes, topics and the live preview.
 */
public class InfoNode {
	private List<VideoBasicInfo> videoBasicInfo;
	private List<LiveBasicInfo> liveBasicInfo;
	private List<TopicBasicInfo> topicBasicInfo;
	/**
	 * One object rather than a list; it stays null when nothing sets it.
	 */
	private SubLiveInfo subLiveInfo;

	public List<VideoBasicInfo> getVideoBasicInfo() {
		return videoBasicInfo;
	}

	public void setVideoBasicInfo(List<VideoBasicInfo> videoBasicInfo) {
		this.videoBasicInfo = videoBasicInfo;
	}

	public List<LiveBasicInfo> getLiveBasicInfo() {
		return liveBasicInfo;
	}

	public void setLiveBasicInfo(List<LiveBasicInfo> liveBasicInfo) {
		this.liveBasicInfo = liveBasicInfo;
	}

	public List<TopicBasicInfo> getTopicBasicInfo() {
		return topicBasicInfo;
	}

	public void setTopicBasicInfo(List<TopicBasicInfo> topicBasicInfo) {
		this.topicBasicInfo = topicBasicInfo;
	}

	public SubLiveInfo getSubLiveInfo() {
		return subLiveInfo;
	}

	public void setSubLiveInfo(SubLiveInfo subLiveInfo) {
		this.subLiveInfo = subLiveInfo;
	}
}
