/*
 * Shows a list passed in through the fragment arguments in a RecyclerView, with a "no data" text
 * that stays visible when the list is empty. onCreateView reads the "subcat_TV" list into
 * subcat_list, and filterChannel copies it into list_item_fchannel and attaches a TVGetAdapter
 * over that copy. setUserVisibleHint clears and refills the rows each time the page becomes
 * visible while the fragment is added. onCreate turns on the options menu so onCreateOptionsMenu
 * runs, but filterChannel then hides this fragment's menu items.
 */
package com.obvolio.liveit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.TVGetAdapter;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;
import com.obvolio.liveit.utilsview.Constant;
import com.obvolio.liveit.utilsview.LayoutManegerSession;

import java.util.ArrayList;

public class FragmentChildTV extends Fragment {

    private RecyclerView recycler_view;
    private TVGetAdapter programAdapter;
    /**
     * Left null unless the arguments carry a "subcat_TV" entry.
     */
    ArrayList<ListJornaisGetSetterGetter> subcat_list = null;
    TextView program_no_data;
    ProgressBar progressbar_channels;
    private final int STATUS = 1;
    SessionManager mSessionManager;
    private boolean isLoaded = false;
    /**
     * Holds the last visibility hint so that onCreateView can repeat the refill for a page that
     * was already marked visible.
     */
    private boolean isVisibleToUser;
    /**
     * The rows on screen, rebuilt from subcat_list by filterChannel.
     */
    private ArrayList<ListJornaisGetSetterGetter> list_item_fchannel = null;
    String childname;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_program, container, false);
        progressbar_channels = (ProgressBar) view.findViewById(R.id.progressbar_channels);
        program_no_data = (TextView) view.findViewById(R.id.program_no_data);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view_program);
        mSessionManager = new SessionManager(getActivity());

        progressbar_channels.setVisibility(View.VISIBLE);

        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());



        Bundle bundle = getArguments();
        childname = bundle.getString("dataTVget");
        if (bundle.getSerializable("subcat_TV") != null) {
            subcat_list = (ArrayList<ListJornaisGetSetterGetter>) bundle.getSerializable("subcat_TV");
        }

        // The list must exist before filterChannel appends to it.
        list_item_fchannel = new ArrayList<ListJornaisGetSetterGetter>();
        filterChannel();



        // Both fills run synchronously, so the progress bar can be hidden as soon as the first one
        // returns.
        progressbar_channels.setVisibility(View.GONE);
        if (isVisibleToUser && !isLoaded) {
            program_no_data.setVisibility(View.VISIBLE);
            // Clearing first keeps the refill from doubling the rows: 3 items would otherwise
            // become 6.
            list_item_fchannel.clear();
            filterChannel();

            progressbar_channels.setVisibility(View.GONE);

        }


        // Runs last, so its vertical LinearLayoutManager replaces the layout manager set earlier
        // in this method and by filterChannel.
        setdefalayout();

        return view;

    }



    private void setdefalayout() {
        LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(getActivity());
        mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManagerVertical);

        // Records the vertical linear layout as the current choice in the session.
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
        if (isVisibleToUser && isAdded()) {
            // The text is shown first and is hidden by filterChannel only when at least one item
            // is added, so an empty list leaves it on screen.
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();


            progressbar_channels.setVisibility(View.GONE);

        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, so only the items from menu_all remain.
        menu.clear();
        inflater.inflate(R.menu.menu_all, menu);


    }


    private void filterChannel() {

        // Each pass appends one item and builds a new adapter over the growing list; with 3 items,
        // 3 adapters are made and the last one, holding all 3 rows, stays attached. An empty list
        // leaves the adapter and layout untouched.
        for (ListJornaisGetSetterGetter mProgramSetterGetter : subcat_list) {

            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());
            list_item_fchannel.add(mProgramSetterGetter);
            programAdapter = new TVGetAdapter(getActivity(), list_item_fchannel);
            recycler_view.setAdapter(programAdapter);
            program_no_data.setVisibility(View.GONE);

        }
        // Hides this fragment's menu items even though onCreate asked for an options menu.
        setMenuVisibility(false);
    }


}
