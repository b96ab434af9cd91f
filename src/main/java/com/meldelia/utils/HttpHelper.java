/*
 * Fetches a URL with a blocking HTTP GET and returns the body decoded as UTF-8 text, letting any
 * I/O failure reach the caller as an IOException.
 */
package com.meldelia.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {

	/**
	 * GET请求，返回内容；失败时抛出异常
	 */
	public static String doGet(String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("GET");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			StringBuilder response = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line terminators, so a body of "a\nb" comes back as "ab".
				response.append(line);
			}
			reader.close();
			return response.toString();
		} finally {
			// Runs in finally so the connection is dropped even when reading throws.
			con.disconnect();
		}
	}
}
