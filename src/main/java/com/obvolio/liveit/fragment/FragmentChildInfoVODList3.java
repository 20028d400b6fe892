/*
 * Shows a list of VOD info items, passed in the fragment arguments, in a RecyclerView sorted by
 * getNum(). The layout is a vertical list, a grid or staggered tiles, chosen from a menu setting
 * stored in SessionManager. onCreateView reads the arguments and calls filterChannel, which fills
 * list_item_fchannel, binds a VODListInfoAdapter and then calls FazerDepois to pick the layout
 * manager from the screen width and the stored choice. The options menu checks the stored choice
 * and wires a SearchView to the adapter's filter. A layout or refresh pick finishes and restarts
 * the host activity so the view is rebuilt with the new setting.
 */
package com.obvolio.liveit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.obvolio.liveit.utilsview.LayoutManegerSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentChildInfoVODList3 extends Fragment {

    /**
     * Source items from the "subcat_list_vodlist" argument; it stays null when that argument is
     * absent, and filterChannel iterates it, so onCreateView needs that argument present.
     */
    @Nullable
    ArrayList<ListJornaisInfoSetterGetter> subcat_list = null;
    /**
     * Last value passed to setUserVisibleHint; lets onCreateView refill the list when the visible
     * hint arrived before the view existed.
     */
    private boolean isVisibleToUser;
    TextView program_no_data;
    ProgressBar progressbar_channels;
    private final int STATUS = 1;
    String childname;
    private VODListInfoAdapter programAdapter;
    private boolean isLoaded = false;
    /**
     * Items shown by the adapter; filterChannel only appends to it, so every refill clears it
     * first to avoid duplicated rows.
     */
    private ArrayList<ListJornaisInfoSetterGetter> list_item_fchannel = null;
    private RecyclerView recycler_view;
    private Context context;

    SessionManager mSessionManager;

    /**
     * Column counts set by FazerDepois: numm for the grid layout, numm2 for the staggered tiles
     * layout.
     */
    public Integer numm = 0;
    public Integer numm2 = 0;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_child_program, container, false);
        context = getActivity();


        progressbar_channels = (ProgressBar) view.findViewById(R.id.progressbar_channels);
        program_no_data = (TextView) view.findViewById(R.id.program_no_data);

        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view_program);

        // Created before filterChannel runs, because filterChannel ends in FazerDepois, which
        // reads the stored menu choice from this session.
        mSessionManager = new SessionManager(getActivity());


        progressbar_channels.setVisibility(View.VISIBLE);
        recycler_view.setHasFixedSize(true);
        // Initial layout manager only; filterChannel and then FazerDepois replace it, so the final
        // layout depends on the stored menu choice.
        recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

        Bundle bundle = getArguments();

        childname = bundle.getString("datavodlistinfo");

        if (bundle.getSerializable("subcat_list_vodlist") != null) {
            subcat_list = (ArrayList<ListJornaisInfoSetterGetter>) bundle.getSerializable("subcat_list_vodlist");
        }
        // Created fresh for each view; filterChannel adds every item of subcat_list to it and
        // binds the adapter.
        list_item_fchannel = new ArrayList<>();
        filterChannel();

        progressbar_channels.setVisibility(View.GONE);

        // Handles a visible hint that arrived earlier: the list is cleared and refilled, ending
        // with the same items as the first fill.
        if (isVisibleToUser) {
            if (!isLoaded) {
                program_no_data.setVisibility(View.VISIBLE);
                list_item_fchannel.clear();
                filterChannel();
                progressbar_channels.setVisibility(View.GONE);
            }
        }

        // Sorting only when items exist also guarantees filterChannel created programAdapter, so
        // notifyDataSetChanged has a target. Example: nums 3, 1, 2 end up ordered 1, 2, 3.
        if (list_item_fchannel.size() > 0) {
            Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                @Override
                public int compare(final ListJornaisInfoSetterGetter object1, final ListJornaisInfoSetterGetter object2) {
                    return object1.getNum().compareTo(object2.getNum());
                }

            });
            programAdapter.notifyDataSetChanged();
        }


        return view;
    }

    /**
     * Derives column counts from the screen width in dp and applies the layout matching the stored
     * menu choice. Example: at 400 dp, numm = 3 (300 <= 400 < 450) and numm2 = 2
     * (250 <= 400 < 500).
     */
    public void FazerDepois() {
        Integer widthDp = getActivity().getResources().getConfiguration().screenWidthDp;
        Integer menuViewId = mSessionManager.getMenuViewVOD();


        // Each 150 dp band adds one grid column: below 150 gives 1, 900 to 1049 gives 7, and 2700
        // or more gives 19.
        numm = 0;
        if (widthDp < 150) {
            numm = 1;
        } else if (widthDp >= 150 && widthDp < 300) {
            numm =  2;
        } else if (widthDp >= 300 && widthDp < 450) {
            numm = 3;
        } else if (widthDp >= 450 && widthDp < 600) {
            numm =  4;
        } else if (widthDp >= 600 && widthDp < 750) {
            numm = 5;
        } else if (widthDp >= 750 && widthDp < 900) {
            numm =6;
        } else if (widthDp >= 900 && widthDp < 1050) {
            numm = 7;
        } else if (widthDp >= 1050 && widthDp < 1200) {
            numm = 8;
        }else if (widthDp >= 1200 && widthDp < 1350) {
            numm = 9;
        }else if (widthDp >= 1350 && widthDp < 1500) {
            numm = 10;
        }else if (widthDp >= 1500 && widthDp < 1650) {
            numm = 11;
        }else if (widthDp >= 1650 && widthDp < 1800) {
            numm =12;
        }else if (widthDp >= 1800 && widthDp < 1950) {
            numm = 13;
        }else if (widthDp >= 1950 && widthDp < 2100) {
            numm =  14;
        }else if (widthDp >= 2100 && widthDp < 2250) {
            numm = 15;
        }else if (widthDp >= 2250 && widthDp < 2400) {
            numm =16;
        }else if (widthDp >= 2400 && widthDp < 2550) {
            numm = 17;
        }else if (widthDp >= 2550 && widthDp < 2700) {
            numm =  18;
        } else {
            numm = 19;
        }

        // Tiles use 250 dp bands up to 1750, then one wide band from 1750 to 2799 for 8 columns;
        // 2800 or more gives 9. Example: 1000 dp gives 5.
        numm2 = 0;
        if(widthDp < 250){
            numm2 = 1;}
        else if(widthDp >= 250 && widthDp < 500) {
            numm2 = 2;}
        else if(widthDp >= 500 && widthDp < 750) {
            numm2 = 3;}
        else if(widthDp >= 750 && widthDp < 1000) {
            numm2 = 4;}
        else if(widthDp >= 1000 && widthDp < 1250) {
            numm2 = 5;}
        else  if(widthDp >= 1250 && widthDp < 1500) {
            numm2 = 6;}
        else  if(widthDp >= 1500 && widthDp < 1750) {
            numm2 = 7;}
        else  if(widthDp >= 1750 && widthDp < 2800) {
            numm2 = 8;}
        else {
            numm2 = 9;}


        // The stored menu id picks the layout and the orientation code saved back (0 list, 1 grid,
        // 2 tiles); an id matching none keeps the layout manager set in filterChannel.
        if (menuViewId==R.id.submenu_list) {
            mSessionManager.setorientationVODList(0);
            LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(context);
            mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_view.setLayoutManager(mLinearLayoutManagerVertical);
            }else if (menuViewId==R.id.submenu_grid) {
            mSessionManager.setorientationVODList(1);
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, numm);
            recycler_view.setLayoutManager(mGridLayoutManager);
         }else if (menuViewId==R.id.submenu_tiles) {
            mSessionManager.setorientationVODList(2);
            StaggeredGridLayoutManager mStaggeredVerticalLayoutManager = new StaggeredGridLayoutManager(numm2,StaggeredGridLayoutManager.VERTICAL);
            recycler_view.setLayoutManager(mStaggeredVerticalLayoutManager);
        }




    }

    private void setdefalayout(){
        LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(getActivity());
        mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManagerVertical);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework does not call onCreateOptionsMenu or onOptionsItemSelected on
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        // Rebuilds the list only while the fragment is attached, sorted by getNum() again as in
        // onCreateView.
        if (isVisibleToUser && isAdded()) {
            // The views and list_item_fchannel come from onCreateView; clearing before
            // filterChannel keeps the refill from doubling the items.
            program_no_data.setVisibility(View.VISIBLE);

            list_item_fchannel.clear();
            filterChannel();
            Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                @Override
                public int compare(final ListJornaisInfoSetterGetter object1, final ListJornaisInfoSetterGetter object2) {
                    return object1.getNum().compareTo(object2.getNum());
                }

            });

            progressbar_channels.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first drops items already in the menu, so only the menu_vod_list entries
        // remain.
        menu.clear();
        inflater.inflate(R.menu.menu_vod_list, menu);


        super.onCreateOptionsMenu(menu, inflater);

        MenuItem list1 = menu.findItem(R.id.submenu_list);
        MenuItem list3 = menu.findItem(R.id.submenu_tiles);



        // Checks the item matching the stored choice; there is no branch for the grid id, so a
        // stored grid choice checks neither item here.
        Integer menuViewId = mSessionManager.getMenuViewVOD();
        if (menuViewId==R.id.submenu_list) {
            list1.setChecked(true);}
        else if (menuViewId==R.id.submenu_tiles) {
            list3.setChecked(true);
        }


        MenuItem searchItem = menu.findItem(R.id.search);
        // The search item's action view is a support SearchView; search() attaches the query
        // listener to it.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        search(mSearchView);
    }




    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView itself; filtering happens on
                // each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // programAdapter exists only after filterChannel saw at least one item, hence the
                // null check; text is lowercased first, so "News" filters as "news".
                if (programAdapter != null) {
                    programAdapter.getFilter().filter(newText.toLowerCase());
                }
                return true;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        if (id == R.id.submenu_refresh) {
            // Finishing and restarting with the same intent rebuilds the activity and this
            // fragment, reloading the list from its arguments.
            getActivity().finish();
            startActivity(getActivity().getIntent());
            if (programAdapter != null) programAdapter.notifyDataSetChanged();
        }else if (id==R.id.submenu_list) {
            // A checked item is only unchecked; an unchecked one stores orientation code 0 and its
            // menu id, then restarts the activity so FazerDepois applies the vertical list.
            if (item.isChecked()) item.setChecked(false);
            else {
                item.setChecked(true);
                mSessionManager.setorientationVODList(0);
                mSessionManager.setMenuViewVOD(id);
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        }else if (id==R.id.submenu_tiles) {
            // Same pattern for tiles: code 2 and the menu id are stored, and after the restart
            // FazerDepois builds a staggered grid with numm2 columns.
            if (item.isChecked()) item.setChecked(false);
            else {
                item.setChecked(true);
                mSessionManager.setorientationVODList(2);
                mSessionManager.setMenuViewVOD(id);
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        }


        // The super result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }


    // Adds every item of the passed list and rebinds the adapter.
    private void filterChannel() {

        // Layout manager, adapter and empty view are reset on each pass, and the last pass leaves
        // one adapter over all items. An empty subcat_list creates no adapter and leaves
        // program_no_data as it was.
        for (ListJornaisInfoSetterGetter mProgramSetterGetter : subcat_list) {

            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

            list_item_fchannel.add(mProgramSetterGetter);
            programAdapter = new VODListInfoAdapter(getActivity(), list_item_fchannel);
            recycler_view.setAdapter(programAdapter);

            program_no_data.setVisibility(View.GONE);

        }

        // Shows this fragment's menu items, then lets FazerDepois replace the layout manager set
        // in the loop.
        setMenuVisibility(true);
        FazerDepois();


    }

}
