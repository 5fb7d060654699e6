/*
 * Serializable reply status holding one integer result field.
 */
package com.torbedex.suntv.news.client.bean;

import java.io.Serializable;

/**
 * 接口返回状态：result 为 0 表示成功
 */
public class Response implements Serializable {
	private static final long serialVersionUID = 1L;

	public int result;
}
