/*
 * Holds the player data strings (server, player, level, VIP level, game version, uuid, company id)
 * as a plain bean. Each field is filled only through its setter and read back unchanged. Fields
 * that are never set stay null, except messageId.
 */
package com.brivania.service;

/**
 * The player data passed to the customer service calls.
 */
public class FYServiceInfo {

    private String serverId;
    private String playerId;
    private String playerName;
    private String playerLevel;
    private String vipLevel;
    private String gameVersion;
    private String uuid;
    private String company_id;
    // Nothing sets a message id yet, so getMessageId gives "".
    private String messageId = "";

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    /**
     * Reads the field that setplayerLevel writes. The two names differ in case and wording, so
     * callers must pair this getter with that setter.
     */
    public String getplayLevel() {
        return playerLevel;
    }

    public void setplayerLevel(String playerLevel) {
        this.playerLevel = playerLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * company_id has a setter but no getter here, so the value can be written but not read back
     * through this class.
     */
    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getMessageId() {
        return messageId;
    }
}
