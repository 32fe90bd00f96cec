/*
 * Checks the Android shell around the game under Robolectric. This covers the splash activity's
 * choice of orientation and next screen, and lifecycle, memory, configuration and input events
 * passed from UnityPlayerActivity to the channel SDK and the Unity player. It also covers the
 * phone-state and push calls Unity makes, and when ad analytics run. Most checks read ShadowLog
 * entries through logged and count, which match a tag and a message prefix. Started activities are
 * read with nextStarted, which removes each intent it reads, so tests consume starts in order.
 * Engine.settle runs pending looper work before a check.
 */
package com.obdavex.txca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brivania.android.api.DataStorage;
import com.brivania.platform.base.activity.SDKSplashActivity;
import com.brivania.platform.base.config.SDKConfig;
import com.brivania.platform.replace.LandSpashActivity;
import com.obdavex.txca.example.Engine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The app shell: start, lifecycle, engine forwarding, phone state, push, ad analytics. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * True when any entry under the tag starts with the prefix, so one check matches a line
     * whatever follows it.
     */
    static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts matching entries rather than testing presence, for checks where repeats matter, as
     * with lowMemory.
     */
    static int count(String tag, String start) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.startsWith(start) ? 1 : 0;
        }
        return n;
    }

    private static Activity splash() {
        // Uses the package's launch intent, so the splash starts the way the launcher would start
        // it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SDKSplashActivity.class, launch).setup().get();
        // Settled before returning, so the splash has started its next activity before callers
        // read nextStarted.
        Engine.settle();
        return splash;
    }

    private static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when nothing was started; otherwise the started component's class name, with that
        // intent consumed.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startShowsTheSplashThenTheGame() {
        assertEquals("10001", SDKConfig.FY_DATA_APPID); // a number in the manifest, read back as text
        Activity splash = splash();
        assertNotNull(splash.findViewById(splash.getResources()
                .getIdentifier("fysdk_splash_image_view", "id", splash.getPackageName())));
        // The default configuration asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getRequestedOrientation());
        // The splash hands over to the game and finishes itself.
        assertEquals(UnityPlayerActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashChoices() {
        // FY_GAME_ORIENTATION "1" switches the splash to portrait.
        SDKConfig.FY_GAME_ORIENTATION = "1";
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash().getRequestedOrientation());
        // The game intent is consumed so the next check reads the next start.
        nextStarted();

        // With no platform splash, no orientation is requested and the game still starts directly.
        SDKConfig.FY_PLATFORM_HAS_SPLASH = "0";
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, splash().getRequestedOrientation());
        assertEquals(UnityPlayerActivity.class.getName(), nextStarted());

        // Each of these platform names sends the splash to LandSpashActivity instead of the game.
        for (String name : Arrays.asList("douyu", "aiwan", "xiongle")) {
            SDKConfig.FY_PLATFORM_NAME = name;
            splash();
            assertEquals(LandSpashActivity.class.getName(), nextStarted());
        }
        // LandSpashActivity in turn starts the game once settled.
        Robolectric.buildActivity(LandSpashActivity.class).setup();
        Engine.settle();
        assertEquals(UnityPlayerActivity.class.getName(), nextStarted());
    }

    @Test
    public void lifecycleReachesTheChannelSdk() throws Exception {
        // setup() drives create, start and resume, so those three calls are already in the
        // QuickSDK log, along with the init line.
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Engine.game = game.get();
        Engine.settle();
        assertTrue(logged("QuickSDK", "init quickcode quickkey"));
        for (String call : Arrays.asList("onCreate", "onStart", "onResume")) {
            assertTrue(call, logged("QuickSDK", call));
        }
        // onActivityResult is called directly; the controller covers the new intent and the
        // remaining steps in the order pause, stop, restart, destroy.
        game.get().onActivityResult(1, Activity.RESULT_OK, null);
        game.newIntent(new Intent("again"));
        game.pause().stop().restart().destroy();
        Engine.settle();
        for (String call : Arrays.asList("onActivityResult", "onNewIntent", "onPause", "onStop", "onRestart", "onDestroy")) {
            assertTrue(call, logged("QuickSDK", call));
        }
    }

    @Test
    public void onStopSendsTheQueuedStatistics() throws Exception {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        game.get().FYSDKBridgeDoInit("{\"game_version\":\"1.0\"}");
        DataStorage storage = new DataStorage(game.get());
        // Waits until the init reports are sent, so the queue starts empty.
        assertTrue(StandIn.waitFor(storage::isEmptyConnections));
        StandIn.down();
        try {
            game.get().FYSDKBridgeCallFunc("recordEvent", "{\"event\":\"stop\",\"key\":\"k\",\"value\":\"v\"}");
            // With the server down, the event stays queued; waitFor gives up after ten seconds and
            // returns false, so this line costs that time.
            assertFalse(StandIn.waitFor(storage::isEmptyConnections));
        } finally {
            StandIn.up();
        }
        // With the server back, stopping the activity is expected to flush the queued event.
        game.pause().stop();
        assertTrue(StandIn.waitFor(storage::isEmptyConnections));
    }

    @Test
    public void engineEventsGoToTheUnityPlayer() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // onLowMemory and TRIM_MEMORY_RUNNING_LOW together give one lowMemory line;
        // RUNNING_CRITICAL then brings the count to 2.
        game.onLowMemory();
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(1, count("UnityPlayer", "lowMemory"));
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(2, count("UnityPlayer", "lowMemory"));
        game.onConfigurationChanged(new Configuration());
        game.onWindowFocusChanged(true);
        assertTrue(logged("UnityPlayer", "configurationChanged"));
        assertTrue(logged("UnityPlayer", "windowFocusChanged true"));

        // Five input calls give five injectEvent lines: key down, key up, touch, generic motion,
        // and a dispatched key event built with the character constructor, which makes an
        // ACTION_MULTIPLE event; each call returns true.
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_A, key));
        assertTrue(game.onKeyUp(KeyEvent.KEYCODE_A, key));
        assertTrue(game.onTouchEvent(touch));
        assertTrue(game.onGenericMotionEvent(touch));
        assertTrue(game.dispatchKeyEvent(new KeyEvent(0, "abc", 0, 0)));
        assertEquals(5, count("UnityPlayer", "injectEvent"));
    }

    @Test
    public void phoneStateForUnity() throws Exception {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The info calls return JSON text, checked here by substring.
        assertTrue(game.getNetworkInfo().contains("\"connected\":true"));
        assertTrue(game.getWifiInfo().contains("\"enabled\""));

        // Level 40 on a scale of 80 reports 50 percent; the broadcast is sticky, so it stays
        // available after sending.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 80);
        game.sendStickyBroadcast(battery);
        assertTrue(game.getBatteryInfo().contains("\"percent\":50"));

        // After addCallback, a battery change is sent to Unity object PhoneState, method OnChange;
        // putExtra changes the same intent, so the scale stays 80 and level 20 gives 25 percent.
        game.addCallback("PhoneState", "OnChange");
        game.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 20));
        Engine.settle();
        List<String[]> sent = Engine.messages();
        assertEquals("PhoneState OnChange", sent.get(sent.size() - 1)[0] + " " + sent.get(sent.size() - 1)[1]);
        assertTrue(sent.get(sent.size() - 1)[2].contains("\"percent\":25"));
    }

    @Test
    public void pushForUnity() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Push calls run in order: register yields a reg id, alias and topic lists follow set and
        // unset, and unregister clears the id.
        game.checkManifest();
        game.registerPush("2882303761517", "5551234");
        String regId = game.getRegId();
        assertNotNull(regId);
        game.setAlias("hero", null);
        game.subscribe("news", null);
        assertEquals(Collections.singletonList("hero"), game.getAllAlias());
        assertEquals(Collections.singletonList("news"), game.getAllTopic());
        game.unsetAlias("hero", null);
        game.unsubscribe("news", null);
        assertTrue(game.getAllAlias().isEmpty());
        assertTrue(game.getAllTopic().isEmpty());
        game.pausePush(null);
        game.resumePush(null);
        game.setAcceptTime(8, 0, 22, 30, null);
        game.reportMessageClicked("m1");
        game.setLocalNotificationType(1);
        game.clearLocalNotificationType();

        NotificationManager notifications = game.getSystemService(NotificationManager.class);
        Notification n = new Notification.Builder(game, "push").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // Two notifications with ids 5 and 6: clearNotification(5) removes just that one, and the
        // no-argument form removes the rest.
        notifications.notify(5, n);
        notifications.notify(6, n);
        game.clearNotification(5);
        assertEquals(1, shadowOf(notifications).size());
        game.clearNotification();
        assertEquals(0, shadowOf(notifications).size());

        game.unregisterPush();
        assertNull(game.getRegId());
    }

    @Test
    public void adAnalyticsOnlyWithoutAPlatformName() {
        ActivityController<UnityPlayerActivity> quick = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // With the configured platform name, nothing is logged under TeaAgent, even after
        // setRegisterByJRTT and pause.
        quick.get().setRegisterByJRTT("wechat", true);
        quick.pause();
        assertTrue(ShadowLog.getLogsForTag("TeaAgent").isEmpty());

        // An empty platform name turns analytics on: the new activity logs init and onResume, and
        // the register, purchase and pause calls reach TeaAgent.
        SDKConfig.FY_PLATFORM_NAME = "";
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertTrue(logged("TeaAgent", "init"));
        assertTrue(logged("TeaAgent", "onResume"));
        game.get().setRegisterByJRTT("wechat", true);
        game.get().setPurchaseByJRTT(600);
        game.pause();
        assertTrue(logged("TeaAgent", "setRegister wechat true"));
        // The amount 600 is matched anywhere in the TeaAgent log, not only on the setPurchase
        // line.
        assertTrue(logged("TeaAgent", "setPurchase") && ShadowLog.getLogsForTag("TeaAgent").toString().contains("600"));
        assertTrue(logged("TeaAgent", "onPause"));
    }
}
