// Stand-in for QuickSDK's OrderInfo: the order's values, kept in setter order and shown by
// toString() as {cpOrderID=..., count=..., goodsName=..., amount=..., goodsID=..., extrasParams=...}.
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setCpOrderID(String value) { values.put("cpOrderID", value); }

    public void setCount(int value) { values.put("count", String.valueOf(value)); }

    public void setGoodsName(String value) { values.put("goodsName", value); }

    public void setAmount(int value) { values.put("amount", String.valueOf(value)); }

    public void setGoodsID(String value) { values.put("goodsID", value); }

    public void setExtrasParams(String value) { values.put("extrasParams", value); }

    public String getCpOrderID() { return values.get("cpOrderID"); }

    public String getExtrasParams() { return values.get("extrasParams"); }

    @Override
    public String toString() {
        return values.toString();
    }
}
