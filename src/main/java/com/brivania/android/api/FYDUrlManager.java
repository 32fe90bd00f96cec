/*
 * Singleton that picks production or development endpoint templates by its isDev flag and fills
 * the {app_id} placeholder with FYDConfig.FY_DATA_APPID each time a URL is requested. Nothing is
 * cached, so a change to the flag or the app id affects the next call.
 */
package com.brivania.android.api;

/**
 * Url Manager
 */
public class FYDUrlManager {

    public static final String DIS_CONFIG_URL = "https://{app_id}-open.datahost.example/v1/config/reportconfig";//上报请求地址
    public static final String DEV_CONFIG_URL = "https://{app_id}-dev-open.devhost.example/v1/config/reportconfig";

    public static final String DIS_BASE_URL = "https://{app_id}-report.datahost.example/v1/";//上报默认地址
    public static final String DEV_BASE_URL = "https://{app_id}-dev-report.devhost.example/v1/";

    private static FYDUrlManager instance;
    private boolean isDev;
    /**
     * Only stored and returned here; no URL built in this class uses it.
     */
    private String regionCode;

    private FYDUrlManager() {

    }

    /**
     * Created on first call; the second null check inside the lock keeps concurrent first calls
     * from making two instances.
     */
    public static FYDUrlManager getInstance() {
        if (instance == null) {
            synchronized (FYDUrlManager.class) {
                if (instance == null) {
                    instance = new FYDUrlManager();
                }
            }
        }
        return instance;
    }

    public String baseUrl() {
        // String.replace swaps every "{app_id}" occurrence, so each template yields a host
        // specific to the configured app id.
        String baseUrl = isDev ? DEV_BASE_URL : DIS_BASE_URL;
        return baseUrl.replace("{app_id}", FYDConfig.FY_DATA_APPID);
    }

    public String configUrl() {
        String configUrl = isDev ? DEV_CONFIG_URL : DIS_CONFIG_URL;
        return configUrl.replace("{app_id}", FYDConfig.FY_DATA_APPID);
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public boolean isDev() {
        return isDev;
    }

    public void setDev(boolean dev) {
        isDev = dev;
    }
}
