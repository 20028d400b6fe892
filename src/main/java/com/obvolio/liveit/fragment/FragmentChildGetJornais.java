/*
 * Shows, in a RecyclerView, every ListJornaisGetSetterGetter item passed in the fragment
 * arguments, with no filtering. onCreateView binds the views and reads the arguments into
 * subcat_list. getData then copies that list into list_item_fchannel and attaches an adapter over
 * the copy. setUserVisibleHint clears and refills the copy each time the page becomes visible
 * while the fragment is added, and both paths end by hiding this fragment's options menu.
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
import com.obvolio.liveit.adapter.JornaisGetAdapter;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;
import com.obvolio.liveit.utilsview.LayoutManegerSession;

import java.util.ArrayList;

public class FragmentChildGetJornais extends Fragment {

    ProgressBar progressbar_channels;
    TextView program_no_data;
    private RecyclerView recycler_view;
    private final int STATUS = 1;
    String childname;
    SessionManager mSessionManager;

    /**
     * Source list taken from the arguments; it stays null when the argument is absent, and getData
     * treats that as nothing to show.
     */
    ArrayList<ListJornaisGetSetterGetter> subcat_list = null;
    private boolean isLoaded = false;
    private JornaisGetAdapter programAdapter;
    private boolean isVisibleToUser;

    /**
     * Backing list for the adapter. It must be cleared before each getData call, or a second call
     * appends the same items again, so 3 items would become 6.
     */
    private ArrayList<ListJornaisGetSetterGetter> list_item_fchannel = null;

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
        // The arguments must be set before the view is created, because the bundle is dereferenced
        // here without a null check.
        childname=bundle.getString("datajornaisget");
        if(bundle.getSerializable("subcat_list_getjornais")!=null) {
            subcat_list = (ArrayList<ListJornaisGetSetterGetter>) bundle.getSerializable("subcat_list_getjornais");
        }
        list_item_fchannel = new ArrayList<>();
        // First fill. With a missing or empty source list no adapter is created, and
        // program_no_data keeps the visibility it has in the layout.
        getData();

        progressbar_channels.setVisibility(View.GONE);
        // True only when setUserVisibleHint(true) arrived before the view was created. The list is
        // cleared before the rebuild, so the result holds the same items, not doubled.
        if (isVisibleToUser && !isLoaded) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            getData();
            progressbar_channels.setVisibility(View.GONE);
        }

        // programAdapter is non-null whenever the list has items, because getData builds an
        // adapter for each item it adds.
        if (list_item_fchannel.size() > 0) {
            programAdapter.notifyDataSetChanged();
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets onCreateOptionsMenu run, but getData later calls setMenuVisibility(false), so these
        // items stay hidden while that flag is false.
        setHasOptionsMenu(true);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // Refills only when visible and attached. The call relies on program_no_data,
        // list_item_fchannel and recycler_view having been assigned in onCreateView; the text is
        // made visible first so an empty source leaves the no-data message showing.
        if (this.isVisibleToUser && isAdded()) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            getData();
            progressbar_channels.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already in the menu, so only menu_all's entries remain.
        menu.clear();
        inflater.inflate(R.menu.menu_all, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Appends each source item to list_item_fchannel and rebuilds both the layout manager and the
     * adapter on every step, so after n items the RecyclerView holds one adapter over all n. The
     * no-data text is hidden as soon as one item is added.
     */
    private void getData() {

        if (subcat_list != null) {
            for (ListJornaisGetSetterGetter mProgramSetterGetter : subcat_list) {
                recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

                list_item_fchannel.add(mProgramSetterGetter);
                programAdapter = new JornaisGetAdapter(getActivity(), list_item_fchannel);
                recycler_view.setAdapter(programAdapter);
                program_no_data.setVisibility(View.GONE);

            }
        }
        // Runs even when nothing was added, so the menu is hidden in every case.
        setMenuVisibility(false);
    }
}
