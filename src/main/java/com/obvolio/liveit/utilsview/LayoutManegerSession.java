package com.obvolio.liveit.utilsview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.obvolio.liveit.helper.SessionManager;

/**
 * Rebuilds the RecyclerView layout manager that matches the layout choice saved in SessionManager.
 */
public class LayoutManegerSession {
    Context context;
    RecyclerView recyclerView;
    private SessionManager mSessionManager;

    public LayoutManegerSession(Context context) {
        this.context = context;
        mSessionManager = new SessionManager(context);
    }

    /**
     * Returns a new instance on each call, because a layout manager can be attached to only one
     * RecyclerView.
     */
    public RecyclerView.LayoutManager getRecylerviewLayout() {
        RecyclerView.LayoutManager mLayoutManager;
        if (Constant.LINEARVIEWHORIZONTAL.equals(mSessionManager.getlayout())) {
            RecyclerView.LayoutManager mLayoutManagerHorizontal = new LinearLayoutManager(context);
            ((LinearLayoutManager) mLayoutManagerHorizontal).setOrientation(LinearLayoutManager.HORIZONTAL);
            mLayoutManager = mLayoutManagerHorizontal;
        } else if (Constant.LINEARVIEWVERTICAL.equals(mSessionManager.getlayout())) {
            RecyclerView.LayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(context);
            ((LinearLayoutManager) mLinearLayoutManagerVertical).setOrientation(LinearLayoutManager.VERTICAL);
            mLayoutManager = mLinearLayoutManagerVertical;
        } else if (Constant.GRIDVIEW.equals(mSessionManager.getlayout())) {
            // Four columns here, while the grid chosen from the menu in MenuItemsViewArchive uses
            // three.
            RecyclerView.LayoutManager mGridLayoutManager = new GridLayoutManager(context, 4);
            mLayoutManager = mGridLayoutManager;
        } else if (Constant.STAGGEREDVIEWHORIZONTAL.equals(mSessionManager.getlayout())) {
            // Two rows that scroll sideways; the vertical variant below uses two columns instead.
            RecyclerView.LayoutManager mStaggeredHorizontalLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL);
            mLayoutManager = mStaggeredHorizontalLayoutManager;
        } else if (Constant.STAGGEREDVIEWVERTICAL.equals(mSessionManager.getlayout())) {
            RecyclerView.LayoutManager mStaggeredVerticalLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
            mLayoutManager = mStaggeredVerticalLayoutManager;
        } else {
            // An unset or unknown stored layout gets a plain LinearLayoutManager, which scrolls
            // vertically by default whatever the variable name says.
            RecyclerView.LayoutManager mDefaultLayoutManagerHorizontal = new LinearLayoutManager(context);
            mLayoutManager = mDefaultLayoutManagerHorizontal;
        }
        return mLayoutManager;
    }
}
