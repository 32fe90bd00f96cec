package com.brivania.devpoint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brivania.android.api.FYUtils;
import com.brivania.devpoint.bean.TestInfo;
import com.brivania.service.FYQuestionJsonUtil;
import com.obdavex.youli.devpoint.listener.RequestListener;
import com.obdavex.youli.devpoint.service.Request;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Developer reports: each SDK call can post one record, when the game's FY_GAME_DEBUG is "1".
 */
public class DevPoint {

	private static final String TAG = "DevPoint";

	public static final String DIS_URL = "https://devpoint.datahost.example/v1/devpoint/report";
	public static final String DEV_URL = "https://devpoint.devhost.example/v1/devpoint/report";

	private static volatile DevPoint instance;

	private volatile boolean isDev;

	private DevPoint() {
	}

	/**
	 * The records need no context, so a null one (before the SDK kept an activity) is fine.
	 */
	public static DevPoint getInstance(Context context) {
		if (instance == null) {
			synchronized (DevPoint.class) {
				if (instance == null) {
					instance = new DevPoint();
				}
			}
		}
		return instance;
	}

	public void setDev(boolean dev) {
		isDev = dev;
	}

	/**
	 * Posts the record when its onOff is "1"; otherwise does nothing.
	 */
	public void send(TestInfo info) {
		if (info == null || !"1".equals(info.getOnOff())) {
			return;
		}

		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("app_id", orEmpty(info.getAppId()));
		form.put("sdk", orEmpty(info.getSdk()));
		form.put("api", orEmpty(info.getApi()));
		form.put("model", orEmpty(info.getModel()));
		form.put("device_id", orEmpty(info.getDevice_id()));
		form.put("url", orEmpty(info.getUrl()));
		form.put("params", paramsJson(info.getParamsMap()));
		form.put("time", FYUtils.getCurrentTimestamp());

		final String api = info.getApi();
		final Request request = new Request(isDev ? DEV_URL : DIS_URL, FYUtils.toQuery(form),
				new RequestListener() {

					@Override
					public void finish(boolean result, String jsonString) {
						if (!result) {
							Log.w(TAG, "report failed: " + api);
						} else if (!"0".equals(code(jsonString))) {
							Log.w(TAG, "report refused: " + api + " -> " + jsonString);
						}
					}
				});

		// AsyncTask.execute must run on the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			request.execute();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					request.execute();
				}
			});
		}
	}

	/**
	 * The params map as JSON object text, "{}" when there is none.
	 */
	private static String paramsJson(HashMap<String, String> params) {
		JSONObject json = new JSONObject();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getKey() == null) {
					continue;
				}
				try {
					json.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
				} catch (Exception ignored) {
					// put only refuses a null name, which is skipped above.
				}
			}
		}
		return json.toString();
	}

	private static String code(String jsonString) {
		JSONObject json = FYQuestionJsonUtil.stringToJson(jsonString);
		return json == null ? "" : json.optString("code", "");
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}
}
