/*
 * Turns analytics actions (activation, login and logout, account and role creation, events,
 * crashes, game and mission records, payments) into signed relative request URLs, appends each to
 * the DataStorage connection list, and starts a background ConnectionProcessor to send them. The
 * setters must supply context, appKey, storage and appHost before most calls, and
 * checkInternalState enforces this. Session identity (sid, pid, uid, pname, username) lives in
 * fields that login, createUser and updateRole set and that later calls reuse; logout nulls sid,
 * pid and uid. Each queuing method ends in tick, and several also send a TestInfo record through
 * DevPoint carrying appHost plus the relative URL.
 */
package com.brivania.android.api;

import android.content.Context;
import android.net.Uri;

import com.brivania.devpoint.DevPoint;
import com.brivania.devpoint.bean.TestInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A class responsible for triggering the server connection upon certain triggers, such as user creating event
 */
public class ConnectionQueue {
	/**
	 * Holds the pending request paths plus the checks used to send activation, account creation
	 * and role creation only once.
	 */
	private DataStorage storage;
	private Context context;
	/**
	 * Only channelId has an initializer here; deviceId, appId, appHost and appKey start null until
	 * their setters run.
	 */
	private String deviceId, appId, appHost, appKey, channelId = "";
	/**
	 * These start as empty strings, so the null guards in resume, logout and updateRole skip only
	 * after logout has nulled sid, pid and uid; before any login those calls send empty ids.
	 */
	private String sid = "", pid = "", uid = "", pname = "", username = "";
	
	/**
	 * Sent as gv and also forms half of the key that decides whether activation is reported again.
	 */
	private String gameVersion = "";
	
	/**
	 * Created lazily by ensureExecutor; it is single-threaded, so submitted processors never run
	 * side by side.
	 */
	private ExecutorService executor;
	/**
	 * Last submitted processor; tick checks it so that a new one is submitted only when none is
	 * pending or running.
	 */
	private Future<?> connectionProcessorFuture;

	
	public void setStorage(final DataStorage storage) {
		this.storage = storage;
	}

	public void setContext(final Context context) {
		this.context = context;
	}

	public void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	public void setAppId(final String appId) {
		this.appId = appId;
	}

	public void setAppHost(final String appHost) {
		this.appHost = appHost;
	}

	public void setAppKey(final String appKey) {
		this.appKey = appKey;
	}
	/**
	 * Set Channel Id
	 */
	public void setChannelId(final String channelId){
		this.channelId = channelId;
	}
	
	public void setSid(final String sid){
		this.sid = sid;
	}
	
	public void setPid(final String pid){
		this.pid = pid;
	}
	
	public void setUid(final String uid) {
		this.uid = uid;
	}
	
	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	/**
	 * Check that ConnectionQueue is in valid state
	 */
	public void checkInternalState() {
		// The first unset field, checked in the order context, appKey, storage, appHost, raises
		// the exception; deviceId and appId are not checked.
		if (context == null)
			throw new IllegalArgumentException("context has not been set");
		if (appKey == null)
			throw new IllegalArgumentException("appKey has not been set");
		if (storage == null)
			throw new IllegalArgumentException("storage has not been set");
		if (appHost == null)
			throw new IllegalArgumentException("appHost has not been set");
	}

	/**
	 * Log activity info
	 */
	public void activity() {
		checkInternalState();
		
		// For example, OS "11" and game version "1.2" give the key "11_1.2", so changing either
		// one reports activation again.
		String activeLog = DeviceInfo.getOSVersion() + "_" + gameVersion;
		Map<String, String> params = new HashMap<String, String>();
		// The request and the DevPoint record are skipped when storage reports this key as already
		// seen.
		if(!storage.isActivity(activeLog)){
			
			params.put("screen", DeviceInfo.getResolution(context));
			params.put("osv", DeviceInfo.getOSVersion());
			params.put("gv", gameVersion);
			params.put("mac", DeviceInfo.getMacAddress(context));
			// The idfa parameter carries the Android ID on this platform.
			params.put("idfa", DeviceInfo.getAndroidID(context));
			
			// generateURL adds the shared device and app fields and the sign to params, so params
			// is complete only after this call.
			final String url = generateURL("activity", params);
			
			storage.addConnection(url);
			
			//Device Point
			TestInfo testInfo = new TestInfo();
			testInfo.setAppId(FYDConfig.FY_DATA_APPID);
			testInfo.setSdk("fydata");
			testInfo.setApi("activite");
			testInfo.setModel(DeviceInfo.getDeviceModel());
			testInfo.setDevice_id(FYData.getInstance().getDeviceId(context));
			testInfo.setOnOff(FYDConfig.FY_GAME_DEBUG);
			HashMap<String, String> paramsInfo = new HashMap<String, String>();
			paramsInfo.put("gameVersion", gameVersion);
			paramsInfo.put("appId", appId);
			paramsInfo.put("appKey", appKey);
			paramsInfo.put("channelId", channelId);
			testInfo.setParamsMap(paramsInfo);
			// DevPoint gets the full address, while the queue stores only the path relative to
			// appHost.
			testInfo.setUrl(appHost + url);
			DevPoint.getInstance(context).send(testInfo);
		}
		// Runs even when nothing was queued, so requests left over from earlier are still pushed
		// out.
		tick();
	}
	
