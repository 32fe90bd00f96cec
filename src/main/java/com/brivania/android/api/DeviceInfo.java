package com.brivania.android.api;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device details sent with the statistics. A value Android refuses (no permission, no service,
 * no context) comes back as "" or 0 instead of an exception.
 */
public class DeviceInfo {

	private interface Reader<T> {
		T read() throws Exception;
	}

	private static <T> T orDefault(final Reader<T> reader, final T fallback) {
		try {
			T value = reader.read();
			return value == null ? fallback : value;
		} catch (Exception e) {
			return fallback;
		}
	}

	public static String getOSVersion() {
		return orDefault(() -> Build.VERSION.RELEASE, "");
	}

	public static String getDeviceModel() {
		return orDefault(() -> Build.MODEL, "");
	}

	/**
	 * "widthxheight" in pixels, e.g. "1080x1920".
	 */
	public static String getResolution(final Context context) {
		return orDefault(() -> {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			return metrics.widthPixels + "x" + metrics.heightPixels;
		}, "");
	}

	@SuppressWarnings("deprecation")
	public static String getMacAddress(final Context context) {
		return orDefault(() -> ((WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress(), "");
	}

	public static String getAndroidID(final Context context) {
		return orDefault(() -> Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID), "");
	}

	/**
	 * Total device memory in bytes.
	 */
	public static long getTolalMemory(final Context context) {
		return orDefault(() -> memoryInfo(context).totalMem, 0L);
	}

	/**
	 * Available device memory in bytes.
	 */
	public static long getAvailMemory(final Context context) {
		return orDefault(() -> memoryInfo(context).availMem, 0L);
	}

	/**
	 * Heap the app process currently holds, in bytes.
	 */
	public static long getAppMemory(final Context context) {
		return orDefault(() -> Runtime.getRuntime().totalMemory(), 0L);
	}

	/**
	 * The IMEI / device id. Android 10 and later refuse it to ordinary apps, which gives "".
	 */
	@SuppressWarnings("deprecation")
	public static String getDeviceID(final Context context) {
		return orDefault(() -> ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), "");
	}

	private static ActivityManager.MemoryInfo memoryInfo(final Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}
}
