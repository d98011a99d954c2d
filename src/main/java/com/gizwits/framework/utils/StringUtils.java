package com.gizwits.framework.utils;

/**
 * Text helpers for the device lists.
 */
public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * The text cut to maxLen characters, followed by "..." when cut and ellipsis is true; null
	 * becomes "".
	 */
	public static String getStrFomat(String str, int maxLen, boolean ellipsis) {
		if (str == null) {
			return "";
		}
		if (str.length() <= maxLen) {
			return str;
		}
		return str.substring(0, maxLen) + (ellipsis ? "..." : "");
	}
}
