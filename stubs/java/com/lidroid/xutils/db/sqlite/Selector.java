/*
 * Stand-in for xUtils 2's Selector: which entity table DbUtils.findAll reads, with at most one
 * "column op value" condition whose value is bound as a parameter.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.List;

public class Selector {

	/** where 中允许的比较符 */
	private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "LIKE");

	private final Class<?> entityType;
	private String where;
	private String[] whereArgs;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/**
	 * Keeps only rows whose column compares by op ("=", "!=", "<>", "<", ">", "<=", ">=", "LIKE")
	 * with value; a Boolean value is compared as 1/0, others as their text. A later call replaces
	 * the condition.
	 */
	public Selector where(String columnName, String op, Object value) {
		String operator = op.trim().toUpperCase();
		// Unlike xUtils, which also accepts IN and BETWEEN, any other operator throws here.
		if (!OPERATORS.contains(operator)) {
			throw new IllegalArgumentException("unsupported operator: " + op);
		}
		where = "\"" + columnName.replace("\"", "\"\"") + "\" " + operator + " ?";
		String arg = value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value);
		whereArgs = new String[] { arg };
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The condition with a ? for its value, or null for all rows. */
	public String getWhere() {
		return where;
	}

	/** The bound value of the condition, or null. */
	public String[] getWhereArgs() {
		return whereArgs;
	}
}
