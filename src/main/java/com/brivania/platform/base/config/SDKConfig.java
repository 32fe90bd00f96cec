/*
 * Static settings copied from the app's manifest meta-data by initConfig. Before the first call
 * every field is null. Afterwards none is, because FYSDKMetaDataUtils.getStringMetaData gives ""
 * for a missing key. SDKUrlManager and SDKRequest read FY_DATA_APPID, FY_DATA_APPKEY,
 * FY_DATA_CHANNELID and FY_PLATFORM_NAME, so initConfig must run before any URL is built or
 * request constructed. String.replace with a null FY_DATA_APPID would throw.
 */
package com.brivania.platform.base.config;

import android.content.Context;

import com.brivania.service.FYQuestionJsonUtil;
import com.brivania.service.FYSDKMetaDataUtils;

/**
 * Static settings read from manifest metadata. They stay null until initConfig runs, and each call
 * overwrites them all.
 */
public class SDKConfig {
    /**
     * FY_DATA_APPID fills "{app_id}" in SDKUrlManager's URLs and the app_id param of every
     * request; FY_DATA_APPKEY is the key SDKRequest signs the params with.
     */
    public static String FY_DATA_APPID;
    public static String FY_DATA_APPKEY;
    public static String FY_DATA_SWITCH;
    public static String FY_DATA_CHANNELID;
    public static String FY_GAME_CODE;
    public static String FY_GAME_DEBUG;
    public static String FY_GAME_ACTIVITY;
    public static String FY_GAME_ORIENTATION;
    public static String FY_PLATFORM_NAME;
    public static String FY_PLATFORM_TYPE;
    public static String FY_PLATFORM_APPID;
    public static String FY_PLATFORM_APPKEY;
    public static String FY_PLATFORM_HAS_SPLASH;
    public static String FY_PLATFORM_EXTRA_JSON;

    /**
     * A numeric manifest value such as 1001 comes back through String.valueOf as "1001", and a
     * missing key as "". Calling this again rereads every key.
     */
    public static void initConfig(Context context) {
        FY_DATA_APPID = FYSDKMetaDataUtils.getStringMetaData(context, "FY_DATA_APPID");
        FY_DATA_APPKEY = FYSDKMetaDataUtils.getStringMetaData(context, "FY_DATA_APPKEY");
        FY_DATA_SWITCH = FYSDKMetaDataUtils.getStringMetaData(context, "FY_DATA_SWITCH");
        FY_DATA_CHANNELID = FYSDKMetaDataUtils.getStringMetaData(context, "FY_DATA_CHANNELID");
        FY_GAME_CODE = FYSDKMetaDataUtils.getStringMetaData(context, "FY_GAME_CODE");
        FY_GAME_DEBUG = FYSDKMetaDataUtils.getStringMetaData(context, "FY_GAME_DEBUG");
        FY_GAME_ACTIVITY = FYSDKMetaDataUtils.getStringMetaData(context, "FY_GAME_ACTIVITY");
        FY_GAME_ORIENTATION = FYSDKMetaDataUtils.getStringMetaData(context, "FY_GAME_ORIENTATION");
        FY_PLATFORM_NAME = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_NAME");
        FY_PLATFORM_TYPE = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_TYPE");
        FY_PLATFORM_APPID = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_APPID");
        FY_PLATFORM_APPKEY = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_APPKEY");
        FY_PLATFORM_HAS_SPLASH = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_HAS_SPLASH");
        FY_PLATFORM_EXTRA_JSON = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_EXTRA_JSON");
    }

    /**
     * Returns "" when the extra JSON is null or empty, and "1" when the key is missing, as
     * FYServiceConfig.getPlatformExtra does.
     */
    public static String getPlatformExtra(String key) {
        // Example: with extra JSON {"a":"x","n":2}, key "a" gives "x", key "n" gives "2"
        // (optString turns non-strings into text) and key "b" gives "1".
        return FY_PLATFORM_EXTRA_JSON != null && !"".equals(FY_PLATFORM_EXTRA_JSON)
                ? FYQuestionJsonUtil.stringToJson(FY_PLATFORM_EXTRA_JSON).optString(key, "1") : "";
    }
}
