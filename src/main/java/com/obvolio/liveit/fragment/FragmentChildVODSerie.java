/*
 * Lists the items passed under "subcat_vod_series" in a vertical RecyclerView through a
 * VODListSerieAdapter, sorted by getNum(), with a search box that filters the rows as the user
 * types. onCreateView reads the arguments, filterChannel copies subcat_list into
 * list_item_fchannel and attaches the adapter, and then the list is sorted and the layout is
 * switched to vertical. setUserVisibleHint refills the rows whenever the page becomes visible
 * while the fragment is added. Unlike its sibling fragments, filterChannel makes this fragment's
 * menu visible, so the search item from R.menu.main is shown and wired to the adapter's filter.
 */
package com.obvolio.liveit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.VODListSerieAdapter;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.obvolio.liveit.utilsview.Constant;
import com.obvolio.liveit.utilsview.LayoutManegerSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentChildVODSerie extends Fragment {

    private RecyclerView recycler_view;
    private VODListSerieAdapter programAdapter;
    /**
     * Null unless the arguments carry "subcat_vod_series".
     */
    ArrayList<ListJornaisInfoSetterGetter> subcat_list = null;
    TextView program_no_data;
    ProgressBar progressbar_channels;
    private final int STATUS = 1;
    SessionManager mSessionManager;
    private boolean isLoaded = false;
    /**
     * Holds the last visibility hint so onCreateView can refill a page that was already marked
     * visible.
     */
    private boolean isVisibleToUser;
    /**
     * The rows given to the adapter; sorted in place after the fills in onCreateView.
     */
    private ArrayList<ListJornaisInfoSetterGetter> list_item_fchannel = null;
    String childname;


    private Context context;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_program, container, false);
context = getActivity();
        progressbar_channels = (ProgressBar) view.findViewById(R.id.progressbar_channels);
        program_no_data = (TextView) view.findViewById(R.id.program_no_data);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view_program);
        mSessionManager = new SessionManager(getActivity());

        progressbar_channels.setVisibility(View.VISIBLE);

        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());



        Bundle bundle = getArguments();
        childname = bundle.getString("datavodlistget");
        if (bundle.getSerializable("subcat_vod_series") != null) {
            subcat_list = (ArrayList<ListJornaisInfoSetterGetter>) bundle.getSerializable("subcat_vod_series");
        }

        list_item_fchannel = new ArrayList<ListJornaisInfoSetterGetter>();
        // First fill from the arguments; the branch below may repeat it.
        filterChannel();



        progressbar_channels.setVisibility(View.GONE);
        if (isVisibleToUser && !isLoaded) {
            program_no_data.setVisibility(View.VISIBLE);
            // Clearing keeps each item listed once when filterChannel runs again.
            list_item_fchannel.clear();
            filterChannel();


            progressbar_channels.setVisibility(View.GONE);

        }
        // A non-empty list means filterChannel's loop ran, so programAdapter is set before the
        // sort and notify below.
        if (list_item_fchannel.size() > 0) {


            // Sorts ascending by getNum() with its own compareTo: items with num values 3, 1, 2
            // end up in the order 1, 2, 3.
            Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                @Override
                public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                       /* for ascending order */

                    return (lhs.getNum()).compareTo((rhs.getNum()));
                }
            });
            // Called after sorting so the adapter redraws its rows in the new order.
            programAdapter.notifyDataSetChanged();

        }


        // Runs after the fills, so the vertical LinearLayoutManager replaces the layout manager
        // set earlier in this method and by filterChannel.
        setdefalayout();

        return view;

    }



    private void setdefalayout() {
        LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(getActivity());
        mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManagerVertical);

        // Stores the vertical linear layout as the current choice in the session.
        new SessionManager(getActivity()).setlayout(Constant.LINEARVIEWVERTICAL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu, which sets up the search box, is never called.
        setHasOptionsMenu(true);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Refills only while the fragment is added; this refill does not re-sort the list, so the
        // order follows subcat_list.
        if (isVisibleToUser && isAdded()) {
            // filterChannel hides this text once an item is added, so an empty list keeps it
            // visible.
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();


            progressbar_channels.setVisibility(View.GONE);

        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, so only the items from R.menu.main remain.
        menu.clear();
        inflater.inflate(R.menu.main, menu);

        super.onCreateOptionsMenu(menu, inflater);
        // The search action view must come from the inflated menu, so this lookup runs after the
        // inflate.
        MenuItem search = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        search(searchView);
    }


    /**
     * Each text change sends the lowered query to the adapter's filter; rows are not reloaded from
     * subcat_list.
     */
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView run its default action on submit.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s ) {
                //Carreguem l'adapter quan canvia de lletra
                if(programAdapter!=null){programAdapter.getFilter().filter(s.toLowerCase());}

                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });
    }




    private void filterChannel() {

        // Builds a new adapter for each appended item; after 4 items the attached adapter covers
        // all 4 rows. An empty list leaves programAdapter null, which the search listener checks
        // for.
        for (ListJornaisInfoSetterGetter mProgramSetterGetter : subcat_list) {

            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());
            list_item_fchannel.add(mProgramSetterGetter);
            programAdapter = new VODListSerieAdapter(getActivity(), list_item_fchannel);
            recycler_view.setAdapter(programAdapter);
            program_no_data.setVisibility(View.GONE);

        }
        // Shows this fragment's menu items, so the search box set up in onCreateOptionsMenu stays
        // reachable.
        setMenuVisibility(true);
    }

}
