/*
 * Hashes text with the JDK MD5 MessageDigest over its UTF-8 bytes; any failure, including null
 * text, surfaces as a RuntimeException.
 */
package com.wj.mckn.entities;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class MD5 {

	/** 返回32位小写十六进制的MD5值 */
	public static String EncryptBy32(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff prints each byte unsigned, and %02x pads it to two digits, so
				// a byte of 10 becomes "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
