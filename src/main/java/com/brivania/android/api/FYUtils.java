package com.brivania.android.api;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Hashing, time and signing helpers shared by the statistics, the platform requests and the
 * customer service.
 */
public class FYUtils {

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes of text.
	 */
	public static String md5Encrypt(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Seconds since the epoch, as text.
	 */
	public static String getCurrentTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * MD5 of "k1=v1&k2=v2...&key=KEY" over the params sorted by name. "sign" itself and null
	 * values are left out, as they are from the query that carries the sign.
	 */
	public static String generateSign(Map<String, String> params, String key) {
		StringBuilder buf = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (e.getValue() != null && !"sign".equals(e.getKey())) {
				buf.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		return md5Encrypt(buf.append("key=").append(key).toString());
	}

	/**
	 * The params as a URL-encoded form body, null values left out.
	 */
	public static String toQuery(Map<String, String> params) {
		StringBuilder buf = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() != null) {
					buf.append(buf.length() == 0 ? "" : "&").append(e.getKey()).append('=')
							.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return buf.toString();
	}
}
