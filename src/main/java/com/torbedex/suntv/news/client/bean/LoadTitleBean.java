/*
 * Gson target for the category list reply: a status code and the list of categories, each with
 * ids, a title and a selected flag.
 */
package com.torbedex.suntv.news.client.bean;

import java.util.List;

/**
 * 栏目列表（category.php 的返回）
 */
public class LoadTitleBean {
	/**
	 * LoadTitleManager treats 200 as success.
	 */
	private int code;
	private List<MsgEntity> msg;

	public int getCode() {
		return code;
	}

	public List<MsgEntity> getMsg() {
		return msg;
	}

	/**
	 * 一个栏目；也是数据库表，id 为主键，selected 为 1 表示已添加到标题栏
	 */
	public static class MsgEntity {
		/** 栏目 id，即 tcategory.php 的 tagid **/
		private String id;
		private String tid;
		private String title;
		private int selected;

		public String getId() {
			return id;
		}

		public String getTid() {
			return tid;
		}

		public String getTitle() {
			return title;
		}

		public int getSelected() {
			return selected;
		}

		public void setSelected(int selected) {
			this.selected = selected;
		}
	}
}
