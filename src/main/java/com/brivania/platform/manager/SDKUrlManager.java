/*
 * A lazily created singleton that keeps the region code, starting as "". The URL methods
 * substitute SDKConfig.FY_DATA_APPID at call time, so they depend on SDKConfig.initConfig having
 * run.
 */
package com.brivania.platform.manager;

import com.brivania.platform.base.config.SDKConfig;

/**
 * Keeps the region code and gives the platform server addresses.
 */
public class SDKUrlManager {

    /**
     * "{app_id}" is replaced with SDKConfig.FY_DATA_APPID.
     */
    public static final String CHECK_LOGIN_URL = "https://{app_id}-sdk.datahost.example/v1/user/checklogin";//登录验证
    public static final String CREATE_ORDER_URL = "https://{app_id}-sdk.datahost.example/v1/pay/createorder";//创建订单

    private static SDKUrlManager instance;

    private String regionCode = "";

    private SDKUrlManager() {
    }

    public static SDKUrlManager getInstance() {
        if (instance == null) {
            synchronized (SDKUrlManager.class) {
                if (instance == null) {
                    instance = new SDKUrlManager();
                }
            }
        }
        return instance;
    }

    public String checkLoginUrl() {
        return CHECK_LOGIN_URL.replace("{app_id}", SDKConfig.FY_DATA_APPID);
    }

    public String createOrderUrl() {
        return CREATE_ORDER_URL.replace("{app_id}", SDKConfig.FY_DATA_APPID);
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * Only requests constructed after this call see the new code, because SDKRequest copies it
     * into its params in its constructor.
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
