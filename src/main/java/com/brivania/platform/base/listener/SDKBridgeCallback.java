package com.brivania.platform.base.listener;

/**
 * Receives each result for the game engine as a callback name and its JSON text.
 */
public interface SDKBridgeCallback {

    void callback(String funcName, String infoJson);
}
