/*
 * Holds one programme-guide listing as twelve private strings, each with a get/set pair. Nothing
 * is parsed or validated, so ids, times and flags stay exactly as the text the setter received.
 */
package com.obvolio.liveit.model;

/** One EPG listing of a channel (WSGetChannelShowInfo). */
public class TVChannalShowInfoModel {
    /**
     * Every field starts as null. Unlike the Praias entries these fields are private, so only the
     * accessors can reach them.
     */
    private String id, epg_id, title, description, lang, start, end, channel_id, start_timestamp, stop_timestamp,
            now_playing, has_archive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEpg_id() {
        return epg_id;
    }

    public void setEpg_id(String epg_id) {
        this.epg_id = epg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * start and end are separate from start_timestamp and stop_timestamp, so setting one pair
     * leaves the other pair unchanged.
     */
    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public String getStop_timestamp() {
        return stop_timestamp;
    }

    public void setStop_timestamp(String stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    /**
     * now_playing and has_archive are strings, not booleans, so callers must compare their text
     * themselves.
     */
    public String getNow_playing() {
        return now_playing;
    }

    public void setNow_playing(String now_playing) {
        this.now_playing = now_playing;
    }

    public String getHas_archive() {
        return has_archive;
    }

    public void setHas_archive(String has_archive) {
        this.has_archive = has_archive;
    }
}
