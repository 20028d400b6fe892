/*
 * Carries one catalogue entry as eight string fields behind plain accessors. It implements
 * Serializable, so a whole entry, including the fields a subclass such as ListMoviesSetterGetter
 * adds, can be written through Java serialization.
 */
package com.obvolio.liveit.model;

import java.io.Serializable;

/** Serializable beach-webcam entry (same fields as ListRadiosSetterGetter under praias_ names). */
public class ListPraiasSetterGetter implements Serializable {
    /**
     * The trailing = "" applies to praias_desc alone, so the other seven fields start as null
     * while the description starts as an empty string.
     */
    String praias_id, praias_name, praias_group, praias_imagem, praias_url, praias_imageGroup, praias_disp, praias_desc = "";

    public String getPraias_id() {
        return praias_id;
    }

    public void setPraias_id(String praias_id) {
        this.praias_id = praias_id;
    }

    public String getPraias_name() {
        return praias_name;
    }

    public void setPraias_name(String praias_name) {
        this.praias_name = praias_name;
    }

    public String getPraias_group() {
        return praias_group;
    }

    public void setPraias_group(String praias_group) {
        this.praias_group = praias_group;
    }

    public String getPraias_imagem() {
        return praias_imagem;
    }

    public void setPraias_imagem(String praias_imagem) {
        this.praias_imagem = praias_imagem;
    }

    public String getPraias_url() {
        return praias_url;
    }

    public void setPraias_url(String praias_url) {
        this.praias_url = praias_url;
    }

    /**
     * praias_imageGroup and praias_disp have setters but no getters here, so code outside this
     * package can write them but cannot read them back.
     */
    public void setPraias_imageGroup(String praias_imageGroup) {
        this.praias_imageGroup = praias_imageGroup;
    }

    public void setPraias_disp(String praias_disp) {
        this.praias_disp = praias_disp;
    }

    public String getPraias_desc() {
        return praias_desc;
    }

    public void setPraias_desc(String praias_desc) {
        this.praias_desc = praias_desc;
    }
}
