/*
 * Builds the catalogue menu from fixed entries, one for each catalogue root screen, in the order
 * the addEntry calls are made. No extras are set.
 */
package com.obvolio.liveit.activity;

import android.content.Intent;

/** The catalogue root: one entry per catalogue screen. */
public class VodCategoryTypeActivity extends MainActivity {

    @Override
    protected void addEntries() {
        addEntry("Filmes", new Intent(this, VodFilmesTypeActivity.class));
        addEntry("Séries", new Intent(this, VodSeriesTypeActivity.class));
        addEntry("Animes", new Intent(this, VodAnimesTypeActivity.class));
        addEntry("Filmes 2", new Intent(this, VodFilmesTypeActivity2.class));
        addEntry("Séries 2", new Intent(this, VodSeriesTypeActivity2.class));
        addEntry("Filmes 3", new Intent(this, VodFilmesTypeActivity3.class));
        addEntry("Séries 3", new Intent(this, VodSeriesTypeActivity3.class));
    }
}
