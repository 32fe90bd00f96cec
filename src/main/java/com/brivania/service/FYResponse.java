package com.brivania.service;

import java.util.HashMap;
import java.util.Map;

/**
 * A result handed to FYServiceListener: a code, a description and data values by key.
 */
public class FYResponse {

    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    private int code;
    private String desc;
    private final Map<String, Object> data = new HashMap<String, Object>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The value stored under key, or null when none was set.
     */
    public Object getData(String key) {
        return data.get(key);
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }
}
