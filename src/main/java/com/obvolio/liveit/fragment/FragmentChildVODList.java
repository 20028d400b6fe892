/*
 * Lists the items passed under "subcat_vodlist" in a RecyclerView through a VODListGetAdapter, and
 * keeps a "no data" text visible when nothing is added. onCreateView reads the arguments, and
 * filterChannel copies subcat_list into list_item_fchannel and attaches a fresh adapter over that
 * list. setUserVisibleHint rebuilds the rows the same way whenever the page becomes visible while
 * the fragment is added. The options menu is turned on in onCreate, and filterChannel then hides
 * this fragment's menu items.
 */
package com.obvolio.liveit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.VODListGetAdapter;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;
import com.obvolio.liveit.utilsview.LayoutManegerSession;

import java.util.ArrayList;

public class FragmentChildVODList extends Fragment {

    private RecyclerView recycler_view;
    private VODListGetAdapter programAdapter;
    /**
     * Stays null when the arguments lack a "subcat_vodlist" entry.
     */
    ArrayList<ListJornaisGetSetterGetter> subcat_list = null;
    TextView program_no_data;
    ProgressBar progressbar_channels;
    private final int STATUS = 1;
    SessionManager mSessionManager;
    private boolean isLoaded = false;
    /**
     * Keeps the last visibility hint so onCreateView can refill a page that was marked visible
     * before its view existed.
     */
    private boolean isVisibleToUser;
    /**
     * Holds the rows shown by the adapter; it is emptied and refilled on each rebuild.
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
        childname = bundle.getString("datavodlistget");
        if (bundle.getSerializable("subcat_vodlist") != null) {
            subcat_list = (ArrayList<ListJornaisGetSetterGetter>) bundle.getSerializable("subcat_vodlist");
        }

        list_item_fchannel = new ArrayList<ListJornaisGetSetterGetter>();
        // First fill from the arguments; the visibility branch below may run it again.
        filterChannel();



        progressbar_channels.setVisibility(View.GONE);
        if (isVisibleToUser && !isLoaded) {
            program_no_data.setVisibility(View.VISIBLE);
            // Without this clear the second fill would append a second copy of every item.
            list_item_fchannel.clear();
            filterChannel();


            progressbar_channels.setVisibility(View.GONE);

        }
        // programAdapter is only assigned inside the loop in filterChannel, so a non-empty list
        // means it exists and can be notified.
        if (list_item_fchannel.size() > 0) {
            programAdapter.notifyDataSetChanged();

        }




        return view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onCreateOptionsMenu be called for this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Refills only while the fragment is added, since filterChannel takes its context from
        // getActivity().
        if (isVisibleToUser && isAdded()) {
            // Shown here and hidden by filterChannel only when an item is added, so an empty list
            // leaves the "no data" text up.
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();


            progressbar_channels.setVisibility(View.GONE);

        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops any items already in the menu, so only menu_all's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_all, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }



    private void filterChannel() {

        // Builds one adapter per appended item; with 5 items the fifth adapter, covering all 5
        // rows, is the one left on the RecyclerView.
        for (ListJornaisGetSetterGetter mProgramSetterGetter : subcat_list) {

            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());
            list_item_fchannel.add(mProgramSetterGetter);
            programAdapter = new VODListGetAdapter(getActivity(), list_item_fchannel);
            recycler_view.setAdapter(programAdapter);
            program_no_data.setVisibility(View.GONE);

        }
        // Hides this fragment's menu items after each fill.
        setMenuVisibility(false);
    }
}
