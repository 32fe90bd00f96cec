package com.obdavex.txca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivania.platform.base.config.SDKConfig;
import com.brivania.platform.service.SDKResponse;
import com.obdavex.txca.example.Engine;
import com.obdavex.youli.platform.main.FYPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The second front com.obdavex.youli.sdk.SDKAccount over the own platform. */
@RunWith(RobolectricTestRunner.class)
public class SecondFrontTest {

    @Before
    public void startGame() {
        Engine.game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Engine.messages();
    }

    @After
    public void reset() {
        FYPlatform.getInstance().setPaid(false);
        System.clearProperty(FYPlatform.ACCOUNT_PROPERTY);
    }

    private static JSONObject call(String func, String json, String answer) throws Exception {
        // A do-call returns "" at once; the result arrives later as an answer on the given
        // callback name.
        assertEquals("", Engine.call("SDKAccount.bridgeCallFunc " + func + " " + json));
        return ServiceTest.answer("FYSDKBridgeCallback", answer);
    }

    private static int code(String func, String json, String answer) throws Exception {
        return call(func, json, answer).getInt("code");
    }

    /** Makes the call and gives the platform stand-in's last log line. */
    private static String platform(String call) throws Exception {
        Engine.call("SDKAccount.bridgeCallFunc " + call);
        Engine.settle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FYPlatform");
        // Takes the last "FYPlatform" line after settle, so it reflects the action of this call.
        // It throws if the platform logged nothing.
        return logs.get(logs.size() - 1).msg;
    }

    private static void init() throws Exception {
        Engine.call("SDKAccount.bridgeDoInit {\"game_version\":\"1.0\"}");
        assertEquals(0, ServiceTest.answer("FYSDKBridgeCallback", "InitCallback").getInt("code"));
    }

    @Test
    public void secondFrontRunsTheOwnPlatform() throws Exception {
        init();
        // The first platform log line is the fyInit config. Its appversion comes from the
        // game_version passed to bridgeDoInit.
        String config = ShadowLog.getLogsForTag("FYPlatform").get(0).msg;
        assertTrue(config, config.startsWith("fyInit {appId=quickcode, appKey=quickkey, channelId=1,"));
        assertTrue(config, config.contains("qqAppId=qq1, weiboAppId=wb1, weixinAppId=wx1, appversion=1.0}"));

        // With no account property set the platform answers LOGIN_CANCEL.
        assertEquals(SDKResponse.LOGIN_CANCEL, code("doLogin", "{}", "LoginCallback"));
        System.setProperty(FYPlatform.ACCOUNT_PROPERTY, "uuid1,hero,sess1");
        JSONObject data = call("doLogin", "{}", "LoginCallback").getJSONObject("data");
        // As on the first front, the uuid is md5 of "10001_quick_uuid1" (data app id, platform
        // name, uid).
        assertEquals(ServiceTest.md5("10001_quick_uuid1"), data.getString("uuid"));
        assertEquals("uuid1 hero", data.getString("uid") + " " + data.getString("username"));
        List<JSONObject> logins = StandIn.kept("login");
        JSONObject login = logins.get(logins.size() - 1);
        // The login request goes to the data app id's sdk host and carries the account's uid and
        // session as token.
        assertEquals("10001-sdk.datahost.example", login.getString("host"));
        assertEquals("uuid1 sess1", login.getJSONObject("params").getString("uid") + " "
                + login.getJSONObject("params").getString("token"));

        // This front answers logout on LogoutCallback, while the switch that follows answers
        // LoginCallback and sends one more login request.
        assertEquals(0, code("doLogout", "{}", "LogoutCallback"));
        int before = StandIn.kept("login").size();
        assertEquals(0, code("doSwitchAccount", "{}", "LoginCallback"));
        assertEquals(before + 1, StandIn.kept("login").size());

        JSONObject paid = call("doPay", "{\"user_id\":\"u1\",\"role_id\":\"p1\",\"server_id\":\"1\","
                + "\"product_id\":\"gold.60\",\"amount\":\"600\",\"order_id\":\"cp-9\"}", "PayCallback");
        // The caller's order_id cp-9 is kept both in the order request and in the answer, even
        // though the unpaid payment gives PAY_FAILURE.
        assertEquals(SDKResponse.PAY_FAILURE, paid.getInt("code"));
        assertEquals("cp-9", paid.getJSONObject("data").getString("order_id"));
        List<JSONObject> orders = StandIn.kept("order");
        assertEquals("cp-9", orders.get(orders.size() - 1).getJSONObject("params").getString("order_id"));

        assertEquals("fyToolbar true", platform("doSetting {\"visible\":\"1\"}"));
        assertEquals("fyToolbar false", platform("doSetting {\"visible\":\"0\"}"));
        assertEquals("fyUserCenter", platform("doUserCenter {}"));
        assertEquals("fyUserCenter", platform("doUserCenterWithInfo {\"playerId\":\"p1\",\"playerLevel\":3}"));
        assertEquals(2, ShellTest.count("FYPlatform", "fyUserCenter"));
        // Exit is answered on ExitGameCallback with code 1.
        assertEquals(1, code("doExitGame", "{}", "ExitGameCallback"));

        Engine.call("SDKAccount.bridgeCallFunc recordEvent {\"event\":\"second_front\",\"key\":\"k\",\"value\":\"v\"}");
        assertTrue(StandIn.waitFor(() -> !events("second_front", "v", "10001").isEmpty()));
    }

    /** The report server's event records of one event and value on the host of one app id. */
    private static List<JSONObject> events(String event, String value, String appId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        try {
            for (JSONObject record : StandIn.kept("report")) {
                JSONObject params = record.getJSONObject("params");
                // A record matches only on the event path, the exact event and value, and the
                // report host built from the app id.
                if (record.getString("path").equals("/v1/event") && params.getString("events").equals(event)
                        && params.getString("values").equals(value)
                        && record.getString("host").equals(appId + "-report.datahost.example")) {
                    found.add(record);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    @Test
    public void appId10010RecordsTheLoginSteps() throws Exception {
        // The app id is set before init so the whole session runs under 10010.
        SDKConfig.FY_DATA_APPID = "10010";
        init();
        // Counts before the login, since report records from earlier tests stay kept.
        int steps21 = events("event_login", "21", "10010").size();
        int steps22 = events("event_login", "22", "10010").size();
        System.setProperty(FYPlatform.ACCOUNT_PROPERTY, "uuid1,hero,sess1");
        assertEquals(0, code("doLogin", "{}", "LoginCallback"));
        assertTrue(StandIn.waitFor(() -> events("event_login", "21", "10010").size() == steps21 + 1
                && events("event_login", "22", "10010").size() == steps22 + 1));

        // An account string without three fields makes the login fail, yet login steps 21 and 22
        // are each recorded once more.
        System.setProperty(FYPlatform.ACCOUNT_PROPERTY, "malformed");
        assertEquals(SDKResponse.LOGIN_FAILURE, code("doLogin", "{}", "LoginCallback"));
        assertTrue(StandIn.waitFor(() -> events("event_login", "21", "10010").size() == steps21 + 2
                && events("event_login", "22", "10010").size() == steps22 + 2));
    }
}
