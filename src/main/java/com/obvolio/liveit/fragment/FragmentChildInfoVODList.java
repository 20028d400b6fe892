/*
 * Shows a list of items passed in through the fragment arguments in a RecyclerView, with a search
 * box in the options menu that filters the adapter as the user types. onCreateView reads the list
 * from the arguments and copies it into list_item_fchannel through filterChannel. It then sorts
 * the copy by getNum and settles on a vertical list layout. setUserVisibleHint repeats the clear,
 * refill and sort each time the page becomes visible while attached. filterChannel needs the views
 * from onCreateView and a non-null subcat_list before it runs.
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
import com.obvolio.liveit.adapter.VODListInfoAdapter;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.obvolio.liveit.utilsview.Constant;
import com.obvolio.liveit.utilsview.LayoutManegerSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentChildInfoVODList extends Fragment {

    SessionManager mSessionManager;
    TextView program_no_data;
    ProgressBar progressbar_channels;
    ArrayList<ListJornaisInfoSetterGetter> subcat_list = null;//Data Pass By Bundle Arraylist to Fragment
    String childname;
    private RecyclerView recycler_view;
    private VODListInfoAdapter programAdapter;
    private final int STATUS = 1;
    private boolean isLoaded = false;
    /**
     * Working copy shown by the adapter. filterChannel only appends to it, so every refill clears
     * it first.
     */
    private ArrayList<ListJornaisInfoSetterGetter> list_item_fchannel = null;
    private Context context;
    /**
     * Last value given to setUserVisibleHint. onCreateView reads it because the hint can arrive
     * before the view exists.
     */
    private boolean isVisibleToUser;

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
        // Initial layout manager from the session helper. filterChannel sets it again for each
        // item, and setdefalayout replaces it at the end of this method.
        recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

        Bundle bundle = getArguments();

        // filterChannel iterates subcat_list directly, so the arguments are expected to carry the
        // list under the "subcat_list_vodlist" key.
        childname = bundle.getString("datavodlistinfo");
        if (bundle.getSerializable("subcat_list_vodlist") != null) {
            subcat_list = (ArrayList<ListJornaisInfoSetterGetter>) bundle.getSerializable("subcat_list_vodlist");
        }

        list_item_fchannel = new ArrayList<>();
        filterChannel();
        progressbar_channels.setVisibility(View.GONE);

        // setUserVisibleHint skips its refill before attachment, so the same work is done here.
        // Clearing first stops the list from holding each entry twice after the filterChannel call
        // above.
        if (this.isVisibleToUser && !isLoaded) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }
        // A non-empty list means the filterChannel loop ran at least once, so programAdapter is
        // set here. The in-place sort follows the natural order of getNum and is then announced to
        // the adapter.
        if (list_item_fchannel.size() > 0) {
            Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                @Override
                public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                    return lhs.getNum().compareTo(rhs.getNum());
                }
            });

            programAdapter.notifyDataSetChanged();
        }
        // Runs last so the vertical LinearLayoutManager replaces whatever layout filterChannel
        // installed.
        setdefalayout();
        return view;
    }
    /**
     * Forces a single-column vertical list and records Constant.LINEARVIEWVERTICAL as the layout
     * choice in the session.
     */
    private void setdefalayout() {

        LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(getActivity());
        mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManagerVertical);
        new SessionManager(getActivity()).setlayout(Constant.LINEARVIEWVERTICAL);

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The hint can arrive before the fragment is attached, when the views and the list are
        // still null. On each show the list is cleared and refilled, so entries are never doubled,
        // and sorted by number again as in onCreateView.
        if (this.isVisibleToUser && isAdded()) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                @Override
                public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                    return lhs.getNum().compareTo(rhs.getNum());
                }
            });
            progressbar_channels.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops items already in the menu so the inflated entries, search included, appear once.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem search = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        search(searchView);
    }

    private void search(SearchView searchView) {
        // Returning false on submit leaves submit to SearchView's own handling. Returning true on
        // each change marks it as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after filterChannel has added at least one item. The
                // query is lowercased before it reaches the adapter's filter.
                if (programAdapter != null) {
                    programAdapter.getFilter().filter(newText.toLowerCase());
                }
                return true;
            }
        });
    }

    private void filterChannel() {

        // Each pass resets the layout manager, appends one item and builds a new adapter over the
        // whole list. For three items, three adapters are made and the one left in place holds all
        // three. With an empty subcat_list no adapter is created and program_no_data keeps its
        // current visibility.
        for (ListJornaisInfoSetterGetter mProgramSetterGetter : subcat_list) {
            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());
            list_item_fchannel.add(mProgramSetterGetter);
            programAdapter = new VODListInfoAdapter(getActivity(), list_item_fchannel);
            recycler_view.setAdapter(programAdapter);
            program_no_data.setVisibility(View.GONE);
        }
        // Makes this fragment's options menu items visible.
        setMenuVisibility(true);

    }

}
