/*
 * Holds one channel record as seventeen String fields, each with a getter and setter that store or
 * return the value unchanged. No method validates, parses or converts anything, so numeric-looking
 * values such as the channel number, stream id or archive duration stay as text and any parsing is
 * left to the caller. Every field starts null and is filled only through the setters or by direct
 * access from the same package, and no call order is required.
 */
package com.obvolio.liveit.model;

public class AllChannelSetterGetter {

       /**
        * These fields have no access modifier, so any class in com.obvolio.liveit.model can read
        * or overwrite them without the accessors; each one reads null until it is set.
        */
       String channel_num, channel_name, channel_stream_type, channel_type_name,channel_stream_id,
            channel_stream_icon,channel_epg_channel_id,channel_added,channel_category_id,
        channel_series_no,channel_live,channel_container_extension,channel_custom_sid,
            channel_tv_archive,channel_direct_source,channel_tv_archive_duration, channel_category_name;

    /**
     * Returns the stored reference itself, which is null if setChannel_num was never called, so
     * callers that compare or parse it must handle null.
     */
    public String getChannel_num() {
        return channel_num;
    }

    /**
     * Stores the given reference as is, with no trimming or checking: passing null clears the
     * value, and a second call simply overwrites the first.
     */
    public void setChannel_num(String channel_num) {
        this.channel_num = channel_num;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_stream_type() {
        return channel_stream_type;
    }

    public void setChannel_stream_type(String channel_stream_type) {
        this.channel_stream_type = channel_stream_type;
    }


    public String getChannel_type_name() {
        return channel_type_name;
    }

    public void setChannel_type_name(String channel_type_name) {
        this.channel_type_name = channel_type_name;
    }

    public String getChannel_stream_id() {
        return channel_stream_id;
    }

    public void setChannel_stream_id(String channel_stream_id) {
        this.channel_stream_id = channel_stream_id;
    }

    public String getChannel_stream_icon() {
        return channel_stream_icon;
    }

    public void setChannel_stream_icon(String channel_stream_icon) {
        this.channel_stream_icon = channel_stream_icon;
    }

    public String getChannel_epg_channel_id() {
        return channel_epg_channel_id;
    }

    public void setChannel_epg_channel_id(String channel_epg_channel_id) {
        this.channel_epg_channel_id = channel_epg_channel_id;
    }

    public String getChannel_added() {
        return channel_added;
    }

    public void setChannel_added(String channel_added) {
        this.channel_added = channel_added;
    }

    public String getChannel_category_name() {
        return channel_category_name;
    }

    public void setChannel_category_name(String channel_category_name) {
        this.channel_category_name = channel_category_name;
    }

    public String getChannel_category_id() {
        return channel_category_id;
    }

    public void setChannel_category_id(String channel_category_id) {
        this.channel_category_id = channel_category_id;
    }

    public String getChannel_series_no() {
        return channel_series_no;
    }

    public void setChannel_series_no(String channel_series_no) {
        this.channel_series_no = channel_series_no;
    }

    public String getChannel_live() {
        return channel_live;
    }

    public void setChannel_live(String channel_live) {
        this.channel_live = channel_live;
    }

    public String getChannel_container_extension() {
        return channel_container_extension;
    }

    public void setChannel_container_extension(String channel_container_extension) {
        this.channel_container_extension = channel_container_extension;
    }

    public String getChannel_custom_sid() {
        return channel_custom_sid;
    }

    public void setChannel_custom_sid(String channel_custom_sid) {
        this.channel_custom_sid = channel_custom_sid;
    }

    public String getChannel_tv_archive() {
        return channel_tv_archive;
    }

    public void setChannel_tv_archive(String channel_tv_archive) {
        this.channel_tv_archive = channel_tv_archive;
    }

    public String getChannel_direct_source() {
        return channel_direct_source;
    }

    public void setChannel_direct_source(String channel_direct_source) {
        this.channel_direct_source = channel_direct_source;
    }

    /**
     * The duration is kept as a String, so a caller that needs a number must parse it;
     * Integer.parseInt throws NumberFormatException for null and for any non-digit text.
     */
    public String getChannel_tv_archive_duration() {
        return channel_tv_archive_duration;
    }

    public void setChannel_tv_archive_duration(String channel_tv_archive_duration) {
        this.channel_tv_archive_duration = channel_tv_archive_duration;
    }
}
