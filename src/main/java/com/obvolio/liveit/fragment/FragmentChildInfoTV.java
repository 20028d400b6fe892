/*
 * Shows a list of info items passed in through the fragment arguments in a RecyclerView, sorted
 * and laid out according to choices stored in SessionManager. onCreateView reads the arguments,
 * filterChannel copies the items into list_item_fchannel and attaches a TVInfoAdapter over that
 * list, and FazerDepois then picks a list, grid or staggered layout whose column count follows the
 * screen width. setUserVisibleHint repeats the load and sort whenever the page becomes visible
 * after the fragment is added. The options menu shows and changes the stored sort order and
 * layout; layout changes and refresh restart the host activity so the new choice takes effect when
 * it is recreated.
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
import com.obvolio.liveit.adapter.TVInfoAdapter;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.obvolio.liveit.utilsview.LayoutManegerSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentChildInfoTV extends Fragment {
    String childname;
    SessionManager mSessionManager;
    public View view;
    private Context context;
    private final int STATUS = 1;
    private boolean isLoaded = false;
    /**
     * Holds the latest value from setUserVisibleHint; the hint can arrive before onCreateView, so
     * it is kept for onCreateView to check.
     */
    private boolean isVisibleToUser;
    private RecyclerView recycler_view;
    private TVInfoAdapter programAdapter;
    ProgressBar progressbar_channels;
    TextView program_no_data;
    /**
     * Items from the arguments; stays null when the bundle has nothing under subcat_list_tvinfo.
     */
    ArrayList<ListJornaisInfoSetterGetter> subcat_list = null;
    /**
     * Backing list shared with the adapter; sorting it in place and calling notifyDataSetChanged
     * reorders the rows on screen.
     */
    private ArrayList<ListJornaisInfoSetterGetter> list_item_fchannel = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is stored first because FazerDepois, reached through filterChannel below, builds
        // its layout managers with it.
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_child_program, container, false);

        progressbar_channels = (ProgressBar) view.findViewById(R.id.progressbar_channels);
        program_no_data = (TextView) view.findViewById(R.id.program_no_data);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view_program);

        mSessionManager = new SessionManager(getActivity());
        progressbar_channels.setVisibility(View.VISIBLE);
        recycler_view.setHasFixedSize(true);
        // Default layout from the session; FazerDepois replaces it when the stored menu view
        // matches one of the three layout items.
        recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

        Bundle bundle = this.getArguments();
        // getString is called on the arguments directly, so this fragment expects its arguments to
        // be set before it is shown.
        childname = bundle.getString("datatvinfo");
        if (bundle.getSerializable("subcat_list_tvinfo") != null) {
            subcat_list = (ArrayList<ListJornaisInfoSetterGetter>) bundle.getSerializable("subcat_list_tvinfo");
        }

        // A new list each time the view is built, so a recreated view does not keep items from the
        // previous one.
        list_item_fchannel = new ArrayList<ListJornaisInfoSetterGetter>();
        filterChannel();
        progressbar_channels.setVisibility(View.GONE);

        // Covers the case where the page was marked visible before the view existed, when
        // setUserVisibleHint could not reload; clearing before the second filterChannel keeps each
        // item once instead of twice.
        if (isVisibleToUser && !isLoaded) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }

        // filterChannel creates programAdapter only when it adds at least one item, so this size
        // check also makes sure the adapter exists before notifyDataSetChanged.
        if (list_item_fchannel.size() > 0) {

            // At most one stored order is applied, checked as name, then number, then URL id; with
            // none of them set, the items keep their order from the arguments.
            if (mSessionManager.isSortedbyname()) {
                Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                    @Override
                    public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });
            } else if (mSessionManager.isSortedbynumber()) {
                Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                    @Override
                    public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                        return lhs.getNum().compareTo(rhs.getNum());
                    }
                });
            } else if (mSessionManager.isSortedbyURL()) {
                Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                    @Override
                    public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                        return lhs.getUrlID().compareTo(rhs.getUrlID());
                    }
                });
            }
            // The adapter is refreshed because the sort reordered the list it already displays.
            programAdapter.notifyDataSetChanged();
        }


        return view;
    }
    /**
     * Grid column count from the last FazerDepois call.
     */
    public Integer numm = 0;
    /**
     * Staggered tile column count from the last FazerDepois call.
     */
    public Integer numm2 = 0 ;
    /**
     * Picks the RecyclerView layout from the menu view id stored in the session and saves the
     * matching orientation (0 list, 1 grid, 2 tiles). Both column counts are worked out on every
     * call, though only the grid uses numm and only tiles use numm2. If the stored id matches none
     * of the three items, the layout set earlier stays in place.
     */
    public void  FazerDepois(){

        Integer widthDp = getActivity().getResources().getConfiguration().screenWidthDp;
        Integer menuViewId = mSessionManager.getMenuView();

        // grid column count from the screen width in dp
        numm = 0;
        // One column per 100 dp band, capped at 19: widthDp 360 falls in 300 to 400 and gives 4
        // columns, 99 gives 1, and anything from 1800 up gives 19.
        if (widthDp < 100) {
            numm = 1;
        } else if (widthDp >= 100 && widthDp < 200) {
            numm = 2;
        } else if (widthDp >= 200 && widthDp < 300) {
            numm = 3;
        } else if (widthDp >= 300 && widthDp < 400) {
            numm = 4;
        } else if (widthDp >= 400 && widthDp < 500) {
            numm = 5;
        } else if (widthDp >= 500 && widthDp < 600) {
            numm = 6;
        } else if (widthDp >= 600 && widthDp < 700) {
            numm = 7;
        } else if (widthDp >= 700 && widthDp < 800) {
            numm = 8;
        } else if (widthDp >= 800 && widthDp < 900) {
            numm = 9;
        } else if (widthDp >= 900 && widthDp < 1000) {
            numm = 10;
        } else if (widthDp >= 1000 && widthDp < 1100) {
            numm = 11;
        } else if (widthDp >= 1100 && widthDp < 1200) {
            numm = 12;
        }  else if (widthDp >= 1200 && widthDp < 1300) {
            numm = 13;
        }else if (widthDp >= 1300 && widthDp < 1400) {
            numm = 14;
        }  else if (widthDp >= 1400 && widthDp < 1500) {
            numm = 15;
        }  else if (widthDp >= 1500 && widthDp < 1600) {
            numm = 16;
        }   else if (widthDp >= 1600 && widthDp < 1700) {
            numm = 17;
        } else if (widthDp >= 1700 && widthDp < 1800) {
            numm = 18;
        }else {
            numm = 19;
        }

        // staggered tile column count from the screen width in dp
        numm2= 0;
        // One column per 250 dp band up to 8, but the eighth band runs to 2800: widthDp 360 gives
        // 2, 1800 gives 8, and only 2800 or more gives 9.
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
        }
        else if (widthDp >= 1750 && widthDp < 2800) {
            numm2 = 8;
        } else {
            numm2 = 9;
        }

        if (menuViewId == R.id.submenu_list) {
            // The orientation is saved together with the layout so the session agrees with the
            // layout applied here.
            mSessionManager.setorientation(0);
            LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(context);
            mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_view.setLayoutManager(mLinearLayoutManagerVertical);
        } else if (menuViewId == R.id.submenu_grid) {

            mSessionManager.setorientation(1);
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, numm);
            recycler_view.setLayoutManager(mGridLayoutManager);
        } else if (menuViewId == R.id.submenu_tiles) {
            mSessionManager.setorientation(2);
            StaggeredGridLayoutManager mStaggeredVerticalLayoutManager = new StaggeredGridLayoutManager(numm2, StaggeredGridLayoutManager.VERTICAL);
            recycler_view.setLayoutManager(mStaggeredVerticalLayoutManager);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // This reloads each time the page becomes visible. When the fragment is not added yet,
        // onCreateView picks up the stored flag instead. The list is cleared first so items are
        // not doubled, and the stored order is applied again as in onCreateView.
        if (isVisibleToUser && isAdded()) {
            // The no-data label is shown first, and filterChannel hides it only when it adds at
            // least one item, so an empty list leaves it visible.
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            if (mSessionManager.isSortedbyname()) {
                Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                    @Override
                    public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });
            } else if (mSessionManager.isSortedbynumber()) {
                Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                    @Override
                    public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                        return lhs.getNum().compareTo(rhs.getNum());
                    }
                });
            } else if (mSessionManager.isSortedbyURL()) {
                Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                    @Override
                    public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                        return lhs.getUrlID().compareTo(rhs.getUrlID());
                    }
                });
            }
            progressbar_channels.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before inflating keeps menu_all items from appearing twice when the menu
        // already holds entries.
        menu.clear();
        inflater.inflate(R.menu.menu_all, menu);

        MenuItem list1 = menu.findItem(R.id.submenu_list);
        MenuItem list2 = menu.findItem(R.id.submenu_grid);
        MenuItem list3 = menu.findItem(R.id.submenu_tiles);

        // Check marks follow the stored layout and sort; ordering by URL id has no menu item here,
        // so no sort item is checked while it is active.
        Integer menuViewId = mSessionManager.getMenuView();
        if (menuViewId == R.id.submenu_list) {
            list1.setChecked(true);
        } else if (menuViewId == R.id.submenu_grid) {
            list2.setChecked(true);
        } else if (menuViewId == R.id.submenu_tiles) {
            list3.setChecked(true);
        }

        MenuItem order1 = menu.findItem(R.id.submenu_sort_name);
        MenuItem order2 = menu.findItem(R.id.submenu_sort_number);

        if (mSessionManager.isSortedbyname()) {
            order1.setChecked(true);
        } else if (mSessionManager.isSortedbynumber()) {
            order2.setChecked(true);
        }

        MenuItem search = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        // Connects the action bar SearchView to the adapter's filter.
        search(searchView);
    }

    private void search(SearchView searchView) {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // this is your adapter that will be filtered
                if (programAdapter != null) {
                    // The adapter's filter only ever receives lower-case text; a null adapter
                    // means nothing has been loaded, so nothing is filtered.
                    programAdapter.getFilter().filter(newText.toLowerCase());
                }
                // Returning true marks each text change as handled here.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each sort item flips its own check mark, sorts the shared list in place, refreshes the
        // adapter and stores its order as the only active sort flag, so later loads in
        // onCreateView and setUserVisibleHint apply it again.
        if (id == R.id.submenu_sort_name) {
            if (item.isChecked())
                item.setChecked(false);
            else
                item.setChecked(true);

            Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                @Override
                public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });

            // programAdapter stays null when no items were ever loaded, so the refresh is skipped
            // then.
            if (programAdapter != null) programAdapter.notifyDataSetChanged();
            mSessionManager.setsortedbyname(true);
            mSessionManager.setsortedbynumber(false);
            mSessionManager.setsortedbyURL(false);

        } else if (id == R.id.submenu_sort_number) {
            if (item.isChecked())
                item.setChecked(false);
            else
                item.setChecked(true);

            Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                @Override
                public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                    return lhs.getNum().compareTo(rhs.getNum());
                }
            });

            if (programAdapter != null) programAdapter.notifyDataSetChanged();
            mSessionManager.setsortedbyname(false);
            mSessionManager.setsortedbynumber(true);
            mSessionManager.setsortedbyURL(false);


        } else if (id == R.id.submenu_refresh) {
            // Refresh finishes the host activity and starts it again with its own intent, which
            // rebuilds this fragment from the start.
            getActivity().finish();
            startActivity(getActivity().getIntent());
            if (programAdapter != null) programAdapter.notifyDataSetChanged();
        } else if (id == R.id.submenu_sort_number) {
            if (item.isChecked())
                item.setChecked(false);
            else
                item.setChecked(true);

            Collections.sort(list_item_fchannel, new Comparator<ListJornaisInfoSetterGetter>() {
                @Override
                public int compare(ListJornaisInfoSetterGetter lhs, ListJornaisInfoSetterGetter rhs) {
                    return lhs.getNum().compareTo(rhs.getNum());
                }
            });

            if (programAdapter != null) programAdapter.notifyDataSetChanged();
            mSessionManager.setsortedbyname(false);
            mSessionManager.setsortedbynumber(true);
            mSessionManager.setsortedbyURL(false);


        } else if (id == R.id.submenu_list) {
            // Picking an unchecked layout item saves the orientation and menu view id and then
            // restarts the activity, so FazerDepois applies the new layout when it is recreated;
            // tapping an item that is already checked only clears its check mark.
            if (item.isChecked())
                item.setChecked(false);
            else {
                item.setChecked(true);
                mSessionManager.setorientation(0);
                mSessionManager.setMenuView(id);
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }

        } else if (id == R.id.submenu_grid) {

            if (item.isChecked())
                item.setChecked(false);
            else {
                item.setChecked(true);
                mSessionManager.setorientation(1);
                mSessionManager.setMenuView(id);
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }

        } else if (id == R.id.submenu_tiles) {
            if (item.isChecked())
                item.setChecked(false);
            else {
                item.setChecked(true);
                mSessionManager.setorientation(2);
                mSessionManager.setMenuView(id);
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends every argument item to list_item_fchannel and replaces the layout manager and
     * adapter on each pass, so the last adapter covers the whole list; callers clear the list
     * first when reloading. It then shows or hides this fragment's options menu depending on
     * whether the session channel id equals the fixed value checked here, and ends with
     * FazerDepois, whose layout replaces the one set in the loop.
     */
    private void filterChannel() {
        for (final ListJornaisInfoSetterGetter mProgramSetterGetter : subcat_list) {
            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

            list_item_fchannel.add(mProgramSetterGetter);

            programAdapter = new TVInfoAdapter(getActivity(), list_item_fchannel);
            recycler_view.setAdapter(programAdapter);
            program_no_data.setVisibility(View.GONE);
        }


        if (mSessionManager.getCanalID().equals("9999999")) {

            setMenuVisibility(false);

        } else {

            setMenuVisibility(true);

        }
        FazerDepois();

    }

}
