/*
 * Each getInstance call builds a new wrapper over the application context's "fysdk" preferences,
 * so wrappers from separate calls read and write the same stored data. getString gives "" for a
 * missing key. putString uses apply, which writes to disk asynchronously.
 */
package com.brivania.platform.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared preferences, read through the context given each time.
 */
public class SDKStorageUtil {

    private final SharedPreferences preferences;

    private SDKStorageUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("fysdk", Context.MODE_PRIVATE);
    }

    public static SDKStorageUtil getInstance(Context context) {
        return new SDKStorageUtil(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
