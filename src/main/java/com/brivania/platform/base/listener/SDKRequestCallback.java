package com.brivania.platform.base.listener;

import com.brivania.platform.service.SDKResponse;

/**
 * Receives the result of a server request on the UI thread.
 */
public interface SDKRequestCallback {

    void finish(SDKResponse response);
}
