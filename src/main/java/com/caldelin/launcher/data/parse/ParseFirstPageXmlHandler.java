/*
 * Turns one XML page into an InfoNode by collecting video items from itemV elements, live items
 * from itemL elements and at most one sub-live entry from itemP elements. The SAX parser, for
 * example one started through SaxReadxml.readXml, calls startDocument to reset the shared lists,
 * then startElement once per element to fill them, then endDocument to wrap them in a new
 * InfoNode. Read getData only after parsing ends, because it returns null before the first
 * endDocument.
 */
package com.caldelin.launcher.data.parse;

import com.caldelin.launcher.data.node.InfoNode;
import com.caldelin.launcher.data.node.LiveBasicInfo;
import com.caldelin.launcher.data.node.SubLiveInfo;
import com.caldelin.launcher.data.node.VideoBasicInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParseFirstPageXmlHandler extends BaseParseXmlHandler {
	/**
	 * Null until the first endDocument. Each finished document then replaces it with a new node.
	 */
	private InfoNode infoNode;
	private List<VideoBasicInfo> videoDatas = new ArrayList<VideoBasicInfo>();
	private List<LiveBasicInfo> liveDatas = new ArrayList<LiveBasicInfo>();
	/**
	 * Only the last itemP element of a document is kept, since each one overwrites the earlier.
	 */
	private SubLiveInfo subPlay = null;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// New lists here let the same handler parse another document without keeping the earlier
		// items or emptying the InfoNode it gave for the earlier document.
		videoDatas = new ArrayList<VideoBasicInfo>();
		liveDatas = new ArrayList<LiveBasicInfo>();
		subPlay = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		VideoBasicInfo vb = new VideoBasicInfo();
		// Elements are matched by their exact, case-sensitive qualified name wherever they sit in
		// the tree, and all other names are ignored.
		if (qName.equals("itemV")) {
			vb.setClassId(attributes.getValue("classId"));
			vb.setId(attributes.getValue("id"));
			vb.setWebId(attributes.getValue("webId"));
			vb.setEpisode(attributes.getValue("episode"));
			vb.setTitle(attributes.getValue("title"));
			vb.setSubTitle(attributes.getValue("subTitle"));
			String oldLink=attributes.getValue("imageLink");
			String newLink=modifyImageLink(oldLink);
			vb.setImageLink(newLink);
				
			vb.setFlagOfHtml5(attributes.getValue("flagOfHtml5"));
			// A present subImageLink overrides the adjusted imageLink. For example, imageLink
			// a.jpg with subImageLink b.jpg stores b.jpg.
			String subLink = getValue(attributes, "subImageLink");
			if (subLink != null) {
				vb.setImageLink(subLink);
			}
			videoDatas.add(vb);
		} else if (qName.equals("itemL")) {
			LiveBasicInfo lb = new LiveBasicInfo();
			lb.setTitle(attributes.getValue("title"));
			String il = attributes.getValue("imageLink");
			if (il != null) {
				il = il.replaceFirst("web/120x160", "android/360x480");
			}
			String oldLink=attributes.getValue("imageLink");
			String newLink=modifyImageLink(oldLink);
			lb.setImageLink(newLink);
			lb.setId(attributes.getValue("id"));
			lb.setChannel(attributes.getValue("channel"));
			lb.setStartTime(attributes.getValue("startTime"));
			lb.setEndTime(attributes.getValue("endTime"));
			lb.setRuntime(attributes.getValue("intervalTime"));
			lb.setPercent(attributes.getValue("percentage"));
			liveDatas.add(lb);
		} else if (qName.equals("itemP")) {
			subPlay = new SubLiveInfo();
			subPlay.setTitle(attributes.getValue("title"));
			subPlay.setId(attributes.getValue("id"));
			subPlay.setUrl(attributes.getValue("url"));
			subPlay.setTag(attributes.getValue("tag"));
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
		this.infoNode = new InfoNode();
		infoNode.setVideoBasicInfo(videoDatas);
		infoNode.setLiveBasicInfo(liveDatas);
		// Left unset when the document had no itemP, so the node keeps whatever sub-live value
		// InfoNode starts with.
		if (subPlay != null)
			infoNode.setSubLiveInfo(subPlay);
	}

	@Override
	public Object getData() {
		return infoNode;
	}

	/**
	 * Reads one attribute and returns null both when it is absent and when the lookup throws.
	 */
	private String getValue(Attributes attributes, String name) {
		String s = null;
		try {
			s = attributes.getValue(name);
		} catch (Exception e) {
		}
		return s;
	}

}
