// Stand-in for the phone-state Unity plugin's MainActivity: a small working replacement that
// reports network, Wi-Fi and battery state as JSON text and pushes battery and network changes
// to a Unity object through UnityPlayer.UnitySendMessage.
package com.sincetime.www.androidphonestate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** Uses the older network and Wi-Fi calls on purpose: they give the whole state in one call. */
@SuppressWarnings("deprecation")
public class MainActivity extends UnityPlayerActivity {
    private String callbackObject;
    private String callbackMethod;
    private BroadcastReceiver receiver;

    /** {"connected":bool,"type":typeName or ""} for the active network. */
    public String getNetworkInfo() {
        ConnectivityManager cm = getSystemService(ConnectivityManager.class);
        NetworkInfo info = cm.getActiveNetworkInfo();
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("connected", info != null && info.isConnected());
        json.put("type", info == null ? "" : Objects.toString(info.getTypeName(), ""));
        return new JSONObject(json).toString();
    }

    /** {"enabled":bool,"ssid","bssid","rssi","linkSpeed"}; only "enabled" when there is no Wi-Fi info. */
    public String getWifiInfo() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("enabled", wm != null && wm.isWifiEnabled());
        if (info != null) {
            json.put("ssid", Objects.toString(info.getSSID(), ""));
            json.put("bssid", Objects.toString(info.getBSSID(), ""));
            json.put("rssi", info.getRssi());
            json.put("linkSpeed", info.getLinkSpeed());
        }
        return new JSONObject(json).toString();
    }

    /** Battery JSON from the sticky ACTION_BATTERY_CHANGED broadcast. */
    public String getBatteryInfo() {
        return batteryJson(registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    /**
     * Sends fresh battery and network JSON to the Unity object path, method name, on every
     * battery or connectivity broadcast. A later call only replaces the target.
     */
    public void addCallback(String path, String name) {
        callbackObject = path;
        callbackMethod = name;
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String json = Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())
                        ? batteryJson(intent) : getNetworkInfo();
                UnityPlayer.UnitySendMessage(callbackObject, callbackMethod, json);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /** level, scale, percent, status: -1 when unknown; plugged: 0 (on battery) when unknown. */
    private static String batteryJson(Intent battery) {
        Intent intent = battery == null ? new Intent() : battery;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("level", level);
        json.put("scale", scale);
        json.put("percent", level >= 0 && scale > 0 ? level * 100 / scale : -1);
        json.put("status", intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
        json.put("plugged", intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
        return new JSONObject(json).toString();
    }
}
