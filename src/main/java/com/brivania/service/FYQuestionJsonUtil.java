package com.brivania.service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the SDK.
 */
public class FYQuestionJsonUtil {

    /**
     * The text as a JSON object, or null when it is null or not a JSON object.
     */
    public static JSONObject stringToJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String JsonToString(JSONObject json) {
        return json.toString();
    }

    /**
     * The top-level members of a JSON object text, numbers kept as numbers and nested objects as
     * JSONObject; null when the text is not a JSON object.
     */
    public static Map<String, Object> jsonStringToMap(String text) {
        JSONObject json = stringToJson(text);
        if (json == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.isNull(key) ? null : json.opt(key));
        }
        return map;
    }
}
