/*
 * Shows the radio entries from the "radios" argument whose group equals the "data" argument, in a
 * RecyclerView through RadioAdapter. onCreateView reads both arguments and calls filterChannel,
 * which copies each matching entry into list_item_fchannel and binds the adapter.
 * setUserVisibleHint clears and refills the list when the page becomes visible while attached.
 * Menu actions go to MenuItemsViewArchive with the views, childname and STATUS code 3.
 */
package com.obvolio.liveit.fragment;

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
import com.obvolio.liveit.adapter.RadioAdapter;
import com.obvolio.liveit.model.ListRadiosSetterGetter;
import com.obvolio.liveit.utilsview.LayoutManegerSession;
import com.obvolio.liveit.utilsview.MenuItemsViewArchive;

import java.util.ArrayList;

public class FragmentChildRadio extends Fragment {

    @Nullable
    ArrayList<ListRadiosSetterGetter> subcat_list = null;
    private boolean isVisibleToUser;
    TextView program_no_data;
    ProgressBar progressbar_channels;
    /**
     * Code passed to MenuItemsViewArchive with each menu action; 3 here, while the praias fragment
     * passes 2.
     */
    private final int STATUS = 3;
    String childname;
    private RadioAdapter programAdapter;
    private boolean isLoaded = false;
    /**
     * Matching entries shown by the adapter; filterChannel only appends, so every refill clears it
     * first.
     */
    private ArrayList<ListRadiosSetterGetter> list_item_fchannel = null;
    private RecyclerView recycler_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_child_radio, container, false);

        progressbar_channels = (ProgressBar) view.findViewById(R.id.progressbar_radio);
        program_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view_radio);
        recycler_view.setHasFixedSize(true);

        // Starts empty so that filterChannel iterates nothing when the "radios" argument is
        // missing.
        subcat_list = new ArrayList<>();

        Bundle bundle = getArguments();
        // Group name an entry's getRadios_group() must equal to be listed.
        childname = bundle.getString("data");


        if (bundle.getSerializable("radios") != null) {
            subcat_list = (ArrayList<ListRadiosSetterGetter>) bundle.getSerializable("radios");
        }

        list_item_fchannel = new ArrayList<>();

        filterChannel();
        progressbar_channels.setVisibility(View.GONE);

        // Handles a visible hint that arrived before the view existed by clearing and refilling
        // the list.
        if (isVisibleToUser) {
            if (!isLoaded) {
                program_no_data.setVisibility(View.VISIBLE);

                list_item_fchannel.clear();
                filterChannel();

                progressbar_channels.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework does not call this fragment's menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // Refills only while attached; a hint that arrives earlier is handled in onCreateView
        // through the stored flag.
        if (isVisibleToUser && isAdded()) {
            program_no_data.setVisibility(View.VISIBLE);

            list_item_fchannel.clear();
            filterChannel();

            progressbar_channels.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so only the menu_archive entries remain.
        menu.clear();
        inflater.inflate(R.menu.menu_archive, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Every selection is passed on with STATUS 3 and the current views; the super result is
        // returned regardless.
        new MenuItemsViewArchive(getActivity(), item, recycler_view, progressbar_channels, program_no_data, childname, STATUS).menuItem();


        return super.onOptionsItemSelected(item);
    }


    // Copies the items whose group matches childname into the list and rebinds the adapter.
    private void filterChannel() {

        // Example: groups X, X, Y with childname X add two copies; the adapter is rebuilt on each
        // match and the last one holds both. With no match no adapter is set and program_no_data
        // keeps its earlier state.
        for (ListRadiosSetterGetter mProgramSetterGetter : subcat_list) {

            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

            if (mProgramSetterGetter.getRadios_group().equals(childname)) {
                // Only name, imagem, desc and url are set on the copy; the group is not carried
                // over.
                ListRadiosSetterGetter mRadiosChannelSetterGetter = new ListRadiosSetterGetter();
                mRadiosChannelSetterGetter.setRadios_name(mProgramSetterGetter.getRadios_name());
                mRadiosChannelSetterGetter.setRadios_imagem(mProgramSetterGetter.getRadios_imagem());
                mRadiosChannelSetterGetter.setRadios_desc(mProgramSetterGetter.getRadios_desc());
                mRadiosChannelSetterGetter.setRadios_url(mProgramSetterGetter.getRadios_url());

                list_item_fchannel.add(mRadiosChannelSetterGetter);

                programAdapter = new RadioAdapter(getActivity(), list_item_fchannel);
                recycler_view.setAdapter(programAdapter);

                program_no_data.setVisibility(View.GONE);


            }

        }
        // Hides this fragment's options menu items.
        setMenuVisibility(false);

    }

}
