/*
 * Treats null, empty strings, zero-length arrays of any type, and empty collections, maps and
 * sparse arrays as empty; any other object counts as non-empty.
 */
package com.melrador.kingdate.util;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

	
	/**
	 * Only String is checked for length, so an empty StringBuilder or other CharSequence counts as
	 * non-empty.
	 */
	public static boolean isEmpty(Object var) {
		if (var == null) {
			return true;
		} else if (var instanceof String && var.toString().length() == 0) {
			return true;
		} else if (var.getClass().isArray() && Array.getLength(var) == 0) {
			return true;
		} else if (var instanceof Collection && ((Collection<?>) var).isEmpty()) {
			return true;
		} else if (var instanceof Map && ((Map<?, ?>) var).isEmpty()) {
			return true;
		} else if (var instanceof SparseArray && ((SparseArray<?>) var).size() == 0) {
			return true;
		} else if (var instanceof SparseBooleanArray && ((SparseBooleanArray) var).size() == 0) {
			return true;
		} else if (var instanceof SparseIntArray && ((SparseIntArray) var).size() == 0) {
			return true;
		} else {
			// SparseLongArray exists from API 18, so the version check comes before the class
			// test.
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && var instanceof SparseLongArray
					&& ((SparseLongArray) var).size() == 0;
		}
	}

	
	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}
}
