/*
 * Callback that receives a request's success flag and response text.
 */
package com.obdavex.youli.devpoint.listener;

public interface RequestListener {

    public void finish(boolean result, String jsonString);
}
