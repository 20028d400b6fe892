/*
 * Builds the live-TV replies from the stub's stored records: categories and streams as JSON
 * arrays, a stream's EPG as a JSON object of listings sorted by start time, and an XML channel
 * list for enigma2. EPG records hold no fixed times; span places each one relative to the current
 * clock in the panel record's timezone (UTC if none is set), so now_playing and has_archive change
 * while a test runs. Titles and descriptions are Base64 of their UTF-8 bytes. Icon and stream URLs
 * are built from the request's own scheme and host.
 */
package stubs;

import static stubs.Json.obj;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stubs.StubServer.Reply;
import stubs.StubServer.Req;

/**
 * Stand-in for live TV, EPG and archive (player_api.php / enigma2.php live actions), from the
 * [live_category], [live_stream] and [live_epg] records. The app cuts most of these replies by
 * hand, so they stay flat and compact, with unescaped slashes and the key order it expects.
 */
final class LiveTv {
    private LiveTv() {
    }

    static void register() {
        StubServer.panel("player_api.php", "get_live_categories", LiveTv::categories);
        StubServer.panel("player_api.php", "get_live_streams", LiveTv::streams);
        StubServer.panel("player_api.php", "get_simple_data_table", LiveTv::epg);
        StubServer.panel("enigma2.php", "get_live_streams", LiveTv::enigma2);
    }

    static Reply categories(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Map<String, String> c : StubServer.records("live_category"))
            l.add(obj("category_id", c.get("category_id"), "category_name", c.get("category_name"), "parent_id", 0));
        return Reply.json(l);
    }

    /** All streams, or those of the category_id parameter; "num" first (the app drops the first key). */
    static Reply streams(Req r) {
        List<Object> l = new ArrayList<Object>();
        int num = 0;
        for (Map<String, String> s : StubServer.records("live_stream")) {
            num++;
            if (!r.p("category_id").isEmpty() && !r.p("category_id").equals(s.get("category_id"))) continue;
            l.add(obj("num", num, "name", s.get("name"), "stream_type", "live",
                    "stream_id", Integer.valueOf(s.get("stream_id")), "stream_icon", icon(r, s),
                    "epg_channel_id", s.get("epg_channel_id"), "added", s.get("added"),
                    "category_id", s.get("category_id"), "custom_sid", "",
                    "tv_archive", Integer.valueOf(s.get("tv_archive")), "direct_source", "",
                    "tv_archive_duration", Integer.valueOf(s.get("tv_archive_duration"))));
        }
        return Reply.json(l);
    }

    /** The EPG of stream_id, by start time; "id" first. has_archive: ended within the stream's archive days. */
    static Reply epg(Req r) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> s = StubServer.find("live_stream", "stream_id", r.p("stream_id"));
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        int id = 0;
        for (Map<String, String> e : StubServer.records("live_epg")) {
            id++;
            if (s == null || !s.get("stream_id").equals(e.get("stream_id"))) continue;
            long[] t = span(e, now);
            boolean archive = "1".equals(s.get("tv_archive")) && t[1] <= now
                    && now - t[0] <= 86400L * Long.parseLong(s.get("tv_archive_duration"));
            l.add(obj("id", String.valueOf(id), "epg_id", String.valueOf(id), "title", b64(e.get("title")),
                    "start", format(t[0], "yyyy-MM-dd HH:mm:ss"), "end", format(t[1], "yyyy-MM-dd HH:mm:ss"),
                    "description", b64(e.get("description")), "channel_id", s.get("epg_channel_id"),
                    "start_timestamp", String.valueOf(t[0]), "stop_timestamp", String.valueOf(t[1]),
                    "now_playing", t[0] <= now && now < t[1] ? 1 : 0, "has_archive", archive ? 1 : 0));
        }
        l.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("start_timestamp")), Long.parseLong((String) b.get("start_timestamp"))));
        return Reply.json(obj("epg_listings", l));
    }

    /**
     * enigma2 channel list of cat_id (0: all). Title (Base64): "NAME [HH:mm - HH:mm] + N min   PROGRAMME"
     * with the programme on now and its minutes left, or just NAME.
     */
    static Reply enigma2(Req r) {
        long now = System.currentTimeMillis() / 1000;
        int cat = Integer.parseInt(r.p("cat_id"));
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<items>\n<playlist_name>Live</playlist_name>\n");
        for (Map<String, String> s : StubServer.records("live_stream")) {
            if (cat != 0 && cat != Integer.parseInt(s.get("category_id"))) continue;
            String title = s.get("name"), desc = "";
            for (Map<String, String> e : StubServer.records("live_epg")) {
                long[] t = span(e, now);
                if (!s.get("stream_id").equals(e.get("stream_id")) || t[0] > now || now >= t[1]) continue;
                title += " [" + format(t[0], "HH:mm") + " - " + format(t[1], "HH:mm") + "] + " + (t[1] - now) / 60
                        + " min   " + e.get("title");
                desc = e.get("description");
                break;
            }
            x.append("<channel>\n<title>").append(b64(title)).append("</title>\n<description>").append(b64(desc))
                    .append("</description>\n<desc_image><![CDATA[").append(icon(r, s))
                    .append("]]></desc_image>\n<category_id>").append(s.get("category_id"))
                    .append("</category_id>\n<stream_url><![CDATA[").append(base(r)).append("live/")
                    .append(r.account.get("username")).append('/').append(r.account.get("password")).append('/')
                    .append(s.get("stream_id")).append(".ts]]></stream_url>\n</channel>\n");
        }
        return Reply.xml(x.append("</items>\n").toString());
    }

    static String base(Req r) {
        return (r.https ? "https://" : "http://") + r.host + "/";
    }

    static String icon(Req r, Map<String, String> s) {
        String icon = s.get("stream_icon");
        return icon == null || icon.isEmpty() ? "" : base(r) + icon;
    }

    static ZoneId zone() {
        return ZoneId.of(StubServer.first("panel").getOrDefault("timezone", "UTC"));
    }

    /** Start and stop (epoch seconds) of an EPG record: "day" days from today at "time" (HH:mm, or "now": this hour), "minutes" long. */
    static long[] span(Map<String, String> e, long now) {
        ZonedDateTime today = Instant.ofEpochSecond(now).atZone(zone());
        ZonedDateTime start = "now".equals(e.get("time")) ? today.truncatedTo(ChronoUnit.HOURS)
                : today.toLocalDate().atTime(LocalTime.parse(e.get("time"))).atZone(zone());
        long s = start.plusDays(Long.parseLong(e.get("day"))).toEpochSecond();
        return new long[] {s, s + 60 * Long.parseLong(e.get("minutes"))};
    }

    static String format(long t, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(t).atZone(zone()));
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
