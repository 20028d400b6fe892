package stubs;

import static stubs.Json.obj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer.Reply;
import stubs.StubServer.Req;

/**
 * Stand-in for the panel's films and series ([vod_category], [vod], [series_category], [series],
 * [episode] records), the companion androidApi.php ([companion]), TMDB's TV details
 * ([tmdb], [tmdb_season]) and the backdrop images. The app splits these replies by hand, so they are compact JSON with
 * unescaped slashes, in the key order a panel writes; a record's field that is absent is left out
 * of the reply, and "backdrop_path" is a space-separated list of URLs.
 */
final class PanelVod {
    private PanelVod() {
    }

    static void register() {
        StubServer.panel("player_api.php", "get_vod_categories", r -> Reply.json(categories("vod_category")));
        StubServer.panel("player_api.php", "get_series_categories", r -> Reply.json(categories("series_category")));
        StubServer.panel("player_api.php", "get_vod_streams", PanelVod::vodStreams);
        StubServer.panel("player_api.php", "get_vod_info", PanelVod::vodInfo);
        StubServer.panel("player_api.php", "get_series", PanelVod::series);
        StubServer.panel("player_api.php", "get_series_info", PanelVod::seriesInfo);
        StubServer.panel("enigma2.php", "get_vod_streams", PanelVod::enigmaVod);
        StubServer.route("tvapi.example", "/androidApi.php", PanelVod::companion);
        StubServer.route("api.tmdb.example", "/3/tv/*", PanelVod::tmdb);
        StubServer.route("image.tmdb.example", "/t/p/*", PanelVod::image);
    }

    /** image.tmdb.example: an image for each backdrop URL that a film or series names. */
    static Reply image(Req r) {
        for (String type : new String[]{"vod", "series"})
            for (Map<String, String> v : StubServer.records(type))
                if (urls(v.getOrDefault("backdrop_path", "")).contains("http://image.tmdb.example" + r.path))
                    return new Reply(200, "image/png", Extras.PNG);
        return Reply.notFound(r);
    }

