/*
 * Holds one program entry as seven String fields whose plain accessors store and return values
 * unchanged. It implements Serializable, so default Java serialization writes every field, and
 * each field reads null until it is set.
 */
package com.obvolio.liveit.model;

import java.io.Serializable;

public class ListProgramGetSetterGetter implements Serializable {
    String  grupo, name , tipo, imagem , website ,canal , stream_url;

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getCanal() {
        return canal;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    /**
     * The website field's accessors are spelled getWebSite and setWebSite with a capital S, so
     * JavaBeans introspection sees the property as webSite, not website.
     */
    public String getWebSite() {
        return website;
    }

    public void setWebSite(String website) {
        this.website = website;
    }
}
