// Stand-in for QuickSDK's QuickSdkApplication: the channel's Application base. It adds nothing.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
