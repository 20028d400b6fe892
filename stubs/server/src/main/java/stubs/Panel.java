package stubs;

import static stubs.Json.obj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import stubs.StubServer.Handler;
import stubs.StubServer.Reply;
import stubs.StubServer.Req;

/**
 * The Xtream-style panel, at whatever address the user types: player_api.php (by its "action")
 * and enigma2.php (by its "type"). Each call is checked against the [account] records first; the
 * call's own handler, registered with StubServer.panel(script, action, handler), sees req.account.
 */
final class Panel {
    private Panel() {
    }

    static void register() {
        StubServer.route("*", "*/player_api.php", r -> call(r, "player_api.php", r.p("action")));
        StubServer.route("*", "*/enigma2.php", r -> call(r, "enigma2.php", r.p("type")));
        StubServer.panel("player_api.php", "", Panel::login);
    }

    /** The account whose username and password the request gives, or null. */
    static Map<String, String> account(Req r) {
        Map<String, String> a = StubServer.find("account", "username", r.p("username"));
        return a != null && a.get("password") != null && a.get("password").equals(r.p("password")) ? a : null;
    }

    /** The account's status, "Expired" when an Active account's exp_date has passed. */
    static String status(Map<String, String> a) {
        String s = val(a, "status"), exp = val(a, "exp_date");
        boolean past = !exp.isEmpty() && Long.parseLong(exp) < System.currentTimeMillis() / 1000;
        return "Active".equals(s) && past ? "Expired" : s;
    }

    /** Wrong login -> auth 0; a call other than the login itself also needs an Active account. */
    static Reply call(Req r, String script, String action) throws Exception {
        Map<String, String> a = account(r);
        if (a == null || (!action.isEmpty() && !"Active".equals(status(a))))
            return Reply.json(obj("user_info", obj("auth", 0)));
        Handler h;
        synchronized (StubServer.class) {
            h = StubServer.PANEL.get(script + ":" + action);
        }
        if (h == null) return Reply.notFound(r);
        r.account = a;
        return h.handle(r);
    }

    /** player_api.php without action: the account and the server's info. */
    static Reply login(Req r) {
        Map<String, String> a = r.account;
        TimeZone tz = TimeZone.getTimeZone(StubServer.first("panel").getOrDefault("timezone", "UTC"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(tz);
        long now = System.currentTimeMillis() / 1000;
        List<String> formats = new ArrayList<String>();
        for (String s : val(a, "allowed_output_formats").split(",")) if (!s.trim().isEmpty()) formats.add(s.trim());
        String exp = val(a, "exp_date");
        return Reply.json(obj(
                "user_info", obj(
                        "username", val(a, "username"),
                        "password", val(a, "password"),
                        "message", val(a, "message"),
                        "auth", 1,
                        "status", status(a),
                        "exp_date", exp.isEmpty() ? null : exp,
                        "is_trial", val(a, "is_trial"),
                        "active_cons", val(a, "active_cons"),
                        "created_at", val(a, "created_at"),
                        "max_connections", val(a, "max_connections"),
                        "allowed_output_formats", formats),
                "server_info", obj(
                        "url", r.host,
                        "port", String.valueOf(StubServer.httpPort()),
                        "https_port", String.valueOf(StubServer.httpsPort()),
                        "server_protocol", r.https ? "https" : "http",
                        "timezone", tz.getID(),
                        "timestamp_now", now,
                        "time_now", f.format(new Date(now * 1000)))));
    }

    static String val(Map<String, String> m, String key) {
        String v = m.get(key);
        return v == null ? "" : v;
    }
}
