/*
 * Holds one game record as nine string fields. Each getter maps a stored null to "", so every
 * field reads as text even when unset. Setters store what they get, null included, and nothing
 * here parses, compares or checks the values.
 */
package com.brivania.platform.base.bean;

/**
 * Holds one game record as strings. The getters never return null: an unset field reads as "".
 */
public class SDKGameInfo {

    private String mission;
    private String item;
    /**
     * Counts such as this one, itemRemain, currencyNum and currencyRemain are kept as text: "5"
     * and "abc" are stored alike, and no range or number check is made.
     */
    private String itemNum;
    private String itemRemain;
    private String currency;
    private String currencyNum;
    private String currencyRemain;
    private String level;
    private String vip;

    public String getMission() {
        return mission==null?"": mission;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public String getItem() {
        return item==null?"": item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItemNum() {
        return itemNum==null?"": itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getItemRemain() {
        return itemRemain==null?"": itemRemain;
    }

    public void setItemRemain(String itemRemain) {
        this.itemRemain = itemRemain;
    }

    public String getCurrency() {
        return currency==null?"": currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencyNum() {
        return currencyNum==null?"": currencyNum;
    }

    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }

    public String getCurrencyRemain() {
        return currencyRemain==null?"": currencyRemain;
    }

    public void setCurrencyRemain(String currencyRemain) {
        this.currencyRemain = currencyRemain;
    }

    public String getLevel() {
        // This level is a separate field from the level in SDKDataInfo; setting one leaves the
        // other unchanged.
        return level==null?"": level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVip() {
        return vip==null?"": vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
