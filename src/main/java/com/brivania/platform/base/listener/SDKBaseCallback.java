/*
 * Declares twenty-one callbacks that report the result of each SDK operation or activity event
 * through an SDKResponse. Every method takes the SDKResponse as its last argument. All but one
 * also receive the Activity involved, and several carry event data such as an intent, request
 * codes, pay details or init info.
 */
package com.brivania.platform.base.listener;

import android.app.Activity;
import android.content.Intent;

import com.brivania.platform.base.bean.SDKInitInfo;
import com.brivania.platform.base.bean.SDKPayInfo;
import com.brivania.platform.base.bean.SDKUserCenterInfo;
import com.brivania.platform.service.SDKResponse;

import java.util.HashMap;

public interface SDKBaseCallback {

    void onNewIntentCallback(Activity mActivity,Intent intent, SDKResponse response);

    void switchAccountCallback(Activity mActivity, SDKResponse response);

    void onRestartCallback(Activity mActivity, SDKResponse response);

    /**
     * The request code, result code and data intent mirror the parameters of
     * Activity.onActivityResult, passed on together with the response.
     */
    void onActivityResultCallback(Activity mActivity,int requestCode, int resultCode, Intent data, SDKResponse response);

    void settingCallback(Activity mActivity, boolean visible, SDKResponse response);

    /**
     * This is the only callback in this interface without an Activity argument, so the
     * implementation receives nothing but the response.
     */
    void checkLoginCallback(SDKResponse response);

    void onPausedCallback(Activity mActivity, SDKResponse response);

    void onDestroyCallback(Activity mActivity, SDKResponse response);

    void logoutCallback(Activity mActivity, SDKResponse response);

    /**
     * The map is a raw HashMap, so its key and value types are unchecked and implementations must
     * cast what they read.
     */
    void collectInfoCallback(Activity mActivity, HashMap collectInfo, SDKResponse response);

    void exitGameCallback(Activity mActivity, SDKResponse response);

    void antiAddictionCallback(Activity mActivity, SDKResponse response);

    void payCallback(Activity mActivity, SDKPayInfo sdkPayInfo, SDKResponse response);

    void onStartCallback(Activity mActivity, SDKResponse response);

    void loginCallback(Activity mActivity, SDKResponse response);

    void onResumedCallback(Activity mActivity, SDKResponse response);

    void onStopCallback(Activity mActivity, SDKResponse response);

    void initCallback(Activity mActivity, SDKInitInfo sdkInitInfo, SDKResponse response);

    void onCreateCallback(Activity mActivity, SDKResponse response);

    void userCenterCallback(Activity mActivity, SDKResponse response);

    void doUserCenterWithInfoCallback(Activity mActivity, SDKUserCenterInfo sdkUserCenterInfo, SDKResponse response);
}
