/*
 * Process-wide single holder for one FYServiceListener. The field is volatile, so a listener set
 * on one thread is seen by reads on other threads. It is null until setListener is called.
 */
package com.brivania.service;

/**
 * Holds the listener that the asynchronous customer service requests answer to.
 */
public class FYServiceListenerHolder {

    private static final FYServiceListenerHolder instance = new FYServiceListenerHolder();
    private volatile FYServiceListener listener;

    private FYServiceListenerHolder() {

    }

    public static FYServiceListenerHolder getInstence() {
        return instance;
    }

    public FYServiceListener getListener() {
        return listener;
    }

    public void setListener(FYServiceListener listener) {
        this.listener = listener;
    }
}
