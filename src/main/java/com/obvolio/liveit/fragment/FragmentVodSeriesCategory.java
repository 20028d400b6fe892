package com.obvolio.liveit.fragment;

import com.obvolio.liveit.activity.VodSeriesListActivity;

/** The series menu of the REST catalogue: the animes menu, opening the series list. */
public class FragmentVodSeriesCategory extends FragmentVodAnimesCategory {

    @Override
    protected Class<?> getListActivity() {
        return VodSeriesListActivity.class;
    }
}
