package com.obvolio.liveit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.VodFilmListActivity;

/**
 * The films menu of the REST catalogue: the animes menu, opening the films list, with the films'
 * own lists (IMDb ranking, Portuguese films) shown.
 */
public class FragmentVodFilmesCategory extends FragmentVodAnimesCategory {

    @Override
    protected Class<?> getListActivity() {
        return VodFilmListActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        showList(view.findViewById(R.id.btn_ani_imdb), "imdb", "Ranking IMDb");
        showList(view.findViewById(R.id.btn_ani_crian), "crian", "Filmes em português");
        return view;
    }

    /** Shows the entry's row; the entry starts its list as the other entries start theirs. */
    private void showList(View button, final String selType, final String selnome) {
        ((View) button.getParent()).setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent to_filmes_list = new Intent(getActivity(), getListActivity());
                to_filmes_list.putExtra("selType", selType);
                to_filmes_list.putExtra("selyear", "");
                to_filmes_list.putExtra("selnome", selnome);
                to_filmes_list.putExtra("selQuality", "" + mSessionManager.getcheckedMovie());
                startActivity(to_filmes_list);
                getActivity().finish();
            }
        });
    }
}
