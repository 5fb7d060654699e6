/*
 * Stand-in for xUtils 2's DbException: what DbUtils throws when SQLite or reading an entity fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(String detailMessage) {
		super(detailMessage);
	}

	public DbException(Throwable throwable) {
		super(throwable);
	}
}
