/*
 * Holds one channel record for filtered lists as twenty-one String fields. Seventeen of them match
 * the channel fields of AllChannelSetterGetter, and four more hold an archive description, a
 * duration, an EPG description and a current-program text. Every accessor stores or returns its
 * value unchanged, and nothing is parsed or checked. The class implements Serializable, and since
 * no field is transient and every field is a String, default Java serialization writes all
 * twenty-one values.
 */
package com.obvolio.liveit.model;

import java.io.Serializable;

public class FilterChannelSetterGetter implements Serializable {

    /**
     * The names fannel_type_name and fhannel_added are spelled this way in both the fields and
     * their accessors, so callers and any name-based mapping must use exactly these spellings.
     */
    String fchannel_num, fchannel_name, fchannel_stream_type, fannel_type_name,fchannel_stream_id,
            fchannel_stream_icon,fchannel_epg_channel_id,fhannel_added,fchannel_category_id,
            fchannel_series_no,fchannel_live,fchannel_container_extension,fchannel_custom_sid,
            fchannel_tv_archive,fchannel_direct_source,fchannel_tv_archive_duration, fchannel_category_name,
            fchannel_tv_archive_description,duration,epg_desc,curr_program;

    /**
     * Returns the stored reference, which stays null until setFchannel_num is called.
     */
    public String getFchannel_num() {
        return fchannel_num;
    }

    public void setFchannel_num(String fchannel_num) {
        this.fchannel_num = fchannel_num;
    }

    public String getFchannel_name() {
        return fchannel_name;
    }

    public void setFchannel_name(String fchannel_name) {
        this.fchannel_name = fchannel_name;
    }

    public String getFchannel_stream_type() {
        return fchannel_stream_type;
    }

    public void setFchannel_stream_type(String fchannel_stream_type) {
        this.fchannel_stream_type = fchannel_stream_type;
    }

    /**
     * Pairs with the fannel_type_name field; this class has no getFchannel_type_name accessor.
     */
    public String getFannel_type_name() {
        return fannel_type_name;
    }

    public void setFannel_type_name(String fannel_type_name) {
        this.fannel_type_name = fannel_type_name;
    }

    public String getFchannel_stream_id() {
        return fchannel_stream_id;
    }

    public void setFchannel_stream_id(String fchannel_stream_id) {
        this.fchannel_stream_id = fchannel_stream_id;
    }

    public String getFchannel_stream_icon() {
        return fchannel_stream_icon;
    }

    public void setFchannel_stream_icon(String fchannel_stream_icon) {
        this.fchannel_stream_icon = fchannel_stream_icon;
    }

    public String getFchannel_epg_channel_id() {
        return fchannel_epg_channel_id;
    }

    public void setFchannel_epg_channel_id(String fchannel_epg_channel_id) {
        this.fchannel_epg_channel_id = fchannel_epg_channel_id;
    }

    /**
     * Pairs with the fhannel_added field; this class has no getFchannel_added accessor.
     */
    public String getFhannel_added() {
        return fhannel_added;
    }

    public void setFhannel_added(String fhannel_added) {
        this.fhannel_added = fhannel_added;
    }

    public String getFchannel_category_name() {
        return fchannel_category_name;
    }

    public void setFchannel_category_name(String fchannel_category_name) {
        this.fchannel_category_name = fchannel_category_name;
    }

    public String getFchannel_category_id() {
        return fchannel_category_id;
    }

    public void setFchannel_category_id(String fchannel_category_id) {
        this.fchannel_category_id = fchannel_category_id;
    }

    public String getFchannel_series_no() {
        return fchannel_series_no;
    }

    public void setFchannel_series_no(String fchannel_series_no) {
        this.fchannel_series_no = fchannel_series_no;
    }

    public String getFchannel_live() {
        return fchannel_live;
    }

    public void setFchannel_live(String fchannel_live) {
        this.fchannel_live = fchannel_live;
    }

    public String getFchannel_container_extension() {
        return fchannel_container_extension;
    }

    public void setFchannel_container_extension(String fchannel_container_extension) {
        this.fchannel_container_extension = fchannel_container_extension;
    }

    public String getFchannel_custom_sid() {
        return fchannel_custom_sid;
    }

    public void setFchannel_custom_sid(String fchannel_custom_sid) {
        this.fchannel_custom_sid = fchannel_custom_sid;
    }

    public String getFchannel_tv_archive() {
        return fchannel_tv_archive;
    }

    public void setFchannel_tv_archive(String fchannel_tv_archive) {
        this.fchannel_tv_archive = fchannel_tv_archive;
    }

    public String getFchannel_direct_source() {
        return fchannel_direct_source;
    }

    public void setFchannel_direct_source(String fchannel_direct_source) {
        this.fchannel_direct_source = fchannel_direct_source;
    }

    public String getFchannel_tv_archive_duration() {
        return fchannel_tv_archive_duration;
    }

    public void setFchannel_tv_archive_duration(String fchannel_tv_archive_duration) {
        this.fchannel_tv_archive_duration = fchannel_tv_archive_duration;
    }

    /**
     * The archive description, current program, duration and EPG description have no counterpart
     * in AllChannelSetterGetter, so an object filled only from those channel values leaves these
     * four null.
     */
    public String getFchannel_tv_archive_description() {
        return fchannel_tv_archive_description;
    }

    public void setFchannel_tv_archive_description(String fchannel_tv_archive_description) {
        this.fchannel_tv_archive_description = fchannel_tv_archive_description;
    }

    public String getCurr_program() {
        return curr_program;
    }

    public void setCurr_program(String curr_program) {
        this.curr_program = curr_program;
    }

    /**
     * Like every other field, duration is plain text, and no unit or format is enforced here.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEpg_desc() {
        return epg_desc;
    }

    public void setEpg_desc(String epg_desc) {
        this.epg_desc = epg_desc;
    }
}
