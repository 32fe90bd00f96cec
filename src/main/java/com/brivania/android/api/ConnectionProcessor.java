package com.brivania.android.api;

import android.util.Log;

import com.obdavex.youli.devpoint.helper.UrlConnection;

import org.json.JSONObject;

/**
 * Sends the queued report URLs, oldest first, on the ConnectionQueue executor.
 */
public class ConnectionProcessor implements Runnable {

	private final String appHost;
	private final DataStorage storage;

	public ConnectionProcessor(final String appHost, final DataStorage storage) {
		this.appHost = appHost;
		this.storage = storage;
	}

	@Override
	public void run() {
		String url;
		while ((url = storage.peekConnection()) != null) {
			// The server reads the report from the query, so the body is empty.
			final String body = new UrlConnection().doPost(appHost + url, "");
			if (!isAccepted(body)) {
				// This URL and the ones after it stay queued for the next tick.
				Log.w("FYDATA", "report not accepted: " + url + " -> " + body);
				return;
			}
			storage.removeConnection(url);
		}
	}

	/**
	 * Accepted means a JSON object body with "code" 0.
	 */
	private static boolean isAccepted(final String body) {
		if (body == null) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(body);
			return json.has("code") && json.optInt("code", -1) == 0;
		} catch (Exception e) {
			return false;
		}
	}
}
