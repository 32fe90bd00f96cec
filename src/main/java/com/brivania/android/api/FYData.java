package com.brivania.android.api;

import android.content.Context;
import android.util.Log;

import com.brivania.service.FYSDKMetaDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Entry point of the statistics. One shared instance over one ConnectionQueue; activite must run
 * before the reporting calls, which otherwise fail in ConnectionQueue.checkInternalState.
 */
public class FYData {

	private static final String TAG = "FYDATA";

	private static volatile FYData instance;

	private final ConnectionQueue connectionQueue = new ConnectionQueue();
	/** True once activite has given the queue its context, storage and host. */
	private volatile boolean isQueueSetUp;
	private volatile boolean isLogging;

	private FYData() {
	}

	public static FYData getInstance() {
		if (instance == null) {
			synchronized (FYData.class) {
				if (instance == null) {
					instance = new FYData();
				}
			}
		}
		return instance;
	}

	/**
	 * When on, every reporting call logs one line with tag "FYDATA".
	 */
	public void setLoggingEnabled(boolean enabled) {
		isLogging = enabled;
	}

	/**
	 * MD5 of the stored device UUID. Without a context, and before any id was made, gives "".
	 */
	public String getDeviceId(Context context) {
		if (context == null && DeviceUuidFactory.uuid == null) {
			return "";
		}
		return new DeviceUuidFactory(context).getDeviceUUID();
	}

	public synchronized void activite(Context context, FYDataInitInfo info) {
		log("activite appId=" + info.getAppId() + " channelId=" + info.getChannelId()
				+ " gameVersion=" + info.getGameVersion() + " regionCode=" + info.getRegionCode());

		// The app id goes first: baseUrl puts it into the host.
		FYDConfig.FY_DATA_APPID = info.getAppId();
		FYDConfig.FY_GAME_DEBUG = FYSDKMetaDataUtils.getStringMetaData(context, "FY_GAME_DEBUG");
		FYDUrlManager.getInstance().setRegionCode(info.getRegionCode());

		Context appContext = context.getApplicationContext() != null
				? context.getApplicationContext() : context;
		connectionQueue.setContext(appContext);
		connectionQueue.setStorage(new DataStorage(context));
		connectionQueue.setAppKey(info.getAppKey());
		connectionQueue.setAppId(info.getAppId());
		connectionQueue.setAppHost(FYDUrlManager.getInstance().baseUrl());
		connectionQueue.setDeviceId(getDeviceId(context));
		connectionQueue.setChannelId(info.getChannelId());
		connectionQueue.setGameVersion(info.getGameVersion());
		isQueueSetUp = true;

		connectionQueue.activity();
	}

	public synchronized void enterGame(String sid, String pid, String uid, String pname) {
		log("enterGame sid=" + sid + " pid=" + pid + " uid=" + uid + " pname=" + pname);
		connectionQueue.login(sid, pid, uid, pname);
	}

	public synchronized void createUser(String uid, String username) {
		log("createUser uid=" + uid + " username=" + username);
		connectionQueue.createUser(uid, username);
	}

	public synchronized void accountLogin(String uid) {
		log("accountLogin uid=" + uid);
		connectionQueue.accountLogin(uid);
	}

	public synchronized void updateRole(String level, String pname) {
		log("updateRole level=" + level + " pname=" + pname);
		connectionQueue.updateRole(level, pname);
	}

	public synchronized void recordEvent(String eventId, HashMap<String, String> segmentation) {
		log("recordEvent event=" + eventId + " segmentation=" + segmentation);
		Event event = new Event();
		event.key = eventId;
		event.segmentation = segmentation;
		event.timestamp = System.currentTimeMillis() / 1000;
		List<Event> events = new ArrayList<Event>();
		events.add(event);
		connectionQueue.recordEvents(events);
	}

	public synchronized void doReportCrash(String name, String reason, String stack) {
		log("doReportCrash name=" + name + " reason=" + reason);
		connectionQueue.reportCrash(name, reason, stack);
	}

	public synchronized void doLogout() {
		log("doLogout");
		connectionQueue.logout();
	}

	public synchronized void recordGame(FYDGameInfo gameInfo) {
		log("recordGame mission=" + gameInfo.getMission() + " level=" + gameInfo.getLevel());
		connectionQueue.recordGame(gameInfo);
	}

	public synchronized void recordMission(FYDMissionInfo missionInfo) {
		log("recordMission mission=" + missionInfo.getMission() + " status=" + missionInfo.getStatus());
		connectionQueue.recordMission(missionInfo);
	}

	/**
	 * The app goes to the background: send what is still queued while the process runs.
	 */
	public synchronized void doStop() {
		log("doStop");
		if (isQueueSetUp) {
			connectionQueue.tick();
		}
	}

	/**
	 * Switches the report host. Once activite ran, the next tick sends to the new host, the URLs
	 * still queued included.
	 */
	public synchronized void setDev(boolean dev) {
		log("setDev " + dev);
		FYDUrlManager.getInstance().setDev(dev);
		if (isQueueSetUp) {
			connectionQueue.setAppHost(FYDUrlManager.getInstance().baseUrl());
		}
	}

	private void log(String message) {
		if (isLogging) {
			Log.d(TAG, message);
		}
	}
}
