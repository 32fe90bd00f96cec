/*
 * The result of one SDK step: a code, a description and data values by key. It starts as FAILURE
 * with an empty description and no data. formatString turns it into the JSON text sent to the
 * engine.
 */
package com.brivania.platform.service;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of one SDK step: a code, a description and data by key.
 */
public class SDKResponse {

    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    public static final int LOGIN_FAILURE = 2;
    public static final int LOGIN_CANCEL = 3;
    public static final int CREATE_ORDER_FAILURE = 4;
    public static final int PAY_FAILURE = 5;
    public static final int PAY_CANCEL = 6;

    /**
     * Defaults to FAILURE, so a response whose code is never set reads as a failure.
     */
    private int code = FAILURE;
    private String desc = "";
    private Map<String, Object> data = new HashMap<String, Object>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        // After setDesc(null) this still returns "", and formatString relies on that.
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }

    /**
     * Returns the live map, not a copy; SDKLoginRequest iterates it to send every String value as
     * a param.
     */
    public Map<String, Object> getData() {
        return data;
    }

    /**
     * The JSON text Unity receives: {"code":…,"desc":…,"data":{…}}. A null value is written as
     * null; a JSONObject value stays an object.
     */
    public String formatString() {
        try {
            JSONObject dataJson = new JSONObject();
            for (Map.Entry<String, Object> e : data.entrySet()) {
                // JSONObject.put with a null value removes the key, so JSONObject.NULL keeps it.
                // Example: setData("data", null) yields "data":{"data":null}.
                dataJson.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
            }
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("desc", getDesc());
            json.put("data", dataJson);
            return json.toString();
        } catch (JSONException e) {
            // put throws JSONException for values such as NaN or infinite doubles; that is turned
            // into an unchecked exception so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
