/*
 * Feeds small XML strings through SaxReadxml with each page handler and checks the InfoNode or URL
 * table the handler builds. The tests pin down the handlers' rules on image links, on repeated
 * items and on items of different types.
 */
package com.caldelin.launcher.data.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caldelin.launcher.data.node.InfoNode;
import com.caldelin.launcher.data.node.URLGenerator;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.xml.sax.helpers.DefaultHandler;

public class PageParsersTest {

	/**
	 * Wraps the XML's UTF-8 bytes in a stream, so each test drives SaxReadxml as it would a
	 * fetched page; the handler is read only after the whole parse has returned.
	 */
	private static void parse(String xml, DefaultHandler handler) throws Exception {
		SaxReadxml.readXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
	}

	@Test
	public void firstPageKeepsTheLastItemPAndPrefersSubImageLink() throws Exception {
		ParseFirstPageXmlHandler handler = new ParseFirstPageXmlHandler();
		parse("<data><itemV id='1' imageLink='http://h/web/120x160/a.png'/>"
				+ "<itemV id='2' imageLink='http://h/web/120x160/b.png' subImageLink='http://h/sub.png'/>"
				+ "<itemV id='3'/>"
				+ "<itemL channel='C1' imageLink='http://h/web/120x160/l.png'/>"
				+ "<itemP title='one' url='u1' tag='0'/><itemP id='p2' title='two' url='u2' tag='1'/></data>", handler);
		InfoNode node = (InfoNode) handler.getData();
		// The web 120x160 path becomes android/360x480. Item 2's subImageLink is taken as it is
		// and wins over that rewrite. Item 3 has no link, so its link stays null.
		assertEquals("http://h/android/360x480/a.png", node.getVideoBasicInfo().get(0).getImageLink());
		assertEquals("http://h/sub.png", node.getVideoBasicInfo().get(1).getImageLink());
		assertNull(node.getVideoBasicInfo().get(2).getImageLink());
		assertEquals("http://h/android/360x480/l.png", node.getLiveBasicInfo().get(0).getImageLink());
		// Two itemP elements arrive and only the later one (u2, tag 1, id p2) is kept, so each
		// itemP replaces the sub-live info instead of adding to it.
		assertEquals("u2", node.getSubLiveInfo().getUrl());
		assertEquals("1", node.getSubLiveInfo().getTag());
		assertEquals("p2", node.getSubLiveInfo().getId());
	}

	@Test
	public void fifthPageReadsVideosAndTopicsInOrder() throws Exception {
		ParseFifthPageXmlHandler handler = new ParseFifthPageXmlHandler();
		parse("<data><itemV id='a' title='A'/><itemT id='t' title='T'/><itemV id='b' title='B'/></data>", handler);
		InfoNode node = (InfoNode) handler.getData();
		// B sits at index 1 even though T came between A and B: videos and topics go into separate
		// lists, each kept in document order.
		assertEquals("B", node.getVideoBasicInfo().get(1).getTitle());
		assertEquals("T", node.getTopicBasicInfo().get(0).getTitle());
	}

	@Test
	public void initMapGivesEachPageItsUrl() throws Exception {
		// The singleton has no Q entry before the parse, so the value checked afterwards can only
		// have come from ParseUrlXmlHandler. An itemU whose type is longer than one character is
		// fed as well and must not stop the parse.
		assertNull(URLGenerator.getInstance().getMoviesUrl('Q'));
		parse("<data><itemU type='Q' url='http://h/q.xml'/><itemU type='long' url='x'/></data>",
				new ParseUrlXmlHandler());
		assertEquals("http://h/q.xml", URLGenerator.getInstance().getMoviesUrl('Q'));
	}
}
