// Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1:18765 whose replies are computed from tables seeded from seed.json; it also plays the SSO provider and the chatbot page.
package com.talnevo.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Starts the server: {@code StubServer.start()} (tests call it in @Before, AppStart at its start). One
 * server per JVM: the running HttpServer and the tables are kept in the system properties, so every
 * class loader (Robolectric may load this class more than once) finds and replaces the same one.
 * Tests read what the server stored through {@link #table(String)}.
 */
public final class StubServer {

    public static final int PORT = 18765;
    public static final String HOST = "127.0.0.1";

    private static final String SERVER_KEY = "talnevo.stubserver";
    private static final String TABLES_KEY = "talnevo.stubserver.tables";

    private StubServer() {
    }

    /** Stops a running instance, if any, and starts a fresh one with the seed data. */
    public static void start() {
        synchronized (System.getProperties()) {
            stop();
            Store store = Store.load(seedFile());
            Map<String, Handler> routes = new HashMap<>();
            new LoginApi(store).routes(routes);
            new MasterApi(store).routes(routes);
            new DcrApi(store).routes(routes);
            new TpApi(store).routes(routes);
            new ExpenseApi(store).routes(routes);
            new OrderApi(store).routes(routes);
            new ProfileApi(store).routes(routes);
            new FormApi(store).routes(routes);
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
                server.createContext("/", exchange -> serve(routes, exchange));
                server.start();
                System.getProperties().put(SERVER_KEY, server);
                System.getProperties().put(TABLES_KEY, store.tables);
            } catch (IOException e) {
                throw new IllegalStateException("stub server can't listen on " + HOST + ":" + PORT, e);
            }
        }
    }

    public static void stop() {
        synchronized (System.getProperties()) {
            Object old = System.getProperties().remove(SERVER_KEY);
            System.getProperties().remove(TABLES_KEY);
            if (old instanceof HttpServer) {
                ((HttpServer) old).stop(0);
            }
        }
    }

    /** The live tables of the running server (name -> rows); rows hold strings, numbers, booleans, lists and maps. */
    @SuppressWarnings("unchecked")
    public static Map<String, List<Map<String, Object>>> tables() {
        return (Map<String, List<Map<String, Object>>>) System.getProperties().get(TABLES_KEY);
    }

    /** The rows of one table of the running server (an empty list for a table nothing was stored in). */
    public static List<Map<String, Object>> table(String name) {
        return tables().computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** seed.json sits beside this class in stubs/server; tests and AppStart run with the project dir as cwd. */
    static File seedFile() {
        String rel = "stubs/server/com/talnevo/stubserver/seed.json";
        File f = new File(rel);
        if (!f.isFile() && System.getProperty("basedir") != null) {
            f = new File(System.getProperty("basedir"), rel);
        }
        return f;
    }

    private static void serve(Map<String, Handler> routes, HttpExchange exchange) throws IOException {
        Req req = new Req(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), readAll(exchange.getRequestBody()),
                exchange.getRequestHeaders().getFirst("Content-Type"));
        String key = req.path.replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
        Handler handler = routes.get(key);
        Object reply;
        if (handler == null) {
            req.status = 404;
            reply = "Not found: " + req.path;
        } else {
            try {
                reply = handler.handle(req);
            } catch (Exception e) {
                e.printStackTrace();
                req.status = 500;
                reply = "Server error: " + e;
            }
        }
        String text;
        String type;
        if (reply instanceof String) {
            text = (String) reply;
            type = req.contentType != null ? req.contentType : "text/plain; charset=utf-8";
        } else {
            text = Json.write(reply);
            type = "application/json; charset=utf-8";
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Connection", "close");
        for (Map.Entry<String, String> h : req.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(req.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** One request: query values, the body (raw, as JSON, or as a form), and what the reply sets. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final String body;
        final String requestType;
        int status = 200;
        String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Req(String method, String path, String rawQuery, String body, String requestType) {
            this.method = method;
            this.path = path;
            this.query = parsePairs(rawQuery);
            this.body = body;
            this.requestType = requestType;
        }

        /** A query value ("" when absent); names are matched ignoring case. */
        String q(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue().trim();
                }
            }
            return "";
        }

        /** The body as JSON (a List or Map), or null when it isn't JSON; a form whose one value is JSON counts too. */
        Object json() {
            Object v = Json.readOrNull(body);
            if (v == null && body.contains("=")) {
                for (String value : form().values()) {
                    v = Json.readOrNull(value);
                    if (v != null) {
                        break;
                    }
                }
            }
            return v;
        }

        Map<String, String> form() {
            return parsePairs(body);
        }

        static Map<String, String> parsePairs(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(decode(k), decode(v));
            }
            return map;
        }

        /** The app doesn't encode its query values, so only %xx is decoded and a '+' stays a '+'. */
        static String decode(String s) {
            if (s.indexOf('%') < 0) {
                return s;
            }
            try {
                return java.net.URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }
    }
}
