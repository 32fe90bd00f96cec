/*
 * Mutable holder for one game record: the caller fills it through the setters and hands it to
 * FYData.recordGame, which logs its mission and level and passes it on to
 * ConnectionQueue.recordGame. Every field is a String, counts and levels included, and nothing
 * here checks or converts them.
 */
package com.brivania.android.api;

/**
 * Game record info class
 */
public class FYDGameInfo {

	private String mission;//副本名称
	private String item;//道具名称
	private String itemNum;//道具数量
	private String itemRemain;//道具剩余
	private String currency;//货币名称
	private String currencyNum;//货币数量
	private String currencyRemain;//货币剩余
	private String level;//角色等级
	private String vip;//VIP等级

	/**
	 * Every field starts null until its setter runs.
	 */
	public FYDGameInfo(){}

	/**
	 * Getters return "" for unset fields, so every key is sent.
	 */
	public String getMission() {
		return mission == null ? "" : mission;
	}
	/**
	 * Setters store the value as given; passing null makes the getter give "" again.
	 */
	public void setMission(String mission) {
		this.mission = mission;
	}
	public String getItem() {
		return item == null ? "" : item;
	}
	public void setItem(String item) {
		this.item = item;
	}
	/**
	 * Kept as text and never parsed here, so "5" and "five" both pass through unchanged.
	 */
	public String getItemNum() {
		return itemNum == null ? "" : itemNum;
	}
	public void setItemNum(String itemNum) {
		this.itemNum = itemNum;
	}
	public String getItemRemain() {
		return itemRemain == null ? "" : itemRemain;
	}
	public void setItemRemain(String itemRemain) {
		this.itemRemain = itemRemain;
	}
	public String getCurrency() {
		return currency == null ? "" : currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getCurrencyNum() {
		return currencyNum == null ? "" : currencyNum;
	}
	public void setCurrencyNum(String currencyNum) {
		this.currencyNum = currencyNum;
	}
	public String getCurrencyRemain() {
		return currencyRemain == null ? "" : currencyRemain;
	}
	public void setCurrencyRemain(String currencyRemain) {
		this.currencyRemain = currencyRemain;
	}
	public String getLevel() {
		return level == null ? "" : level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getVip() {
		return vip == null ? "" : vip;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
}
