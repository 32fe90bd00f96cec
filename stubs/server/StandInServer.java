/*
 * StandInServer - a local stand-in for the maker's servers, which can't be had.
 *
 * The real statistics, developer-report, login-check, pay-order and
 * customer-service servers are not available, so this single-file program
 * answers their endpoints from the request itself (no canned bodies) so the
 * client code can be exercised end to end. JDK only.
 *
 * Run:  java stubs/server/StandInServer.java <port> <keystore.p12> <appKey> <lifetimeSeconds>
 *  e.g. java stubs/server/StandInServer.java 443 stubs/server/server.p12 datakey 1800
 *
 * Binds 127.0.0.1:<port> over HTTPS (PKCS12 keystore, password "changeit").
 * If the port is taken it prints one line and exits 0. Exits by itself after
 * lifetimeSeconds. Controls: /stand-in/down, /stand-in/up, /stand-in/log.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    private static final Set<String> REPORT_ENDPOINTS = Set.of("activity", "login", "user", "accountlogin",
            "player", "event", "excepter", "record", "mission", "pay");
    private static final String SIGN_ERROR = "{\"code\":1001,\"message\":\"sign error\"}";
    private static final String OK = "{\"code\":0,\"message\":\"ok\"}";

    private static String appKey;
    private static volatile boolean down = false;
    private static final List<String> records = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicLong orderCounter = new AtomicLong();

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: java StandInServer.java <port> <keystore.p12> <appKey> <lifetimeSeconds>");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        appKey = args[2];
        long lifetime = Long.parseLong(args[3]);

        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            System.out.println("stand-in server: port " + port + " already in use, assuming a copy is running");
            System.exit(0);
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", StandInServer::handle);

        new Timer("lifetime", true).schedule(new TimerTask() {
            @Override public void run() { System.exit(0); }
        }, lifetime * 1000L);

        server.start();
        System.out.println("stand-in server listening on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new TreeMap<>();
            parseInto(params, ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseInto(params, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }

            switch (path) {
                case "/stand-in/down": down = true; send(ex, 200, "{\"code\":0}"); return;
                case "/stand-in/up": down = false; send(ex, 200, "{\"code\":0}"); return;
                case "/stand-in/log": send(ex, 200, logJson()); return;
                default: break;
            }
            if (down) {
                ex.sendResponseHeaders(503, -1);
                return;
            }
            int[] status = {200};
            String body = dispatch(ex, path, params, status);
            send(ex, status[0], body);
        } catch (Exception e) {
            System.err.println("stand-in server: " + e);
        }
    }

    private static String dispatch(HttpExchange ex, String path, Map<String, String> params, int[] status) {
        if (path.startsWith("/v1/") && REPORT_ENDPOINTS.contains(path.substring(4))) {
            if (!signOk(params) || get(params, "app_id").isEmpty()) return SIGN_ERROR;
            keep("report", ex, params);
            return OK;
        }
        switch (path) {
            case "/v1/devpoint/report": {
                if (get(params, "api").isEmpty()) return "{\"code\":1002,\"message\":\"api missing\"}";
                keep("devpoint", ex, params);
                return OK;
            }
            case "/v1/user/checklogin": {
                if (!signOk(params)) return SIGN_ERROR;
                String uid = get(params, "uid");
                if (uid.isEmpty()) return "{\"code\":1003,\"message\":\"uid missing\"}";
                String uuid = md5(get(params, "app_id") + "_" + get(params, "platform") + "_" + uid);
                String token = md5(uuid + "_" + get(params, "time") + "_" + appKey);
                keep("login", ex, params);
                return "{\"code\":0,\"message\":\"ok\",\"data\":{\"uuid\":" + quote(uuid)
                        + ",\"check_token\":" + quote(token)
                        + ",\"user\":{\"id\":" + quote(uid) + ",\"name\":" + quote(get(params, "username")) + "}}"
                        + ",\"game_config\":{\"channel_id\":" + quote(get(params, "channel_id"))
                        + ",\"region_code\":" + quote(get(params, "region_code")) + "}}";
            }
            case "/v1/pay/createorder": {
                if (!signOk(params)) return SIGN_ERROR;
                if (get(params, "product_id").isEmpty()) return "{\"code\":1004,\"message\":\"product_id missing\"}";
                long amount = positiveWhole(get(params, "amount"));
                if (amount <= 0) return "{\"code\":1005,\"message\":\"amount invalid\"}";
                String orderId = get(params, "app_id") + "-" + orderCounter.incrementAndGet() + "-" + System.currentTimeMillis();
                String notify = get(params, "notify_uri");
                if (notify.isEmpty()) {
                    String host = ex.getRequestHeaders().getFirst("Host");
                    notify = "https://" + (host == null ? "127.0.0.1" : host) + "/v1/pay/notify";
                }
                keep("order", ex, params);
                return "{\"code\":0,\"message\":\"ok\",\"data\":{\"order_id\":" + quote(orderId)
                        + ",\"amount\":" + amount + ",\"notify_uri\":" + quote(notify) + "}}";
            }
            case "/v1/csclient/isShowRedPoint": {
                if (!signOk(params)) return SIGN_ERROR;
                keep("redpoint", ex, params);
                return "{\"code\":0,\"message\":\"ok\",\"data\":{\"pid\":" + quote(get(params, "pid")) + "}}";
            }
            case "/v1/qnc/showButton": {
                if (!signOk(params)) return SIGN_ERROR;
                keep("questionnaire", ex, params);
                return "{\"code\":0,\"message\":\"ok\",\"data\":{\"is_show\":true}}";
            }
            default:
                status[0] = 404;
                return "{\"code\":404,\"message\":\"not found\"}";
        }
    }

    /** Parses a=1&b=2 (URL-encoded, UTF-8) into the map; later values replace earlier ones. */
    private static void parseInto(Map<String, String> params, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String get(Map<String, String> params, String name) {
        return params.getOrDefault(name, "");
    }

    /** md5 of "n1=v1&n2=v2&...&key=appKey", names sorted, "sign" left out. */
    private static boolean signOk(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) { // TreeMap: natural String order
            if (!e.getKey().equals("sign")) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(appKey);
        return md5(sb.toString()).equals(params.get("sign"));
    }

    private static long positiveWhole(String s) {
        if (s.isEmpty() || s.length() > 18 || !s.chars().allMatch(Character::isDigit)) return -1;
        return Long.parseLong(s);
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void keep(String kind, HttpExchange ex, Map<String, String> params) {
        String host = ex.getRequestHeaders().getFirst("Host");
        StringBuilder sb = new StringBuilder("{\"kind\":").append(quote(kind))
                .append(",\"host\":").append(quote(host == null ? "" : host))
                .append(",\"path\":").append(quote(ex.getRequestURI().getPath()))
                .append(",\"params\":{");
        String sep = "";
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(quote(e.getKey())).append(':').append(quote(e.getValue()));
            sep = ",";
        }
        records.add(sb.append("}}").toString());
    }

    private static String logJson() {
        synchronized (records) {
            return "[" + String.join(",", records) + "]";
        }
    }

    /** JSON string literal with quotes, backslash and control characters escaped. */
    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static void send(HttpExchange ex, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
