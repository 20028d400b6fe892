/*
 * Shows every ListJornaisInfoSetterGetter item from the fragment arguments in a vertical list.
 * onCreateView reads the arguments, and filterChannel copies all items into list_item_fchannel and
 * attaches an adapter. setdefalayout then swaps in a vertical LinearLayoutManager and records that
 * choice in SessionManager. setUserVisibleHint clears and refills the list whenever the page
 * becomes visible while added; when the source is not empty, that refill sets the layout manager
 * through LayoutManegerSession again.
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
import com.obvolio.liveit.adapter.JornaisInfoAdapter;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.obvolio.liveit.utilsview.Constant;
import com.obvolio.liveit.utilsview.LayoutManegerSession;

import java.util.ArrayList;

public class FragmentChildInfoJornais extends Fragment {

    ProgressBar progressbar_channels;
    TextView program_no_data;
    private RecyclerView recycler_view;
    private final int STATUS = 1;
    String childname;
    SessionManager mSessionManager;

    private boolean isLoaded = false;
    private JornaisInfoAdapter programAdapter;
    private boolean isVisibleToUser;
    /**
     * Null when the argument is missing, and filterChannel then adds nothing.
     */
    ArrayList<ListJornaisInfoSetterGetter> subcat_list=null;
    /**
     * Backing list for the adapter. It must be cleared before each filterChannel call, or every
     * item is appended a second time.
     */
    private ArrayList<ListJornaisInfoSetterGetter> list_item_fchannel = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_child_program, container, false);

        progressbar_channels = (ProgressBar) view.findViewById(R.id.progressbar_channels);
        program_no_data = (TextView) view.findViewById(R.id.program_no_data);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view_program);

        mSessionManager= new SessionManager(getActivity());

        progressbar_channels.setVisibility(View.VISIBLE);

        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());


        /* Get the value */
        Bundle bundle=this.getArguments();
        // The arguments must be provided, because the bundle is dereferenced here without a check.
        childname=bundle.getString("datajornaisinfo");
        if(bundle.getSerializable("subcat_list_jornais_info")!=null) {
            subcat_list = (ArrayList<ListJornaisInfoSetterGetter>) bundle.getSerializable("subcat_list_jornais_info");
        }
        list_item_fchannel = new ArrayList<>();
        filterChannel();

        progressbar_channels.setVisibility(View.GONE);
        // True only when setUserVisibleHint(true) preceded view creation. The list is cleared
        // before the second fill, so the items are not doubled.
        if (isVisibleToUser && !isLoaded) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }

        // programAdapter exists whenever the list has items, since filterChannel creates one for
        // each item it adds.
        if (list_item_fchannel.size() > 0) {
            programAdapter.notifyDataSetChanged();
        }
        // This must run after filterChannel. That loop sets a LayoutManegerSession manager for
        // each item, and this call replaces it with the vertical one.
        setdefalayout();

        return view;
    }

    /**
     * Forces a vertical LinearLayoutManager and stores Constant.LINEARVIEWVERTICAL through
     * SessionManager.setlayout, so the saved layout choice agrees with what is displayed.
     */
    private void setdefalayout(){
        LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(getActivity());
        mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManagerVertical);
        new SessionManager(getActivity()).setlayout(Constant.LINEARVIEWVERTICAL);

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

        // Refills only when visible and attached, and relies on the views and list set in
        // onCreateView. It does not call setdefalayout, so the manager left by filterChannel stays
        // in place.
        if (this.isVisibleToUser && isAdded()) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops any existing items before inflating menu_all.
        menu.clear();
        inflater.inflate(R.menu.menu_all, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Copies all source items without filtering. With a null or empty source no adapter is set,
     * and program_no_data keeps its current visibility, which is visible on the setUserVisibleHint
     * path.
     */
    private void filterChannel() {

        if (subcat_list != null) {
            for (ListJornaisInfoSetterGetter mProgramSetterGetter : subcat_list) {
                recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

                list_item_fchannel.add(mProgramSetterGetter);
                programAdapter = new JornaisInfoAdapter(getActivity(), list_item_fchannel);
                recycler_view.setAdapter(programAdapter);
                program_no_data.setVisibility(View.GONE);

            }
        }
        // Runs on every call, so this fragment's menu is always hidden afterwards.
        setMenuVisibility(false);
    }
}
