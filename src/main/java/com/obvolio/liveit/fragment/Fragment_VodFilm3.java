/*
 * Shows the movie entries passed in the "films" argument as a vertical RecyclerView list, copying
 * each entry into a display list that is given to a VodFilmAdapter3. onCreateView reads the
 * arguments and fills the list, and setUserVisibleHint clears and refills it whenever the fragment
 * becomes visible after being added. setChannelDatas only swaps the source list, so a later fill
 * is needed to show it. Menu selections go to MenuItemsViewArchive together with the list views,
 * the "data" argument and STATUS.
 */
package com.obvolio.liveit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.obvolio.liveit.adapter.VodFilmAdapter3;
import com.obvolio.liveit.model.ListMoviesSetterGetter;
import com.obvolio.liveit.utilsview.LayoutManegerSession;
import com.obvolio.liveit.utilsview.MenuItemsViewArchive;

import java.util.ArrayList;

public class Fragment_VodFilm3 extends Fragment {

    /**
     * Replaced on every pass of filterChannel's loop, and left unchanged when the source list is
     * empty.
     */
    private VodFilmAdapter3 filmAdapter;
    private RecyclerView recycler_view;
    ProgressBar progressbar_channels;
    TextView program_no_data;
    /**
     * Read from the "key_pagename" argument. filterChannel calls equals on it, so it must be
     * non-null whenever there are entries.
     */
    public String PassaTipo;
    private Context context;
    private final int STATUS = 2;
    String childname;
    private boolean isVisibleToUser;
    /**
     * Source entries. onCreateView replaces this with the "films" list or an empty one, which
     * discards anything set earlier through setChannelDatas.
     */
    ArrayList<ListMoviesSetterGetter> subcat_list = null;
    private boolean isLoaded = false;
    private ArrayList<ListMoviesSetterGetter> favourite_list_item = null;
    /**
     * Display copies handed to the adapter. filterChannel only appends, so the list is cleared
     * before each refill.
     */
    private ArrayList<ListMoviesSetterGetter> list_item_fchannel = null;

    public Fragment_VodFilm3() {
    }

    /**
     * getArguments() must be non-null. If the visibility hint arrived earlier, the list filled by
     * the first filterChannel call is cleared and filled again, so 3 source entries still give 3
     * rows, not 6. setdefalayout runs last.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod_film, container, false);
        context = getActivity();
        progressbar_channels = (ProgressBar) view.findViewById(R.id.progressbar_film);
        program_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view_film);
        recycler_view.setHasFixedSize(true);
        // Empty default: with no "films" argument, filterChannel's loop never runs and no adapter
        // is set.
        subcat_list = new ArrayList<>();

        childname = getArguments().getString("data");
        Bundle vod_data = getArguments();
        PassaTipo = vod_data.getString("key_pagename");
        if (vod_data.getSerializable("films") != null) {
            /*Get filter List*/
            subcat_list = (ArrayList<ListMoviesSetterGetter>) vod_data.getSerializable("films");
        }
        favourite_list_item = new ArrayList<>();
        list_item_fchannel = new ArrayList<>();
        filterChannel();
        progressbar_channels.setVisibility(View.GONE);
        if (isVisibleToUser) {
            if (!isLoaded) {
                program_no_data.setVisibility(View.VISIBLE);
                list_item_fchannel.clear();
                filterChannel();
                progressbar_channels.setVisibility(View.GONE);
            }
        }
        setdefalayout();
        return view;
    }

    /**
     * Called last in both filterChannel and onCreateView, so this vertical LinearLayoutManager
     * replaces the one the loop takes from LayoutManegerSession.
     */
    private void setdefalayout() {
        LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(getActivity());
        mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManagerVertical);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // filterChannel later calls setMenuVisibility(false), and after that the framework stops
        // calling this fragment's onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isAdded skips hints that arrive before attachment. The views and display list used here
        // are only assigned in onCreateView.
        if (isVisibleToUser && isAdded()) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        /**
         * Remove all existing options
         */
        menu.clear();
        /**
         * Inflate our more specific menu options
         */
        inflater.inflate(R.menu.menu_archive, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /**
         * Call our custom menuItem
         */
        new MenuItemsViewArchive(getActivity(), item, recycler_view, progressbar_channels, program_no_data, childname, STATUS).menuItem();
        // A new handler is built for each selection. The base Fragment returns false, so the
        // selection is not reported as consumed.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes setDatas by reference and gives the display list a new empty instance. Nothing is
     * redrawn, and filmAdapter stays the one built over the previous display list until
     * filterChannel runs. setDatas must be non-null by then.
     */
    public void setChannelDatas(ArrayList<ListMoviesSetterGetter> setDatas) {
        list_item_fchannel = new ArrayList<>();
        subcat_list = new ArrayList<>();
        subcat_list = setDatas;
    }


    /**
     * Each source entry is copied field by field into a new object, so changes to display rows do
     * not reach the source. Example: 3 entries on an empty display list create three
     * VodFilmAdapter3 instances, each given the same growing list, and the last one, made when the
     * list holds 3 rows, stays attached. With no entries, the no-data text keeps its prior
     * visibility.
     */
    public void filterChannel() {
        for (ListMoviesSetterGetter mProgramSetterGetter : subcat_list) {
            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());
            ListMoviesSetterGetter mPraiasChannelSetterGetter = new ListMoviesSetterGetter();
            System.out.println(mProgramSetterGetter.getPraias_name());
            mPraiasChannelSetterGetter.setPraias_name(mProgramSetterGetter.getPraias_name());
            mPraiasChannelSetterGetter.setPraias_imagem(mProgramSetterGetter.getPraias_imagem());
            // Episode pages carry the page type in place of the description
            if (PassaTipo.equals("reiepisodio")) {
                mPraiasChannelSetterGetter.setPraias_desc(PassaTipo);
            } else {
                mPraiasChannelSetterGetter.setPraias_desc(mProgramSetterGetter.getPraias_desc());
            }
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
            filmAdapter = new VodFilmAdapter3(getActivity(), list_item_fchannel);
            recycler_view.setAdapter(filmAdapter);
            program_no_data.setVisibility(View.GONE);
        }
        setMenuVisibility(false);
        setdefalayout();

    }
}
