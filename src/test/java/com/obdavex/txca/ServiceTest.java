/*
 * Drives the customer-service bridge of UnityPlayerActivity under Robolectric. Each test calls
 * FYServiceBridgeCallFunc with a function name and player JSON, then does one of two things. It
 * either waits for the later answer sent to the FYServiceBridgeCallback object, or it inspects the
 * web activity the bridge starts. Answers are read from Engine.messages() through answer(), which
 * polls with StandIn.waitFor, and what the server received is checked through StandIn.kept.
 * startGame runs before each test and publishes the activity to Engine.game. Tests that call
 * StandIn.down() restore the server with up() in a finally block, so a failed assertion does not
 * leave later tests offline.
 */
package com.obdavex.txca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.brivania.service.FYService;
import com.brivania.service.FYServiceWebActivity;
import com.obdavex.txca.example.Engine;
import com.obdavex.youli.service.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Customer service through UnityPlayerActivity.FYServiceBridgeCallFunc. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * Built fresh for each test by startGame; call() reaches the bridge through it.
     */
    private UnityPlayerActivity game;

    @Before
    public void startGame() {
        // setup() takes the activity through create, start and resume, so the bridge is called on
        // a fully started activity.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Engine.game is set so the engine side works with this test's activity.
        Engine.game = game;
        // The returned messages, from the activity's setup, are discarded so each test starts
        // reading with its own.
        Engine.messages();
    }

    /** Waits for the first answer "object method" to reach Unity and gives its message as JSON. */
    static JSONObject answer(String object, String method) throws Exception {
        // found lives outside the lambda so matches from earlier polling rounds are kept; only the
        // first match is parsed.
        List<String> found = new ArrayList<String>();
        // waitFor settles the looper and polls for up to ten seconds; on timeout the assertion
        // fails with the method name as its message.
        assertTrue(method, StandIn.waitFor(() -> {
            for (String[] m : Engine.messages()) {
                if (m[0].equals(object) && m[1].equals(method)) {
                    found.add(m[2]);
                }
            }
            return !found.isEmpty();
        }));
        // m[2] is the message body, a JSON object text.
        return new JSONObject(found.get(0));
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, ...) reads the digest as positive, and %032x restores the leading zeros it
        // drops: a digest starting with byte 0x00 would otherwise print only 30 digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private JSONObject call(String func, String json, String answer) throws Exception {
        // The bridge returns an empty string at once; the real result arrives later as a message
        // to the FYServiceBridgeCallback object under the given method name.
        assertEquals("", game.FYServiceBridgeCallFunc(func, json));
        return answer("FYServiceBridgeCallback", answer);
    }

    private static JSONObject last(String kind) throws Exception {
        List<JSONObject> kept = StandIn.kept(kind);
        // kept is oldest first, so this is the newest record of the kind; it throws if none were
        // kept.
        return kept.get(kept.size() - 1);
    }

    @Test
    public void serviceInitAnswersTheRedPoint() throws Exception {
        // Counting before the call makes the check hold however many redpoint records earlier
        // tests left on the shared server.
        int before = StandIn.kept("redpoint").size();
        JSONObject init = call("doServiceInit", "{\"playerId\":\"p1\"}", "InitServiceCallback");
        // A successful init gives code "0" and hint "1"; the failure test expects hint "0"
        // whenever code is "1".
        assertEquals("1", init.getJSONObject("data").getString("hint"));
        assertEquals("0", init.getString("code"));
        // Exactly one request reached the server for this init.
        assertEquals(before + 1, StandIn.kept("redpoint").size());
        JSONObject kept = last("redpoint");
        assertEquals("10001-open.cs-platform.example", kept.getString("host"));
        assertEquals("p1", kept.getJSONObject("params").getString("pid"));
        assertEquals("4", kept.getJSONObject("params").getString("login_type"));

        // Started together, as at the game's start: each answer reaches its own callback.
        game.FYServiceBridgeCallFunc("doServiceInit", "{\"playerId\":\"p1\"}");
        game.FYServiceBridgeCallFunc("doQuestionnaireInit", "{\"playerId\":\"p1\"}");
        // Method names are collected in arrival order, and the wait ends once two are seen; the
        // assertion then fixes their order as service first, questionnaire second.
        List<String> both = new ArrayList<String>();
        StandIn.waitFor(() -> {
            for (String[] m : Engine.messages()) {
                both.add(m[1]);
            }
            return both.size() == 2;
        });
        assertEquals(Arrays.asList("InitServiceCallback", "InitQuestionnaireCallback"), both);
    }

    @Test
    public void serviceInitFailuresAnswerNoRedPoint() throws Exception {
        int before = StandIn.kept("redpoint").size();
        // The pid is posted unencoded: the server reads "a b" and the sign no longer checks out.
        JSONObject refused = call("doServiceInit", "{\"playerId\":\"a+b\"}", "InitServiceCallback");
        // A rejected sign gives code "1" with the server's desc passed through, and no red point.
        assertEquals("1", refused.getString("code"));
        assertEquals("sign error", refused.getString("desc"));
        assertEquals("0", refused.getJSONObject("data").getString("hint"));
        // The refused request left no redpoint record, so the count is unchanged.
        assertEquals(before, StandIn.kept("redpoint").size());

        // With the server down, the bridge still answers, with code "1", a fixed error text in
        // desc, and hint "0".
        StandIn.down();
        try {
            JSONObject down = call("doServiceInit", "{\"playerId\":\"p1\"}", "InitServiceCallback");
            assertEquals("1", down.getString("code"));
            assertEquals("网络异常，请重试", down.getString("desc"));
            assertEquals("0", down.getJSONObject("data").getString("hint"));
        } finally {
            StandIn.up();
        }
        // Unparsable JSON still gets the empty immediate answer but sends nothing: after settling,
        // no message is waiting.
        assertEquals("", game.FYServiceBridgeCallFunc("doServiceInit", "{not json"));
        Engine.settle();
        assertTrue(Engine.messages().isEmpty());
    }

    @Test
    public void questionnaireInitAnswersTheButtonQuery() throws Exception {
        String player = "{\"playerId\":\"p1\",\"serverId\":\"s1\",\"uuid\":\"u1\"}";
        JSONObject init = call("doQuestionnaireInit", player, "InitQuestionnaireCallback");
        assertEquals("1", init.getJSONObject("data").getString("hint"));
        assertEquals("0", init.getString("code"));
        JSONObject params = last("questionnaire").getJSONObject("params");
        // The four values are joined into one string so a mismatch shows all of them; channel_id
        // is "1" though the call did not pass it.
        assertEquals("p1 s1 u1 1", params.getString("pid") + " " + params.getString("sid") + " "
                + params.getString("uid") + " " + params.getString("channel_id"));

        // A bad sign and a down server both answer code "1" on the questionnaire callback too.
        assertEquals("1", call("doQuestionnaireInit", "{\"playerId\":\"a+b\"}", "InitQuestionnaireCallback")
                .getString("code"));
        StandIn.down();
        try {
            assertEquals("1", call("doQuestionnaireInit", player, "InitQuestionnaireCallback").getString("code"));
        } finally {
            StandIn.up();
        }

        // A reply whose code is text, or that has none, answers like any other.
        Class<?> req = Class.forName("com.brivania.service.FYService$FYQuestionInitReq");
        // FYQuestionInitReq is a non-static inner class, so its constructor takes the outer
        // FYService first; reflection lets the test hand onPostExecute a reply without any server.
        Constructor<?> make = req.getDeclaredConstructor(FYService.class, Context.class, JSONObject.class);
        Method post = req.getDeclaredMethod("onPostExecute", Map.class);
        make.setAccessible(true);
        post.setAccessible(true);
        Map<String, Object> reply = new HashMap<String, Object>();
        // code is the string "0" here, not a number; with is_show true the answer is code "0" and
        // hint "1".
        reply.put("code", "0");
        reply.put("data", new JSONObject("{\"is_show\":true}"));
        post.invoke(make.newInstance(FYService.getInstance(), game, new JSONObject()), reply);
        init = answer("FYServiceBridgeCallback", "InitQuestionnaireCallback");
        assertEquals("0 1", init.getString("code") + " " + init.getJSONObject("data").getString("hint"));
        // The same reply without a code entry answers code "1".
        reply.remove("code");
        post.invoke(make.newInstance(FYService.getInstance(), game, new JSONObject()), reply);
        assertEquals("1", answer("FYServiceBridgeCallback", "InitQuestionnaireCallback").getString("code"));
    }

    /** Opens the page through the bridge, checks its url and sign, shows it and closes it. */
    private Map<String, String> opens(String func, String kind, int webId, int closeId) throws Exception {
        // Malformed JSON returns an empty string and starts no activity; getNextStartedActivity
        // also removes the intent it returns, so the next read sees only the following start.
        assertEquals("", game.FYServiceBridgeCallFunc(func, "{broken"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        game.FYServiceBridgeCallFunc(func, "{\"playerId\":\"p1\",\"playerName\":\"hero\",\"playerLevel\":\"3\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FYServiceWebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra(FYServiceWebActivity.EXTRA_URL);
        // Every page shares this prefix, with kind as the last path segment, e.g. service gives
        // .../v1/csclient/service?.
        String page = "https://10001-open.cs-platform.example/v1/csclient/" + kind + "?";
        assertTrue(url, url.startsWith(page));

        Map<String, String> query = new TreeMap<String, String>();
        for (String pair : url.substring(page.length()).split("&")) {
            // The limit of 2 keeps any '=' inside a value; values are URL-decoded first, so the
            // sign is checked over decoded text.
            String[] nv = pair.split("=", 2);
            query.put(nv[0], URLDecoder.decode(nv[1], "UTF-8"));
        }
        // TreeMap orders the keys, so the signed text lists every parameter except sign in
        // ascending key order, each as key=value&, then key=datakey; for {app_id=10001,
        // nickname=hero} that is app_id=10001&nickname=hero&key=datakey, whose lowercase MD5 hex
        // must equal sign.
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!e.getKey().equals("sign")) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        assertEquals(md5(signed + "key=datakey"), query.get("sign"));
        assertEquals("10001", query.get("app_id"));

        // The web activity is built from the very intent the bridge started, so its WebView must
        // load the same url.
        Activity web = Robolectric.buildActivity(FYServiceWebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(webId)).getLastLoadedUrl());
        // Clicking the close view finishes the activity.
        web.findViewById(closeId).performClick();
        assertTrue(web.isFinishing());
        return query;
    }

    @Test
    public void showServiceOpensTheServicePage() throws Exception {
        Map<String, String> query = opens("showService", "service", R.id.fywebview, R.id.buttonclose);
        // server_id comes back as "1" although the call passed no server.
        assertEquals("p1 hero 3 1", query.get("player_id") + " " + query.get("nickname") + " "
                + query.get("player_level") + " " + query.get("server_id"));
    }

    @Test
    public void showConversationOpensTheMessagePage() throws Exception {
        Map<String, String> query = opens("showConversation", "conversation", R.id.fymessagewebview,
                R.id.messagebuttonclose1);
        assertEquals("p1 hero 3 1", query.get("player_id") + " " + query.get("nickname") + " "
                + query.get("player_level") + " " + query.get("server_id"));
    }

    @Test
    public void showQuestionnaireOpensTheQuestionnairePage() throws Exception {
        Map<String, String> query = opens("showQuestionnaire", "questionnaire", R.id.fyquestionwebview,
                R.id.qsbuttonclose);
        // The questionnaire page names the player differently: pid, the one playerName filling
        // both p_name and p_nickname, and pf set to android.
        assertEquals("p1 hero hero 3 android", query.get("pid") + " " + query.get("p_name") + " "
                + query.get("p_nickname") + " " + query.get("player_level") + " " + query.get("pf"));
    }
}
