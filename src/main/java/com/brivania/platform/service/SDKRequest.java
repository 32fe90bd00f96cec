/*
 * A background task that posts signed params to one platform server and hands an SDKResponse to
 * the callback. The constructor sets the base params, and subclass constructors add their own
 * after it. doInBackground adds time and sign last, posts, and maps the reply. onPostExecute runs
 * on the UI thread.
 */
package com.brivania.platform.service;

import android.os.AsyncTask;

import com.brivania.android.api.FYUtils;
import com.brivania.platform.base.config.SDKConfig;
import com.brivania.platform.base.listener.SDKRequestCallback;
import com.brivania.platform.manager.SDKUrlManager;
import com.brivania.service.FYQuestionJsonUtil;
import com.obdavex.youli.devpoint.helper.UrlConnection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts signed params to one of the platform servers and finishes on the UI thread: SUCCESS with
 * "data" and "game_config" as JSONObject when the server answers code 0, FAILURE with the
 * server's message (or a network notice) as desc otherwise.
 */
abstract class SDKRequest extends AsyncTask<Void, Void, SDKResponse> {

    private final String url;
    private final SDKRequestCallback callback;
    /**
     * Filled in three stages: base keys here, request keys by subclass constructors, and time and
     * sign in doInBackground. A key added after signing would not be covered by the sign.
     */
    protected final Map<String, String> params = new HashMap<String, String>();

    SDKRequest(String url, SDKRequestCallback callback) {
        this.url = url;
        this.callback = callback;
        params.put("app_id", SDKConfig.FY_DATA_APPID);
        params.put("platform", SDKConfig.FY_PLATFORM_NAME);
        params.put("channel_id", SDKConfig.FY_DATA_CHANNELID);
        params.put("region_code", SDKUrlManager.getInstance().getRegionCode());
    }

    @Override
    protected SDKResponse doInBackground(Void... voids) {
        // Time is added before the sign is computed, so the sign covers it; sign is put only after
        // generateSign has read the map.
        params.put("time", FYUtils.getCurrentTimestamp());
        params.put("sign", FYUtils.generateSign(params, SDKConfig.FY_DATA_APPKEY));
        JSONObject json = FYQuestionJsonUtil.stringToJson(
                new UrlConnection().doPost(url, FYUtils.toQuery(params)));

        SDKResponse resp = new SDKResponse();
        // Null when there was no reply or the text was not a JSON object; the user sees the
        // network notice.
        if (json == null) {
            resp.setCode(SDKResponse.FAILURE);
            resp.setDesc("网络异常，请重试");
        } else if (json.optInt("code", -1) != 0) {
            resp.setCode(SDKResponse.FAILURE);
            resp.setDesc(json.optString("message", ""));
        } else {
            resp.setCode(SDKResponse.SUCCESS);
            resp.setDesc(json.optString("message", ""));
            // optJSONObject gives null when a key is absent or not an object; formatString later
            // writes that as null.
            resp.setData("data", json.optJSONObject("data"));
            resp.setData("game_config", json.optJSONObject("game_config"));
        }
        return resp;
    }

    @Override
    protected void onPostExecute(SDKResponse resp) {
        callback.finish(resp);
    }
}
