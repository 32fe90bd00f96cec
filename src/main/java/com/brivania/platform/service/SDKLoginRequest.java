package com.brivania.platform.service;

import com.brivania.platform.base.listener.SDKRequestCallback;
import com.brivania.platform.manager.SDKUrlManager;

import java.util.Map;

/**
 * Asks the login-check server to confirm a channel login. Every text value the channel gave
 * (uid, username, token ...) is sent.
 */
public class SDKLoginRequest extends SDKRequest {

    public SDKLoginRequest(SDKResponse loginInfo, SDKRequestCallback callback) {
        super(SDKUrlManager.getInstance().checkLoginUrl(), callback);
        for (Map.Entry<String, Object> e : loginInfo.getData().entrySet()) {
            if (e.getValue() instanceof String) {
                params.put(e.getKey(), (String) e.getValue());
            }
        }
    }
}
