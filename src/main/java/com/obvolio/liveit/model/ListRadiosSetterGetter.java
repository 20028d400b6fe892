/*
 * Holds one radio entry as nine String fields whose getters and setters store and return values
 * unchanged, with each field starting null. No accessor converts or checks a value, so ids and
 * other numeric-looking data stay as text. The class implements Serializable, so default Java
 * serialization writes all nine fields.
 */
package com.obvolio.liveit.model;

import java.io.Serializable;

public class ListRadiosSetterGetter  implements Serializable {
    /**
     * These fields have no access modifier, so classes in the same package can bypass the setters;
     * radios_imageGroup is camel-cased, and its accessors use that same spelling.
     */
    String radios_id,radios_canias_id,radios_name,radios_group,radios_imagem,radios_url, radios_imageGroup, radios_disp, radios_desc ;

    public String getRadios_id() {
        return radios_id;
    }

    public void setRadios_id(String radios_id) {
        this.radios_id = radios_id;
    }

    /**
     * radios_canias_id is a second id String kept apart from radios_id, and nothing in this class
     * links or compares the two.
     */
    public String getRadios_canias_id() {
        return radios_canias_id;
    }

    public void setRadios_canias_id(String radios_canias_id) {
        this.radios_canias_id = radios_canias_id;
    }

    public String getRadios_name() {
        return radios_name;
    }

    public void setRadios_name(String radios_name) {
        this.radios_name = radios_name;
    }

    public String getRadios_group() {
        return radios_group;
    }

    public void setRadios_group(String radios_group) {
        this.radios_group = radios_group;
    }

    public String getRadios_imagem() {
        return radios_imagem;
    }

    public void setRadios_imagem(String radios_imagem) {
        this.radios_imagem = radios_imagem;
    }

    public String getRadios_url() {
        return radios_url;
    }

    public void setRadios_url(String radios_url) {
        this.radios_url = radios_url;
    }

    public String getRadios_imageGroup() {
        return radios_imageGroup;
    }

    public void setRadios_imageGroup(String radios_imageGroup) {
        this.radios_imageGroup = radios_imageGroup;
    }

    public String getRadios_disp() {
        return radios_disp;
    }

    public void setRadios_disp(String radios_disp) {
        this.radios_disp = radios_disp;
    }

    public String getRadios_desc() {
        return radios_desc;
    }

    public void setRadios_desc(String radios_desc) {
        this.radios_desc = radios_desc;
    }
}
