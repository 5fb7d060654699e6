/*
 * Pull-parses a feed body into ConnectContentBean objects: a start tag named item opens a bean,
 * child start tags fill its fields through nextText, and the matching item end tag appends it to
 * the result. The bean in progress lives across loop iterations and is cleared after each item.
 */
package com.torbedex.suntv.news.client.xutils;

import android.util.Xml;

import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.bean.ConnectContentBean;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析相关新闻和搜索接口返回的 XML：
 * &lt;feed&gt;&lt;item&gt;&lt;title/&gt;&lt;published/&gt;&lt;mediaUrl/&gt;&lt;duration/&gt;&lt;thumbnail/&gt;&lt;channel/&gt;&lt;/item&gt;...&lt;/feed&gt;
 */
public class ReadConnXml {

	/**
	 * One bean per item, in document order. Unknown tags are skipped; a body that cannot be read
	 * gives an empty list.
	 */
	public static List<ConnectContentBean> readXml(String xml) {
		List<ConnectContentBean> list = new ArrayList<ConnectContentBean>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			ConnectContentBean bean = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("item".equals(name)) {
						bean = new ConnectContentBean();
					} else if (bean != null) {
						if ("title".equals(name)) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, so the next call to next moves past it; an element that holds
							// child elements makes nextText throw, which ends the whole parse.
							bean.setTitle(parser.nextText());
						} else if ("published".equals(name)) {
							bean.setPublished(parser.nextText());
						} else if ("mediaUrl".equals(name)) {
							bean.setMediaUrl(parser.nextText());
						} else if ("duration".equals(name)) {
							bean.setDuration(parser.nextText());
						} else if ("thumbnail".equals(name)) {
							bean.setThumbnail(parser.nextText());
						} else if ("channel".equals(name)) {
							bean.setChannel(parser.nextText());
						}
					}
				} else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
					// Clearing the bean here keeps fields after this item from being written into
					// it.
					list.add(bean);
					bean = null;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			LogUtils.e("解析XML失败:" + e.getMessage());
			// Parsing is all or nothing: items already read before a malformed part are discarded
			// with it.
			return new ArrayList<ConnectContentBean>();
		} catch (IOException e) {
			LogUtils.e("读取XML失败:" + e.getMessage());
			return new ArrayList<ConnectContentBean>();
		}
		return list;
	}
}
