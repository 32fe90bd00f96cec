package com.obdavex.txca;

import static com.obdavex.txca.ShellTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivania.android.api.FYUtils;
import com.brivania.platform.SDKAccount;
import com.brivania.platform.base.config.SDKConfig;
import com.brivania.platform.replace.SDKContainer;
import com.brivania.platform.service.SDKResponse;
import com.obdavex.txca.example.Engine;
import com.quicksdk.Payment;
import com.quicksdk.User;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The platform SDK through FYSDKBridgeDoInit / FYSDKBridgeCallFunc (the QuickSDK channel). */
@RunWith(RobolectricTestRunner.class)
public class PlatformBridgeTest {

    /**
     * The %s is the product id. amount "600" is what the order request carries; the channel log
     * shows it as amount=6.
     */
    private static final String PAY = "{\"product_id\":\"%s\",\"product_name\":\"Pack\",\"amount\":\"600\",\"role_id\":\"r1\"}";
    /**
     * The first %s is the method (createRole or levelUP). The second is an optional extra member,
     * such as "role_id":"x1", which must end with its own comma because it sits before roleName.
     */
    private static final String ROLE = "{\"method\":\"%s\",\"roleId\":\"r1\",%s\"roleName\":\"Hero\",\"roleLevel\":\"7\","
            + "\"roleTime\":\"1700000000\",\"serverId\":\"s1\",\"serverName\":\"S1\"}";

    @After
    public void signOut() {
        // With the account property cleared, a login answers LOGIN_CANCEL, as the end of the login
        // test shows, so each test starts signed out.
        System.clearProperty(User.ACCOUNT_PROPERTY);
    }

    /** A game activity as Android creates it, after Unity's FYSDKBridgeDoInit. */
    private static UnityPlayerActivity game() {
        // setup() drives the activity through create, start and resume. The init then runs, and
        // settle lets its background work finish so InitCallback has been sent.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        game.FYSDKBridgeDoInit("{\"game_version\":\"1.0\"}");
        Engine.settle();
        return game;
    }

