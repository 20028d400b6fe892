/*
 * Holds seventeen string values for one record, each reached through its own getter and setter
 * pair with no validation, conversion or derived state. Instances come from the implicit
 * no-argument constructor, so every value is null until its setter is called. Callers fill and
 * read the fields one at a time, in any order. SearchRadioSetterGetter and SearchVodSetterGetter
 * carry the same seventeen fields under the searchr_ and searchv_ prefixes.
 */
package com.obvolio.liveit.model;

/**
 * No equals or hashCode override exists, so two instances with identical strings still compare by
 * identity, for example in List.contains or as HashMap keys.
 */
public class SearchLiveSetterGetter {
    /**
     * Fields carry no access modifier, so code in com.obvolio.liveit.model can read or assign them
     * directly, and any rule later added to a setter would not cover those writes.
     */
    String search_num;
    String search_name;
    String search_stream_type;
    String search_type_name;
    String search_stream_id;
    String search_stream_icon;
    String search_epg_channel_id;
    String search_added;
    String search_category_name;
    String search_category_id;
    String search_series_no;
    String search_live;
    String search_container_extension;
    String search_custom_sid;
    String search_tv_archive;
    String search_direct_source;
    String search_tv_archive_duration;

    /**
     * Returns the stored reference unchanged; null means the setter was never called or was given
     * null.
     */
    public String getSearch_num() {
        return search_num;
    }

    /**
     * Stores the argument as given, without trimming or checks, so null and an empty string remain
     * distinct and a second call simply replaces the first value.
     */
    public void setSearch_num(String search_num) {
        this.search_num = search_num;
    }

    public String getSearch_name() {
        return search_name;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public String getSearch_stream_type() {
        return search_stream_type;
    }

    public void setSearch_stream_type(String search_stream_type) {
        this.search_stream_type = search_stream_type;
    }

    public String getSearch_type_name() {
        return search_type_name;
    }

    public void setSearch_type_name(String search_type_name) {
        this.search_type_name = search_type_name;
    }

    public String getSearch_stream_id() {
        return search_stream_id;
    }

    public void setSearch_stream_id(String search_stream_id) {
        this.search_stream_id = search_stream_id;
    }

    public String getSearch_stream_icon() {
        return search_stream_icon;
    }

    public void setSearch_stream_icon(String search_stream_icon) {
        this.search_stream_icon = search_stream_icon;
    }

    public String getSearch_epg_channel_id() {
        return search_epg_channel_id;
    }

    public void setSearch_epg_channel_id(String search_epg_channel_id) {
        this.search_epg_channel_id = search_epg_channel_id;
    }

    public String getSearch_added() {
        return search_added;
    }

    public void setSearch_added(String search_added) {
        this.search_added = search_added;
    }

    public String getSearch_category_name() {
        return search_category_name;
    }

    public void setSearch_category_name(String search_category_name) {
        this.search_category_name = search_category_name;
    }

    public String getSearch_category_id() {
        return search_category_id;
    }

    /**
     * The id is kept as text, so comparisons are string comparisons: "07" and "7" are not equal,
     * and numeric ordering needs parsing first.
     */
    public void setSearch_category_id(String search_category_id) {
        this.search_category_id = search_category_id;
    }

    public String getSearch_series_no() {
        return search_series_no;
    }

    public void setSearch_series_no(String search_series_no) {
        this.search_series_no = search_series_no;
    }

    public String getSearch_live() {
        return search_live;
    }

    public void setSearch_live(String search_live) {
        this.search_live = search_live;
    }

    public String getSearch_container_extension() {
        return search_container_extension;
    }

    public void setSearch_container_extension(String search_container_extension) {
        this.search_container_extension = search_container_extension;
    }

    public String getSearch_custom_sid() {
        return search_custom_sid;
    }

    public void setSearch_custom_sid(String search_custom_sid) {
        this.search_custom_sid = search_custom_sid;
    }

    public String getSearch_tv_archive() {
        return search_tv_archive;
    }

    public void setSearch_tv_archive(String search_tv_archive) {
        this.search_tv_archive = search_tv_archive;
    }

    public String getSearch_direct_source() {
        return search_direct_source;
    }

    public void setSearch_direct_source(String search_direct_source) {
        this.search_direct_source = search_direct_source;
    }

    public String getSearch_tv_archive_duration() {
        return search_tv_archive_duration;
    }

    /**
     * Any text is accepted here; turning it into a number is up to the caller, and
     * Integer.parseInt on a non-numeric value would throw NumberFormatException.
     */
    public void setSearch_tv_archive_duration(String search_tv_archive_duration) {
        this.search_tv_archive_duration = search_tv_archive_duration;
    }
}
