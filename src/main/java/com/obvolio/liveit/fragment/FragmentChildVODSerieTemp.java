/*
 * Shows a vertical, searchable list of series season entries passed in through the fragment
 * arguments. onCreateView reads the serialized list from the Bundle. filterChannel then copies the
 * entries into list_item_fchannel and binds a VODListSerieTempAdapter over it, and the entries are
 * sorted by getNum. setUserVisibleHint reloads the list each time a pager shows the page, clearing
 * it first, and the menu's SearchView sends each lowercased query to the adapter's filter.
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
import com.obvolio.liveit.adapter.VODListSerieTempAdapter;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.obvolio.liveit.utilsview.Constant;
import com.obvolio.liveit.utilsview.LayoutManegerSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentChildVODSerieTemp extends Fragment {

    private Context context;
    SessionManager mSessionManager;
    String childname;
    TextView program_no_data;
    ProgressBar progressbar_channels;
    private RecyclerView recycler_view;
    private final int STATUS = 1;
    /**
     * Latest value given to setUserVisibleHint; a pager can set it before onCreateView runs, and
     * onCreateView reads it to load a second time.
     */
    private boolean isVisibleToUser;
    private boolean isLoaded = false;
    ArrayList<ListJornaisInfoSetterGetter> subcat_list = null;
    private ArrayList<ListJornaisInfoSetterGetter> list_item_fchannel = null;
    private VODListSerieTempAdapter programAdapter;

    @Override
    @Nullable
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
        // The Bundle is used without a null check, so the fragment must be created with arguments;
        // without "subcat_vod_ep_se", subcat_list stays null while filterChannel iterates it.
        childname = bundle.getString("datavodlistget");
        if (bundle.getSerializable("subcat_vod_ep_se") != null) {
            subcat_list = (ArrayList<ListJornaisInfoSetterGetter>) bundle.getSerializable("subcat_vod_ep_se");
        }
        list_item_fchannel = new ArrayList<ListJornaisInfoSetterGetter>();
        filterChannel();
        progressbar_channels.setVisibility(View.GONE);
        // isLoaded is never set in this class, so this branch runs whenever the page was already
        // marked visible; clearing first keeps the entries from being added twice.
        if (isVisibleToUser && !isLoaded) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }
        // The sort runs after the adapter was built over list_item_fchannel, so
        // notifyDataSetChanged redraws it in the new order; each item needs a non-null getNum for
        // compareTo.
        if (list_item_fchannel.size() > 0) {
            // Order the items by their number
            Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                @Override
                public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                    return lhs.getNum().compareTo(rhs.getNum());
                }
            });
            programAdapter.notifyDataSetChanged();
        }
        // Runs last so the vertical LinearLayoutManager replaces the one from
        // LayoutManegerSession, and records LINEARVIEWVERTICAL as the session layout.
        setdefalayout();
        return view;
    }

    private void setdefalayout() {
        LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(getActivity());
        mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManagerVertical);
        new SessionManager(getActivity()).setlayout(Constant.LINEARVIEWVERTICAL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the search box is never added.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isAdded skips calls made before the fragment is attached; clearing before filterChannel
        // stops repeated visits from doubling the list.
        if (isVisibleToUser && isAdded()) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // Inflate menu to add items to action bar if it is present.
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem mSearch = menu.findItem(R.id.search);
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(mSearch);
        search(mSearchView);
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves the submit to the SearchView's default handling;
                // filtering has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // programAdapter is created only inside filterChannel's loop, so it stays null for
                // an empty list and typing then does nothing.
                if (programAdapter != null) {
                    programAdapter.getFilter().filter(newText.toLowerCase());
                }
                return true;
            }
        });
    }

    private void filterChannel() {
        // Each pass resets the layout manager, appends one entry and builds a new adapter over the
        // growing list, so the adapter left attached covers every entry; an empty list leaves
        // program_no_data as it was.
        for (ListJornaisInfoSetterGetter mProgramSetterGetter : subcat_list) {
            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());
            list_item_fchannel.add(mProgramSetterGetter);
            programAdapter = new VODListSerieTempAdapter(getActivity(), list_item_fchannel);
            recycler_view.setAdapter(programAdapter);
            program_no_data.setVisibility(View.GONE);
        }
        setMenuVisibility(true);
    }
}