	/**
	 * 登录接口
	 * @param sid
	 * @param pid
	 * @param uid
	 * @param pname
	 */
	public void login(final String sid, final String pid, final String uid, final String pname){
		checkInternalState();
		
		// Stored so that resume, logout, updateRole, recordEvents and pay can reuse this identity
		// without being passed it again.
		this.sid = sid;
		this.pid = pid;
		this.uid = uid;
		this.pname = pname;
		
		Map<String, String> params = new HashMap<String, String>();
		// Login, logout (logout=1) and the resume replay (shortlogin=1) all share the login
		// endpoint and differ only by these flags.
		params.put("logout", "0");
		params.put("sid", sid);
		params.put("pid", pid);
		params.put("uid", uid);

		final String url = generateURL("login", params);
		storage.addConnection(url);
		// The request is queued and dispatched before the DevPoint record is built.
		tick();
		
		//Device Point
		TestInfo testInfo = new TestInfo();
		testInfo.setAppId(FYDConfig.FY_DATA_APPID);
		testInfo.setSdk("fydata");
		testInfo.setApi("enterGame");
		testInfo.setModel(DeviceInfo.getDeviceModel());
		testInfo.setDevice_id(FYData.getInstance().getDeviceId(context));
		testInfo.setOnOff(FYDConfig.FY_GAME_DEBUG);
		HashMap<String, String> paramsInfo = new HashMap<String, String>();
		paramsInfo.put("sid", sid);
		paramsInfo.put("pid", pid);
		paramsInfo.put("uid", uid);
		paramsInfo.put("pname", pname);
		testInfo.setParamsMap(paramsInfo);
		testInfo.setUrl(appHost + url);
		DevPoint.getInstance(context).send(testInfo);
	}

