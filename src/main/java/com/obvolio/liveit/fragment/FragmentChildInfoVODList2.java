/*
 * Shows the argument-supplied item list with search, plus a user-chosen layout: list, grid or
 * staggered tiles. The choice is kept as a menu item id in SessionManager, and
 * onOptionsItemSelected stores a new choice and restarts the host activity. FazerDepois runs at
 * the end of every filterChannel call. It reads the choice back and installs the matching layout
 * manager, with a column count derived from the screen width. numm and numm2 carry those counts
 * from the width calculation to the layout setup. onCreateView and setUserVisibleHint fill, clear
 * and sort list_item_fchannel in the same order.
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

public class FragmentChildInfoVODList2 extends Fragment {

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
     * Working copy shown by the adapter. filterChannel only appends, so refills clear it first.
     */
    private ArrayList<ListJornaisInfoSetterGetter> list_item_fchannel = null;
    private Context context;
    /**
     * Last value from setUserVisibleHint, read in onCreateView because the hint can come before
     * the view exists.
     */
    private boolean isVisibleToUser;
    /**
     * Grid column count that FazerDepois sets from the screen width in 150dp bands.
     */
    public Integer numm = 0;
    /**
     * Staggered-tile column count that FazerDepois sets in 250dp bands, which gives fewer, wider
     * columns than the grid at the same width.
     */
    public Integer numm2 = 0;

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
        recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

        Bundle bundle = getArguments();

        // filterChannel iterates subcat_list directly, so the arguments are expected to carry the
        // list under "subcat_list_vodlist".
        childname = bundle.getString("datavodlistinfo");
        if (bundle.getSerializable("subcat_list_vodlist") != null) {
            subcat_list = (ArrayList<ListJornaisInfoSetterGetter>) bundle.getSerializable("subcat_list_vodlist");
        }

        list_item_fchannel = new ArrayList<>();
        // filterChannel ends in FazerDepois, so after this call the layout manager matches the
        // saved view choice. Nothing later in this method replaces it.
        filterChannel();
        progressbar_channels.setVisibility(View.GONE);

        // Covers a hint that arrived before attachment, when setUserVisibleHint skipped its
        // refill. Clearing first avoids a doubled list after the call above.
        if (this.isVisibleToUser && !isLoaded) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }
        // A non-empty list means programAdapter was created. The sort follows the natural order of
        // getNum and the adapter is told of the change.
        if (list_item_fchannel.size() > 0) {
            Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                @Override
                public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                    return lhs.getNum().compareTo(rhs.getNum());
                }
            });

            programAdapter.notifyDataSetChanged();
        }

        return view;
    }

    /**
     * Derives both column counts from the current width, then installs the layout manager for the
     * saved view choice. It also writes the orientation code back to the session: 0 for list, 1
     * for grid, 2 for tiles. If the saved id matches none of the three items, the layout manager
     * set by the filterChannel loop stays in place.
     */
    public void FazerDepois() {

        // Width of the current configuration in density-independent pixels.
        Integer widthDp = getActivity().getResources().getConfiguration().screenWidthDp;
        Integer menuViewId = mSessionManager.getMenuViewVOD();

        numm = 0;

        // One more column per 150dp band, capped at 19. For example, 480dp falls in the 450 to 600
        // band and gives 4 columns, and 2700dp or more gives 19.
        if (widthDp < 150) {
            numm = 1;
        } else if (widthDp >= 150 && widthDp < 300) {
            numm = 2;
        } else if (widthDp >= 300 && widthDp < 450) {
            numm = 3;
        } else if (widthDp >= 450 && widthDp < 600) {
            numm = 4;
        } else if (widthDp >= 600 && widthDp < 750) {
            numm = 5;
        } else if (widthDp >= 750 && widthDp < 900) {
            numm = 6;
        } else if (widthDp >= 900 && widthDp < 1050) {
            numm = 7;
        } else if (widthDp >= 1050 && widthDp < 1200) {
            numm = 8;
        } else if (widthDp >= 1200 && widthDp < 1350) {
            numm = 9;
        } else if (widthDp >= 1350 && widthDp < 1500) {
            numm = 10;
        } else if (widthDp >= 1500 && widthDp < 1650) {
            numm = 11;
        } else if (widthDp >= 1650 && widthDp < 1800) {
            numm = 12;
        } else if (widthDp >= 1800 && widthDp < 1950) {
            numm = 13;
        } else if (widthDp >= 1950 && widthDp < 2100) {
            numm = 14;
        } else if (widthDp >= 2100 && widthDp < 2250) {
            numm = 15;
        } else if (widthDp >= 2250 && widthDp < 2400) {
            numm = 16;
        } else if (widthDp >= 2400 && widthDp < 2550) {
            numm = 17;
        } else if (widthDp >= 2550 && widthDp < 2700) {
            numm = 18;
        } else{
            numm = 19;
        }

        numm2 = 0;

        // Tiles use 250dp bands up to 1750dp, so 480dp gives 2. The single band from 1750 to
        // 2800dp gives 8, and 2800dp or more gives 9.
        if (widthDp < 250) {
            numm2 = 1;
        } else if (widthDp >= 250 && widthDp < 500) {
            numm2 = 2;
        } else if (widthDp >= 500 && widthDp < 750) {
            numm2 = 3;
        } else if (widthDp >= 750 && widthDp < 1000) {
            numm2 = 4;
        } else if (widthDp >= 1000 && widthDp < 1250) {
            numm2 = 5;
        } else if (widthDp >= 1250 && widthDp < 1500) {
            numm2 = 6;
        } else if (widthDp >= 1500 && widthDp < 1750) {
            numm2 = 7;
        } else if (widthDp >= 1750 && widthDp < 2800) {
            numm2 = 8;
        } else{
            numm2 = 9;
        }


        // Comparing the Integer with an int resource id unboxes it, so values are compared, not
        // references.
        if (menuViewId == R.id.submenu_list) {
            mSessionManager.setorientationVODList(0);
            LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(context);
            mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_view.setLayoutManager(mLinearLayoutManagerVertical);

        } else if (menuViewId == R.id.submenu_grid) {
            mSessionManager.setorientationVODList(1);
            // numm was just computed above, so the grid column count always matches the current
            // width.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, numm);
            recycler_view.setLayoutManager(mGridLayoutManager);

        } else if (menuViewId == R.id.submenu_tiles) {
            mSessionManager.setorientationVODList(2);

            // Tiles use the separately computed numm2 as their column count, laid out vertically.
            StaggeredGridLayoutManager mStaggeredVerticalLayoutManager = new StaggeredGridLayoutManager(numm2, StaggeredGridLayoutManager.VERTICAL);
            recycler_view.setLayoutManager(mStaggeredVerticalLayoutManager);
        }

    }

    private void setdefalayout() {

        LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(getActivity());
        mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManagerVertical);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The list is cleared before refilling so filterChannel does not append duplicates, and
        // sorted by number again as in onCreateView. This guard also covers a hint that arrives
        // before attachment, when the views are null.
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
        // Removes items already in the menu before inflating this fragment's own entries.
        menu.clear();
        inflater.inflate(R.menu.menu_vod_list, menu);


        super.onCreateOptionsMenu(menu, inflater);

            // Only the list and tiles items are checked from the saved choice. Any other saved id
            // leaves both unchecked by this code.
            MenuItem list1 = menu.findItem(R.id.submenu_list);
            MenuItem list3 = menu.findItem(R.id.submenu_tiles);

            // Reads the session helper created in onCreateView.
            Integer menuViewId = mSessionManager.getMenuViewVOD();

            if (menuViewId == R.id.submenu_list) {
                list1.setChecked(true);
            } else if (menuViewId == R.id.submenu_tiles) {
                list3.setChecked(true);
            }


        MenuItem search = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        search(searchView);
    }

    private void search(SearchView searchView) {
        // False on submit leaves submit to SearchView itself. True on change marks each keystroke
        // as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only once filterChannel has added an item. The query is
                // lowercased before filtering.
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
        // Finishing the activity and starting it again with its own intent rebuilds this fragment.
        // The rebuilt fragment re-reads its arguments and the saved layout choice.
        if (id == R.id.submenu_refresh) {
            getActivity().finish();
            startActivity(getActivity().getIntent());
            if (programAdapter != null) programAdapter.notifyDataSetChanged();

        } else if (id == R.id.submenu_list) {

            // Selecting an already checked item only unchecks it and stores nothing. Otherwise the
            // orientation code and item id are saved, and the activity is restarted so FazerDepois
            // applies the new layout on the next fill.
            if (item.isChecked()) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
                mSessionManager.setorientationVODList(0);
                mSessionManager.setMenuViewVOD(id);
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }

        } else if (id == R.id.submenu_tiles) {

            // Same toggle as the list item, saving orientation code 2 with the tiles id.
            if (item.isChecked()) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
                mSessionManager.setorientationVODList(2);
                mSessionManager.setMenuViewVOD(id);
                getActivity().finish();
                startActivity(getActivity().getIntent());

            }
        }

        // The base Fragment implementation returns false, so even handled items are not reported
        // as consumed here.
        return super.onOptionsItemSelected(item);


    }

    private void filterChannel() {

        // Each pass resets the layout manager, appends one item and builds a new adapter over the
        // whole list. With three items, three adapters are made and the last holds all three. An
        // empty subcat_list creates no adapter and leaves program_no_data as it was.
        for (ListJornaisInfoSetterGetter mProgramSetterGetter : subcat_list) {
            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());
            list_item_fchannel.add(mProgramSetterGetter);
            programAdapter = new VODListInfoAdapter(getActivity(), list_item_fchannel);
            recycler_view.setAdapter(programAdapter);
            program_no_data.setVisibility(View.GONE);
        }
        // Makes this fragment's options menu items visible.
        setMenuVisibility(true);
        // Runs after the loop so the saved layout replaces the one the loop just set. It also runs
        // when subcat_list is empty.
        FazerDepois();

    }

}
