/*
 * Computes MD5 digests as hex. md5Hex gives upper-case text from ConvertUtils.bytesToHex and
 * md5HexString lower-cases it, so the 16-byte digest becomes 32 characters.
 */
package com.melrador.kingdate.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5HexString(String str) {
        // The string's bytes come from the platform default charset.
        return md5Hex(str.getBytes()).toLowerCase();
    }

    public static String md5Hex(byte[] bytes) {
        byte[] digests = md5(bytes);
        return ConvertUtils.bytesToHex(digests);
    }

    public static byte[] md5(byte[] bytes) {
        return digest(bytes, "MD5");
    }

    public static byte[] digest(byte[] bytes, String algorithm) {
        // Null input returns null instead of a digest, and so does an unknown algorithm
        // name.
        if (bytes == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(bytes);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
