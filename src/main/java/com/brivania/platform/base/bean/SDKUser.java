/*
 * The logged-in user, shared by the whole process and created lazily by getInstance. Six text
 * fields read as "" when unset, while the two JSONObject fields, ext and data, have no fallback
 * and read as null until set. SDKPayRequest reads the uuid from this instance when it builds an
 * order, so the user must be filled in before paying if a real uuid is to be sent.
 */
package com.brivania.platform.base.bean;

import org.json.JSONObject;

/**
 * The logged-in user, shared by the whole process. The text getters never return null: an unset
 * field reads as "".
 */
public class SDKUser {

    private static SDKUser instance;

    private String uuid;
    private String token;
    private String platform;
    private String uid;
    private String nickname;
    private String username;
    /**
     * Unlike the text fields, getExt and getData return null until their setters run, so callers
     * must check before use.
     */
    private JSONObject ext;
    private JSONObject data;

    private SDKUser() {
    }

    /**
     * Every caller gets the same object, so values set by one part of the SDK are seen by every
     * other part.
     */
    public static SDKUser getInstance() {
        if (instance == null) {
            synchronized (SDKUser.class) {
                if (instance == null) {
                    instance = new SDKUser();
                }
            }
        }
        return instance;
    }

    /**
     * SDKPayRequest sends this value as the "uuid" param; before setUuid runs it sends "".
     */
    public String getUuid() {
        return uuid==null?"": uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token==null?"": token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return platform==null?"": platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUid() {
        return uid==null?"": uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname==null?"": nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username==null?"": username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public JSONObject getExt() {
        return ext;
    }

    public void setExt(JSONObject ext) {
        this.ext = ext;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
