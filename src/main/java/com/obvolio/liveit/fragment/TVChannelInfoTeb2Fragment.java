/*
 * Overrides getList so the inherited TVChannelInfoTeb1Fragment code works on the activity's static
 * date2List, which is read on each call and returned without copying.
 */
package com.obvolio.liveit.fragment;

import com.obvolio.liveit.activity.TVChannelInfoTebActivity;
import com.obvolio.liveit.model.TVChannalShowInfoModel;

import java.util.ArrayList;

/** EPG tab 2 of TVChannelInfoTebActivity (yesterday): TVChannelInfoTebActivity.date2List. */
public class TVChannelInfoTeb2Fragment extends TVChannelInfoTeb1Fragment {

    @Override
    protected ArrayList<TVChannalShowInfoModel> getList() {
        return TVChannelInfoTebActivity.date2List;
    }
}
