/*
 * Matches a regex against the whole text, false for null or empty text; isUrl needs a scheme, then
 * ://, then no whitespace.
 */
package com.melrador.kingdate.util;

import java.util.regex.Pattern;

public class RegexUtils {
	public static boolean matches(String regex, CharSequence text) {
		return text != null && text.length() > 0 && Pattern.matches(regex, text);
	}

	
	public static boolean isUrl(CharSequence url) {
		String regular = "[a-zA-z]+://[^\\s]*";
		return matches(regular, url);
	}
}
