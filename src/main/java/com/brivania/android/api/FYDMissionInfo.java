/*
 * Mutable holder for one mission report that ConnectionQueue.recordMission reads; each getter
 * turns an unset (null) field into an empty string, so the request and the debug map get ""
 * instead of null.
 */
package com.brivania.android.api;

/**
 * Mission progress info class
 */
public class FYDMissionInfo {

	private String mission;//副本名称
	private String status;//副本进度
	private String level;//角色等级
	private String firstpass;//是否首次通过副本
	private String firstfail;//是否首次失败副本
	private String firstenter;//是否是首次进入副本
	
	/**
	 * All fields start null and read back as empty strings until they are set.
	 */
	public FYDMissionInfo(){}
	
	public String getMission() {
		return mission == null ? "" : mission;
	}
	public void setMission(String mission) {
		this.mission = mission;
	}
	public String getStatus() {
		return status == null ? "" : status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getLevel() {
		return level == null ? "" : level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getFirstpass() {
		return firstpass == null ? "" : firstpass;
	}
	public void setFirstpass(String firstpass) {
		this.firstpass = firstpass;
	}
	public String getFirstfail() {
		return firstfail == null ? "" : firstfail;
	}
	public void setFirstfail(String firstfail) {
		this.firstfail = firstfail;
	}
	public String getFirstenter() {
		return firstenter == null ? "" : firstenter;
	}
	public void setFirstenter(String firstenter) {
		this.firstenter = firstenter;
	}
	
	
}
