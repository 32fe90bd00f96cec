/*
 * Holds SDK settings as public static strings, loaded by initConfig from the app's metadata
 * through FYSDKMetaDataUtils, plus fixed strings such as the questionnaire path. The request code
 * in FYService reads FY_DATA_APPID, FY_DATA_APPKEY and FY_DATA_CHANNELID only after calling
 * initConfig, because those fields stay null until it has run. Each call reloads every field it
 * loads, overwriting the earlier values.
 */
package com.brivania.service;

import android.content.Context;

public class FYServiceConfig {
    public static String FY_DATA_APPID;
    public static String FY_DATA_APPKEY;
    public static String FY_DATA_SWITCH;
    public static String FY_DATA_CHANNELID;
    public static String FY_Orition;
    public static String FY_PLATFORM_NAME;
    public static String FY_PLATFORM_SERVER_VERSION;
    public static String FY_PLATFORM_TYPE;
    public static String FY_PLATFORM_EXIT_DIALOG;
    public static String FY_PLATFORM_APPID;
    public static String FY_PLATFORM_APPKEY;
    public static String FY_PLATFORM_SERVERID;
    public static String FY_PLATFORM_PAYID;
    public static String FY_PLATFORM_PAYKEY;
    public static String FY_GAME_EXTRA_JSON;
    public static String FY_PLATFORM_EXTRA_JSON;
    public static String FY_GAME_ORIENTATION;
    public static String FY_PLATFORM_HAS_SPLASH;

    /**
     * Appended right after the app id to form the questionnaire request address, so it must begin
     * with the rest of the host name.
     */
    public static String question_url = "-qnsdkapi.cs-platform.example/v1/qnc/showButton";
    public static String FY_SERVICE = "service";
    public static String FY_CONVERSATION = "conversation";
    public static String FY_QUESTIONNAIRE = "questionnaire";




    /**
     * FY_Orition and FY_GAME_ORIENTATION both load the same metadata key. FY_PLATFORM_TYPE,
     * FY_PLATFORM_EXIT_DIALOG, FY_PLATFORM_SERVERID and FY_PLATFORM_HAS_SPLASH are not assigned
     * here.
     */
    public static void initConfig(Context context)
    {
        FY_GAME_EXTRA_JSON = FYSDKMetaDataUtils.getStringMetaData(context, "FY_GAME_EXTRA_JSON");
        FY_DATA_APPID = FYSDKMetaDataUtils.getStringMetaData(context, "FY_DATA_APPID");

        FY_DATA_APPKEY = FYSDKMetaDataUtils.getStringMetaData(context, "FY_DATA_APPKEY");
        FY_DATA_SWITCH = FYSDKMetaDataUtils.getStringMetaData(context, "FY_DATA_SWITCH");
        FY_Orition = FYSDKMetaDataUtils.getStringMetaData(context, "FY_GAME_ORIENTATION");
        FY_DATA_CHANNELID = FYSDKMetaDataUtils.getStringMetaData(context, "FY_DATA_CHANNELID");
        FY_PLATFORM_NAME = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_NAME");
        FY_PLATFORM_SERVER_VERSION = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_SERVER_VERSION");
        FY_PLATFORM_APPID = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_APPID");
        FY_PLATFORM_APPKEY = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_APPKEY");
        FY_PLATFORM_PAYID = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_PAYID");
        FY_PLATFORM_PAYKEY = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_PAYKEY");
        FY_PLATFORM_EXTRA_JSON = FYSDKMetaDataUtils.getStringMetaData(context, "FY_PLATFORM_EXTRA_JSON");
        FY_GAME_ORIENTATION = FYSDKMetaDataUtils.getStringMetaData(context, "FY_GAME_ORIENTATION");
    }


    /**
     * Returns "" when no game extra JSON was loaded; otherwise it returns the key's value, or "1"
     * when the key is absent. Example: with {"mode":"x"}, the key "mode" gives "x" and "skin"
     * gives "1".
     */
    public static String getGameExtra(String key) {
        return FY_GAME_EXTRA_JSON != null && !"".equals(FY_GAME_EXTRA_JSON)
                ? FYQuestionJsonUtil.stringToJson(FY_GAME_EXTRA_JSON).optString(key, "1") : "";
    }

    /**
     * Follows the same rule as getGameExtra, applied to the platform extra JSON.
     */
    public static String getPlatformExtra(String key) {
        return FY_PLATFORM_EXTRA_JSON != null && !"".equals(FY_PLATFORM_EXTRA_JSON)
                ? FYQuestionJsonUtil.stringToJson(FY_PLATFORM_EXTRA_JSON).optString(key, "1") : "";

    }

}
