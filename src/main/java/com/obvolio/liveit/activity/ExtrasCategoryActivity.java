/*
 * Replaces the dashboard's entries with three Extras buttons while keeping MainActivity's layout
 * and drawer; each button starts its screen through addEntry.
 */
package com.obvolio.liveit.activity;

import android.content.Intent;

/** The Extras root: one entry per Extras screen. */
public class ExtrasCategoryActivity extends MainActivity {

    @Override
    protected void addEntries() {
        addEntry("Praias", new Intent(this, PraiasActivity.class));
        addEntry("Jornais", new Intent(this, JornaisGetActivity.class));
        addEntry("Programas", new Intent(this, ProgramGetActivity.class));
    }
}
