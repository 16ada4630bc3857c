/*
 * Null-tolerant string checks: blank means null or only whitespace, and containment ignores case
 * by lower-casing both sides.
 */
package com.selsatix.utils;

public class StringUtils {

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	public static boolean containsIgnoreCase(String s, String part) {
		return s != null && part != null && s.toLowerCase().contains(part.toLowerCase());
	}
}
