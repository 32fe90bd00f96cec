// Stand-in for the platform SDK's FYInitConfig: the init values, kept in setter order and shown
// by toString() as {appId=..., appKey=..., ...}.
package com.obdavex.youli.platform.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class FYInitConfig {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setAppId(String value) { values.put("appId", value); }

    public void setAppKey(String value) { values.put("appKey", value); }

    public void setChannelId(String value) { values.put("channelId", value); }

    public void setDeviceId(String value) { values.put("deviceId", value); }

    public void setOrientation(String value) { values.put("orientation", value); }

    public void setQqAppId(String value) { values.put("qqAppId", value); }

    public void setWeiboAppId(String value) { values.put("weiboAppId", value); }

    public void setWeixinAppId(String value) { values.put("weixinAppId", value); }

    public void setAppversion(String value) { values.put("appversion", value); }

    @Override
    public String toString() {
        return values.toString();
    }
}
