package stubs;

import static stubs.Json.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer.Reply;
import stubs.StubServer.Req;

/**
 * Stand-in for the REST catalogue at getkodiApi() (kodi-api.example), the app's
 * PHP/liveit/get_UrlData.php (media-host.example) and the file hosts the film players resolve
 * through (openload's page and API, vidoza and cloud.mail.ru pages). Data: [kodi_client] (the API
 * login and page size), [kodi_categoria], [kodi_video] (filmes / series / animes),
 * [kodi_episodio] and [host_file] (a file-host page URL and what it resolves to).
 */
final class RestCatalog {
    private RestCatalog() {
    }

    /** Issued access tokens and their expiry (ms). */
    private static final Map<String, Long> TOKENS = new LinkedHashMap<String, Long>();
    private static int issued;

    static void register() {
        String api = "kodi-api.example";
        StubServer.route(api, "/api/login", RestCatalog::login);
        StubServer.route(api, "/api/categorias", r -> authorized(r) ? Reply.json(categories()) : denied());
        StubServer.route(api, "/api/*", RestCatalog::list);
        StubServer.route("media-host.example", "/PHP/liveit/get_UrlData.php", RestCatalog::urlData);
        StubServer.route("api.openload.co", "/1/*", RestCatalog::openload);
        StubServer.route("openload.co", "/embed/*", r -> page(r, "var suburl = \"%s\";", "subtitle"));
        StubServer.route("vidoza.net", "*", RestCatalog::vidoza);
        StubServer.route("cloud.mail.ru", "/public/*", RestCatalog::cloud);
    }

    static String val(Map<String, String> m, String key) {
        String v = m == null ? null : m.get(key);
        return v == null ? "" : v;
    }

    // ---------------------------------------------------------------- login and tokens

    /** POST api/login with the [kodi_client] fields -> an access token valid token_ttl seconds. */
    static Reply login(Req r) {
        if (!"POST".equals(r.method))
            return Reply.of(405, "application/json", Json.write(obj("error", "invalid_request", "error_description", "POST only")));
        Map<String, String> c = StubServer.first("kodi_client");
        for (String k : new String[] {"username", "password", "grant_type", "client_id", "client_secret"})
            if (!val(c, k).equals(r.p(k)))
                return Reply.of(401, "application/json", Json.write(obj("error", "invalid_client", "error_description", "Client authentication failed")));
        long ttl = Long.parseLong(val(c, "token_ttl"));
        String token;
        synchronized (TOKENS) {
            token = "tk" + (++issued) + "-" + Integer.toHexString(r.p("client_id").hashCode());
            TOKENS.put(token, System.currentTimeMillis() + ttl * 1000);
        }
        return Reply.json(obj("access_token", token, "token_type", "Bearer", "expires_in", ttl));
    }

    static boolean authorized(Req r) {
        synchronized (TOKENS) {
            Long exp = TOKENS.get(r.p("access_token"));
            return exp != null && exp > System.currentTimeMillis();
        }
    }

    /** An unknown or expired token: the categories look for access_denied, the lists for refresh_token. */
    static Reply denied() {
        return Reply.of(401, "application/json", Json.write(obj("error", "access_denied",
                "error_description", "The access token is invalid or has expired", "refresh_token", "api/login")));
    }

    // ---------------------------------------------------------------- catalogue

