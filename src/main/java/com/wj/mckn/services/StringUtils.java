/*
 * Static helper for trimming text; its result is never null.
 */
package com.wj.mckn.services;

public class StringUtils {

	/** null 视为空串，并去掉首尾空白 */
	public static String toTrim(String value) {
		return value == null ? "" : value.trim();
	}
}
