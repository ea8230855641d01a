/*
 * BasicInfo plus the classId string of one topic entry, stored as read.
 */
package com.caldelin.launcher.data.node;

/**
 * One itemT entry of a page file.
 */
public class TopicBasicInfo extends BasicInfo {
	private String classId;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}
}
