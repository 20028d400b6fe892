package com.obvolio.liveit.fragment;

import com.obvolio.liveit.activity.VodFilmListActivity;

/** The films menu of the REST catalogue: the animes menu, opening the films list. */
public class FragmentVodFilmesCategory extends FragmentVodAnimesCategory {

    @Override
    protected Class<?> getListActivity() {
        return VodFilmListActivity.class;
    }
}
