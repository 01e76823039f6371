/*
 * Lenient string-to-number parsing that trims the input first.
 */
package com.wj.mckn.utils;

/**
 * 类型转换：无法转换时返回默认值
 */
public class TypeUtil {

	public static int toInt(String value) {
		try {
			// Null, blank or non-numeric input, such as "12a" or "3.5", throws inside the try and
			// gives 0.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double toDouble(String value) {
		return toDouble(value, 0.0);
	}

	public static double toDouble(String value, double defaultValue) {
		try {
			// The same holds here: null or "abc" returns defaultValue.
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
