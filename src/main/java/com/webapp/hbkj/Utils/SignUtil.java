/*
 * Builds a request signature as a lower-case MD5 hex digest over the parameters sorted by name,
 * with a key appended.
 */
package com.webapp.hbkj.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

	/**
	 * MD5, in lower-case hex, of the entries sorted by name as "k=v" joined by "&", then "&key=" and
	 * the key.
	 */
	public static String buildSignature(Map<String, String> params, String key) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts by key, so input order does not matter: {b=2, a=1} with key K hashes
		// "a=1&b=2&key=K". An empty map hashes "key=K".
		for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		sb.append("key=").append(key);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
				// Masking and %02x give two digits per byte, so the result is always 32
				// characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
