// Stand-in for the ad analytics SDK's EventUtils: sends nothing, only logs each event under tag
// "TeaAgent", its arguments separated by spaces.
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    private static final String TAG = "TeaAgent";

    private EventUtils() {
    }

    public static void setRegister(String method, boolean isSuccess) {
        Log.i(TAG, "setRegister " + method + " " + isSuccess);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int count,
            String channel, String currency, boolean isSuccess, int amount) {
        Log.i(TAG, "setPurchase " + contentType + " " + contentName + " " + contentId + " " + count
                + " " + channel + " " + currency + " " + isSuccess + " " + amount);
    }
}
