package com.obvolio.liveit.activity;

import android.content.Intent;

/** The catalogue root: one entry per catalogue screen. */
public class VodCategoryTypeActivity extends MainActivity {

    @Override
    protected void addEntries() {
        addEntry("Filmes", new Intent(this, VodFilmesTypeActivity.class));
        addEntry("Séries", new Intent(this, VodSeriesTypeActivity.class));
        addEntry("Animes", new Intent(this, VodAnimesTypeActivity.class));
    }
}
