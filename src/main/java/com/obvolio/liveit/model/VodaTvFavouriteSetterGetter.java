/*
 * Holds twelve string values, each behind a getter and setter that only assign and return: an id
 * under vodaid, nine vodafavourite_ fields and three fav_ fields. All start null through the
 * implicit no-argument constructor. Nothing enforces that any of them is set or consistent with
 * another.
 */
package com.obvolio.liveit.model;

public class VodaTvFavouriteSetterGetter {
    /**
     * The fields are package-private and there is no equals or hashCode, so two instances with the
     * same vodaid are still different objects to collections.
     */
    String vodaid;
    String vodafavourite_number;
    String vodafavourite_name;
    String vodafavourite_streamtype;
    String vodafavourite_streamid;
    String vodafavourite_streamicon;
    String vodafavourite_catagoryname;
    String vodafavourite_catagoryid;
    String vodafavourite_containerextention;
    /**
     * These three fav_ fields follow the same plain-string pattern as the others and are filled
     * independently, so any of them may be null while the rest are set.
     */
    String fav_currprogram;
    String fav_duration;
    String fav_epgdesc;
    public String getVodaid() {
        return vodaid;
    }

    /**
     * Stores the id verbatim; uniqueness is not checked here, so duplicates across instances are
     * possible unless the caller prevents them.
     */
    public void setVodaid(String vodaid) {
        this.vodaid = vodaid;
    }

    public String getVodafavourite_number() {
        return vodafavourite_number;
    }

    public void setVodafavourite_number(String vodafavourite_number) {
        this.vodafavourite_number = vodafavourite_number;
    }

    public String getVodafavourite_name() {
        return vodafavourite_name;
    }

    public void setVodafavourite_name(String vodafavourite_name) {
        this.vodafavourite_name = vodafavourite_name;
    }

    public String getVodafavourite_streamtype() {
        return vodafavourite_streamtype;
    }

    public void setVodafavourite_streamtype(String vodafavourite_streamtype) {
        this.vodafavourite_streamtype = vodafavourite_streamtype;
    }

    public String getVodafavourite_streamid() {
        return vodafavourite_streamid;
    }

    public void setVodafavourite_streamid(String vodafavourite_streamid) {
        this.vodafavourite_streamid = vodafavourite_streamid;
    }

    public String getVodafavourite_streamicon() {
        return vodafavourite_streamicon;
    }

    public void setVodafavourite_streamicon(String vodafavourite_streamicon) {
        this.vodafavourite_streamicon = vodafavourite_streamicon;
    }

    public String getVodafavourite_catagoryname() {
        return vodafavourite_catagoryname;
    }

    public void setVodafavourite_catagoryname(String vodafavourite_catagoryname) {
        this.vodafavourite_catagoryname = vodafavourite_catagoryname;
    }

    public String getVodafavourite_catagoryid() {
        return vodafavourite_catagoryid;
    }

    public void setVodafavourite_catagoryid(String vodafavourite_catagoryid) {
        this.vodafavourite_catagoryid = vodafavourite_catagoryid;
    }

    public String getVodafavourite_containerextention() {
        return vodafavourite_containerextention;
    }

    public void setVodafavourite_containerextention(String vodafavourite_containerextention) {
        this.vodafavourite_containerextention = vodafavourite_containerextention;
    }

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
        // Like every setter in this class, it replaces the previous value without validation and
        // accepts null.
        this.fav_epgdesc = fav_epgdesc;
    }
}
