/*
 * Holds one live TV list entry as two ints, ten Strings and two Boolean flags, and implements
 * Serializable so default Java serialization writes the whole object. Several accessor names
 * differ from the fields they touch: the channel-id pair uses livetv_parent_id, the Code pair uses
 * livetv_parent_code, the Sub pair uses livetv_sub and the Favorito pair uses favorito. The number
 * accessors take and return Integer while the field is a primitive int, so values are boxed and
 * unboxed on every call.
 */
package com.obvolio.liveit.model;

import java.io.Serializable;

public class ListLivetvSetterGetter  implements Serializable {


    /**
     * Primitive ints default to 0, so an unset number or index reads as 0 rather than null.
     */
    int num,livetv_index;
    String livetv_channel_name,livetv_channel_icon,livetv_channel_url,livetv_channel_desc,livetv_epg,
            livetv_category_name,livetv_parent_id,livetv_sub,livetv_parent_code,livetv_category_id;

    /**
     * Boxed Booleans default to null, so getLivetv_channel_Favorito returns null until it is set,
     * and unboxing that null in a condition throws NullPointerException.
     */
    Boolean favorito, aberto;

    public Boolean getLivetv_channel_Favorito() {
        return favorito;
    }

    public void setLivetv_channel_Favorito(Boolean favorito) {
        this.favorito = favorito;
    }

    /**
     * Autoboxes the int field, so this getter never returns null, and an unset number comes back
     * as 0.
     */
    public Integer getLivetv_channel_Num() {
        return num;
    }
    /**
     * Auto-unboxes the argument into the int field, so passing null throws NullPointerException.
     */
    public void setLivetv_channel_Num(Integer num) {
        this.num = num;
    }
    public String getLivetv_epg() {
        return livetv_epg;
    }

    public void setLivetv_epg(String livetv_epg) {
        this.livetv_epg = livetv_epg;
    }
    public int getLivetv_index() {
        return livetv_index;
    }

    public void setLivetv_index(int livetv_index) {
        this.livetv_index = livetv_index;
    }

    public String getLivetv_channel_name() {
        return livetv_channel_name;
    }

    public void setLivetv_channel_name(String livetv_channel_name) {
        this.livetv_channel_name = livetv_channel_name;
    }

    public String getLivetv_channel_icon() {
        return livetv_channel_icon;
    }

    public void setLivetv_channel_icon(String livetv_channel_icon) {
        this.livetv_channel_icon = livetv_channel_icon;
    }

    public String getLivetv_channel_url() {
        return livetv_channel_url;
    }

    public void setLivetv_channel_url(String livetv_channel_url) {
        this.livetv_channel_url = livetv_channel_url;
    }

    public String getLivetv_channel_desc() {
        return livetv_channel_desc;
    }

    public void setLivetv_channel_desc(String livetv_channel_desc) {
        this.livetv_channel_desc = livetv_channel_desc;
    }

    public String getLivetv_category_name() {
        return livetv_category_name;
    }

    public void setLivetv_category_name(String livetv_category_name) {
        this.livetv_category_name = livetv_category_name;
    }

    /**
     * Reads livetv_parent_id, because this class has no separate channel-id field;
     * setLivetv_channel_id writes that same field.
     */
    public String getLivetv_channel_id() {
        return livetv_parent_id;
    }

    public void setLivetv_channel_id(String livetv_parent_id) {
        this.livetv_parent_id = livetv_parent_id;
    }

    public String getLivetv_channel_Sub() {
        return livetv_sub;
    }

    public void setLivetv_channel_Sub(String livetv_sub) {
        this.livetv_sub = livetv_sub;
    }

    public String getLivetv_channel_Code() {
        return livetv_parent_code;
    }

    public void setLivetv_channel_Code(String livetv_parent_code) {
        this.livetv_parent_code = livetv_parent_code;
    }
}
