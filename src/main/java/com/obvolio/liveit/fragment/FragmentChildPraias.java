/*
 * Shows the praias entries from the "praias" argument whose group equals the "data" argument, in a
 * RecyclerView through PraiasAdapter. onCreateView reads both arguments and calls filterChannel,
 * which copies each matching entry into list_item_fchannel and binds the adapter.
 * setUserVisibleHint clears and refills the list when the page becomes visible while attached.
 * Menu actions are handed to MenuItemsViewArchive together with the views, childname and the
 * STATUS code.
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
import com.obvolio.liveit.adapter.PraiasAdapter;
import com.obvolio.liveit.model.ListPraiasSetterGetter;
import com.obvolio.liveit.utilsview.LayoutManegerSession;
import com.obvolio.liveit.utilsview.MenuItemsViewArchive;

import java.util.ArrayList;

public class FragmentChildPraias extends Fragment {

    @Nullable
    ArrayList<ListPraiasSetterGetter> subcat_list = null;
    private boolean isVisibleToUser;
    TextView program_no_data;
    ProgressBar progressbar_channels;
    /**
     * Code passed to MenuItemsViewArchive with each menu action; 2 here, while the radio fragment
     * passes 3.
     */
    private final int STATUS = 2;
    String childname;
    private PraiasAdapter praiasAdapter;
    private boolean isLoaded = false;
    private ArrayList<ListPraiasSetterGetter> favourite_list_item = null;
    /**
     * Matching entries shown by the adapter; filterChannel only appends, so every refill clears it
     * first.
     */
    private ArrayList<ListPraiasSetterGetter> list_item_fchannel = null;
    private RecyclerView recycler_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_child_praias, container, false);

        progressbar_channels = (ProgressBar) view.findViewById(R.id.progressbar_praias);
        program_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view_praias);
        recycler_view.setHasFixedSize(true);

        // Starts empty so that filterChannel iterates nothing when the "praias" argument is
        // missing.
        subcat_list = new ArrayList<>();

        Bundle bundle = getArguments();
        // Group name an entry's getPraias_group() must equal to be listed.
        childname = bundle.getString("data");


        if (bundle.getSerializable("praias") != null) {
            subcat_list = (ArrayList<ListPraiasSetterGetter>) bundle.getSerializable("praias");
        }
        favourite_list_item = new ArrayList<>();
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


        // Every selection is passed on with STATUS 2 and the current views; the super result is
        // returned regardless.
        new MenuItemsViewArchive(getActivity(), item, recycler_view, progressbar_channels, program_no_data, childname, STATUS).menuItem();


        return super.onOptionsItemSelected(item);
    }


    // Copies the items whose group matches childname into the list and rebinds the adapter.
    private void filterChannel() {

        // Example: groups A, B, A with childname A add two copies; the adapter is rebuilt on each
        // match and the last one holds both. With no match no adapter is set and program_no_data
        // keeps its earlier state.
        for (ListPraiasSetterGetter mProgramSetterGetter : subcat_list) {

            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

            if (mProgramSetterGetter.getPraias_group().equals(childname)) {
                // Only name, imagem, desc and url are set on the copy; the group is not carried
                // over.
                ListPraiasSetterGetter mPraiasChannelSetterGetter = new ListPraiasSetterGetter();
                mPraiasChannelSetterGetter.setPraias_name(mProgramSetterGetter.getPraias_name());
                mPraiasChannelSetterGetter.setPraias_imagem(mProgramSetterGetter.getPraias_imagem());
                mPraiasChannelSetterGetter.setPraias_desc(mProgramSetterGetter.getPraias_desc());
                mPraiasChannelSetterGetter.setPraias_url(mProgramSetterGetter.getPraias_url());


                list_item_fchannel.add(mPraiasChannelSetterGetter);

                praiasAdapter = new PraiasAdapter(getActivity(), list_item_fchannel);
                recycler_view.setAdapter(praiasAdapter);

                program_no_data.setVisibility(View.GONE);


            }

        }
        // Hides this fragment's options menu items.
        setMenuVisibility(false);
    }

}
