package com.brivania.platform.base.bean;

/**
 * Holds the game's init info as strings. The getters never return null: an unset field reads as
 * "".
 */
public class SDKInitInfo {

    private String gameVersion;
    private String regionCode;

    public String getGameVersion() {
        return gameVersion==null?"": gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getRegionCode() {
        return regionCode==null?"": regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
