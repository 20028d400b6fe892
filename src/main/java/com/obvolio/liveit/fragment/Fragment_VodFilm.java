/*
 * Lists movie entries in a RecyclerView through VodFilmAdapter. The fragment arguments supply the
 * source list ("films"), a page type and a data string. filterChannel copies each source entry
 * field by field into list_item_fchannel, appending to it, and binds a new adapter over the
 * result; setChannelDatas swaps the source list without rebuilding. The options menu inflates
 * menu_archive and hands every selection to MenuItemsViewArchive together with the list views,
 * childname and STATUS.
 */
package com.obvolio.liveit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.VodFilmAdapter;
import com.obvolio.liveit.model.ListMoviesSetterGetter;
import com.obvolio.liveit.utilsview.LayoutManegerSession;
import com.obvolio.liveit.utilsview.MenuItemsViewArchive;

import java.util.ArrayList;

public class Fragment_VodFilm extends Fragment {
    TextView program_no_data;
    ProgressBar progressbar_channels;
    private RecyclerView recycler_view;
    private boolean isVisibleToUser;

    private VodFilmAdapter filmAdapter;

    /**
     * Constant 2 passed to MenuItemsViewArchive on every menu selection.
     */
    private final int STATUS = 2;


    /**
     * Page type from "key_pagename"; when it equals "reiepisodio", filterChannel stores this
     * string as each copy's description instead of the entry's own.
     */
    public String PassaTipo;

    ArrayList<ListMoviesSetterGetter> subcat_list = null;

    private boolean isLoaded = false;


    private ArrayList<ListMoviesSetterGetter> favourite_list_item = null;
    /**
     * Display list that filterChannel appends to, so callers clear it before running filterChannel
     * again to avoid duplicate rows.
     */
    private ArrayList<ListMoviesSetterGetter> list_item_fchannel = null;
    String childname;

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_vod_film, container, false);
        progressbar_channels = view.findViewById(R.id.progressbar_film);
        program_no_data = view.findViewById(R.id.tv_no_data);
        recycler_view = view.findViewById(R.id.recycler_view_film);
        recycler_view.setHasFixedSize(true);

        setMenuVisibility(false);


       // Empty default, so filterChannel loops zero times when the arguments carry no "films"
       // list.
       subcat_list = new ArrayList<>();
        Bundle bundle = getArguments();

        childname = bundle.getString("data");

        PassaTipo = bundle.getString("key_pagename");

        if(bundle.getSerializable("films") !=null)
            subcat_list = (ArrayList<ListMoviesSetterGetter>)bundle.getSerializable("films");

        favourite_list_item = new ArrayList<>();
        list_item_fchannel = new ArrayList<>();


        filterChannel();

        progressbar_channels.setVisibility(View.GONE);

        // Clearing before rebuilding stops a second filterChannel pass from adding every entry
        // twice.
        if (isVisibleToUser && !isLoaded) {
            // The no-data message is shown first; filterChannel hides it only if it copies at
            // least one entry, so an empty source leaves it showing.
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();

            filterChannel();

            progressbar_channels.setVisibility(View.GONE);

        }

        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isAdded()) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops any items already in the menu so that only the archive menu's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_archive, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // A new helper is built for each selection; the return value still comes from the
        // superclass.
        new MenuItemsViewArchive(getActivity(), item, recycler_view, progressbar_channels, program_no_data, childname, STATUS).menuItem();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Replaces the source list, discards the display list and removes the RecyclerView's child
     * views, but does not rebind; a later filterChannel call shows the new data.
     */
    public void  setChannelDatas( ArrayList<ListMoviesSetterGetter> setDatas) {

        list_item_fchannel = new ArrayList<>();
        subcat_list = new ArrayList<>();
        recycler_view.removeAllViewsInLayout();
        subcat_list = setDatas;
    }



   /**
    * Sets the layout manager and a new adapter on every loop pass, so N entries end with the last
    * adapter holding all N copies; with zero entries, neither is set.
    */
   public void  filterChannel() {


            for (ListMoviesSetterGetter mProgramSetterGetter : subcat_list) {
                recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

                // Copies are built so that the description override for "reiepisodio" leaves the
                // source entries unchanged.
                ListMoviesSetterGetter mPraiasChannelSetterGetter = new ListMoviesSetterGetter();

                System.out.println(mProgramSetterGetter.getPraias_name());

                mPraiasChannelSetterGetter.setPraias_name(mProgramSetterGetter.getPraias_name());

                mPraiasChannelSetterGetter.setPraias_imagem(mProgramSetterGetter.getPraias_imagem());

                if(PassaTipo.equals("reiepisodio"))
                    mPraiasChannelSetterGetter.setPraias_desc(PassaTipo);

                else
                    mPraiasChannelSetterGetter.setPraias_desc(mProgramSetterGetter.getPraias_desc());
                mPraiasChannelSetterGetter.setPraias_url(mProgramSetterGetter.getPraias_url());
                mPraiasChannelSetterGetter.setPraias_url2(mProgramSetterGetter.getPraias_url2());
                mPraiasChannelSetterGetter.setPraias_url3(mProgramSetterGetter.getPraias_url3());
                mPraiasChannelSetterGetter.setPraias_url4(mProgramSetterGetter.getPraias_url4());

                mPraiasChannelSetterGetter.setPraias_legenda(mProgramSetterGetter.getPraias_legenda());

                mPraiasChannelSetterGetter.setImdb(mProgramSetterGetter.getImdb());
                mPraiasChannelSetterGetter.setAno(mProgramSetterGetter.getAno());
                mPraiasChannelSetterGetter.setAno2(mProgramSetterGetter.getAno2());

                mPraiasChannelSetterGetter.setCategoria(mProgramSetterGetter.getCategoria());
                mPraiasChannelSetterGetter.setCategoria2(mProgramSetterGetter.getCategoria2());
                mPraiasChannelSetterGetter.setCategoria3(mProgramSetterGetter.getCategoria3());

                mPraiasChannelSetterGetter.setRating(mProgramSetterGetter.getRating());

                mPraiasChannelSetterGetter.setTrailer(mProgramSetterGetter.getTrailer());

                mPraiasChannelSetterGetter.setDirector(mProgramSetterGetter.getDirector());
                mPraiasChannelSetterGetter.setAtores(mProgramSetterGetter.getAtores());

                mPraiasChannelSetterGetter.setPageMaxNum(mProgramSetterGetter.getPageMaxNum());
                mPraiasChannelSetterGetter.setPageNavNum(mProgramSetterGetter.getPageNavNum());

                mPraiasChannelSetterGetter.setTemporadas(mProgramSetterGetter.getTemporadas());

                mPraiasChannelSetterGetter.setPraias_id(mProgramSetterGetter.getPraias_id());

                list_item_fchannel.add(mPraiasChannelSetterGetter);



                filmAdapter = new VodFilmAdapter(getActivity(), list_item_fchannel);

                recycler_view.setAdapter(filmAdapter);


                program_no_data.setVisibility(View.GONE);

            }

            // Hides the menu items again after the rows are bound.
            setMenuVisibility(false);
        }



}
