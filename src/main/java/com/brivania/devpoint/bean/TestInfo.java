/*
 * A mutable holder for one report record, with a no-argument constructor that leaves every field
 * null. Its plain getters and setters do no checks and give no defaults, unlike the SDK beans that
 * turn null into "".
 */
package com.brivania.devpoint.bean;

import java.util.HashMap;

/**
 * One developer report record, sent by DevPoint when onOff is "1".
 */
public class TestInfo {

	private String appId;
	private String sdk;//"fysdk" or "fydata"
	private String api;//调用的接口名
	private String model;
	private String device_id;
	private String onOff;//"1" sends the record
	/**
	 * Held by reference: setParamsMap stores the caller's map and getParamsMap returns that same
	 * object, so a later change to the map through either reference changes this record too.
	 */
	private HashMap<String, String> paramsMap;
	private String url;//the statistics URL, when there is one

	public TestInfo(){}

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getSdk() {
		return sdk;
	}
	public void setSdk(String sdk) {
		this.sdk = sdk;
	}
	public String getApi() {
		return api;
	}
	public void setApi(String api) {
		this.api = api;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getOnOff() {
		return onOff;
	}
	public void setOnOff(String onOff) {
		this.onOff = onOff;
	}
	public HashMap<String, String> getParamsMap() {
		return paramsMap;
	}
	public void setParamsMap(HashMap<String, String> paramsMap) {
		this.paramsMap = paramsMap;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
