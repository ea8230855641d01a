/*
 * Click handler that broadcasts a "Topic" launcher intent with the topic's id, class id and title.
 * Unlike most listeners here, it neither checks for the player package nor offers a download.
 * setTopicNode swaps the topic that later clicks send.
 */
package com.caldelin.launcher.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldelin.launcher.data.node.TopicBasicInfo;

public class TopicClickListener implements View.OnClickListener {

	private TopicBasicInfo topic;
	private Activity activity;
	
	public TopicClickListener(TopicBasicInfo topic, Activity activity) {
		this.topic = topic;
		this.activity = activity;
	}
	
	public void setTopicNode(TopicBasicInfo topic){
		this.topic = topic;
	}
	
	@Override
	public void onClick(View v) {
		
		// A null topic makes the click do nothing.
		if(topic != null){
			Intent topicIntent = new Intent();
			topicIntent.putExtra("LauncherType", "Topic");
			topicIntent.putExtra("id", topic.getId());
			topicIntent.putExtra("classId", topic.getClassId());
			topicIntent.putExtra("title", topic.getTitle());
			topicIntent.setAction("com.kanketv.video.launcher");
			activity.sendBroadcast(topicIntent);
		}
		
	}
	
}
