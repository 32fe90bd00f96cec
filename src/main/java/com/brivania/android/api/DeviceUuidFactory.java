/*
 * Produces one process-wide device UUID: it reuses the value saved under a storage key, or else
 * derives a name-based UUID from the Android ID plus build fields (random as a fallback) and saves
 * it; getDeviceUUID returns its MD5 through FYUtils.
 */
package com.brivania.android.api;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

class DeviceUuidFactory {
	/**
	 * Static, so every instance shares the UUID computed by the first construction.
	 */
	protected static UUID uuid = null;

	/**
	 * Loads the stored device UUID, or derives one from the Android ID and build info and stores it.
	 */
	public DeviceUuidFactory(final Context context) {
		if (uuid == null) {
			// The re-check inside the lock lets only one thread load or create the UUID.
			synchronized (DeviceUuidFactory.class) {
				if (uuid == null) {
					DataStorage dataStore = new DataStorage(context);
					final String id = dataStore
							.getStorage("FY_STORAGE_APP_DEVICE_ID",
									null);
					if (id != null && !"".equals(id)) {
						uuid = UUID.fromString(id);
					} else {
						final String androidId = DeviceInfo
								.getAndroidID(context);
						if (androidId == null || "".endsWith(androidId)
								|| "9774d56d682e549c".endsWith(androidId)) {
							uuid = UUID.randomUUID();
						} else {
							final String deviceInfo = Build.BOARD
									+ Build.BRAND
									+ Build.CPU_ABI
									+ Build.DEVICE
									+ Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
							String androidIdDeviceInfo = androidId
									+ deviceInfo;
							try {
								// The same Android ID and build fields always yield the same UUID,
								// so the value is stable for a given device.
								uuid = UUID.nameUUIDFromBytes(androidIdDeviceInfo
										.getBytes("utf8"));
							} catch (Exception e) {
								uuid = UUID.randomUUID();
								e.printStackTrace();
							}
						}
						// Saved so that later process starts read it back instead of deriving it
						// again.
						dataStore.setStorage(
								"FY_STORAGE_APP_DEVICE_ID",
								uuid.toString());
					}
				}

			}
		}
	}


	public String getDeviceUUID() {
		
		if (uuid==null && uuid.toString().equals("")) {
			return null;
		} else {
			return FYUtils.md5Encrypt(uuid.toString());
		}
	}

}
