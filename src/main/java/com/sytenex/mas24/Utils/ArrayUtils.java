/*
 * Null-tolerant helpers for lists and string arrays: emptiness checks, and exact, case-sensitive
 * membership tests that answer false when either argument is null.
 */
package com.sytenex.mas24.Utils;

import java.util.List;

public class ArrayUtils {

	public static boolean isNullOrEmpty(List array) {
		return array == null || array.size() <= 0;
	}

	public static boolean containsValue(String[] array, String value) {
		boolean result = false;

		if (array != null && value != null) {
			for (String teamName : array) {
				if (teamName.equals(value)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

}
