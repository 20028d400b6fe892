/*
 * Builds the panel VOD menu of two entries, each opening its list screen.
 */
package com.obvolio.liveit.activity;

import android.content.Intent;

/** The panel VOD root: films (VODListActivity) and series (VODListSeriesActivity). */
public class VodCategorySelectActivity extends MainActivity {

    @Override
    protected void addEntries() {
        // Only the films intent carries tipoPassa and nomePassa; the series intent is started
        // without extras.
        Intent filmes = new Intent(this, VODListActivity.class);
        filmes.putExtra("tipoPassa", "filmes");
        filmes.putExtra("nomePassa", "Filmes");
        addEntry("Filmes", filmes);
        addEntry("Séries", new Intent(this, VODListSeriesActivity.class));
    }
}
