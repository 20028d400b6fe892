/*
 * Shows one EPG tab: a vertical list of shows from a static list held by TVChannelInfoTebActivity,
 * or a no-data text when that list is empty. The view is built once in onCreateView from whatever
 * getList returns at that moment. Subclasses override only getList to point at another day's list.
 */
package com.obvolio.liveit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.TVChannelInfoTebActivity;
import com.obvolio.liveit.adapter.TVChannelShowInfoListAdapter;
import com.obvolio.liveit.model.TVChannalShowInfoModel;

import java.util.ArrayList;

/**
 * First EPG tab of TVChannelInfoTebActivity (two days back): the shows of
 * TVChannelInfoTebActivity.date1List, or the no-data text. The other tabs differ only in getList.
 */
public class TVChannelInfoTeb1Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_channel_info_teb, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fragment_tv_channel_info_teb_recyclerView);
        TextView tvNoData = (TextView) view.findViewById(R.id.fragment_tv_channel_info_teb_tv_no_data);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        TVChannelShowInfoListAdapter mAdapter = new TVChannelShowInfoListAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        // Reads the static list when the view is created, so it must be filled before the tab is
        // first shown. A later change to it is not shown unless the view is rebuilt.
        ArrayList<TVChannalShowInfoModel> list = getList();
        // On an empty list the adapter is left with its own empty list and the no-data text is
        // made visible. Otherwise that text keeps the visibility the layout gives it.
        if (list.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            // The adapter keeps a reference to the shared static list rather than a copy.
            mAdapter.setData(list);
        }
        return view;
    }

    protected ArrayList<TVChannalShowInfoModel> getList() {
        return TVChannelInfoTebActivity.date1List;
    }
}
