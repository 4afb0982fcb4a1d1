/*
 * Wraps android.util.Base64 with NO_WRAP, so output has no line breaks; encodeString converts text
 * to bytes with the platform default charset first.
 */
package com.melrador.kingdate.util;

import android.util.Base64;

public class Base64Utils {
	public static byte[] encode(byte[] src) {
		return Base64.encode(src, Base64.NO_WRAP);
	}

	public static byte[] encodeString(String src) {
		return encode(src.getBytes());
	}

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.NO_WRAP);
	}

	public static String encodeToString(byte[] src) {
		return Base64.encodeToString(src, Base64.NO_WRAP);
	}
}
