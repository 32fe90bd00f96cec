/*
 * Holds five player fields for the user center as strings, levels included, with no parsing. Each
 * getter maps a stored null to "", so the values can be passed on as text; setters store what they
 * get, null included.
 */
package com.brivania.platform.base.bean;

/**
 * Holds the player info for the user center as strings. The getters never return null: an unset
 * field reads as "".
 */
public class SDKUserCenterInfo {

    private String playerId;
    /**
     * Kept as text: "12" and "abc" are stored alike, with no range check.
     */
    private String playerLevel;
    private String playerName;
    private String serverId;
    private String vipLevel;

    public String getPlayerId() {
        return playerId==null?"": playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerLevel() {
        return playerLevel==null?"": playerLevel;
    }

    public void setPlayerLevel(String playerLevel) {
        this.playerLevel = playerLevel;
    }

    public String getPlayerName() {
        return playerName==null?"": playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getServerId() {
        return serverId==null?"": serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getVipLevel() {
        return vipLevel==null?"": vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