    /** The messages this test sent to FYSDKBridgeCallback's method. */
    private static List<String> answers(String method) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("FYSDKBridgeCallback " + method + " ")) {
                // The prefix is "FYSDKBridgeCallback " (20 characters) plus the method and a
                // space. For "InitCallback" (12 characters) the JSON starts at 21 + 12 = 33.
                found.add(item.msg.substring(21 + method.length()));
            }
        }
        return found;
    }

    /** The n-th answer to method, waited for; there is no other yet. */
    private static JSONObject answer(String method, int n) throws Exception {
        // Waits until n answers exist, then requires exactly n, so an extra unexpected answer also
        // fails. n counts from 1.
        assertTrue(method + " " + n, StandIn.waitFor(() -> answers(method).size() >= n));
        assertEquals(n, answers(method).size());
        return new JSONObject(answers(method).get(n - 1));
    }

    private static String data(String method, int n, String key) throws Exception {
        return answer(method, n).getJSONObject("data").getString(key);
    }

    /** The apis of the do-steps' developer reports kept after the first skip, once there are n. */
    private static List<String> apis(int skip, int n) {
        // waitFor polls the lambda, so the list is rebuilt on each pass. The clear keeps earlier
        // passes from leaving duplicates.
        List<String> apis = new ArrayList<String>();
        StandIn.waitFor(() -> {
            apis.clear();
            try {
                List<JSONObject> kept = StandIn.kept("devpoint");
                // Records before skip were kept before the test's action and are ignored.
                for (JSONObject record : kept.subList(skip, kept.size())) {
                    apis.add(record.getJSONObject("params").getString("api"));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            apis.removeIf(api -> !api.startsWith("do") || api.equals("doInit")); // a late doInit may come
            // The waitFor result is ignored, so on timeout the partial list is returned and the
            // caller's assertEquals shows what arrived. With n = 0 it returns at the first poll.
            return apis.size() >= n;
        });
        return apis;
    }

    /** The login throttle reads the wall clock: its last accepted login moves 3 s back. */
    private static void threeSecondsLater() throws Exception {
        // The throttle's last accepted login time is a static long read by reflection. Subtracting
        // 3000 ms makes the next doLogin look three seconds later, so an immediate repeat is no
        // longer dropped.
        Field last = SDKContainer.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, last.getLong(null) - 3000);
    }

    @Test
    public void initAnswersSuccessAndTheSinglePlayerUuidIsKept() throws Exception {
        game();
        JSONObject init = answer("InitCallback", 1);
        assertEquals(0, init.getInt("code"));
        // The default platform type gives no uuid in the init data. Only the "single" type below
        // adds one.
        assertFalse(init.getJSONObject("data").has("uuid"));

        // FY_PLATFORM_TYPE is a static, so every later game() in this test inits as single and
        // gets answer index 2, 3 and 4.
        SDKConfig.FY_PLATFORM_TYPE = "single";
        UnityPlayerActivity game = game();
        String uuid = data("InitCallback", 2, "uuid");
        assertFalse(uuid.isEmpty());
        File file = new File(game.getFilesDir(), "txca_quick_account.txt");
        SharedPreferences prefs = game.getSharedPreferences("fysdk", Context.MODE_PRIVATE);
        assertEquals(uuid, new String(Files.readAllBytes(file.toPath())));
        assertEquals(uuid, prefs.getString("fysdk_txca_quick", ""));
        // The prefs now differ from the file. The next init still answers the file's uuid, showing
        // the file is read first, and only after the file is deleted does the prefs value come
        // back.
        prefs.edit().putString("fysdk_txca_quick", "from-prefs").commit();
        game();
        assertEquals(uuid, data("InitCallback", 3, "uuid")); // the file first
        assertTrue(file.delete());
        game();
        assertEquals("from-prefs", data("InitCallback", 4, "uuid"));
    }

    @Test
    public void loginAnswersTheCheckedAccountSwitchAndLogoutLogInAgain() throws Exception {
        UnityPlayerActivity game = game();
        // The account is "uid,name,token": uid u8, username player8, and token tok8, which the
        // login request sends as code.
        System.setProperty(User.ACCOUNT_PROPERTY, "u8,player8,tok8");
        int logins = StandIn.kept("login").size();
        threeSecondsLater(); // after any earlier test's login
        game.FYSDKBridgeCallFunc("doLogin", "{}");
        JSONObject login = answer("LoginCallback", 1);
        assertEquals(0, login.getInt("code"));
        JSONObject sent = StandIn.kept("login").get(logins).getJSONObject("params");
        assertEquals("tok8", sent.getString("code"));
        JSONObject data = login.getJSONObject("data");
        // The uuid is md5 of "<data app id>_<platform name>_<uid>", here "10001_quick_u8".
        String uuid = FYUtils.md5Encrypt("10001_quick_u8");
        assertEquals(uuid, data.get("uuid"));
        // The token is md5 of "<uuid>_<time>_<data app key>", with time taken from the login
        // request actually sent.
        assertEquals(FYUtils.md5Encrypt(uuid + "_" + sent.getString("time") + "_datakey"), data.get("token"));
        // the channel gives no nickname: the server's user name
        assertEquals("quick u8 player8 player8 1", data.get("platform") + " " + data.get("uid") + " "
                + data.get("username") + " " + data.get("nickname") + " " + data.getJSONObject("ext").get("channel_id"));

        // No throttle reset before the switch, yet it still answers, so switching is not
        // throttled.
        game.FYSDKBridgeCallFunc("doSwitchAccount", "{}"); // not throttled
        assertEquals(0, answer("LoginCallback", 2).getInt("code"));
        threeSecondsLater();
        int skip = StandIn.kept("devpoint").size();
        game.FYSDKBridgeCallFunc("doLogout", "{}");
        assertEquals(0, answer("LoginCallback", 3).getInt("code"));
        // Only doLogout appears among the do-reports after skip, so logout sends its own developer
        // report.
        assertEquals(Arrays.asList("doLogout"), apis(skip, 1)); // its developer report too

        System.clearProperty(User.ACCOUNT_PROPERTY);
        threeSecondsLater();
        game.FYSDKBridgeCallFunc("doLogin", "{}");
        assertEquals(SDKResponse.LOGIN_CANCEL, answer("LoginCallback", 4).getInt("code"));
    }

    @Test
    public void payCreatesTheOrderAndAnswersUnpaidOrOrderFailure() throws Exception {
        UnityPlayerActivity game = game();
        int orders = StandIn.kept("order").size();
        game.FYSDKBridgeCallFunc("doPay", String.format(PAY, "gem"));
        JSONObject pay = answer("PayCallback", 1);
        JSONObject sent = StandIn.kept("order").get(orders).getJSONObject("params");
        assertEquals("gem 600 r1", sent.get("product_id") + " " + sent.get("amount") + " " + sent.get("role_id"));
        // Payment is unpaid by default, so the answer is PAY_FAILURE, yet it still carries the
        // created order id.
        assertEquals(SDKResponse.PAY_FAILURE, pay.getInt("code")); // unpaid
        String orderId = pay.getJSONObject("data").getString("order_id");
        assertTrue(orderId, orderId.matches("10001-\\d+-\\d+"));
        // For a non-store product the channel gets amount=6 and count=60 from amount "600", and a
        // fixed goods name instead of "Pack".
        assertTrue(logged("QuickSDK", "pay {cpOrderID=" + orderId + ", count=60, goodsName=元宝, amount=6, goodsID=gem,"));

        StandIn.down();
        try {
            game.FYSDKBridgeCallFunc("doPay", String.format(PAY, "gem"));
            pay = answer("PayCallback", 2);
        } finally {
            StandIn.up();
        }
        assertEquals("4 1", pay.getInt("code") + " " + pay.getJSONObject("data").get("order_id")); // CREATE_ORDER_FAILURE
        assertEquals(1, ShellTest.count("QuickSDK", "pay "));
    }

    @Test
    public void settingUserCenterAntiAddictionApplicationReachBaseAndContainer() throws Exception {
        UnityPlayerActivity game = game();
        int skip = StandIn.kept("devpoint").size();
        game.FYSDKBridgeCallFunc("doSetting", "{\"visible\":\"1\"}");
        game.FYSDKBridgeCallFunc("doUserCenter", "{}");
        game.FYSDKBridgeCallFunc("doUserCenterWithInfo", "{\"playerId\":\"p1\",\"playerLevel\":5}");
        game.FYSDKBridgeCallFunc("doAntiAddiction", "{}");
        assertEquals(0, answer("AntiAddictionCallback", 1).getInt("code"));
        // Clearing the platform name shows that doApplication reloads the configuration, which
        // sets it back to "quick".
        SDKConfig.FY_PLATFORM_NAME = "";
        game.FYSDKBridgeCallFunc("doApplication", "{}"); // loads the configuration again, and answers nothing
        assertEquals("quick", SDKConfig.FY_PLATFORM_NAME);
        // doApplication adds no answer; AntiAddictionCallback still has only its one answer.
        assertEquals(1, answers("AntiAddictionCallback").size());
        assertEquals(Arrays.asList("doSetting", "doUserCenter", "doUserCenterWithInfo", "doAntiAddiction"), apis(skip, 4));
    }

    @Test
    public void collectInfoReportsTheRoleToTheChannel() throws Exception {
        UnityPlayerActivity game = game();
        // Balance and VIP level reach the channel empty. gameRoleID is r1 even when role_id x1 is
        // given, because data app id 10001 uses roleId.
        String role = "serverName=S1, gameRoleName=Hero, gameRoleID=r1, gameBalance=, vipLevel=, gameUserLevel=7,";
        game.FYSDKBridgeCallFunc("doCollectInfo", String.format(ROLE, "createRole", "\"role_id\":\"x1\","));
        assertTrue(logged("QuickSDK", "setGameRoleInfo true {serverID=s1, " + role));
        game.FYSDKBridgeCallFunc("doCollectInfo", String.format(ROLE, "createRole", "").replace("\"7\"", "\"\""));
        // An empty roleLevel reaches the channel as gameUserLevel=1.
        assertTrue(logged("QuickSDK", "setGameRoleInfo true {serverID=s1, " + role.replace("=7,", "=1,"))); // no level: 1

        // levelUP is not reported at once. After settle it appears with the created flag false, so
        // it is sent later.
        game.FYSDKBridgeCallFunc("doCollectInfo", String.format(ROLE, "levelUP", ""));
        assertFalse(logged("QuickSDK", "setGameRoleInfo false"));
        Engine.settle(); // two seconds later
        assertTrue(logged("QuickSDK", "setGameRoleInfo false {" + role));
    }

    @Test
    public void exitGameShowsTheLocalExitDialog() {
        game().FYSDKBridgeCallFunc("doExitGame", "{}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The exit dialog is built locally and its title is checked as shown.
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void gettersGiveTheManifestValues() {
        UnityPlayerActivity game = game();
        // The same device id comes back for "" and "{}" info, so getters ignore their info.
        String deviceId = game.FYSDKBridgeCallFunc("getDeviceId", "");
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, game.FYSDKBridgeCallFunc("getDeviceId", "{}"));
        // Each entry is "getter expectedValue". The loop rebuilds that pair from the call so a
        // failure shows which getter differed. getPlatfromName is spelled as the bridge expects.
        String[] expected = {"getChannelId 1", "getPlatfromName quick", "getPlatformAppId quickcode",
            "getPlatformAppKey quickkey", "getDataAppId 10001", "getDataAppKey datakey", "getPlatformType online"};
        for (String getter : expected) {
            assertEquals(getter, getter.split(" ")[0] + " " + game.FYSDKBridgeCallFunc(getter.split(" ")[0], ""));
        }
    }

    @Test
    public void badCallsAnswerEmptyAndDoNothing() throws Exception {
        UnityPlayerActivity game = game();
        int orders = StandIn.kept("order").size();
        int skip = StandIn.kept("devpoint").size();
        int unity = ShadowLog.getLogsForTag("Unity").size();
        String pay = String.format(PAY, "gem");
        // Null activity, empty function name, non-JSON info and an unknown function each return ""
        // and log their warning. No report, order or Unity answer follows, as the checks below
        // count.
        assertEquals("", SDKAccount.getInstance().bridgeCallFunc(null, "getChannelId", pay));
        assertEquals("", SDKAccount.getInstance().bridgeCallFunc(null, "doPay", pay));
        assertEquals("", game.FYSDKBridgeCallFunc("", pay));
        assertEquals("", game.FYSDKBridgeCallFunc("doPay", "not json"));
        assertEquals("", game.FYSDKBridgeCallFunc("doPayment", pay));
        for (String warning : Arrays.asList("activity null", "funcName empty", "infoJson error", "func not exist")) {
            assertTrue(warning, logged("FYSDK", "#callFunc:" + warning));
        }
        assertEquals(Arrays.asList(), apis(skip, 0));
        assertEquals(orders, StandIn.kept("order").size());
        assertEquals(unity, ShadowLog.getLogsForTag("Unity").size());
    }

    @Test
    public void loginThrottleObdavexUidAndServerFailure() throws Exception {
        UnityPlayerActivity game = game();
        System.setProperty(User.ACCOUNT_PROPERTY, "u10,player10,tok10");
        // Under platform obdavex the uid is the account's first field, u10, and the nickname is
        // the user name.
        SDKConfig.FY_PLATFORM_NAME = "obdavex"; // uid from the channel's uuid, which QuickSDK does not give
        threeSecondsLater();
        game.FYSDKBridgeCallFunc("doLogin", "{}");
        JSONObject login = answer("LoginCallback", 1);
        JSONObject data = login.getJSONObject("data");
        assertEquals(0, login.getInt("code"));
        assertEquals("u10 obdavex player10", data.get("uid") + " " + data.get("platform") + " " + data.get("nickname"));

        int logins = StandIn.kept("login").size();
        // Sent right after an accepted login, this doLogin is dropped: even after settle there is
        // no second answer and no login request.
        game.FYSDKBridgeCallFunc("doLogin", "{}");
        Engine.settle();
        assertEquals(1, answers("LoginCallback").size());
        assertEquals(logins, StandIn.kept("login").size());
        threeSecondsLater();
        game.FYSDKBridgeCallFunc("doLogin", "{}");
        assertEquals(0, answer("LoginCallback", 2).getInt("code"));

        // With the server down, the switch's login request fails and the answer is LOGIN_FAILURE.
        StandIn.down();
        try {
            game.FYSDKBridgeCallFunc("doSwitchAccount", "{}");
            login = answer("LoginCallback", 3);
        } finally {
            StandIn.up();
        }
        assertEquals(SDKResponse.LOGIN_FAILURE, login.getInt("code"));
    }

    @Test
    public void storeProductsSellOneUnitUnderTheirNameAndPaidAnswersSuccess() throws Exception {
        UnityPlayerActivity game = game();
        // Marking the channel payment as paid makes each pay answer code 0. It is reset in finally
        // so other tests see unpaid.
        Payment.getInstance().setPaid(true);
        try {
            int n = 0;
            for (String product : Arrays.asList("store.10", "store.101", "store.102", "store.103")) {
                game.FYSDKBridgeCallFunc("doPay", String.format(PAY, product));
                assertEquals(0, answer("PayCallback", ++n).getInt("code"));
                // Store products go to the channel with count=1 and their own name "Pack", unlike
                // the count=60 of a plain product.
                assertTrue(product, logged("QuickSDK", "pay {cpOrderID=" + data("PayCallback", n, "order_id")
                        + ", count=1, goodsName=Pack, amount=6, goodsID=" + product + ","));
            }
        } finally {
            Payment.getInstance().setPaid(false);
        }
    }

    @Test
    public void appIdRulesForUserCenterAndRoleId() throws Exception {
        UnityPlayerActivity game = game();
        System.setProperty(User.ACCOUNT_PROPERTY, "u12,player12,tok12");
        // Under data app id 20023, doUserCenter acts as an account switch: it answers
        // LoginCallback and reports doSwitchAccount. Once the platform is obdavex, it reports
        // doUserCenter instead.
        SDKConfig.FY_DATA_APPID = "20023";
        int skip = StandIn.kept("devpoint").size();
        game.FYSDKBridgeCallFunc("doUserCenter", "{}");
        assertEquals(0, answer("LoginCallback", 1).getInt("code")); // switched account
        SDKConfig.FY_PLATFORM_NAME = "obdavex";
        game.FYSDKBridgeCallFunc("doUserCenter", "{}");
        assertEquals(Arrays.asList("doSwitchAccount", "doUserCenter"), apis(skip, 2));

        // Under 20003 a given role_id becomes gameRoleID (x1). Without it, roleId (r1) is used.
        SDKConfig.FY_DATA_APPID = "20003";
        String created = "setGameRoleInfo true {serverID=s1, serverName=S1, gameRoleName=Hero, gameRoleID=";
        game.FYSDKBridgeCallFunc("doCollectInfo", String.format(ROLE, "createRole", "\"role_id\":\"x1\","));
        assertTrue(logged("QuickSDK", created + "x1,"));
        game.FYSDKBridgeCallFunc("doCollectInfo", String.format(ROLE, "createRole", ""));
        assertTrue(logged("QuickSDK", created + "r1,"));
    }
}
