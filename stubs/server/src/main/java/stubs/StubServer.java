/*
 * StubServer: a stand-in for the servers the app calls (the IPTV panel at the address the user
 * types, the app's own services, and the fixed hosts in the code), for tests and tries on this
 * machine. The test JVM maps those host names to 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts);
 * this one program answers them all on 127.0.0.1:80 (http) and, when -Dstubs.keystore names an
 * existing key store (stubs/make-keystore.sh), 127.0.0.1:443 (https), dispatching on the Host
 * header and the path. Every reply is computed from the request and the data file
 * (stubs/server/data.txt, or -Dstubs.data=FILE); its format is described at its top.
 *
 * Tests: StubServer.start() ... StubServer.stop(). By hand: java stubs.StubServer (blocks).
 * Other properties: stubs.http.port (80), stubs.https.port (443), stubs.keystore.password (changeit).
 *
 * Adding a route: a class in this package with a static register() that calls
 *   StubServer.route("host.example", "/path/file.php", handler)   (exact path; "/dir/*" = prefix,
 *       "*" + "/file.php" = suffix; host "*" = any host; host-specific routes win), or, for the panel,
 *   StubServer.panel("player_api.php", "get_live_categories", handler)   (by action / enigma2 type),
 * and one line in the static block below. A handler is Req -> Reply (see those classes).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** A route's code: computes the reply from the request (and the data). */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final List<Object[]> ROUTES = new ArrayList<Object[]>(); // {host, path pattern, handler}
    static final Map<String, Handler> PANEL = new LinkedHashMap<String, Handler>(); // "script:action"

    static {
        Panel.register();
        LiveTv.register();
        Extras.register();
        PanelVod.register();
        RestCatalog.register();
        XmlCatalogs.register();
    }

    /** Routes requests for host (lower case, no port; "*" = any) and path pattern to h. */
    public static synchronized void route(String host, String path, Handler h) {
        ROUTES.add(new Object[] {host.toLowerCase(), path, h});
    }

    /** Panel call: script "player_api.php" by its action, or "enigma2.php" by its type ("" = none). */
    public static synchronized void panel(String script, String action, Handler h) {
        PANEL.put(script + ":" + action, h);
    }

    static boolean matches(String pattern, String path) {
        if (pattern.startsWith("*")) return path.endsWith(pattern.substring(1));
        if (pattern.endsWith("*")) return path.startsWith(pattern.substring(0, pattern.length() - 1));
        return path.equals(pattern);
    }

    static synchronized Handler find(String host, String path) {
        for (String h : new String[] {host, "*"})
            for (Object[] r : ROUTES)
                if (r[0].equals(h) && matches((String) r[1], path)) return (Handler) r[2];
        return null;
    }

    // ---------------------------------------------------------------- data file

    private static final Map<String, List<Map<String, String>>> DATA = new LinkedHashMap<String, List<Map<String, String>>>();

    /** Reads the data file: "[type]" opens a record, "key=value" lines fill it, "#" comments. */
    public static synchronized void load(String file) throws Exception {
        DATA.clear();
        Map<String, String> rec = null;
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                rec = new LinkedHashMap<String, String>();
                records(line.substring(1, line.length() - 1).trim()).add(rec);
            } else if (rec != null && line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                rec.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim().replace("\\n", "\n"));
            } else {
                throw new IllegalArgumentException(file + ": bad line: " + line);
            }
        }
    }

    /** The records of a type, in file order (the live list: tests may add to it). */
    public static synchronized List<Map<String, String>> records(String type) {
        List<Map<String, String>> l = DATA.get(type);
        if (l == null) DATA.put(type, l = new ArrayList<Map<String, String>>());
        return l;
    }

    /** The first record of a type whose key equals value, or null. */
    public static Map<String, String> find(String type, String key, String value) {
        for (Map<String, String> r : records(type)) if (value != null && value.equals(r.get(key))) return r;
        return null;
    }

    /** The first record of a type (an empty one if none). */
    public static Map<String, String> first(String type) {
        List<Map<String, String>> l = records(type);
        return l.isEmpty() ? new LinkedHashMap<String, String>() : l.get(0);
    }

    // ---------------------------------------------------------------- request / reply

    /** One request: lower-cased host without port, path, parameters of the query and form body. */
    public static final class Req {
        public String method, host, path, query, body;
        public boolean https;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public Map<String, List<String>> headers;
        /** For panel handlers: the account record the username/password matched. */
        public Map<String, String> account;

        /** A parameter's value, "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        @Override
        public String toString() {
            return method + " " + (https ? "https://" : "http://") + host + path + (query == null ? "" : "?" + query);
        }
    }

    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply of(int status, String type, String body) {
            return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(Object value) {
            return of(200, "application/json; charset=utf-8", Json.write(value));
        }

        public static Reply xml(String xml) {
            return of(200, "text/xml; charset=utf-8", xml);
        }

        public static Reply text(String text) {
            return of(200, "text/plain; charset=utf-8", text);
        }

        public static Reply notFound(Req r) {
            return of(404, "text/plain; charset=utf-8", "no stand-in for " + r + "\n");
        }
    }

    static void parseParams(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(k)) into.put(k, v);
        }
    }

    // ---------------------------------------------------------------- server

    private static HttpServer http;
    private static HttpsServer https;
    private static volatile boolean echo;
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

    /** The requests served since start (or clearLog), as "METHOD url", for tests to check. */
    public static List<String> log() {
        synchronized (LOG) {
            return new ArrayList<String>(LOG);
        }
    }

    public static void clearLog() {
        LOG.clear();
    }

    public static int httpPort() {
        return Integer.getInteger("stubs.http.port", 80);
    }

    public static int httpsPort() {
        return Integer.getInteger("stubs.https.port", 443);
    }

    /** Starts the server (once; later calls do nothing) and loads the data file. */
    public static synchronized void start() {
        if (http != null) return;
        try {
            load(System.getProperty("stubs.data", "stubs/server/data.txt"));
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort()), 50);
            serve(http);
            String ks = System.getProperty("stubs.keystore");
            if (ks != null && new File(ks).isFile()) {
                char[] pw = System.getProperty("stubs.keystore.password", "changeit").toCharArray();
                KeyStore store = KeyStore.getInstance("JKS");
                InputStream in = new FileInputStream(ks);
                try {
                    store.load(in, pw);
                } finally {
                    in.close();
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(store, pw);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort()), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                serve(https);
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = null;
        https = null;
    }

    private static void serve(HttpServer s) {
        s.createContext("/", StubServer::dispatch);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
    }

    static void dispatch(HttpExchange ex) {
        Req r = new Req();
        Reply reply;
        try {
            r.method = ex.getRequestMethod();
            r.https = ex instanceof HttpsExchange;
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.toLowerCase();
            r.host = host.indexOf(':') >= 0 ? host.substring(0, host.indexOf(':')) : host;
            r.path = ex.getRequestURI().getPath();
            r.query = ex.getRequestURI().getRawQuery();
            r.headers = ex.getRequestHeaders();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            r.body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            parseParams(r.query, r.params);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) parseParams(r.body, r.params);
            LOG.add(r.toString());
            if (echo) System.out.println(r);
            Handler h = find(r.host, r.path);
            reply = h == null ? Reply.notFound(r) : h.handle(r);
        } catch (Throwable t) {
            StringWriter w = new StringWriter();
            t.printStackTrace(new PrintWriter(w));
            System.err.println("stand-in server: " + r + "\n" + w);
            reply = Reply.of(500, "text/plain; charset=utf-8", w.toString());
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean none = reply.body.length == 0 || "HEAD".equals(r.method);
            ex.sendResponseHeaders(reply.status, none ? -1 : reply.body.length);
            if (!none) {
                OutputStream out = ex.getResponseBody();
                out.write(reply.body);
                out.close();
            }
        } catch (Exception e) {
            System.err.println("stand-in server: reply to " + r + " failed: " + e);
        } finally {
            ex.close();
        }
    }

    /** Starts the server and blocks, printing each request (for tries by hand). */
    public static void main(String[] args) throws Exception {
        echo = true;
        start();
        System.out.println("stand-in server on 127.0.0.1:" + httpPort()
                + (https != null ? " and https 127.0.0.1:" + httpsPort() : " (no https: -Dstubs.keystore=target/stubs.jks)"));
        new CountDownLatch(1).await();
    }
}
