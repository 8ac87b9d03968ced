/*
 * Every public method ends in execute, through one of two paths. The POST family sends a JSON body
 * to a given address or the default one, while poll and queryDevice build a GET query string in
 * get. execute opens one HttpURLConnection per call, so calls share nothing and the class keeps no
 * state.
 */
package com.brameria.smartaircondition.framework.network;

import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 同步请求
 * <p>
 * Sends the app's JSON requests (the CMD codes) to the /pyapp address that RequestHelper builds
 * from AppPreferences' SERIP/SERPORT and hands back the reply text; null means the request
 * failed (no connection, timeout or a status other than 200). Every call blocks, so it must run
 * off the main thread. The callers name the same POST by several names.
 */
public final class NetworkClient {

	/**
	 * Thirty seconds, applied separately to connecting and to each wait for data.
	 */
	private static final int TIMEOUT = 30000;

	/** POSTs the JSON text to the /pyapp address. */
	public static String post(String json) {
		return post(json, RequestHelper.getPyAppUrl());
	}

	/** POSTs the JSON text to the given address (e.g. the user-info service). */
	public static String post(String json, String url) {
		return execute("POST", url, json);
	}

	public static String send(String json) {
		return post(json);
	}

	public static String sendRequest(String json) {
		return post(json);
	}

	public static String request(String json) {
		return post(json);
	}

	public static String syncRequest(String json) {
		return post(json);
	}

	public static String sendCommand(String json) {
		return post(json);
	}

	public static String postJson(String json) {
		return post(json);
	}

	/**
	 * Long poll for the user named by "suid": the server answers once there is something new for
	 * the user, blank when nothing came before the timeout.
	 */
	public static String poll(Map<String, String> params) {
		return get(params);
	}

	/** Waits for the outcome of a device command, the device named by "sdid". */
	public static String queryDevice(Map<String, String> params) {
		return get(params);
	}

	/** GET on the /pyapp address with the params as query string. */
	private static String get(Map<String, String> params) {
		StringBuilder url = new StringBuilder(RequestHelper.getPyAppUrl());
		char separator = '?';
		try {
			// Parameters follow the map's iteration order; a null value is sent as an empty one.
			for (Entry<String, String> entry : params.entrySet()) {
				url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				// Only the first pair gets ? and every later one gets &.
				separator = '&';
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return execute("GET", url.toString(), null);
	}

	private static String execute(String method, String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setUseCaches(false);
			if (body != null) {
				byte[] data = body.getBytes("UTF-8");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				// The length must count bytes, not characters: a 10-character JSON text holding
				// one é is 11 UTF-8 bytes.
				connection.setFixedLengthStreamingMode(data.length);
				OutputStream out = connection.getOutputStream();
				out.write(data);
				out.close();
			}
			// Any other status, 201 or 204 included, gives null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				reply.write(buffer, 0, read);
			}
			in.close();
			// The reply is decoded as UTF-8 whatever charset the server names.
			return new String(reply.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				// The disconnect runs on every path, including the early null returns.
				connection.disconnect();
			}
		}
	}
}
