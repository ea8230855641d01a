/*
 * Builds an InfoNode from one XML page by collecting video items from itemV elements and topic
 * items from itemT elements, in document order. startDocument gives fresh lists, startElement
 * appends one object per matching element, and endDocument hands both lists, which may be empty,
 * to a new InfoNode that getData returns. Before the first endDocument, getData gives null.
 */
package com.caldelin.launcher.data.parse;

import com.caldelin.launcher.data.node.InfoNode;
import com.caldelin.launcher.data.node.TopicBasicInfo;
import com.caldelin.launcher.data.node.VideoBasicInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParseForthPageXmlHandler extends BaseParseXmlHandler {
	/**
	 * Assigned only in endDocument, so it holds the last finished document's node until the next
	 * one completes.
	 */
	private InfoNode infoNode;
	private List<VideoBasicInfo> videoDatas = new ArrayList<VideoBasicInfo>();
	private List<TopicBasicInfo> topicBasicInfo = new ArrayList<TopicBasicInfo>();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// New lists here let the handler parse another document without keeping items from the
		// earlier one or emptying the InfoNode it gave for it.
		videoDatas = new ArrayList<VideoBasicInfo>();
		topicBasicInfo = new ArrayList<TopicBasicInfo>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Matching uses the exact qualified name, so a prefixed name such as x:itemV is skipped.
		// Attributes missing from an element reach the setters as null.
		if (qName.equals("itemV")) {
			VideoBasicInfo vb = new VideoBasicInfo();
			vb.setClassId(attributes.getValue("classId"));
			vb.setId(attributes.getValue("id"));
			vb.setWebId(attributes.getValue("webId"));
			vb.setEpisode(attributes.getValue("episode"));
			vb.setTitle(attributes.getValue("title"));
			vb.setSubTitle(attributes.getValue("subTitle"));
			// The raw imageLink goes through the inherited modifyImageLink before it is stored.
			// The other attributes are stored as read.
			String oldLink=attributes.getValue("imageLink");
			String newLink=modifyImageLink(oldLink);
			vb.setImageLink(newLink);
			vb.setFlagOfHtml5(attributes.getValue("flagOfHtml5"));
			videoDatas.add(vb);
		} else if (qName.equals("itemT")) {
			TopicBasicInfo tb = new TopicBasicInfo();
			tb.setTitle(attributes.getValue("title"));
			String oldLink=attributes.getValue("imageLink");
			String newLink=modifyImageLink(oldLink);
			tb.setImageLink(newLink);
			tb.setId(attributes.getValue("id"));
			tb.setClassId(attributes.getValue("classId"));
			topicBasicInfo.add(tb);

		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// A page with no itemV or itemT elements yields a node holding two empty lists.
		this.infoNode = new InfoNode();
		infoNode.setVideoBasicInfo(videoDatas);
		infoNode.setTopicBasicInfo(topicBasicInfo);
	}

	@Override
	public Object getData() {
		return infoNode;
	}

}