    static List<Object> categories(String type) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> c : StubServer.records(type))
            out.add(obj("category_id", c.get("category_id"), "category_name", c.get("category_name"),
                    "parent_id", Integer.valueOf(c.getOrDefault("parent_id", "0"))));
        return out;
    }

    /** The records of a type in the category the request names (all when it names none or "0"). */
    static List<Map<String, String>> inCategory(String type, String category) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> v : StubServer.records(type))
            if (category.isEmpty() || category.equals("0") || category.equals(v.get("category_id"))) out.add(v);
        return out;
    }

    /** Copies the record's fields that it has, in the given order, under the reply's names. */
    static Map<String, Object> fields(Map<String, Object> into, Map<String, String> rec, String... keys) {
        for (String k : keys) {
            String[] name = k.split(">"); // "record field>reply key"
            String v = rec.get(name[0]);
            if (v == null) continue;
            into.put(name[name.length - 1], name[0].equals("backdrop_path") ? urls(v) : v);
        }
        return into;
    }

    static List<String> urls(String list) {
        List<String> out = new ArrayList<String>();
        for (String u : list.trim().split("\\s+")) if (!u.isEmpty()) out.add(u);
        return out;
    }

    static String server(Req r) {
        return (r.https ? "https://" : "http://") + r.headers.get("Host").get(0) + "/";
    }

    static Reply vodStreams(Req r) {
        List<Object> out = new ArrayList<Object>();
        List<Map<String, String>> all = StubServer.records("vod");
        for (Map<String, String> v : inCategory("vod", r.p("category_id")))
            out.add(fields(obj("num", all.indexOf(v) + 1, "name", v.get("name"), "stream_type", "movie",
                    "stream_id", Integer.valueOf(v.get("stream_id"))), v, "stream_icon", "rating", "category_id", "container_extension"));
        return Reply.json(out);
    }

    static Reply vodInfo(Req r) {
        Map<String, String> v = StubServer.find("vod", "stream_id", r.p("vod_id"));
        if (v == null) return Reply.json(new ArrayList<Object>());
        return Reply.json(obj(
                "info", fields(new LinkedHashMap<String, Object>(), v, "tmdb_id", "plot", "cast",
                        "director", "genre", "releasedate", "backdrop_path", "youtube_trailer", "duration", "rating"),
                "movie_data", obj("stream_id", Integer.valueOf(v.get("stream_id")), "name", v.get("name"),
                        "category_id", v.get("category_id"), "container_extension", v.get("container_extension"))));
    }

    static Reply series(Req r) {
        List<Object> out = new ArrayList<Object>();
        List<Map<String, String>> all = StubServer.records("series");
        for (Map<String, String> s : inCategory("series", r.p("category_id")))
            out.add(fields(obj("num", all.indexOf(s) + 1, "name", s.get("name"), "series_id", Integer.valueOf(s.get("series_id"))),
                    s, "cover", "plot", "cast", "director", "genre", "releaseDate", "rating", "backdrop_path",
                    "youtube_trailer", "category_id", "tmdb_id>imdb_id"));
        return Reply.json(out);
    }

    /**
     * Seasons as arrays keyed by season number. Every episode ends with "direct_source":"" and its
     * nested "info" leaves out empty values: the app cuts episodes and seasons at ""} and ""}].
     */
    static Reply seriesInfo(Req r) {
        Map<String, String> s = StubServer.find("series", "series_id", r.p("series_id"));
        if (s == null) return Reply.json(new ArrayList<Object>());
        Map<String, Object> seasons = new LinkedHashMap<String, Object>();
        for (Map<String, String> e : StubServer.records("episode")) {
            if (!s.get("series_id").equals(e.get("series_id"))) continue;
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) seasons.computeIfAbsent(e.get("season"), k -> new ArrayList<Object>());
            list.add(obj("id", e.get("id"), "episode_num", Integer.valueOf(e.get("episode_num")), "title", e.get("title"),
                    "container_extension", e.get("container_extension"),
                    "info", fields(new LinkedHashMap<String, Object>(), e, "movie_image", "plot", "releasedate", "rating", "duration"),
                    "season", Integer.valueOf(e.get("season")), "direct_source", ""));
        }
        return Reply.json(obj("info", fields(new LinkedHashMap<String, Object>(), s, "name", "cover", "plot", "genre"),
                "episodes", seasons));
    }

    /** enigma2 XML: Base64 title and description (tagged lines), CDATA image and stream URL. */
    static Reply enigmaVod(Req r) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<items>\n<playlist_name>Filmes</playlist_name>\n");
        Map<String, String> c = StubServer.find("vod_category", "category_id", r.p("cat_id"));
        if (c != null) x.append("<category>\n<category_id>").append(c.get("category_id")).append("</category_id>\n</category>\n");
        for (Map<String, String> v : inCategory("vod", r.p("cat_id"))) {
            StringBuilder d = new StringBuilder();
            String[][] tags = {{"IMDB_ID", "tmdb_id"}, {"RELEASEDATE", "releasedate"}, {"GENRE", "genre"}, {"PLOT", "plot"},
                    {"CAST", "cast"}, {"RATING", "rating"}, {"DIRECTOR", "director"}, {"DURATION", "duration"}};
            for (String[] t : tags) if (v.get(t[1]) != null) d.append(t[0]).append(": ").append(v.get(t[1])).append('\n');
            x.append("<channel>\n<title>").append(b64(v.get("name"))).append("</title>\n<description>").append(b64(d.toString()))
                    .append("</description>\n<desc_image><![CDATA[").append(Panel.val(v, "stream_icon"))
                    .append("]]></desc_image>\n<category_id>").append(v.get("category_id"))
                    .append("</category_id>\n<stream_url><![CDATA[").append(server(r)).append("movie/").append(r.p("username"))
                    .append('/').append(r.p("password")).append('/').append(v.get("stream_id")).append('.')
                    .append(v.get("container_extension")).append("]]></stream_url>\n</channel>\n");
        }
        return Reply.xml(x.append("</items>\n").toString());
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Companion API: the panel's film or series categories for an account and the app's secret. */
    static Reply companion(Req r) {
        if (Panel.account(r) == null || !r.p("client_secret").equals(StubServer.first("companion").get("client_secret")))
            return Reply.of(403, "text/plain; charset=utf-8", "");
        String mode = r.p("mode");
        if (!mode.equals("categoriasvod") && !mode.equals("categoriasseries")) return Reply.notFound(r);
        return Reply.json(categories(mode.equals("categoriasvod") ? "vod_category" : "series_category"));
    }

    /** TMDB TV details: the seasons of [tmdb_season] records of that id; 401 / 404 as TMDB answers. */
    static Reply tmdb(Req r) {
        if (!r.p("api_key").equals(StubServer.first("tmdb").get("api_key")))
            return Reply.of(401, "application/json", Json.write(obj("status_code", 7, "status_message", "Invalid API key")));
        String id = r.path.substring("/3/tv/".length());
        List<Object> seasons = new ArrayList<Object>();
        for (Map<String, String> s : StubServer.records("tmdb_season"))
            if (id.equals(s.get("tv_id")))
                seasons.add(obj("episode_count", Integer.valueOf(s.get("episode_count")), "name", s.get("name"),
                        "poster_path", s.get("poster_path"), "season_number", Integer.valueOf(s.get("season_number"))));
        // A TV id with no [tmdb_season] records gives 404 here, whereas TMDB decides 404 by
        // whether the show exists, not by whether it has seasons.
        if (seasons.isEmpty())
            return Reply.of(404, "application/json", Json.write(obj("status_code", 34, "status_message", "The resource could not be found.")));
        // Only id, number_of_seasons and seasons are returned, each season with four fields,
        // unlike TMDB's TV details, which also carry the show's name, overview and other fields.
        return Reply.json(obj("id", Integer.valueOf(id), "number_of_seasons", seasons.size(), "seasons", seasons));
    }
}
