/*
 * Holds one film or series entry as plain strings on top of the inherited praias_ fields. It adds
 * a subtitle link, three more link fields, years, cast, three category slots, director, rating,
 * seasons, trailer and paging counters. Every accessor only reads or writes its field, so nothing
 * is parsed, checked or defaulted: unset fields stay null, and numbers such as pageMaxNum or
 * rating remain text for callers to convert. The superclass is Serializable and qualidades is an
 * ArrayList of this same type, so each entry can carry its quality variants as nested entries that
 * are written out with it.
 */
package com.obvolio.liveit.model;

import java.util.ArrayList;

/** Film/series entry: the Praias fields plus film details and the quality variants. */
public class ListMoviesSetterGetter extends ListPraiasSetterGetter {
    /**
     * These fields are package-private and have no initializer, so they start as null, unlike
     * praias_desc in the superclass. Code in the same package can read or change them directly,
     * without going through the accessors.
     */
    String praias_legenda, praias_url2, praias_url3, praias_url4, ano, ano2, atores, categoria, categoria2, categoria3,
            director, imdb, pageMaxNum, pageNavNum, rating, temporadas, trailer;
    /**
     * Each element is a full entry of this type, so a variant can itself hold further variants;
     * the list is null until setQualidades is called.
     */
    ArrayList<ListMoviesSetterGetter> qualidades;

    public String getPraias_legenda() {
        return praias_legenda;
    }

    public void setPraias_legenda(String praias_legenda) {
        this.praias_legenda = praias_legenda;
    }

    public String getPraias_url2() {
        return praias_url2;
    }

    public void setPraias_url2(String praias_url2) {
        this.praias_url2 = praias_url2;
    }

    public String getPraias_url3() {
        return praias_url3;
    }

    public void setPraias_url3(String praias_url3) {
        this.praias_url3 = praias_url3;
    }

    public String getPraias_url4() {
        return praias_url4;
    }

    public void setPraias_url4(String praias_url4) {
        this.praias_url4 = praias_url4;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getAno2() {
        return ano2;
    }

    public void setAno2(String ano2) {
        this.ano2 = ano2;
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

    public String getCategoria2() {
        return categoria2;
    }

    public void setCategoria2(String categoria2) {
        this.categoria2 = categoria2;
    }

    public String getCategoria3() {
        return categoria3;
    }

    public void setCategoria3(String categoria3) {
        this.categoria3 = categoria3;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getImdb() {
        return imdb;
    }

    public void setImdb(String imdb) {
        this.imdb = imdb;
    }

    /**
     * The page counters are held as text, so callers that compare or count pages must convert them
     * first.
     */
    public String getPageMaxNum() {
        return pageMaxNum;
    }

    public void setPageMaxNum(String pageMaxNum) {
        this.pageMaxNum = pageMaxNum;
    }

    public String getPageNavNum() {
        return pageNavNum;
    }

    public void setPageNavNum(String pageNavNum) {
        this.pageNavNum = pageNavNum;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getTemporadas() {
        return temporadas;
    }

    public void setTemporadas(String temporadas) {
        this.temporadas = temporadas;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * entry's variants.
     */
    public ArrayList<ListMoviesSetterGetter> getQualidades() {
        return qualidades;
    }

    /**
     * Keeps the caller's list by reference; passing null clears the variants.
     */
    public void setQualidades(ArrayList<ListMoviesSetterGetter> qualidades) {
        this.qualidades = qualidades;
    }
}
