/*
 * Sends a map as a UTF-8 url-encoded form by POST through HttpURLConnection and returns the whole
 * response body as UTF-8 text. The connection is disconnected in every case, including on failure.
 */
package com.selsatix.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
	private static final int TIMEOUT = 15000;

	/**
	 * Posts the form and gives the response body.
	 */
	public static String doPost(String url, Map<String, String> data) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			// An '&' goes only between pairs, in the map's iteration order: {a=1, b=x y} gives
			// a=1&b=x+y.
			if (form.length() > 0) {
				form.append('&');
			}
			// A null key or value makes URLEncoder throw here, before any connection is opened.
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// An error status makes getInputStream throw IOException, which reaches the caller
			// instead of a body.
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					body.write(buffer, 0, n);
				}
			}
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
