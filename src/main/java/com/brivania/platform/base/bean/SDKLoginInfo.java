/*
 * A process-wide holder for one SDKResponse, built lazily by getInstance. Each setResp call
 * replaces the response stored before it.
 */
package com.brivania.platform.base.bean;

import com.brivania.platform.service.SDKResponse;

/**
 * The last login-check result, shared by the whole process.
 */
public class SDKLoginInfo {

    private static SDKLoginInfo instance;

    /**
     * Null until the first setResp call, so getResp callers must handle null.
     */
    private SDKResponse resp;

    private SDKLoginInfo() {
    }

    public static SDKLoginInfo getInstance() {
        if (instance == null) {
            synchronized (SDKLoginInfo.class) {
                if (instance == null) {
                    instance = new SDKLoginInfo();
                }
            }
        }
        return instance;
    }

    public SDKResponse getResp() {
        return resp;
    }

    public void setResp(SDKResponse resp) {
        this.resp = resp;
    }
}
