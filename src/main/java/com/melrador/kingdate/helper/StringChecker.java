package com.melrador.kingdate.helper;

/**
 * 字符串判空
 */
public class StringChecker {

    /**
     * True for null, "" and a string of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
