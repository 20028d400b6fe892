package com.obvolio.liveit.model;

import org.json.JSONArray;

/** Category entry: the ListProgramGetSetterGetter fields plus a row id and the season episodes. */
public class ListJornaisGetSetterGetter extends ListProgramGetSetterGetter {
    int id;
    // JSONArray is not Serializable; the episodes do not travel in Bundles.
    transient JSONArray episodios;

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public JSONArray getEpisodios() {
        return episodios;
    }

    public void setEpisodios(JSONArray episodios) {
        this.episodios = episodios;
    }
}
