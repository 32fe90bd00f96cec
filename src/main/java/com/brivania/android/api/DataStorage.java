package com.brivania.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Persistent store of the statistics: plain values, the once-only marks and the queue of report
 * URLs not yet accepted by the server. Everything lives in one SharedPreferences file, so unsent
 * reports survive a restart.
 */
public class DataStorage {

	private static final String PREFERENCES = "fydata_storage";
	private static final String CONNECTIONS = "FY_STORAGE_CONNECTIONS";
	// Prefixes keep the mark namespaces apart from each other and from getStorage keys.
	private static final String ACTIVITY_PREFIX = "FY_MARK_ACTIVITY_";
	private static final String ACCOUNT_PREFIX = "FY_MARK_ACCOUNT_";
	private static final String ROLE_PREFIX = "FY_MARK_ROLE_";

	/**
	 * Several instances share the same file (DeviceUuidFactory makes its own), so every
	 * read-modify-write holds this lock.
	 */
	private static final Object LOCK = new Object();

	private final SharedPreferences preferences;

	public DataStorage(final Context context) {
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public String getStorage(final String key, final String defaultValue) {
		synchronized (LOCK) {
			return preferences.getString(key, defaultValue);
		}
	}

	public void setStorage(final String key, final String value) {
		synchronized (LOCK) {
			preferences.edit().putString(key, value).commit();
		}
	}

	/**
	 * False the first time for key (and records it), true after.
	 */
	public boolean isActivity(final String key) {
		return checkAndMark(ACTIVITY_PREFIX + key);
	}

	public boolean isCreateAccount(final String uid) {
		return checkAndMark(ACCOUNT_PREFIX + uid);
	}

	public boolean isCreateRole(final String pid) {
		return checkAndMark(ROLE_PREFIX + pid);
	}

	private boolean checkAndMark(final String markKey) {
		synchronized (LOCK) {
			if (preferences.getBoolean(markKey, false)) {
				return true;
			}
			preferences.edit().putBoolean(markKey, true).commit();
			return false;
		}
	}

	/**
	 * Appends a report URL to the end of the queue.
	 */
	public void addConnection(final String url) {
		if (url == null) {
			return;
		}
		synchronized (LOCK) {
			JSONArray connections = readConnections();
			connections.put(url);
			writeConnections(connections);
		}
	}

	public boolean isEmptyConnections() {
		synchronized (LOCK) {
			return readConnections().length() == 0;
		}
	}

	/**
	 * The oldest queued URL, or null when the queue is empty.
	 */
	public String peekConnection() {
		synchronized (LOCK) {
			JSONArray connections = readConnections();
			return connections.length() == 0 ? null : connections.optString(0, null);
		}
	}

	/**
	 * Removes the oldest entry equal to url; the others stay in order.
	 */
	public void removeConnection(final String url) {
		synchronized (LOCK) {
			JSONArray connections = readConnections();
			JSONArray kept = new JSONArray();
			boolean removed = false;
			for (int i = 0; i < connections.length(); i++) {
				String entry = connections.optString(i, null);
				if (!removed && entry != null && entry.equals(url)) {
					removed = true;
				} else {
					kept.put(entry);
				}
			}
			if (removed) {
				writeConnections(kept);
			}
		}
	}

	private JSONArray readConnections() {
		String json = preferences.getString(CONNECTIONS, null);
		if (json == null || json.length() == 0) {
			return new JSONArray();
		}
		try {
			return new JSONArray(json);
		} catch (JSONException e) {
			// An unreadable queue is dropped rather than blocking every later report.
			return new JSONArray();
		}
	}

	private void writeConnections(final JSONArray connections) {
		preferences.edit().putString(CONNECTIONS, connections.toString()).commit();
	}
}
