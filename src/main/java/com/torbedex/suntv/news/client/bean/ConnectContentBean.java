/*
 * Holds one related-news or search-result item as plain strings, with a getter and setter for each
 * field; title and published are also public fields.
 */
package com.torbedex.suntv.news.client.bean;

import java.io.Serializable;

/**
 * 相关新闻 / 搜索结果的一条（由 ReadConnXml 从 XML 读出）
 */
public class ConnectContentBean implements Serializable {
	/**
	 * A fixed serial id keeps serialized copies readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public String title;
	public String published;
	/**
	 * Kept as the raw string; nothing here parses it into a number or URL.
	 */
	private String mediaUrl;
	/** 时长，毫秒 **/
	private String duration;
	private String thumbnail;
	private String channel;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublished() {
		return published;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
