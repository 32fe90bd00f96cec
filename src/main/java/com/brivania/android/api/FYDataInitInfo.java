/*
 * Values FYData.activite needs: the app id goes to FYDConfig and the queue, the region code to
 * FYDUrlManager, and key, channel and game version to the queue. activite copies the Strings out,
 * so setter calls after it do not reach the queue.
 */
package com.brivania.android.api;

/**
 * Init info for FYData.activite
 */
public class FYDataInitInfo {

	private String appId;
	private String appKey;
	private String channelId;
	private String gameVersion;
	private String regionCode;

	public FYDataInitInfo(){}

	/**
	 * Getters return "" for unset fields.
	 */
	public String getAppId() {
		// When unset, this "" ends up in FYDConfig.FY_DATA_APPID and the report host.
		return appId == null ? "" : appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAppKey() {
		return appKey == null ? "" : appKey;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public String getChannelId() {
		return channelId == null ? "" : channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getGameVersion() {
		return gameVersion == null ? "" : gameVersion;
	}
	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}
	public String getRegionCode() {
		return regionCode == null ? "" : regionCode;
	}
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
}