    /** The categories as the flat array the screens split by hand. */
    static List<Object> categories() {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> c : StubServer.records("kodi_categoria"))
            out.add(obj("id_categoria", val(c, "id_categoria"), "categorias", val(c, "categorias"), "tipo", val(c, "tipo")));
        return out;
    }

    static String categoryName(String id) {
        return val(StubServer.find("kodi_categoria", "id_categoria", id.trim()), "categorias");
    }

    /** Seasons of a series or anime: the highest season of its episodes. */
    static int seasons(String video) {
        int n = 0;
        for (Map<String, String> e : StubServer.records("kodi_episodio"))
            if (video.equals(val(e, "video"))) n = Math.max(n, Integer.parseInt(val(e, "temporada")));
        return n;
    }

    /**
     * api/<kind>[/destaque | /qualidade/<q> | /ano/<y> | /categoria/<id> | /pesquisa], the films'
     * /imdbRank/qualidade/<q> (best imdbRating first) and /pt/qualidade/<q> (pt=1), and
     * api/<series|animes>/<id>/temporada/<n>, paged by "page" (0 = 1) in pages of per_page.
     */
    static Reply list(Req r) {
        if (!authorized(r)) return denied();
        String[] seg = r.path.substring("/api/".length()).split("/");
        String kind = seg[0];
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if (seg.length == 4 && "temporada".equals(seg[2])) {
            for (Map<String, String> e : StubServer.records("kodi_episodio"))
                if (seg[1].equals(val(e, "video")) && seg[3].equals(val(e, "temporada"))) rows.add(e);
        } else {
            String filter = seg.length > 1 ? seg[1] : "", arg = seg.length > 2 ? seg[2] : "";
            String q = seg.length > 3 ? seg[3] : "";
            for (Map<String, String> v : StubServer.records("kodi_video")) {
                if (!kind.equals(val(v, "kind"))) continue;
                boolean keep;
                if (filter.isEmpty()) keep = true;
                else if ("destaque".equals(filter)) keep = "1".equals(val(v, "destaque"));
                else if ("qualidade".equals(filter)) keep = arg.equals(val(v, "qualidade"));
                else if ("ano".equals(filter)) keep = arg.equals(val(v, "ano"));
                else if ("categoria".equals(filter)) keep = ("," + val(v, "categorias") + ",").contains("," + arg + ",");
                else if ("imdbRank".equals(filter)) keep = q.equals(val(v, "qualidade")) && !val(v, "imdbRating").isEmpty();
                else if ("pt".equals(filter)) keep = q.equals(val(v, "qualidade")) && "1".equals(val(v, "pt"));
                else if ("pesquisa".equals(filter))
                    keep = !r.p("pesquisa").trim().isEmpty() && val(v, "nome_video").toLowerCase().contains(r.p("pesquisa").trim().toLowerCase());
                else return Reply.notFound(r);
                if (keep) rows.add(v);
            }
            if ("imdbRank".equals(filter))
                rows.sort((a, b) -> Double.compare(Double.parseDouble(val(b, "imdbRating")), Double.parseDouble(val(a, "imdbRating"))));
        }
        int per = Integer.parseInt(val(StubServer.first("kodi_client"), "per_page"));
        int page = Math.max(1, r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page")));
        int total = (rows.size() + per - 1) / per;
        List<Object> data = new ArrayList<Object>();
        for (int i = (page - 1) * per; i < Math.min(rows.size(), page * per); i++) data.add(video(rows.get(i)));
        return Reply.json(obj("data", data, "meta", obj("pagination", obj("total", rows.size(), "count", data.size(),
                "per_page", per, "current_page", page, "total_pages", total))));
    }

    static Map<String, Object> video(Map<String, String> v) {
        String[] cats = val(v, "categorias").split(",");
        Map<String, Object> o = obj("id_video", val(v, "id_video"), "nome_video", val(v, "nome_video"), "foto", val(v, "foto"),
                "descricao_video", val(v, "descricao_video"));
        for (String k : new String[] {"URL", "URL2", "URL3", "URL4", "legenda", "semlegenda", "IMBD", "ano", "ano2"}) o.put(k, val(v, k));
        for (int i = 0; i < 3; i++) o.put("categoria" + (i + 1), i < cats.length ? categoryName(cats[i]) : "");
        for (String k : new String[] {"atores", "diretor", "imdbRating", "trailer"}) o.put(k, val(v, k));
        if (val(v, "kind").matches("series|animes")) o.put("temporadas", String.valueOf(seasons(val(v, "id_video"))));
        return o;
    }

    // ---------------------------------------------------------------- get_UrlData.php and file hosts

    static Map<String, String> file(String pageUrl) {
        return StubServer.find("host_file", "url", pageUrl);
    }

    /** Stream URLs of a file, one per quality: <stream>/<quality>.mp4. */
    static List<String[]> qualities(Map<String, String> f) {
        List<String[]> out = new ArrayList<String[]>();
        for (String q : val(f, "qualities").split(","))
            if (!q.trim().isEmpty()) out.add(new String[] {q.trim(), val(f, "stream") + "/" + q.trim() + ".mp4"});
        return out;
    }

    /** get_UrlData.php?type=&api=<file page>: the quality list, or the stream and its subtitle. */
    static Reply urlData(Req r) {
        Map<String, String> f = file(r.p("api"));
        if (f == null || r.p("type").isEmpty())
            return Reply.of(404, "application/json", Json.write(obj("error", "no such file")));
        if (r.p("type").matches("raptu|rapid|google|uptostream")) {
            List<Object> list = new ArrayList<Object>();
            for (String[] q : qualities(f)) list.add(obj("restype", q[0], "realurl", q[1]));
            return Reply.json(obj("url_list", list));
        }
        return Reply.json(obj("srt_url", val(f, "subtitle"), "realurl", val(f, "stream")));
    }

    /** The openload file whose page URL ends in /<id>. */
    static Map<String, String> openloadFile(String id) {
        for (Map<String, String> f : StubServer.records("host_file"))
            if (val(f, "url").contains("openload") && !id.isEmpty() && val(f, "url").endsWith("/" + id)) return f;
        return null;
    }

    static String ticket(String id) {
        return Integer.toHexString(("ticket:" + id).hashCode());
    }

    /** 1/streaming/get, 1/file/dlticket, 1/file/dl. A file with pair=1 needs the ticket and captcha. */
    static Reply openload(Req r) {
        Map<String, String> f = openloadFile(r.p("file"));
        if (f == null) return Reply.json(obj("status", 404, "msg", "File not found"));
        String url = val(f, "stream");
        if (r.path.equals("/1/streaming/get"))
            return "1".equals(val(f, "pair")) ? Reply.json(obj("status", 403, "msg", "pairing required"))
                    : Reply.json(obj("status", 200, "msg", "OK", "result", obj("url", url)));
        if (r.path.equals("/1/file/dlticket"))
            return Reply.json(obj("status", 200, "msg", "OK", "result", obj("ticket", ticket(r.p("file")),
                    "captcha_url", val(f, "captcha").isEmpty() ? false : "https://openload.co/dlcaptcha/" + ticket(r.p("file")) + ".png",
                    "captcha_w", 140, "captcha_h", 70, "wait_time", 0)));
        if (r.path.equals("/1/file/dl")) {
            boolean ok = ticket(r.p("file")).equals(r.p("ticket")) && val(f, "captcha").equalsIgnoreCase(r.p("captcha_response"));
            return ok ? Reply.json(obj("status", 200, "msg", "OK", "result", obj("name", r.p("file"), "url", url)))
                    : Reply.json(obj("status", 403, "msg", "Captcha not solved correctly"));
        }
        return Reply.notFound(r);
    }

    /** A host page holding one field of its [host_file] in the given pattern. */
    static Reply page(Req r, String pattern, String field) {
        Map<String, String> f = file("https://" + r.host + r.path);
        if (f == null) return Reply.notFound(r);
        return Reply.of(200, "text/html; charset=utf-8", "<html><script>" + String.format(pattern, val(f, field)) + "</script></html>");
    }

    /** vidoza.net page: sources: [{file:"..",label:".."},..] */
    static Reply vidoza(Req r) {
        Map<String, String> f = file("https://" + r.host + r.path);
        if (f == null) return Reply.notFound(r);
        StringBuilder s = new StringBuilder();
        for (String[] q : qualities(f)) s.append(s.length() == 0 ? "" : ",").append("{file:\"").append(q[1]).append("\",label:\"").append(q[0]).append("\"}");
        // The page is only this one player script, unlike the host's real page.
        return Reply.of(200, "text/html; charset=utf-8", "<html><script>var player = jwplayer('p').setup({sources: [" + s + "], autostart: false});</script></html>");
    }

    /** cloud.mail.ru public page: weblink_get url, state id and download token -> <url>/<id>?key=<key>. */
    static Reply cloud(Req r) {
        Map<String, String> f = file("https://" + r.host + r.path);
        if (f == null) return Reply.notFound(r);
        String id = r.path.substring("/public/".length());
        // The page holds only this settings script, unlike the host's real public page.
        return Reply.of(200, "text/html; charset=utf-8", "<html><script>window.cloudSettings = {\"dispatcher\": {\"weblink_get\": [{\"count\": \"1\", \"url\": \""
                + val(f, "stream") + "\"}]}, \"state\": {\"id\": \"" + id + "\", \"folder\": \"/\"}, \"tokens\": {\"download\": \"" + val(f, "key")
                + "\"}, \"params\": {}};</script></html>");
    }
}
