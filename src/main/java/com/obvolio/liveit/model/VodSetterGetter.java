/*
 * Holds one record as seventeen string fields plus an int index, each exposed through a getter and
 * setter that only assign and return. The class implements Serializable, so a filled instance can
 * be written and restored with Java object serialization, and every field travels with it, the
 * index included. All string fields start null and vod_index starts at 0 until set.
 */
package com.obvolio.liveit.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or renaming a field changes that value, and previously serialized instances then fail to
 * deserialize with InvalidClassException.
 */
public class VodSetterGetter implements Serializable {
    /**
     * Package-private like the rest, so code in this package can read and write the field
     * directly.
     */
    String vod_num;
    String vod_name;
    String vod_stream_type;
    String vod_type_name;
    String vod_stream_id;
    String vod_stream_icon;
    String vod_epg_channel_id;
    String vod_added;
    String vod_category_name;
    String vod_category_id;
    String vod_series_no;
    String vod_live;
    String vod_container_extension;
    String vod_custom_sid;
    String vod_tv_archive;
    String vod_direct_source;
    String vod_tv_archive_duration;
    /**
     * As a primitive, vod_index cannot be null and defaults to 0, so an index that was never set
     * cannot be told apart from one explicitly set to 0.
     */
    int vod_index;

    public int getVod_index() {
        return vod_index;
    }

    /**
     * Accepts any int, including negatives; nothing ties it to a list size, so the caller must
     * keep it within bounds before using it as a position.
     */
    public void setVod_index(int vod_index) {
        this.vod_index = vod_index;
    }

    public String getVod_num() {
        return vod_num;
    }

    /**
     * Stores the string as given; null is allowed and is what the getter returns afterwards.
     */
    public void setVod_num(String vod_num) {
        this.vod_num = vod_num;
    }

    public String getVod_name() {
        return vod_name;
    }

    public void setVod_name(String vod_name) {
        this.vod_name = vod_name;
    }

    public String getVod_stream_type() {
        return vod_stream_type;
    }

    public void setVod_stream_type(String vod_stream_type) {
        this.vod_stream_type = vod_stream_type;
    }

    public String getVod_type_name() {
        return vod_type_name;
    }

    public void setVod_type_name(String vod_type_name) {
        this.vod_type_name = vod_type_name;
    }

    public String getVod_stream_id() {
        return vod_stream_id;
    }

    public void setVod_stream_id(String vod_stream_id) {
        this.vod_stream_id = vod_stream_id;
    }

    public String getVod_stream_icon() {
        return vod_stream_icon;
    }

    public void setVod_stream_icon(String vod_stream_icon) {
        this.vod_stream_icon = vod_stream_icon;
    }

    public String getVod_epg_channel_id() {
        return vod_epg_channel_id;
    }

    public void setVod_epg_channel_id(String vod_epg_channel_id) {
        this.vod_epg_channel_id = vod_epg_channel_id;
    }

    public String getVod_added() {
        return vod_added;
    }

    public void setVod_added(String vod_added) {
        this.vod_added = vod_added;
    }

    public String getVod_category_name() {
        return vod_category_name;
    }

    public void setVod_category_name(String vod_category_name) {
        this.vod_category_name = vod_category_name;
    }

    public String getVod_category_id() {
        return vod_category_id;
    }

    public void setVod_category_id(String vod_category_id) {
        this.vod_category_id = vod_category_id;
    }

    public String getVod_series_no() {
        return vod_series_no;
    }

    public void setVod_series_no(String vod_series_no) {
        this.vod_series_no = vod_series_no;
    }

    public String getVod_live() {
        return vod_live;
    }

    public void setVod_live(String vod_live) {
        this.vod_live = vod_live;
    }

    public String getVod_container_extension() {
        return vod_container_extension;
    }

    public void setVod_container_extension(String vod_container_extension) {
        this.vod_container_extension = vod_container_extension;
    }

    public String getVod_custom_sid() {
        return vod_custom_sid;
    }

    public void setVod_custom_sid(String vod_custom_sid) {
        this.vod_custom_sid = vod_custom_sid;
    }

    public String getVod_tv_archive() {
        return vod_tv_archive;
    }

    public void setVod_tv_archive(String vod_tv_archive) {
        this.vod_tv_archive = vod_tv_archive;
    }

    public String getVod_direct_source() {
        return vod_direct_source;
    }

    public void setVod_direct_source(String vod_direct_source) {
        this.vod_direct_source = vod_direct_source;
    }

    public String getVod_tv_archive_duration() {
        return vod_tv_archive_duration;
    }

    /**
     * Free-form text with no format check; callers that need a number must parse it and handle
     * failure.
     */
    public void setVod_tv_archive_duration(String vod_tv_archive_duration) {
        this.vod_tv_archive_duration = vod_tv_archive_duration;
    }
}
