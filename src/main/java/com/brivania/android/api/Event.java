package com.brivania.android.api;

import java.util.Map;

/**
 * One custom event as ConnectionQueue.recordEvents reads it.
 */
public class Event {

	public String key;
	public Map<String, String> segmentation;
	/** Seconds since the epoch. */
	public long timestamp;
}
