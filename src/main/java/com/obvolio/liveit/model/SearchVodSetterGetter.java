/*
 * Keeps seventeen string values for one record, each with a plain getter and setter and no logic
 * between them. The implicit no-argument constructor leaves all fields null, so values exist only
 * once a setter has stored them, and nothing requires any particular field to be set before the
 * object is used. Field names follow SearchLiveSetterGetter and SearchRadioSetterGetter with the
 * searchv_ prefix. Unlike VodSetterGetter, this class does not implement Serializable.
 */
package com.obvolio.liveit.model;

/**
 * Without Serializable, writing an instance with ObjectOutputStream throws
 * NotSerializableException.
 */
public class SearchVodSetterGetter {
    /**
     * Each field is package-private, so same-package code can assign it without passing through
     * the setter below.
     */
    String searchv_num;
    String searchv_name;
    String searchv_stream_type;
    String searchv_type_name;
    String searchv_stream_id;
    String searchv_stream_icon;
    String searchv_epg_channel_id;
    String searchv_added;
    String searchv_category_name;
    String searchv_category_id;
    String searchv_series_no;
    String searchv_live;
    String searchv_container_extension;
    String searchv_custom_sid;
    String searchv_tv_archive;
    String searchv_direct_source;
    String searchv_tv_archive_duration;

    /**
     * Returns exactly what was last stored, or null if nothing was.
     */
    public String getSearchv_num() {
        return searchv_num;
    }

    /**
     * Assigns the argument with no validation, so an invalid or empty value is accepted and
     * replaces whatever was there.
     */
    public void setSearchv_num(String searchv_num) {
        this.searchv_num = searchv_num;
    }

    public String getSearchv_name() {
        return searchv_name;
    }

    public void setSearchv_name(String searchv_name) {
        this.searchv_name = searchv_name;
    }

    public String getSearchv_stream_type() {
        return searchv_stream_type;
    }

    public void setSearchv_stream_type(String searchv_stream_type) {
        this.searchv_stream_type = searchv_stream_type;
    }

    public String getSearchv_type_name() {
        return searchv_type_name;
    }

    public void setSearchv_type_name(String searchv_type_name) {
        this.searchv_type_name = searchv_type_name;
    }

    public String getSearchv_stream_id() {
        return searchv_stream_id;
    }

    public void setSearchv_stream_id(String searchv_stream_id) {
        this.searchv_stream_id = searchv_stream_id;
    }

    public String getSearchv_stream_icon() {
        return searchv_stream_icon;
    }

    public void setSearchv_stream_icon(String searchv_stream_icon) {
        this.searchv_stream_icon = searchv_stream_icon;
    }

    public String getSearchv_epg_channel_id() {
        return searchv_epg_channel_id;
    }

    public void setSearchv_epg_channel_id(String searchv_epg_channel_id) {
        this.searchv_epg_channel_id = searchv_epg_channel_id;
    }

    public String getSearchv_added() {
        return searchv_added;
    }

    public void setSearchv_added(String searchv_added) {
        this.searchv_added = searchv_added;
    }

    public String getSearchv_category_name() {
        return searchv_category_name;
    }

    public void setSearchv_category_name(String searchv_category_name) {
        this.searchv_category_name = searchv_category_name;
    }

    public String getSearchv_category_id() {
        return searchv_category_id;
    }

    /**
     * Because the id is a String, sorting a list by it puts "10" before "9"; numeric order needs
     * the text parsed first.
     */
    public void setSearchv_category_id(String searchv_category_id) {
        this.searchv_category_id = searchv_category_id;
    }

    public String getSearchv_series_no() {
        return searchv_series_no;
    }

    public void setSearchv_series_no(String searchv_series_no) {
        this.searchv_series_no = searchv_series_no;
    }

    public String getSearchv_live() {
        return searchv_live;
    }

    public void setSearchv_live(String searchv_live) {
        this.searchv_live = searchv_live;
    }

    public String getSearchv_container_extension() {
        return searchv_container_extension;
    }

    public void setSearchv_container_extension(String searchv_container_extension) {
        this.searchv_container_extension = searchv_container_extension;
    }

    public String getSearchv_custom_sid() {
        return searchv_custom_sid;
    }

    public void setSearchv_custom_sid(String searchv_custom_sid) {
        this.searchv_custom_sid = searchv_custom_sid;
    }

    public String getSearchv_tv_archive() {
        return searchv_tv_archive;
    }

    public void setSearchv_tv_archive(String searchv_tv_archive) {
        this.searchv_tv_archive = searchv_tv_archive;
    }

    public String getSearchv_direct_source() {
        return searchv_direct_source;
    }

    public void setSearchv_direct_source(String searchv_direct_source) {
        this.searchv_direct_source = searchv_direct_source;
    }

    public String getSearchv_tv_archive_duration() {
        return searchv_tv_archive_duration;
    }

    /**
     * The duration is free text here; parsing it, and handling null or non-numeric input, falls to
     * the code that reads it back.
     */
    public void setSearchv_tv_archive_duration(String searchv_tv_archive_duration) {
        this.searchv_tv_archive_duration = searchv_tv_archive_duration;
    }
}
