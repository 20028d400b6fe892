/*
 * Holds one favourite live TV entry as thirteen String fields: an id and a status, eight
 * favourite_ channel fields, and three fav_ fields for the current program, duration and EPG
 * description. Each field has a getter and setter that store and return the value unchanged, and
 * each starts null. The class does not implement Serializable.
 */
package com.obvolio.liveit.model;

public class LiveTvFavouriteSetterGetter {
    /**
     * The spellings catagory and containerextention appear in both the field and accessor names,
     * so callers and any name-based mapping must match them exactly.
     */
    String id, status,favourite_number,favourite_name,favourite_streamid,favourite_streamtype,
            favourite_streamicon,favourite_catagoryname,favourite_catagoryid,
            favourite_containerextention,fav_currprogram,fav_duration,fav_epgdesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFavourite_number() {
        return favourite_number;
    }

    public void setFavourite_number(String favourite_number) {
        this.favourite_number = favourite_number;
    }

    public String getFavourite_name() {
        return favourite_name;
    }

    public void setFavourite_name(String favourite_name) {
        this.favourite_name = favourite_name;
    }

    public String getFavourite_streamid() {
        return favourite_streamid;
    }

    public void setFavourite_streamid(String favourite_streamid) {
        this.favourite_streamid = favourite_streamid;
    }

    public String getFavourite_streamtype() {
        return favourite_streamtype;
    }

    public void setFavourite_streamtype(String favourite_streamtype) {
        this.favourite_streamtype = favourite_streamtype;
    }

    public String getFavourite_streamicon() {
        return favourite_streamicon;
    }

    public void setFavourite_streamicon(String favourite_streamicon) {
        this.favourite_streamicon = favourite_streamicon;
    }

    public String getFavourite_catagoryname() {
        return favourite_catagoryname;
    }

    public void setFavourite_catagoryname(String favourite_catagoryname) {
        this.favourite_catagoryname = favourite_catagoryname;
    }

    public String getFavourite_catagoryid() {
        return favourite_catagoryid;
    }

    public void setFavourite_catagoryid(String favourite_catagoryid) {
        this.favourite_catagoryid = favourite_catagoryid;
    }

    public String getFavourite_containerextention() {
        return favourite_containerextention;
    }

    public void setFavourite_containerextention(String favourite_containerextention) {
        this.favourite_containerextention = favourite_containerextention;
    }

    /**
     * The status is free text, and no set of allowed values is checked here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The three fav_ fields correspond to curr_program, duration and epg_desc in
     * FilterChannelSetterGetter, but nothing in this class copies values between the two types.
     */
    public String getFav_currprogram() {
        return fav_currprogram;
    }

    public void setFav_currprogram(String fav_currprogram) {
        this.fav_currprogram = fav_currprogram;
    }

    public String getFav_duration() {
        return fav_duration;
    }

    public void setFav_duration(String fav_duration) {
        this.fav_duration = fav_duration;
    }

    public String getFav_epgdesc() {
        return fav_epgdesc;
    }

    public void setFav_epgdesc(String fav_epgdesc) {
        this.fav_epgdesc = fav_epgdesc;
    }
}
