/*
 * Mutable holder of one payment's details, each kept as a String and set one field at a time.
 * Nothing in it checks, parses or relates the fields to one another, so an amount such as "6.00"
 * passes through exactly as given.
 */
package com.brivania.android.api;

/**
 * Payment info class
 */
public class FYDPayInfo {

	private String productId;//商品id
	private String productName;//商品名称
	private String playerLevel;//角色等级
	private String payTime;//支付时间
	private String payment;//支付金额
	private String gold;//获得元宝
	private String orderId;//订单号
	private String vip;//VIP等级

	/**
	 * Starts with every field null.
	 */
	public FYDPayInfo(){}

	/**
	 * Getters return "" for unset fields, so every key is sent.
	 */
	public String getProductId() {
		return productId == null ? "" : productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName == null ? "" : productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getPlayerLevel() {
		return playerLevel == null ? "" : playerLevel;
	}
	public void setPlayerLevel(String playerLevel) {
		this.playerLevel = playerLevel;
	}
	public String getPayTime() {
		return payTime == null ? "" : payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getPayment() {
		return payment == null ? "" : payment;
	}
	/**
	 * Stored as given; its format is whatever the caller sends.
	 */
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getGold() {
		return gold == null ? "" : gold;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public String getOrderId() {
		return orderId == null ? "" : orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getVip() {
		return vip == null ? "" : vip;
	}
	/**
	 * Passing null clears the value back to the "" the getter gives.
	 */
	public void setVip(String vip) {
		this.vip = vip;
	}
}
