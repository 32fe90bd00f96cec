package com.obdavex.txca.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;

import com.brivania.platform.base.listener.SDKBridgeCallback;
import com.obdavex.youli.sdk.SDKAccount;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Unity's part, and no more, under Robolectric: Android starts the app from its launcher, and the
 * engine calls the public methods of the game activity by name with text arguments and reads
 * the answers that reach UnityPlayer.UnitySendMessage (logged by the engine stand-in under "Unity").
 */
public class Engine {

    /** The game activity once the splash screens have handed over to it. */
    public static Activity game;
    private static int messagesRead;
    private static ShadowLog.LogItem firstMessage;
    private static AlertDialog lastDialog;

    /**
     * Starts the app from its launcher activity and follows the activities it starts until none
     * is left to start. Prints each screen.
     */
    public static Activity start() {
        messages(); // what came before the start is not the engine's
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        game = open(launch);
        follow();
        return game;
    }

    /**
     * Opens the activities started since the last look, as Android would, and prints each one;
     * the last one becomes the game's activity unless it is a screen on top of it.
     */
    public static void follow() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            Activity opened = open(next);
            if (opened.getClass().getName().equals(next.getComponent().getClassName())
                    && opened.getClass().getName().startsWith("com.obdavex.txca.")) {
                game = opened;
            }
        }
    }

    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("screen: " + cls.getSimpleName()
                    + (intent.hasExtra("url") ? " " + intent.getStringExtra("url") : ""));
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes one call of a calls file on the game activity: "method arg ...", where an argument
     * that starts with '{' takes the rest of the line (a JSON string as it is). "SDKAccount.m ..."
     * calls the second front com.obdavex.youli.sdk.SDKAccount, which answers Unity the same way.
     * Gives back the method's return value.
     */
    public static Object call(String line) throws Exception {
        List<String> words = new ArrayList<String>();
        String rest = line.trim();
        while (!rest.isEmpty()) {
            if (rest.startsWith("{") || rest.startsWith("[")) {
                words.add(rest);
                break;
            }
            int space = rest.indexOf(' ');
            words.add(space < 0 ? rest : rest.substring(0, space));
            rest = space < 0 ? "" : rest.substring(space + 1).trim();
        }
        String name = words.remove(0);
        if (name.equals("SDKAccount.bridgeDoInit")) {
            SDKAccount.getInstance().bridgeDoInit(game, words.get(0), new SDKBridgeCallback() {
                public void callback(String funcName, String infoJson) {
                    UnityPlayer.UnitySendMessage("FYSDKBridgeCallback", funcName, infoJson);
                }
            });
            return null;
        }
        if (name.equals("SDKAccount.bridgeCallFunc")) {
            return SDKAccount.getInstance().bridgeCallFunc(game, words.get(0), words.size() > 1 ? words.get(1) : "");
        }
        for (Method m : game.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == words.size()) {
                Object[] args = new Object[words.size()];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = m.getParameterTypes()[i];
                    String word = words.get(i);
                    args[i] = type == int.class ? Integer.valueOf(word)
                            : type == boolean.class ? Boolean.valueOf(word) : word;
                }
                return m.invoke(game, args);
            }
        }
        throw new IllegalArgumentException("no public method " + name + " with " + words.size() + " arguments");
    }

    /**
     * AsyncTasks in flight: execute() goes through this, so a task counts from its execute until
     * its result has been posted to the main looper.
     */
    private static final AtomicInteger inFlight = new AtomicInteger();
    private static final Executor TRACKED = new Executor() {
        public void execute(final Runnable task) {
            inFlight.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                public void run() {
                    try {
                        task.run();
                    } finally {
                        inFlight.decrementAndGet();
                    }
                }
            });
        }
    };

    static {
        AsyncTask.setDefaultExecutor(TRACKED);
    }

    private static boolean busy() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return inFlight.get() > 0 || pool.getTaskCount() != pool.getCompletedTaskCount();
    }

    /**
     * Runs the main looper, and the tasks it has scheduled within the next few seconds, until the
     * requests in flight have finished and nothing is left to run.
     */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (System.nanoTime() < deadline) {
            if (busy()) {
                try {
                    Thread.sleep(20); // real time: the request runs on a real thread
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                continue;
            }
            looper.idle(); // runs the answers of the finished requests, which may start new ones
            if (busy()) {
                continue;
            }
            long wait = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (looper.getNextScheduledTaskTime().isZero() || wait > 5000) {
                return;
            }
            looper.idleFor(Duration.ofMillis(Math.max(wait, 0)));
        }
    }

    /**
     * The UnitySendMessage calls (object, method, message) that reached the engine since the last
     * look.
     */
    public static List<String[]> messages() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        List<String[]> sent = new ArrayList<String[]>();
        if (logs.isEmpty() || logs.get(0) != firstMessage) { // the log starts anew with each test
            messagesRead = 0;
            firstMessage = logs.isEmpty() ? null : logs.get(0);
        }
        for (; messagesRead < logs.size(); messagesRead++) {
            sent.add(logs.get(messagesRead).msg.split(" ", 3));
        }
        return sent;
    }

    /**
     * The dialog shown since the last look, as "dialog: title", or null.
     */
    public static String newDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || dialog == lastDialog || !dialog.isShowing()) {
            return null;
        }
        lastDialog = dialog;
        return "dialog: " + shadowOf(dialog).getTitle();
    }
}
