/*
 * Hex MD5 of a string's UTF-8 bytes.
 */
package com.game.sdk.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {

	/**
	 * 小写十六进制的 MD5（UTF-8）
	 */
	public static String getMD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			// Signum 1 keeps the number positive, and %032x keeps leading zeros, so the result is
			// always 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// A null input throws NullPointerException, which is wrapped here as well.
			throw new RuntimeException(e);
		}
	}
}
