/*
 * Sends requests to the centre's server, whose base URL is PmConfig.SERVER_URL, and to a weather
 * URL that the caller gives whole. The three post methods differ only in the path segment put
 * between the base and the action, such as app/, user/ or prize/. All four funnel into request. It
 * opens the connection through ToolUtil.open, writes a JSON body when there is one, and reads a
 * 200 reply as UTF-8 text.
 */
package com.pm.window.tool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP to the centre's server and the weather server. Every method returns the body, or null on
 * any failure.
 */
public class LoadDateService {

	public String postData(String action, String json) {
		return request(PmConfig.SERVER_URL + "app/" + action, json);
	}

	public String postData_user(String action, String json) {
		return request(PmConfig.SERVER_URL + "user/" + action, json);
	}

	public String postData_prize(String action, String json) {
		return request(PmConfig.SERVER_URL + "prize/" + action, json);
	}

	public String getPortWeather(String url) {
		return request(url, null);
	}

	// POST when body is not null, else GET
	private String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = ToolUtil.open(url);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, even another 2xx such as 204, yields null and the body is
			// not read.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			ToolUtil.copy(in, buffer);
			in.close();
			return new String(buffer.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
