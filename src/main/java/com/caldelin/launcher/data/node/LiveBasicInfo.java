/*
 * Adds a live programme's channel and timing strings to BasicInfo's id, title and image link.
 * Start, end and percent are kept exactly as the strings read; nothing here parses or checks them.
 */
package com.caldelin.launcher.data.node;

/**
 * One itemL entry of the first page file: a live programme on a channel.
 */
public class LiveBasicInfo extends BasicInfo {
	private String channel;
	private String startTime;
	private String endTime;
	private String runtime;
	private String percent;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}
}
