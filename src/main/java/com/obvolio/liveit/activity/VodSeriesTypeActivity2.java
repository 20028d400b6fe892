package com.obvolio.liveit.activity;

/**
 * Root of the XML catalogue 2 (series): the films root's entries on the series host, each opening
 * VodSeriesListActivity2.
 */
public class VodSeriesTypeActivity2 extends VodFilmesTypeActivity2 {

    {
        listActivity = VodSeriesListActivity2.class;
        catalogUrl = "https://media-server.example/PHP/app/tugatv.php";
        tipo = "series";
        api = "Series";
        titulo = "Séries";
    }
}
