package com.brivania.platform.base.helper;

import android.content.Context;

import java.util.UUID;

/**
 * Makes ids for the SDK.
 */
public class SDKIdUtil {

    /**
     * A new random uuid; the caller keeps it.
     */
    public static String getUuid(Context context) {
        return UUID.randomUUID().toString();
    }
}
