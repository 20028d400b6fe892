/*
 * Stores seventeen string values for a single record behind a getter and setter per field, doing
 * nothing beyond assignment and return. With only the implicit no-argument constructor, each field
 * is null until set, so a partly filled instance is legal and readers must allow for nulls. The
 * field set matches SearchLiveSetterGetter and SearchVodSetterGetter, differing only in the
 * searchr_ prefix, so data copied between them maps field by field.
 */
package com.obvolio.liveit.model;

/**
 * Equality is the inherited identity check, so two instances built from the same data are distinct
 * objects to collections.
 */
public class SearchRadioSetterGetter {
    /**
     * These are package-private fields, so other classes in this package may bypass the accessors
     * and touch the values directly.
     */
    String searchr_num;
    String searchr_name;
    String searchr_stream_type;
    String searchr_type_name;
    String searchr_stream_id;
    String searchr_stream_icon;
    String searchr_epg_channel_id;
    String searchr_added;
    String searchr_category_name;
    String searchr_category_id;
    String searchr_series_no;
    String searchr_live;
    String searchr_container_extension;
    String searchr_custom_sid;
    String searchr_tv_archive;
    String searchr_direct_source;
    String searchr_tv_archive_duration;

    /**
     * Hands back the current reference with no default substituted, so a caller receives null for
     * a field that was never set.
     */
    public String getSearchr_num() {
        return searchr_num;
    }

    /**
     * Overwrites the previous value unconditionally; null, empty and untrimmed strings are all
     * stored exactly as passed.
     */
    public void setSearchr_num(String searchr_num) {
        this.searchr_num = searchr_num;
    }

    public String getSearchr_name() {
        return searchr_name;
    }

    public void setSearchr_name(String searchr_name) {
        this.searchr_name = searchr_name;
    }

    public String getSearchr_stream_type() {
        return searchr_stream_type;
    }

    public void setSearchr_stream_type(String searchr_stream_type) {
        this.searchr_stream_type = searchr_stream_type;
    }

    public String getSearchr_type_name() {
        return searchr_type_name;
    }

    public void setSearchr_type_name(String searchr_type_name) {
        this.searchr_type_name = searchr_type_name;
    }

    public String getSearchr_stream_id() {
        return searchr_stream_id;
    }

    public void setSearchr_stream_id(String searchr_stream_id) {
        this.searchr_stream_id = searchr_stream_id;
    }

    public String getSearchr_stream_icon() {
        return searchr_stream_icon;
    }

    public void setSearchr_stream_icon(String searchr_stream_icon) {
        this.searchr_stream_icon = searchr_stream_icon;
    }

    public String getSearchr_epg_channel_id() {
        return searchr_epg_channel_id;
    }

    public void setSearchr_epg_channel_id(String searchr_epg_channel_id) {
        this.searchr_epg_channel_id = searchr_epg_channel_id;
    }

    public String getSearchr_added() {
        return searchr_added;
    }

    public void setSearchr_added(String searchr_added) {
        this.searchr_added = searchr_added;
    }

    public String getSearchr_category_name() {
        return searchr_category_name;
    }

    public void setSearchr_category_name(String searchr_category_name) {
        this.searchr_category_name = searchr_category_name;
    }

    public String getSearchr_category_id() {
        return searchr_category_id;
    }

    public void setSearchr_category_id(String searchr_category_id) {
        this.searchr_category_id = searchr_category_id;
    }

    public String getSearchr_series_no() {
        return searchr_series_no;
    }

    public void setSearchr_series_no(String searchr_series_no) {
        this.searchr_series_no = searchr_series_no;
    }

    /**
     * Stored as a String rather than a boolean or number, so whatever value it holds has to be
     * compared or parsed by the caller.
     */
    public String getSearchr_live() {
        return searchr_live;
    }

    public void setSearchr_live(String searchr_live) {
        this.searchr_live = searchr_live;
    }

    public String getSearchr_container_extension() {
        return searchr_container_extension;
    }

    public void setSearchr_container_extension(String searchr_container_extension) {
        this.searchr_container_extension = searchr_container_extension;
    }

    public String getSearchr_custom_sid() {
        return searchr_custom_sid;
    }

    /**
     * Like every setter here, it has no return value and no effect beyond this one field, so calls
     * can be made in any order.
     */
    public void setSearchr_custom_sid(String searchr_custom_sid) {
        this.searchr_custom_sid = searchr_custom_sid;
    }

    public String getSearchr_tv_archive() {
        return searchr_tv_archive;
    }

    public void setSearchr_tv_archive(String searchr_tv_archive) {
        this.searchr_tv_archive = searchr_tv_archive;
    }

    public String getSearchr_direct_source() {
        return searchr_direct_source;
    }

    public void setSearchr_direct_source(String searchr_direct_source) {
        this.searchr_direct_source = searchr_direct_source;
    }

    public String getSearchr_tv_archive_duration() {
        return searchr_tv_archive_duration;
    }

    /**
     * No unit, range or format is enforced on this value; setting "abc" succeeds, and any failure
     * shows up only where the text is later parsed.
     */
    public void setSearchr_tv_archive_duration(String searchr_tv_archive_duration) {
        this.searchr_tv_archive_duration = searchr_tv_archive_duration;
    }
}
