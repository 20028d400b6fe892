package com.obvolio.liveit.activity;

/** The catalogue root: one entry per catalogue screen. */
public class VodCategoryTypeActivity extends MainActivity {

    @Override
    protected void addEntries() {
    }
}
