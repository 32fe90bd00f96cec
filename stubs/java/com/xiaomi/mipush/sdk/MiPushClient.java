// Stand-in for the Xiaomi push SDK's MiPushClient: a small working replacement with no push
// server. Registration, aliases, topics and settings live in the app's SharedPreferences
// file "mipush", so they survive restarts; aliases and topics are kept per registered app id.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class MiPushClient {
    private MiPushClient() {
    }

    /** Keeps the app id and key; a new registration id is made unless this app id has one. */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("regId", null);
        if (regId == null || !appId.equals(prefs.getString("appId", null))) {
            regId = UUID.randomUUID().toString();
        }
        prefs.edit().putString("appId", appId).putString("appKey", appKey).putString("regId", regId).apply();
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("regId").apply();
    }

    /** The registration id, or null when not registered. */
    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    public static void setAlias(Context context, String alias, String category) {
        update(context, "alias", alias, true);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        update(context, "alias", alias, false);
    }

    public static void subscribe(Context context, String topic, String category) {
        update(context, "topic", topic, true);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        update(context, "topic", topic, false);
    }

    /** The aliases of the registered app id, sorted. */
    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(new TreeSet<>(set(prefs(context), "alias")));
    }

    /** The topics of the registered app id, sorted. */
    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(new TreeSet<>(set(prefs(context), "topic")));
    }

    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", true).apply();
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", false).apply();
    }

    /** Keeps the window as "HH:MM-HH:MM" under "acceptTime". */
    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin,
            String category) {
        String window = String.format("%02d:%02d-%02d:%02d", startHour, startMin, endHour, endMin);
        prefs(context).edit().putString("acceptTime", window).apply();
    }

    /** Adds the message id to the "clicked" set. */
    public static void reportMessageClicked(Context context, String msgid) {
        SharedPreferences prefs = prefs(context);
        Set<String> clicked = new HashSet<>(prefs.getStringSet("clicked", Collections.emptySet()));
        clicked.add(msgid);
        prefs.edit().putStringSet("clicked", clicked).apply();
    }

    public static void clearNotification(Context context) {
        context.getSystemService(NotificationManager.class).cancelAll();
    }

    public static void clearNotification(Context context, int notifyId) {
        context.getSystemService(NotificationManager.class).cancel(notifyId);
    }

    public static void setLocalNotificationType(Context context, int type) {
        prefs(context).edit().putInt("localNotificationType", type).apply();
    }

    public static void clearLocalNotificationType(Context context) {
        prefs(context).edit().remove("localNotificationType").apply();
    }

    /** Throws IllegalStateException naming the first permission the push client needs that the app does not request. */
    public static void checkManifest(Context context) {
        String pkg = context.getPackageName();
        String[] requested;
        try {
            requested = context.getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        List<String> have = requested == null ? List.of() : Arrays.asList(requested);
        for (String permission : new String[] {"android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE", pkg + ".permission.MIPUSH_RECEIVE"}) {
            if (!have.contains(permission)) {
                throw new IllegalStateException("missing permission " + permission);
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    /** The name + "." + app id key of a per-app set, e.g. "alias.2882303761517". */
    private static String key(SharedPreferences prefs, String name) {
        return name + "." + prefs.getString("appId", "");
    }

    private static Set<String> set(SharedPreferences prefs, String name) {
        return new HashSet<>(prefs.getStringSet(key(prefs, name), Collections.emptySet()));
    }

    private static void update(Context context, String name, String value, boolean add) {
        SharedPreferences prefs = prefs(context);
        Set<String> values = set(prefs, name);
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        prefs.edit().putStringSet(key(prefs, name), values).apply();
    }
}
