package com.brivania.service;

/**
 * Receives the bridge results: funcName names the result (for example "InitServiceCallback") and
 * infoJson carries it as JSON text.
 */
public interface FYServiceBridgeCallback {

    void callback(String funcName, String infoJson);
}
