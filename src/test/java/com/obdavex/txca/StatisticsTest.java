/*
 * Checks the statistics path: bridge calls on UnityPlayerActivity and direct ConnectionQueue calls
 * queue reports, and DataStorage holds them until sent. The server reached through StandIn keeps
 * each accepted report with its path and params. That server is shared and keeps everything, so
 * each test draws a nonce, embeds it in player ids, event names or game versions, and reads back
 * only records containing it through records and reports. Tests wait with StandIn.waitFor until
 * storage.isEmptyConnections before comparing, because reports go out after the calls return.
 * Static switches on SDKConfig and SDKAccount decide whether reports and dev records are made and
 * which hosts they reach.
 */
package com.obdavex.txca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivania.android.api.ConnectionQueue;
import com.brivania.android.api.DataStorage;
import com.brivania.android.api.FYDConfig;
import com.brivania.android.api.FYDPayInfo;
import com.brivania.android.api.FYDUrlManager;
import com.brivania.android.api.FYUtils;
import com.brivania.platform.SDKAccount;
import com.brivania.platform.base.config.SDKConfig;
import com.quicksdk.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Statistics reports, developer reports, and the report queue's own calls. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** Markers keep this run's records apart from any other run the shared stand-in server kept. */
    private static String nonce() {
        // Eight hex characters of a random UUID: short enough to sit inside ids, still enough to
        // tell runs apart.
        return UUID.randomUUID().toString().substring(0, 8);
    }

    private static UnityPlayerActivity init(String gameVersion) {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The bridge init takes the game version, which the activity report carries, so a nonce in
        // the version marks that report.
        game.FYSDKBridgeDoInit("{\"game_version\":\"" + gameVersion + "\"}");
        return game;
    }

    private static ConnectionQueue queue(Context context, DataStorage storage, String appKey) {
        // The static app id is set before the queue is built, matching the setAppId value below.
        FYDConfig.FY_DATA_APPID = "10001";
        ConnectionQueue queue = new ConnectionQueue();
        queue.setContext(context);
        queue.setStorage(storage);
        // Reports are signed with appKey; the server accepts datakey, so any other key gets them
        // refused.
        queue.setAppKey(appKey);
        queue.setAppId("10001");
        queue.setAppHost(FYDUrlManager.getInstance().baseUrl());
        queue.setDeviceId("device");
        queue.setChannelId("1");
        queue.setGameVersion("1.0");
        return queue;
    }

    /** The records of a kind that carry the marker, oldest first. */
    private static List<JSONObject> records(String kind, String marker) {
        try {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject record : StandIn.kept(kind)) {
                // Matches on the whole record text, so the marker may sit in any field.
                if (record.toString().contains(marker)) {
                    found.add(record);
                }
            }
            return found;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each report carrying the marker as "path logout shortlogin update", e.g. "/v1/login 1". */
    private static List<String> reports(String marker) {
        List<String> tags = new ArrayList<String>();
        for (JSONObject record : records("report", marker)) {
            // optString gives an empty string for a missing key, so absent parts vanish. For
            // example, logout "0", shortlogin "1" and no update give /v1/login 01, and a report
            // with none of these gives just its path after trim.
            JSONObject params = record.optJSONObject("params");
            tags.add((record.optString("path") + " " + params.optString("logout") + params.optString("shortlogin")
                    + params.optString("update")).trim());
        }
        return tags;
    }

    private static boolean refusedLogged(String marker) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FYDATA")) {
            // A refused report is logged under FYDATA with this prefix and its content, so the
            // marker can identify it.
            if (item.msg.startsWith("report not accepted") && item.msg.contains(marker)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject loginCallback() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("FYSDKBridgeCallback LoginCallback ")) {
                try {
                    // The callback log line carries the JSON after the method name, so parsing
                    // starts at the first '{'; the first matching line is used, and null means no
                    // login answer yet.
                    return new JSONObject(item.msg.substring(item.msg.indexOf('{')));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private static void calls(UnityPlayerActivity game, String marker) {
        // Every call carries the marker, so each report it causes is found by reports(marker);
        // logout comes last, so its report arriving means the whole sequence was sent.
        game.FYSDKBridgeCallFunc("enterGame", "{\"sid\":\"s1\",\"pid\":\"" + marker + "\",\"pname\":\"hero\"}");
        game.FYSDKBridgeCallFunc("createUser", "{}");
        game.FYSDKBridgeCallFunc("updateRole", "{\"level\":\"7\",\"pname\":\"hero\"}");
        game.FYSDKBridgeCallFunc("recordEvent", "{\"event\":\"" + marker + "\",\"key\":\"k\",\"value\":\"v\"}");
        game.FYSDKBridgeCallFunc("logError", "{\"name\":\"" + marker + "\",\"reason\":\"r\",\"stack\":\"st\"}");
        game.FYSDKBridgeCallFunc("recordGame", "{\"mission\":\"" + marker + "\",\"item\":\"gem\",\"itemNum\":\"2\"}");
        game.FYSDKBridgeCallFunc("recordMission", "{\"mission\":\"" + marker + "\",\"status\":\"1\"}");
        game.FYSDKBridgeCallFunc("logout", "{}");
    }

    @Test
    public void statisticsCallsReachTheReportServerOnlyWhenSwitchedOn() throws Exception {
        String n = nonce();
        // doLogin takes its account from this property as id, name and token, each marked with the
        // nonce; it is cleared in finally.
        System.setProperty(User.ACCOUNT_PROPERTY, "u" + n + ",name" + n + ",tok");
        try {
            UnityPlayerActivity game = init("g" + n);
            DataStorage storage = new DataStorage(game);
            game.FYSDKBridgeCallFunc("doLogin", "{}");
            // optInt defaults to -1, so a callback without a code does not count as success.
            assertTrue(StandIn.waitFor(() -> loginCallback() != null && loginCallback().optInt("code", -1) == 0));
            String uuid = loginCallback().getJSONObject("data").getString("uuid");
            calls(game, "p" + n);
            // Waiting for the logout report and then for an empty queue means every report of the
            // sequence has arrived.
            assertTrue(StandIn.waitFor(() -> reports("p" + n).contains("/v1/login 1")));
            assertTrue(StandIn.waitFor(storage::isEmptyConnections));

            // enterGame gives /v1/login 0, updateRole /v1/player 1 and logout /v1/login 1, with
            // the event, error, record and mission reports between them in call order.
            assertEquals(Arrays.asList("/v1/login 0", "/v1/player 1", "/v1/event", "/v1/excepter",
                    "/v1/record", "/v1/mission", "/v1/login 1"), reports("p" + n));
            // The activity report for this version appears exactly once.
            assertEquals(1, Collections.frequency(reports("g" + n), "/v1/activity"));
            // Account reports carry the login uuid rather than the player id.
            List<String> account = reports(uuid);
            assertEquals(1, Collections.frequency(account, "/v1/accountlogin"));
            assertEquals(1, Collections.frequency(account, "/v1/user")); // login's; createUser adds none

            // With FY_DATA_SWITCH "0" nothing is queued, so storage is empty at once, without
            // waiting.
            SDKConfig.FY_DATA_SWITCH = "0";
            UnityPlayerActivity off = init("off" + n);
            calls(off, "off" + n);
            assertTrue(storage.isEmptyConnections());
            SDKConfig.FY_DATA_SWITCH = "1";
            // Switched back on, the end event goes out; reports go in order, so once it arrives
            // any report from the off run would have too, and none did.
            off.FYSDKBridgeCallFunc("recordEvent", "{\"event\":\"end" + n + "\",\"key\":\"k\",\"value\":\"v\"}");
            assertTrue(StandIn.waitFor(() -> !records("report", "end" + n).isEmpty()));
            assertEquals(Collections.emptyList(), records("report", "off" + n));
        } finally {
            System.clearProperty(User.ACCOUNT_PROPERTY);
        }
    }

    @Test
    public void devPointRecordsFollowTheDebugSwitchAndSetDev() throws Exception {
        String n = nonce();
        UnityPlayerActivity game = init("g" + n);
        game.FYSDKBridgeCallFunc("recordEvent", "{\"event\":\"a" + n + "\",\"key\":\"k\",\"value\":\"v\"}");
        // In the default debug setting, each event gives one devpoint record and one report, on
        // separate hosts.
        assertTrue(StandIn.waitFor(() -> records("devpoint", "a" + n).size() == 1 && records("report", "a" + n).size() == 1));
        JSONObject record = records("devpoint", "a" + n).get(0);
        assertEquals("devpoint.datahost.example", record.getString("host"));
        assertEquals("recordEvent", record.getJSONObject("params").getString("api"));
        assertEquals("fysdk", record.getJSONObject("params").getString("sdk"));
        assertEquals("10001-report.datahost.example", records("report", "a" + n).get(0).getString("host"));

        // setDev(true) moves both the devpoint and the report to their dev hosts; it is reset in
        // finally so later tests see the normal hosts.
        SDKAccount.getInstance().setDev(true);
        try {
            game.FYSDKBridgeCallFunc("recordEvent", "{\"event\":\"b" + n + "\",\"key\":\"k\",\"value\":\"v\"}");
            assertTrue(StandIn.waitFor(() -> records("devpoint", "b" + n).size() == 1 && records("report", "b" + n).size() == 1));
            assertEquals("devpoint.devhost.example", records("devpoint", "b" + n).get(0).getString("host"));
            assertEquals("10001-dev-report.devhost.example", records("report", "b" + n).get(0).getString("host"));
        } finally {
            SDKAccount.getInstance().setDev(false);
        }

        // FY_GAME_DEBUG "0" stops devpoint records while the report still goes out.
        SDKConfig.FY_GAME_DEBUG = "0";
        game.FYSDKBridgeCallFunc("recordEvent", "{\"event\":\"c" + n + "\",\"key\":\"k\",\"value\":\"v\"}");
        assertTrue(StandIn.waitFor(() -> records("report", "c" + n).size() == 1));
        assertEquals(Collections.emptyList(), records("devpoint", "c" + n));
    }

    @Test
    public void connectionQueueCallsNoFrontUsesReachTheServer() throws Exception {
        String n = nonce();
        Context context = RuntimeEnvironment.getApplication();
        DataStorage storage = new DataStorage(context);
        ConnectionQueue queue = queue(context, storage, "datakey");
        // The queue is used directly, without the bridge. login gives /v1/login 0, resume a login
        // with shortlogin 1 (shown as 01), createRole /v1/player 0, and pay /v1/pay.
        queue.login("s1", "p" + n, "u" + n, "hero");
        queue.resume();
        queue.createRole("s1", "p" + n, "u" + n, "hero");
        FYDPayInfo pay = new FYDPayInfo();
        pay.setProductId("gem");
        pay.setPayment("6");
        pay.setOrderId("o" + n);
        queue.pay(pay);
        assertTrue(StandIn.waitFor(storage::isEmptyConnections));
        assertEquals(Arrays.asList("/v1/login 0", "/v1/login 01", "/v1/player 0", "/v1/pay"), reports("p" + n));
        // The pay report carries the order id set on FYDPayInfo.
        assertEquals("o" + n, records("report", "o" + n).get(0).getJSONObject("params").getString("order_id"));
    }

    @Test
    public void activityUserAndRoleAreReportedOnce() throws Exception {
        String n = nonce();
        UnityPlayerActivity game = init("g" + n);
        // init already used version g, then activate runs with g again and with h: each version
        // gets exactly one activity report.
        game.FYSDKBridgeCallFunc("activate", "{\"game_version\":\"g" + n + "\"}");
        game.FYSDKBridgeCallFunc("activate", "{\"game_version\":\"h" + n + "\"}");
        DataStorage storage = new DataStorage(game);
        assertTrue(StandIn.waitFor(storage::isEmptyConnections));

        ConnectionQueue queue = queue(game, storage, "datakey");
        // Two rounds of createUser and createRole still give one /v1/user and one /v1/player
        // report.
        for (int i = 0; i < 2; i++) {
            queue.createUser("u" + n, "name");
            queue.createRole("s1", "p" + n, "u" + n, "hero");
        }
        assertTrue(StandIn.waitFor(storage::isEmptyConnections));
        assertEquals(Collections.singletonList("/v1/activity"), reports("g" + n));
        assertEquals(Collections.singletonList("/v1/activity"), reports("h" + n));
        assertEquals(Arrays.asList("/v1/user", "/v1/player 0"), reports("u" + n));
    }

    @Test
    public void refusedReportsStayQueuedAndGoInOrderSigned() throws Exception {
        String n = nonce();
        UnityPlayerActivity game = init("g" + n);
        DataStorage storage = new DataStorage(game);
        // The queue is drained first, so only this test's reports are counted.
        assertTrue(StandIn.waitFor(storage::isEmptyConnections));
        StandIn.down();
        try {
            game.FYSDKBridgeCallFunc("recordEvent", "{\"event\":\"a" + n + "\",\"key\":\"k\",\"value\":\"v\"}");
            // While the server is down, the report is refused, logged, and left in storage.
            assertTrue(StandIn.waitFor(() -> refusedLogged("a" + n)));
            assertFalse(storage.isEmptyConnections());
        } finally {
            StandIn.up();
        }
        // A new event after recovery sends both; the refused one goes first, so the events list
        // reads a before b.
        game.FYSDKBridgeCallFunc("recordEvent", "{\"event\":\"b" + n + "\",\"key\":\"k\",\"value\":\"v\"}");
        assertTrue(StandIn.waitFor(storage::isEmptyConnections));
        List<String> events = new ArrayList<String>();
        for (JSONObject record : records("report", n)) {
            if (record.getString("path").equals("/v1/event")) {
                events.add(record.getJSONObject("params").getString("events"));
            }
        }
        assertEquals(Arrays.asList("a" + n, "b" + n), events);

        JSONObject params = records("report", "b" + n).get(0).getJSONObject("params");
        // Every param is read as a string and sign is taken out; generateSign over the rest with
        // datakey must give the sign the server received.
        Map<String, String> signed = new HashMap<String, String>();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            signed.put(key, params.getString(key));
        }
        String sign = signed.remove("sign");
        assertEquals(FYUtils.generateSign(signed, "datakey"), sign);

        // A queue signing with the wrong key has its report refused: it is logged, stays in
        // storage, and the server keeps no record of it.
        queue(game, storage, "wrongkey").accountLogin("w" + n);
        assertTrue(StandIn.waitFor(() -> refusedLogged("w" + n)));
        assertFalse(storage.isEmptyConnections());
        assertEquals(Collections.emptyList(), records("report", "w" + n));
    }

    @Test
    public void logoutReportsOnceAfterALogin() throws Exception {
        String n = nonce();
        UnityPlayerActivity game = init("g" + n);
        DataStorage storage = new DataStorage(game);
        // enterGame gives login 0 and the first logout login 1; the second logout and the
        // updateRole after it add no report.
        game.FYSDKBridgeCallFunc("enterGame", "{\"sid\":\"s1\",\"pid\":\"p" + n + "\",\"pname\":\"hero\"}");
        game.FYSDKBridgeCallFunc("logout", "{}");
        game.FYSDKBridgeCallFunc("logout", "{}");
        game.FYSDKBridgeCallFunc("updateRole", "{\"level\":\"9\",\"pname\":\"p" + n + "\"}");
        assertTrue(StandIn.waitFor(storage::isEmptyConnections));
        assertEquals(Arrays.asList("/v1/login 0", "/v1/login 1"), reports("p" + n));
    }
}
