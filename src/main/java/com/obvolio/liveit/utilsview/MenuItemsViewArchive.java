/*
 * Handles the view-menu choices for the archive list: each layout option flips its menu check
 * mark, swaps the RecyclerView's layout manager at once and saves the matching Constant name so
 * LayoutManegerSession can rebuild that arrangement later. The constructor captures the chosen
 * menu item and the views, and menuItem() then acts on that single item. The refresh option only
 * flips its check mark.
 */
package com.obvolio.liveit.utilsview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.helper.SessionManager;

public class MenuItemsViewArchive {
    private String childname;
    private Context context;
    private ProgressBar progressBar;
    private TextView tv_no_data;
    private int status;
    private MenuItem item;
    private RecyclerView recyclerView;


    public MenuItemsViewArchive(Context context, MenuItem item, RecyclerView recyclerView,ProgressBar progressBar,
                                TextView tv_no_data, String childname, int status) {
        this.context = context;
        this.item = item;
        this.recyclerView=recyclerView;
        this.progressBar=progressBar;
        this.tv_no_data=tv_no_data;
        this.childname=childname;
        this.status=status;
    }

    /**
     * Dispatches on the item's resource id; an id outside the four handled options leaves the
     * item, the list and the session untouched.
     */
    public void menuItem() {

        int id = item.getItemId();
        switch (id) {
            case R.id.submenu_list:
                // Flips the checked state instead of forcing it on, so a second tap on the same
                // option clears the mark while the layout is still applied and saved.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(context);
                mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(mLinearLayoutManagerVertical);
                // The variable declared here is reused by the later cases because all cases of a
                // switch share one scope; each case still creates its own SessionManager before
                // saving.
                SessionManager  mSessionManager = new SessionManager(context);
                mSessionManager.setlayout(Constant.LINEARVIEWVERTICAL);
                break;
            case R.id.submenu_grid:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // Three columns, whereas LayoutManegerSession rebuilds GRIDVIEW with four.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                mSessionManager = new SessionManager(context);
                mSessionManager.setlayout(Constant.GRIDVIEW);
                break;
            case R.id.submenu_tiles:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // Two columns of uneven height, matching what STAGGEREDVIEWVERTICAL restores.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));
                mSessionManager = new SessionManager(context);
                mSessionManager.setlayout(Constant.STAGGEREDVIEWVERTICAL);
                break;
            // Refresh changes only the check mark here; no layout is set, nothing is saved and no
            // data is reloaded by this method.
            case R.id.submenu_refresh:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                break;
            default:
        }
    }
}
