/*
 * Holds six string attributes of a mission with plain setters. Each getter turns a stored null
 * into an empty string, so callers always receive a non-null value.
 */
package com.brivania.platform.base.bean;

public class SDKMissionInfo {

    private String mission;
    private String status;
    private String level;
    private String firstpass;
    private String firstfail;
    private String firstenter;

    /**
     * A field that was never set, or was set to null, reads back as "". A caller therefore cannot
     * tell an unset value from an empty one.
     */
    public String getMission() {
        return mission==null?"": mission;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public String getStatus() {
        return status==null?"": status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLevel() {
        return level==null?"": level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getFirstpass() {
        return firstpass==null?"": firstpass;
    }

    public void setFirstpass(String firstpass) {
        this.firstpass = firstpass;
    }

    public String getFirstfail() {
        return firstfail==null?"": firstfail;
    }

    public void setFirstfail(String firstfail) {
        this.firstfail = firstfail;
    }

    public String getFirstenter() {
        return firstenter==null?"": firstenter;
    }

    public void setFirstenter(String firstenter) {
        this.firstenter = firstenter;
    }
}
