package com.obvolio.liveit.activity;

import android.os.Bundle;
import android.view.View;

import com.obvolio.liveit.R;
import com.obvolio.liveit.fragment.FragmentVodSeriesCategory3;

/**
 * Root of the XML catalogue 3 (series): the years and categories of the series host, shown by
 * FragmentVodSeriesCategory3 (which opens VodSeriesListActivity3 and finishes this screen).
 */
public class VodSeriesTypeActivity3 extends VodFilmesTypeActivity3 {

    {
        catalogUrl = "https://vod-api.example/PHP/app/catalog.php";
        tipo = "series";
        titulo = "Séries";
    }

    @Override
    void showMenu() {
        Bundle bundle = new Bundle();
        bundle.putString("datavodvodseriesCategory", "VodCategory");
        bundle.putString("key_pagename", "datavodvodseriesCategory");
        bundle.putSerializable("categories", list_item_categories);
        bundle.putSerializable("anos", list_item_anos);
        FragmentVodSeriesCategory3 fragmentcategory = new FragmentVodSeriesCategory3();
        fragmentcategory.setArguments(bundle);
        findViewById(R.id.dashboard).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragmentcategory).commit();
    }
}
