package com.obdavex.txca;



import com.obdavex.txca.example.Engine;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reaches the stand-in server that the build starts (stubs/server): what it kept, and down/up.
 */
public final class StandIn {

    private StandIn() {
    }

    private static String get(String control) {
        for (int i = 0; ; i++) {
            try (InputStream in = new URL("https://localhost/stand-in/" + control).openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                if (i == 100) {
                    throw new IllegalStateException("stand-in server not reached", e);
                }
                sleep(100); // the build has just started it
            }
        }
    }

    public static void down() {
        get("down");
    }

    public static void up() {
        get("up");
    }

    /** The records of one kind that the server kept so far, oldest first. */
    public static List<JSONObject> kept(String kind) throws Exception {
        JSONArray all = new JSONArray(get("log"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("kind").equals(kind)) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** Runs the looper and waits, in real time, until done holds; false after ten seconds. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            Engine.settle();
            if (done.getAsBoolean()) {
                return true;
            }
            sleep(50);
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
