/*
 * Holds one payment as fifteen string fields plus a map of extra key-value params. Each string
 * getter maps a stored null to "", so SDKPayRequest can copy every field into its request params
 * without null checks, sending "" for a field never set. The special params map exists from
 * construction, so getSpecialParams never returns null, and entries are only added through
 * putSpecialParam.
 */
package com.brivania.platform.base.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one payment as strings, with the channel's special params. The getters never return null:
 * an unset field reads as "".
 */
public class SDKPayInfo {

    private String userId;
    private String username;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String productId;
    private String productName;
    /**
     * The amount is text: nothing here parses it or checks that it is a number, so its format is
     * whatever the caller sets and the server is sent it unchanged.
     */
    private String amount;
    private String orderId;
    private String notifyUri;
    private String ext;
    private String vipLevel;
    private String coinType;
    /**
     * Created with the object, so it is never null. An empty map is serialised by SDKPayRequest as
     * "{}".
     */
    private Map<String, String> specialParams = new HashMap<String, String>();

    public String getUserId() {
        return userId==null?"": userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username==null?"": username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoleId() {
        return roleId==null?"": roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName==null?"": roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel==null?"": roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId==null?"": serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName==null?"": serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getProductId() {
        return productId==null?"": productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName==null?"": productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return amount==null?"": amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId==null?"": orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNotifyUri() {
        return notifyUri==null?"": notifyUri;
    }

    public void setNotifyUri(String notifyUri) {
        this.notifyUri = notifyUri;
    }

    public String getExt() {
        return ext==null?"": ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getVipLevel() {
        return vipLevel==null?"": vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCoinType() {
        return coinType==null?"": coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    /**
     * Returns the live map, not a copy: entries put through the returned map go out with the order
     * just as ones added through putSpecialParam do.
     */
    public Map<String, String> getSpecialParams() {
        return specialParams;
    }

    /**
     * A repeated key replaces the earlier value. Example: putSpecialParam("a","1") then
     * putSpecialParam("a","2") leaves {a=2}, which SDKPayRequest sends as {"a":"2"}.
     */
    public void putSpecialParam(String key, String value) {
        specialParams.put(key, value);
    }
}