	/** 重新请求登录接口 */
	public void resume() {
		// Replays the stored login without checkInternalState, and skips only when logout has
		// nulled the ids.
		if (sid == null || pid == null || uid == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("logout", "0");
		params.put("sid", sid);
		params.put("pid", pid);
		params.put("uid", uid);
		params.put("shortlogin", "1");
		storage.addConnection(generateURL("login", params));
		tick();
	}
	
	/**
	 * 登出接口
	 */
	public void logout(){
		checkInternalState();

		if (sid == null || pid == null || uid == null) {
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("logout", "1");
		params.put("sid", sid);
		params.put("pid", pid);
		params.put("uid", uid);
		final String url = generateURL("login", params);
		storage.addConnection(url);
		tick();

		// Cleared only after the URL is built, so the logout request still carries the ids; later
		// resume, logout and updateRole calls then return early.
		uid = pid = sid = null;
		
		//Device Point
		TestInfo testInfo = new TestInfo();
		testInfo.setAppId(FYDConfig.FY_DATA_APPID);
		testInfo.setSdk("fydata");
		testInfo.setApi("logout");
		testInfo.setModel(DeviceInfo.getDeviceModel());
		testInfo.setDevice_id(FYData.getInstance().getDeviceId(context));
		testInfo.setOnOff(FYDConfig.FY_GAME_DEBUG);
		// Unlike the other DevPoint records, this one sets no parameter map.
		testInfo.setUrl(appHost + url);
		DevPoint.getInstance(context).send(testInfo);
	}
	
	/**
	 * 用户创建接口
	 * @param uid
	 * @param username
	 */
	public void createUser(final String uid, final String username){
		checkInternalState();
		
		// The username is kept even when the request below is skipped, because pay sends it.
		this.username = username;
		Map<String, String> params = new HashMap<String, String>();
		// At most one user request per uid, as decided by storage; tick runs only when a request
		// was queued.
		if(!storage.isCreateAccount(uid)){
			params.put("uid", uid);
			params.put("username",username);
			
			final String url = generateURL("user", params);
			storage.addConnection(url);
			
			//Device Point
			TestInfo testInfo = new TestInfo();
			testInfo.setAppId(FYDConfig.FY_DATA_APPID);
			testInfo.setSdk("fydata");
			testInfo.setApi("createUser");
			testInfo.setModel(DeviceInfo.getDeviceModel());
			testInfo.setDevice_id(FYData.getInstance().getDeviceId(context));
			testInfo.setOnOff(FYDConfig.FY_GAME_DEBUG);
			HashMap<String, String> paramsInfo = new HashMap<String, String>();
			paramsInfo.put("uid", uid);
			paramsInfo.put("username", username);
			testInfo.setParamsMap(paramsInfo);
			testInfo.setUrl(appHost + url);
			DevPoint.getInstance(context).send(testInfo);
			
			tick();
		}
	}
	
	/**
	 * 账号登录接口
	 * @param uid
	 */
	public void accountLogin(final String uid){
		// A missing context makes this return silently, whereas checkInternalState would throw for
		// it.
		if(context == null) {
			return;
		}
		
		checkInternalState();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		final String url = generateURL("accountlogin", params);
		storage.addConnection(url);
		tick();
	}
	
	/**
	 * 创建角色接口
	 */
	public void createRole(final String sid,final String pid,final String uid, final String pname){
		checkInternalState();

		// At most one creation request per pid; the session fields are not updated here, only by
		// login.
		if(!storage.isCreateRole(pid)){
			Map<String, String> params = new HashMap<String, String>();
			params.put("sid", sid);
			params.put("pid", pid);
			params.put("pname", pname);
			params.put("uid", uid);
			// update=0 here and update=1 in updateRole let the same player endpoint tell creation
			// from update.
			params.put("update", "0");
			params.put("level", "0"); //创建角色默认level为0
			final String url = generateURL("player", params);
			storage.addConnection(url);
			
			tick();
		}
	}

	/**
	 * 更新角色接口
	 */
	public void updateRole(final String level, final String pname){
		checkInternalState();
		
		// Needs the ids stored by login; after logout this returns without sending anything.
		if (sid == null || pid == null || uid == null) {
			return;
		}
		
		this.pname = pname;
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		params.put("pid", pid);
		params.put("pname", pname);
		params.put("uid", uid);
		params.put("update", "1");
		params.put("level", level);
		final String url = generateURL("player", params);
		storage.addConnection(url);
		
		tick();
		
		//Device Point
		TestInfo testInfo = new TestInfo();
		// This record uses appId rather than the configured data app id used by activity, login,
		// logout and createUser.
		testInfo.setAppId(appId);
		testInfo.setSdk("fydata");
		testInfo.setApi("updateRole");
		testInfo.setModel(DeviceInfo.getDeviceModel());
		testInfo.setDevice_id(FYData.getInstance().getDeviceId(context));
		testInfo.setOnOff(FYDConfig.FY_GAME_DEBUG);
		HashMap<String, String> paramsInfo = new HashMap<String, String>();
		paramsInfo.put("level", level);
		paramsInfo.put("pname", pname);
		testInfo.setParamsMap(paramsInfo);
		testInfo.setUrl(appHost + url);
		DevPoint.getInstance(context).send(testInfo);
	}
	
	/**
	 * 事件接口
	 * @param events
	 */
	public void recordEvents(final List<Event> events) {
		// Nulls are replaced in the fields themselves, so after this call the guards in resume,
		// logout and updateRole no longer skip.
		if (sid == null) {
			sid = "";
		}
		if (pid == null) {
			pid = "";
		}
		if (uid == null) {
			uid = "";
		}
		
		for (final Event e : events) {
			String keys = "";
			String values = "";
			final Map<String, String> segmentation = e.segmentation;
			// Builds two parallel comma-joined lists; for example, segmentation {a=1, b=2} gives
			// keys "a,b" and values "1,2", in the map's iteration order.
			if (segmentation != null && segmentation.size() > 0) {
				Iterator<String> nameItr = segmentation.keySet().iterator();
				String key;
				for (int i = 0; nameItr.hasNext(); i++) {
					key = nameItr.next();
					// The last entry gets no trailing comma, so n entries produce n-1 separators.
					if (i == segmentation.size() - 1) {
						keys += key;
						values += segmentation.get(key);
					} else {
						keys += key + ",";
						values += segmentation.get(key) + ",";
					}
				}
			}
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("events", e.key);
			params.put("keys", keys);
			params.put("values", values);
			params.put("times", String.valueOf(e.timestamp));
			params.put("sid", sid);
			params.put("pid", pid);
			params.put("uid", uid);
			
			// Each event becomes its own request, but tick is called only once, after the whole
			// list is queued.
			storage.addConnection(generateURL("event", params));
		}
		tick();
	}
	
	/**
	 * 崩溃检测通知
	 */
	public void reportCrash(final String e_name, final String e_reason, final String e_stack){
		checkInternalState();
		
		if(sid == null){
			sid = "";
		}
		if(pid == null){
			pid = "";
		}
		if(uid == null){
			uid = "";
		}
		// gameVersion is also defaulted here because the crash report sends it as gv.
		if(gameVersion == null){
			gameVersion = "";
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		params.put("pid", pid);
		params.put("uid", uid);
		params.put("gv", gameVersion);
		params.put("e_name", e_name);
		params.put("e_reason", e_reason);
		params.put("e_stack", e_stack);
		
		storage.addConnection(generateURL("excepter", params));
		tick();
	}

	/**
	 * report game info
	 */
	public void recordGame(FYDGameInfo gameInfo) {
		checkInternalState();

		// uid is not part of this request, so only sid and pid are defaulted.
		if (sid == null) {
			sid = "";
		}
		if (pid == null) {
			pid = "";
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		params.put("pid", pid);
		params.put("mission", gameInfo.getMission());
		params.put("item", gameInfo.getItem());
		params.put("itemNum", gameInfo.getItemNum());
		params.put("itemRemain", gameInfo.getItemRemain());
		params.put("currency", gameInfo.getCurrency());
		params.put("currencyNum", gameInfo.getCurrencyNum());
		params.put("currencyRemain", gameInfo.getCurrencyRemain());
		params.put("level", gameInfo.getLevel());
		params.put("vip", gameInfo.getVip());

		final String url = generateURL("record", params);
		storage.addConnection(url);
		tick();

		//Device Point
		TestInfo testInfo = new TestInfo();
		testInfo.setAppId(appId);
		testInfo.setSdk("fydata");
		testInfo.setApi("recordGame");
		testInfo.setModel(DeviceInfo.getDeviceModel());
		testInfo.setDevice_id(FYData.getInstance().getDeviceId(context));
		testInfo.setOnOff(FYDConfig.FY_GAME_DEBUG);
		HashMap<String, String> paramsInfo = new HashMap<String, String>();
		paramsInfo.put("mission", gameInfo.getMission());
		paramsInfo.put("item", gameInfo.getItem());
		paramsInfo.put("itemNum", gameInfo.getItemNum());
		paramsInfo.put("itemRemain", gameInfo.getItemRemain());
		paramsInfo.put("currency", gameInfo.getCurrency());
		paramsInfo.put("currencyNum", gameInfo.getCurrencyNum());
		paramsInfo.put("currencyRemain", gameInfo.getCurrencyRemain());
		paramsInfo.put("level", gameInfo.getLevel());
		paramsInfo.put("vip", gameInfo.getVip());
		testInfo.setParamsMap(paramsInfo);
		testInfo.setUrl(appHost + url);
		DevPoint.getInstance(context).send(testInfo);
	}

	/**
	 * report mission info
	 */
	public void recordMission(FYDMissionInfo missionInfo) {
		checkInternalState();

		if (sid == null) {
			sid = "";
		}
		if (pid == null) {
			pid = "";
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		params.put("pid", pid);
		params.put("mission", missionInfo.getMission());
		params.put("status", missionInfo.getStatus());
		params.put("level", missionInfo.getLevel());
		params.put("firstpass", missionInfo.getFirstpass());
		params.put("firstfail", missionInfo.getFirstfail());
		params.put("firstenter", missionInfo.getFirstenter());
		final String url = generateURL("mission", params);
		storage.addConnection(url);

		tick();

		//Device Point
		TestInfo testInfo = new TestInfo();
		testInfo.setAppId(appId);
		testInfo.setSdk("fydata");
		testInfo.setApi("recordMission");
		testInfo.setModel(DeviceInfo.getDeviceModel());
		testInfo.setDevice_id(FYData.getInstance().getDeviceId(context));
		testInfo.setOnOff(FYDConfig.FY_GAME_DEBUG);
		HashMap<String, String> paramsInfo = new HashMap<String, String>();
		paramsInfo.put("mission", missionInfo.getMission());
		paramsInfo.put("status", missionInfo.getStatus());
		paramsInfo.put("level", missionInfo.getLevel());
		paramsInfo.put("firstpass", missionInfo.getFirstpass());
		paramsInfo.put("firstfail", missionInfo.getFirstfail());
		paramsInfo.put("firstenter", missionInfo.getFirstenter());
		testInfo.setParamsMap(paramsInfo);
		testInfo.setUrl(appHost + url);
		DevPoint.getInstance(context).send(testInfo);
	}
	
	/**
	 * 支付接口
	 * @param payInfo 支付信息
	 */
	public void pay(FYDPayInfo payInfo){
		
		checkInternalState();
		
		if (sid == null) {
			sid = "";
		}

		if (pid == null) {
			pid = "";
		}
		
		if (uid == null) {
			uid = "";
		}
		
		// username stays empty unless createUser has been called.
		if(username == null){
			username = "";
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", payInfo.getProductId());
		params.put("product_name", payInfo.getProductName());
		params.put("sid", sid);
		params.put("pid", pid);
		params.put("uid", uid);
		params.put("username", username);
		params.put("platform", "android");
		// pname has no default; while it is null, generateURL drops the parameter.
		params.put("pname", pname);
		params.put("player_level", payInfo.getPlayerLevel());
		params.put("pay_time", payInfo.getPayTime());
		params.put("payment", payInfo.getPayment());
		params.put("get_gold", payInfo.getGold());
		params.put("order_id", payInfo.getOrderId());
		params.put("vip", payInfo.getVip());
		
		final String url = generateURL("pay", params);
		storage.addConnection(url);
		tick();
		
		//Device Point
		TestInfo testInfo = new TestInfo();
		testInfo.setAppId(appId);
		testInfo.setSdk("fydata");
		testInfo.setApi("pay");
		testInfo.setModel(DeviceInfo.getDeviceModel());
		testInfo.setDevice_id(FYData.getInstance().getDeviceId(context));
		testInfo.setOnOff(FYDConfig.FY_GAME_DEBUG);
		HashMap<String, String> paramsInfo = new HashMap<String, String>();
		paramsInfo.put("productId", payInfo.getProductId());
		paramsInfo.put("productName", payInfo.getProductName());
		paramsInfo.put("playerLevel", payInfo.getPlayerLevel());
		paramsInfo.put("payTime", payInfo.getPayTime());
		paramsInfo.put("payment", payInfo.getPayment());
		paramsInfo.put("gold", payInfo.getGold());
		paramsInfo.put("orderId", payInfo.getOrderId());
		paramsInfo.put("vip", payInfo.getVip());
		testInfo.setUrl(appHost + url);
		testInfo.setParamsMap(paramsInfo);
		DevPoint.getInstance(context).send(testInfo);
	}

	/**
	 * Generate URL with provided information
	 */
	private String generateURL(final String endpoint, final Map<String, String> params) {
		
		// Adds shared fields into the caller's map, so those maps gain these keys as a side
		// effect.
		params.put("time", FYUtils.getCurrentTimestamp());
		params.put("app_id", appId);
		params.put("did", deviceId);
		params.put("channel_id", channelId);
		params.put("tatol_memory", DeviceInfo.getTolalMemory(context) + "");
		params.put("avali_memory", DeviceInfo.getAvailMemory(context) + "");
		params.put("app_memory", DeviceInfo.getAppMemory(context) + "");
		params.put("imei", DeviceInfo.getDeviceID(context) + "");
		params.put("hd", DeviceInfo.getDeviceModel() + "");
		
		// The sign covers every parameter put in above, including the shared ones, but not itself,
		// so any field added after this line is unsigned.
		params.put("sign", FYUtils.generateSign(params,appKey));
		
		StringBuffer buf = new StringBuffer();
		Set<String> keySet = params.keySet();
		for (Iterator<String> iter = keySet.iterator(); iter.hasNext();) {
			String key = iter.next();
			// Null-valued parameters are left out of the query string.
			if (params.get(key) != null) {
				try {
					buf.append(key + "="
							+ Uri.encode(params.get(key), "UTF-8") + "&");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The result is relative to appHost and keeps a trailing "&"; for example, it looks like
		// "login?sid=...&uid=...&".
		return endpoint + "?" + buf.toString();
	}
	
	/**
	 * Every ConnectionProcessor runs on this one thread, one after another.
	 */
	public void ensureExecutor() {
		if (executor == null)
			executor = Executors.newSingleThreadExecutor();
	}

	public void tick() {
		// With an empty queue nothing is submitted and the previous future stays as it is.
		if (storage.isEmptyConnections())
			return;

		// While an earlier processor is pending or running, nothing new is submitted; items queued
		// meanwhile wait for a later tick.
		if (connectionProcessorFuture == null
				|| connectionProcessorFuture.isDone()) {
			ensureExecutor();
			connectionProcessorFuture = executor
					.submit(new ConnectionProcessor(appHost, storage));
		}
	}
}
