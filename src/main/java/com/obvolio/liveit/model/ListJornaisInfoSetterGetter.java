/*
 * Plain holder of nullable fields with one getter and one setter for each; nothing is computed or
 * checked, so each value is whatever the caller last set, or null if it was never set. Because it
 * is Serializable, whole instances can be written with Java serialization. Adding, removing or
 * retyping a field changes the default serialVersionUID, so copies serialized earlier will no
 * longer match. Numbers are Integer rather than int, so a missing value stays distinct from zero.
 */
package com.obvolio.liveit.model;

import java.io.Serializable;

/** Serializable channel / film / episode entry shown in the info lists and stored as a favourite. */
public class ListJornaisInfoSetterGetter implements Serializable {
    /**
     * These are boxed Integers: unboxing a getter's result into an int throws NullPointerException
     * when the field was never set.
     */
    Integer ID, urlID, num, info, isNew;
    /**
     * Times, timestamps and ratings are kept as the text given; no parsing or validation happens
     * here.
     */
    String name, start, end, start_timestamp, stop_timestamp, now_playing, imagem, imagens, stream_url, sub, aberto,
            favorito, ano, atores, categoria, descricao, director, duracao, imdb, rating, realisado, trailer;

    public Integer getID() {
        return ID;
    }

    /**
     * Nothing checks that an ID is unique, so two entries can share one.
     */
    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Integer getUrlID() {
        return urlID;
    }

    public void setUrlID(Integer urlID) {
        this.urlID = urlID;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getInfo() {
        return info;
    }

    public void setInfo(Integer info) {
        this.info = info;
    }

    public Integer getNew() {
        return isNew;
    }

    public void setNew(Integer isNew) {
        this.isNew = isNew;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * start_timestamp and stop_timestamp are held apart from start and end, and no code here keeps
     * the pairs in step.
     */
    public String getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public String getStop_timestamp() {
        return stop_timestamp;
    }

    public void setStop_timestamp(String stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    /**
     * Stored as given; nothing here derives it from the start and stop times.
     */
    public String getNow_playing() {
        return now_playing;
    }

    public void setNow_playing(String now_playing) {
        this.now_playing = now_playing;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getImagens() {
        return imagens;
    }

    public void setImagens(String imagens) {
        this.imagens = imagens;
    }

    /**
     * The URL is stored exactly as passed in, with no check of its form.
     */
    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getaberto() {
        return aberto;
    }

    public void setaberto(String aberto) {
        this.aberto = aberto;
    }

    /**
     * favorito is a String, not a boolean, and this class gives its values no meaning.
     */
    public String getFavorito() {
        return favorito;
    }

    public void setFavorito(String favorito) {
        this.favorito = favorito;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getAtores() {
        return atores;
    }

    public void setAtores(String atores) {
        this.atores = atores;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDuracao() {
        return duracao;
    }

    public void setDuracao(String duracao) {
        this.duracao = duracao;
    }

    public String getImdb() {
        return imdb;
    }

    public void setImdb(String imdb) {
        this.imdb = imdb;
    }

    /**
     * Kept as a String, so any numeric comparison needs the caller to parse it first.
     */
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRealisado() {
        return realisado;
    }

    public void setRealisado(String realisado) {
        this.realisado = realisado;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }
}
