// Stand-in for the platform SDK's FYPayInfo: the order's values, kept in setter order and shown
// by toString() as {appid=..., amount=..., ...}.
package com.obdavex.youli.platform.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class FYPayInfo {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setAppid(String value) { values.put("appid", value); }

    public void setAmount(String value) { values.put("amount", value); }

    public void setUuid(String value) { values.put("uuid", value); }

    public void setCallbackExt(String value) { values.put("callbackExt", value); }

    public void setCoinType(String value) { values.put("coinType", value); }

    public void setCallbackUri(String value) { values.put("callbackUri", value); }

    public void setChannelid(String value) { values.put("channelid", value); }

    public void setDeviceid(String value) { values.put("deviceid", value); }

    public void setOid(String value) { values.put("oid", value); }

    public void setPlatformUserid(String value) { values.put("platformUserid", value); }

    public void setRid(String value) { values.put("rid", value); }

    public void setRname(String value) { values.put("rname", value); }

    public void setUid(String value) { values.put("uid", value); }

    public void setVipLevel(String value) { values.put("vipLevel", value); }

    public void setZid(String value) { values.put("zid", value); }

    public void setZname(String value) { values.put("zname", value); }

    public void setLevel(String value) { values.put("level", value); }

    public void setPid(String value) { values.put("pid", value); }

    public String getOid() { return values.get("oid"); }

    @Override
    public String toString() {
        return values.toString();
    }
}
