/*
 * Builds a RecyclerView layout manager from the layout name stored in the session, so a list
 * reopens in the arrangement last saved. Each call reads the stored value again and returns a new
 * manager, so a change saved by the archive menu takes effect on the next call.
 */
package com.obvolio.liveit.utilsview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.obvolio.liveit.helper.SessionManager;

public class LayoutManegerSession {
    Context context;
    RecyclerView recyclerView;
    private SessionManager mSessionManager;

    public LayoutManegerSession(Context context) {
        this.context = context;
        mSessionManager = new SessionManager(context);
    }

    /**
     * Tests the stored name against each Constant string in turn and the first match wins. The
     * constant sits on the left of equals, so a null stored value falls through to the default
     * branch instead of throwing.
     */
    public RecyclerView.LayoutManager getRecylerviewLayout() {
        RecyclerView.LayoutManager mLayoutManager;
        if (Constant.LINEARVIEWHORIZONTAL.equals(mSessionManager.getlayout())) {
            LinearLayoutManager mLayoutManagerHorizontal = new LinearLayoutManager(context);
            mLayoutManagerHorizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
            mLayoutManager = mLayoutManagerHorizontal;
        } else if (Constant.LINEARVIEWVERTICAL.equals(mSessionManager.getlayout())) {
            LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(context);
            mLinearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
            mLayoutManager = mLinearLayoutManagerVertical;
        } else if (Constant.GRIDVIEW.equals(mSessionManager.getlayout())) {
            // Four columns per row, while the archive menu's grid option applies three columns for
            // the same GRIDVIEW name.
            mLayoutManager = new GridLayoutManager(context, 4);
        } else if (Constant.STAGGEREDVIEWHORIZONTAL.equals(mSessionManager.getlayout())) {
            // For a horizontal staggered grid the span count of 2 means two rows that scroll
            // sideways.
            mLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL);
        } else if (Constant.STAGGEREDVIEWVERTICAL.equals(mSessionManager.getlayout())) {
            // Two columns of uneven height scrolling vertically, the arrangement the archive
            // menu's tiles option saves.
            mLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        } else {
            // An unset or unknown stored layout gets a plain LinearLayoutManager, which scrolls
            // vertically by default.
            mLayoutManager = new LinearLayoutManager(context);
        }
        return mLayoutManager;
    }
}
