/*
 * Runs the base SDK application setup, then passes the application context to the shared
 * SDKAccount instance.
 */
package com.brivania.platform.replace;

import com.quicksdk.QuickSdkApplication;
import com.brivania.platform.SDKAccount;

/**
 *SDK Application class
 */
public class SDKApplication extends QuickSdkApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		SDKAccount.getInstance().doApplication(getApplicationContext());

	}
}
