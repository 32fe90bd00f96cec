/*
 * Declares twenty-one callbacks that each receive only an SDKResponse, with no activity or event
 * data. It includes checkChargeCallback, which has no counterpart in SDKBaseCallback, and it has
 * no equivalent of checkLoginCallback.
 */
package com.brivania.platform.base.listener;

import com.brivania.platform.service.SDKResponse;

public interface SDKContainerCallback {

    void onNewIntentCallback(SDKResponse response);
    void userCenterWithInfo(SDKResponse response);
    void switchAccountCallback(SDKResponse response);

    void onRestartCallback(SDKResponse response);

    /**
     * This callback appears only in this interface and not in SDKBaseCallback.
     */
    void checkChargeCallback(SDKResponse response);

    void onActivityResultCallback(SDKResponse response);

    void onPausedCallback(SDKResponse response);

    void onDestroyCallback(SDKResponse response);

    void settingCallback(SDKResponse response);

    void antiAddictionCallback(SDKResponse response);

    void logoutCallback(SDKResponse response);

    void collectInfoCallback(SDKResponse response);

    void exitGameCallback(SDKResponse response);

    void payCallback(SDKResponse response);

    void onStartCallback(SDKResponse response);

    void loginCallback(SDKResponse response);

    void onResumedCallback(SDKResponse response);

    void onStopCallback(SDKResponse response);

    void initCallback(SDKResponse response);

    void onCreateCallback(SDKResponse response);

    void userCenterCallback(SDKResponse response);
}
