/*
 * Holds a statistics record as six string fields set by plain setters. Each getter swaps a null
 * field for "", so callers can send or join the values without null checks. Setters accept null
 * and store it, so a field set to null reads back the same as one never set.
 */
package com.brivania.platform.base.bean;

/**
 * Holds one statistics record as strings. The getters never return null: an unset field reads as
 * "".
 */
public class SDKDataInfo {

    private String gameVersion;
    private String regionCode;
    private String sid;
    private String pid;
    private String pname;
    private String level;

    /**
     * Example: before setGameVersion runs, or after setGameVersion(null), this returns "" rather
     * than null.
     */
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

    public String getSid() {
        return sid==null?"": sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPid() {
        return pid==null?"": pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname==null?"": pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getLevel() {
        return level==null?"": level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
