/*
 * Lists the ListProgramGetSetterGetter items from the fragment arguments whose group equals the
 * childname argument, and offers the menu_archive options. onCreateView reads the arguments and
 * calls filterChannel, which copies matching items into list_item_fchannel and attaches an adapter
 * over them. setUserVisibleHint clears and reruns the filter whenever the page becomes visible
 * while added. Menu selections are handed, together with the list views, childname and STATUS, to
 * MenuItemsViewArchive.
 */
package com.obvolio.liveit.fragment;

import android.app.AlertDialog;
import android.content.Context;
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
import com.obvolio.liveit.adapter.ProgramGetAdapter;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListProgramGetSetterGetter;
import com.obvolio.liveit.utilsview.LayoutManegerSession;
import com.obvolio.liveit.utilsview.MenuItemsViewArchive;

import java.util.ArrayList;

public class FragmentChildGetProgram extends Fragment {

    ProgressBar progressbar_channels;
    TextView program_no_data;
    private RecyclerView recycler_view;
    /**
     * Fixed value 1 that is passed to MenuItemsViewArchive on every menu selection.
     */
    private final int STATUS = 1;
    String childname;
    SessionManager mSessionManager;
    AlertDialog alert;

    ArrayList<ListProgramGetSetterGetter> subcat_list = null;
    private boolean isLoaded = false;
    private ProgramGetAdapter programAdapter;
    private boolean isVisibleToUser;
    private Context context;

    /**
     * Backing list for the adapter. It is cleared before each repeat filter, so matches are never
     * appended twice.
     */
    private ArrayList<ListProgramGetSetterGetter> list_item_fchannel = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_child_program, container, false);

        progressbar_channels = (ProgressBar) view.findViewById(R.id.progressbar_channels);
        program_no_data = (TextView) view.findViewById(R.id.program_no_data);

        mSessionManager = new SessionManager(getActivity());
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view_program);
        recycler_view.setHasFixedSize(true);

        // Starts as an empty list so that filterChannel's loop can run without a null check; with
        // no list argument, nothing is shown.
        subcat_list=new ArrayList<ListProgramGetSetterGetter>();

        /* Get the value */
        Bundle bundle=this.getArguments();
        // Group name that items are matched against. The bundle is used without a null check, so
        // the arguments must be set; if this key is missing, childname is null and equals(null)
        // matches no item.
        childname=bundle.getString("datagetprogram");
        if(bundle.getSerializable("programaget")!=null) {
            subcat_list = (ArrayList<ListProgramGetSetterGetter>) bundle.getSerializable("programaget");
        }
        list_item_fchannel = new ArrayList<>();
        filterChannel();

        progressbar_channels.setVisibility(View.GONE);
        // True only when setUserVisibleHint(true) came before the view existed. Clearing first
        // keeps the second filter from duplicating matches.
        if (isVisibleToUser && !isLoaded) {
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

        // Refills only when visible and attached, using the views and list assigned in
        // onCreateView. The no-data text is shown first and is hidden again only if an item
        // matches.
        if (this.isVisibleToUser && isAdded()) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // menu.clear() runs first, so menu_archive replaces anything already in the menu.
        inflater.inflate(R.menu.menu_archive, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         // Passes the selected item and this page's views to MenuItemsViewArchive, then still
         // returns the superclass result, which is false for the base Fragment, so the selection
         // is not reported as consumed here.
         new MenuItemsViewArchive(getActivity(), item, recycler_view, progressbar_channels, program_no_data,childname,STATUS).menuItem();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Keeps only items whose getGrupo() equals childname. For example, groups A, B, A with
     * childname A add two items and leave an adapter over those two. equals is called on
     * getGrupo(), so every item needs a non-null group.
     */
    private void filterChannel() {

        for (ListProgramGetSetterGetter mProgramSetterGetter : subcat_list) {
            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());
           if (mProgramSetterGetter.getGrupo().equals(childname)) {
                setMenuVisibility(false);
                list_item_fchannel.add(mProgramSetterGetter);
                programAdapter = new ProgramGetAdapter(getActivity(), list_item_fchannel);
                recycler_view.setAdapter(programAdapter);
                program_no_data.setVisibility(View.GONE);
            }

        }

        // Also runs when no item matched, so the menu is hidden in every case.
        setMenuVisibility(false);
    }
}
