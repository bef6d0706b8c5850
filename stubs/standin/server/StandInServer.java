// Stand-in for the app's backend (the real server can't be had): a small HTTP server on 127.0.0.1 that
// answers the endpoints the app calls from an in-memory Store. Each part registers its endpoints in
// standin.server.routes.<Part>Routes, loaded here by name.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final String[] PARTS = {"Start", "Account", "Wallet", "Background", "Patients", "Services", "Im",
            "Consults", "Learning", "Ecg"};
    /** The one path every proxied call (ParamUtils.proxyParam) is posted to. */
    public static final String PROXY = "proxy/api";

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> actions = new ConcurrentHashMap<>();
    private final Store store = new Store();
    // nulls are kept: the app reads a body without "message" as a failed login
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private HttpServer http;
    private volatile long lastRequest;

    public static StandInServer start(int port) throws Exception {
        StandInServer s = new StandInServer();
        for (String part : PARTS) {
            try {
                Class<?> c = Class.forName("standin.server.routes." + part + "Routes");
                ((Routes) c.getDeclaredConstructor().newInstance()).register(s);
            } catch (ClassNotFoundException absent) {
                // that part has no routes yet
            }
        }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** When the last request arrived (System.currentTimeMillis()). */
    public long lastRequest() {
        return lastRequest;
    }

    public Store store() {
        return store;
    }

    /**
     * Registers an endpoint: the path as the app calls it, without leading slash ("hospital/user/login");
     * it matches any request path ending in it. "proxy/api#Article/SeeArticle" registers a proxied action.
     */
    public StandInServer route(String path, Handler h) {
        int hash = path.indexOf('#');
        if (hash >= 0) return action(path.substring(hash + 1), h);
        routes.put(trim(path), h);
        return this;
    }

    /** Registers a proxied action: a call to proxy/api whose "url" ends in this path ("Article/SeeArticle"). */
    public StandInServer action(String actionPath, Handler h) {
        actions.put(trim(actionPath), h);
        return this;
    }

    private void serve(HttpExchange ex) {
        lastRequest = System.currentTimeMillis();
        try {
            Request req = new Request(ex);
            Handler h = PROXY.equals(trim(req.path())) || req.path().endsWith("/" + PROXY) ? proxied(req) : find(routes, req.path());
            if (h == null) {
                System.err.println("standin: 404 " + req.method() + " " + req.path()
                        + (req.actionPath() == null ? "" : " action " + req.actionPath()));
                send(ex, 404, gson.toJson(Reply.fail(404, "no route " + req.path())));
                return;
            }
            Object out = h.handle(req);
            if (out == null) out = Reply.ok();
            if (out instanceof byte[]) {
                sendBytes(ex, (byte[]) out);
                return;
            }
            send(ex, 200, out instanceof String ? (String) out
                    : out instanceof JsonElement ? out.toString() : gson.toJson(out));
        } catch (Throwable e) {
            System.err.println("standin: 500 " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            try {
                send(ex, 500, gson.toJson(Reply.fail(1019, String.valueOf(e))));
            } catch (Exception ignored) {
                // the client went away
            }
        }
    }

    private Handler proxied(Request req) {
        String url = req.param("url", "");
        int q = url.indexOf('?');
        if (q >= 0) url = url.substring(0, q);
        url = trim(url);
        Handler h = find(actions, url);
        for (String a : actions.keySet()) {
            if (url.equals(a) || url.endsWith("/" + a)) req.actionPath(a);
        }
        if (req.actionPath() == null) req.actionPath(url);
        return h;
    }

    /** The handler whose path is the longest suffix of p (at a '/' boundary). */
    private static Handler find(Map<String, Handler> map, String p) {
        p = trim(p);
        Handler h = map.get(p);
        if (h != null) return h;
        String best = null;
        for (String k : map.keySet()) {
            if (p.endsWith("/" + k) && (best == null || k.length() > best.length())) best = k;
        }
        return best == null ? null : map.get(best);
    }

    private static String trim(String p) {
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static void send(HttpExchange ex, int status, String body) throws Exception {
        write(ex, status, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A file answer (a handler returned byte[]): sent as it is. */
    private static void sendBytes(HttpExchange ex, byte[] b) throws Exception {
        write(ex, 200, "application/octet-stream", b);
    }

    private static void write(HttpExchange ex, int status, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
        ex.close();
    }

    /** Manual run: java standin.server.StandInServer [port] (default 18080). */
    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in server at " + s.baseUrl());
    }
}
