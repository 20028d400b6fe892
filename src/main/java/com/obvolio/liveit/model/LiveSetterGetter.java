/*
 * Holds one live stream record as seventeen String fields under live_ names, matching the channel_
 * fields of AllChannelSetterGetter one for one. Its getters and setters store and return values
 * unchanged. Nothing is validated or parsed, so numeric-looking data such as the number, stream id
 * or archive duration stays as text. Unlike FilterChannelSetterGetter, it does not implement
 * Serializable and has no EPG or program fields.
 */
package com.obvolio.liveit.model;

public class LiveSetterGetter {

    /**
     * These fields have no access modifier, so code in the same package can write them directly;
     * each one reads null until it is set.
     */
    String live_num, live_name, live_stream_type, live_type_name,live_stream_id,
            live_stream_icon,live_epg_channel_id,live_added,live_category_id,
            live_series_no,live_live,live_container_extension,live_custom_sid,
            live_tv_archive,live_direct_source,live_tv_archive_duration, live_category_name;

    /**
     * Returns the stored text, so a caller that needs a numeric channel number must parse it and
     * handle null.
     */
    public String getLive_num() {
        return live_num;
    }

    public void setLive_num(String live_num) {
        this.live_num = live_num;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public String getLive_stream_type() {
        return live_stream_type;
    }

    public void setLive_stream_type(String live_stream_type) {
        this.live_stream_type = live_stream_type;
    }


    public String getLive_type_name() {
        return live_type_name;
    }

    public void setLive_type_name(String live_type_name) {
        this.live_type_name = live_type_name;
    }

    public String getLive_stream_id() {
        return live_stream_id;
    }

    public void setLive_stream_id(String live_stream_id) {
        this.live_stream_id = live_stream_id;
    }

    public String getLive_stream_icon() {
        return live_stream_icon;
    }

    public void setLive_stream_icon(String live_stream_icon) {
        this.live_stream_icon = live_stream_icon;
    }

    public String getLive_epg_channel_id() {
        return live_epg_channel_id;
    }

    public void setLive_epg_channel_id(String live_epg_channel_id) {
        this.live_epg_channel_id = live_epg_channel_id;
    }

    public String getLive_added() {
        return live_added;
    }

    public void setLive_added(String live_added) {
        this.live_added = live_added;
    }

    public String getLive_category_name() {
        return live_category_name;
    }

    public void setLive_category_name(String live_category_name) {
        this.live_category_name = live_category_name;
    }

    public String getLive_category_id() {
        return live_category_id;
    }

    public void setLive_category_id(String live_category_id) {
        this.live_category_id = live_category_id;
    }

    public String getLive_series_no() {
        return live_series_no;
    }

    public void setLive_series_no(String live_series_no) {
        this.live_series_no = live_series_no;
    }

    /**
     * The doubled name comes from the live_ prefix applied to a field named live, and the
     * accessors keep it as getLive_live and setLive_live.
     */
    public String getLive_live() {
        return live_live;
    }

    public void setLive_live(String live_live) {
        this.live_live = live_live;
    }

    public String getLive_container_extension() {
        return live_container_extension;
    }

    public void setLive_container_extension(String live_container_extension) {
        this.live_container_extension = live_container_extension;
    }

    public String getLive_custom_sid() {
        return live_custom_sid;
    }

    public void setLive_custom_sid(String live_custom_sid) {
        this.live_custom_sid = live_custom_sid;
    }

    public String getLive_tv_archive() {
        return live_tv_archive;
    }

    public void setLive_tv_archive(String live_tv_archive) {
        this.live_tv_archive = live_tv_archive;
    }

    public String getLive_direct_source() {
        return live_direct_source;
    }

    public void setLive_direct_source(String live_direct_source) {
        this.live_direct_source = live_direct_source;
    }

    /**
     * The duration stays a String, and no unit or format is enforced here.
     */
    public String getLive_tv_archive_duration() {
        return live_tv_archive_duration;
    }

    public void setLive_tv_archive_duration(String live_tv_archive_duration) {
        this.live_tv_archive_duration = live_tv_archive_duration;
    }
}
