/*
 * Callbacks the game implements, one per SDK step. Each receives an SDKResponse, whose getCode can
 * be compared with SDKResponse's constants and whose getDesc is never null.
 */
package com.brivania.platform.base.listener;

import com.brivania.platform.service.SDKResponse;

/**
 * The game's listener for the results of the SDK.
 */
public interface SDKListener {

    void initCallback(SDKResponse response);

    void loginCallback(SDKResponse response);

    void logoutCallback(SDKResponse response);

    void payCallback(SDKResponse response);

    void pausePageCallback(SDKResponse response);

    void exitGameCallback(SDKResponse response);

    void antiAddictionCallback(SDKResponse response);

    void checkChargeCallback(SDKResponse response);
}
