/*
 * Overrides getList so the inherited TVChannelInfoTeb1Fragment code works on the activity's static
 * date5List, which is read on each call and returned without copying.
 */
package com.obvolio.liveit.fragment;

import com.obvolio.liveit.activity.TVChannelInfoTebActivity;
import com.obvolio.liveit.model.TVChannalShowInfoModel;

import java.util.ArrayList;

/** EPG tab 5 of TVChannelInfoTebActivity (two days ahead): TVChannelInfoTebActivity.date5List. */
public class TVChannelInfoTeb5Fragment extends TVChannelInfoTeb1Fragment {

    @Override
    protected ArrayList<TVChannalShowInfoModel> getList() {
        return TVChannelInfoTebActivity.date5List;
    }
}
