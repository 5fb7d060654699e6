/*
 * Checks DateUtil's date and duration formatting and ReadConnXml's feed parsing. Each check uses
 * one good input and one or more bad inputs.
 */
package com.torbedex.suntv.news.client.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbedex.suntv.news.client.bean.ConnectContentBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** DateUtil and ReadConnXml on good and bad input. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ParseRulesTest {

	@Test
	public void dateUtilFormatsServerDatesAndPlayTimes() {
		// "2026-12-01 08:30:00" loses its year and seconds.
		assertEquals("12-01 08:30", DateUtil.getPublishedDate("2026-12-01 08:30:00"));
		assertEquals("2026-12-01", DateUtil.getSpecialSubjectPublishedDate("2026-12-01 08:30:00"));
		assertTrue(DateUtil.stringToDate("2026-12-01 08:30:00").before(DateUtil.stringToDate("2026-12-01 08:30:01")));
		// Input in any other pattern, or null, gives an empty string, not an exception.
		assertEquals("", DateUtil.getPublishedDate("2026/12/01"));
		assertEquals("", DateUtil.getSpecialSubjectPublishedDate(null));
		assertNull(DateUtil.stringToDate("yesterday"));
		// 125000 ms is 125 s, which is 2 min 5 s, so "02:05". 3725000 ms is 1 h 2 min 5 s, so the
		// hour field appears.
		assertEquals("02:05", DateUtil.getTime(125000));
		assertEquals("01:02:05", DateUtil.getTime(3725000));
	}

	@Test
	public void readXmlReadsItemsSkipsUnknownTagsAndGivesEmptyOnBadBody() {
		// The &amp; entity must be decoded and the unknown <extra> tag skipped. The second item
		// carries only a title.
		List<ConnectContentBean> list = ReadConnXml.readXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<feed total=\"37\"><item><title>A &amp; B</title><published>2026-12-01 08:30:00</published>"
				+ "<mediaUrl>http://video.newsapp.example/v/1.mp4</mediaUrl><duration>125000</duration>"
				+ "<extra>x</extra><thumbnail>http://img.newsapp.example/t/1.png</thumbnail>"
				+ "<channel>新闻频道</channel></item><item><title>C</title></item></feed>");
		assertEquals(2, list.size());
		ConnectContentBean b = list.get(0);
		assertEquals("A & B", b.getTitle());
		assertEquals("2026-12-01 08:30:00", b.getPublished());
		assertEquals("http://video.newsapp.example/v/1.mp4", b.getMediaUrl());
		// The duration stays the raw text and is not converted to a number.
		assertEquals("125000", b.getDuration());
		assertEquals("http://img.newsapp.example/t/1.png", b.getThumbnail());
		assertEquals("新闻频道", b.getChannel());
		assertEquals("C", list.get(1).getTitle());
		// A tag absent from an item leaves that field null.
		assertNull(list.get(1).getMediaUrl());

		// A truncated document yields no items at all, not even the complete first one.
		assertTrue(ReadConnXml.readXml("<feed><item><title>A</title></item><item><title>").isEmpty());
		assertTrue(ReadConnXml.readXml("not xml").isEmpty());
	}
}
