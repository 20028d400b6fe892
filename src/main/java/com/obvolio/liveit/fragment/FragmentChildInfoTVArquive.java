/*
 * Shows the archive list of info items from the fragment arguments in a RecyclerView with a
 * TVArquiveInfoAdapter, always in a vertical linear layout. onCreateView reads the arguments,
 * filterChannel fills list_item_fchannel and attaches the adapter, and setdefalayout then forces
 * the vertical layout and saves it in the session. setUserVisibleHint reloads the list whenever
 * the page becomes visible after the fragment is added. No sorting is applied, and filterChannel
 * hides this fragment's options menu.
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
import com.obvolio.liveit.adapter.TVArquiveInfoAdapter;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.obvolio.liveit.utilsview.Constant;
import com.obvolio.liveit.utilsview.LayoutManegerSession;

import java.util.ArrayList;

public class FragmentChildInfoTVArquive extends Fragment {
    String childname;
    SessionManager mSessionManager;
    private final int STATUS = 1;
    private boolean isLoaded = false;
    private boolean isVisibleToUser;
    private RecyclerView recycler_view;
    private TVArquiveInfoAdapter programAdapter;
    ProgressBar progressbar_channels;
    TextView program_no_data;
    ArrayList<ListJornaisInfoSetterGetter> subcat_list = null;
    private ArrayList<ListJornaisInfoSetterGetter> list_item_fchannel = null;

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

        Bundle bundle = this.getArguments();
        childname = bundle.getString("datatvarquiveinfo");
        if (bundle.getSerializable("subcat_list_tvarquive_info") != null) {
            subcat_list = (ArrayList<ListJornaisInfoSetterGetter>) bundle.getSerializable("subcat_list_tvarquive_info");
        }

        list_item_fchannel = new ArrayList<ListJornaisInfoSetterGetter>();
        filterChannel();
        progressbar_channels.setVisibility(View.GONE);

        // Repeats the fill when the page was marked visible before the view existed; clearing
        // first keeps each item once.
        if (isVisibleToUser && !isLoaded) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }


        // filterChannel creates programAdapter only for a non-empty list, so this check makes sure
        // the adapter exists.
        if (list_item_fchannel.size() > 0) {


            programAdapter.notifyDataSetChanged();
        }
        // Runs after filterChannel so the vertical layout replaces the session layout that
        // filterChannel set in its loop.
        setdefalayout();

        return view;
    }

    private void setdefalayout() {

        LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(getActivity());

        mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManagerVertical);


        SessionManager sessionManager = new SessionManager(getActivity());
        // Saves the linear vertical layout as the session's current layout, so the session matches
        // the fixed layout shown here.
        sessionManager.setlayout(Constant.LINEARVIEWVERTICAL);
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


            // The label is shown before the refill, and filterChannel hides it only if it adds an
            // item.
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_all, menu);


        super.onCreateOptionsMenu(menu, inflater);
    }




    /**
     * Appends each argument item and rebuilds the adapter over the growing list on every pass,
     * then hides the options menu whatever the list holds.
     */
    private void filterChannel() {
        for (final ListJornaisInfoSetterGetter mProgramSetterGetter : subcat_list) {
            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

            list_item_fchannel.add(mProgramSetterGetter);

            programAdapter = new TVArquiveInfoAdapter(getActivity(), list_item_fchannel);
            recycler_view.setAdapter(programAdapter);
            program_no_data.setVisibility(View.GONE);
        }


        setMenuVisibility(false);


    }


}
