// Stand-in for the platform SDK's FYUserInfo: the signed-in account.
package com.obdavex.youli.platform.model;

public class FYUserInfo {
    private final String uuid;
    private final String nickname;
    private final String username;
    private final String sessionid;

    public FYUserInfo(String uuid, String nickname, String username, String sessionid) {
        this.uuid = uuid;
        this.nickname = nickname;
        this.username = username;
        this.sessionid = sessionid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getSessionid() {
        return sessionid;
    }
}
