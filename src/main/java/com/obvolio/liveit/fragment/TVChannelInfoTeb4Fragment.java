/*
 * Overrides getList so the inherited TVChannelInfoTeb1Fragment code works on the activity's static
 * date4List, which is read on each call and returned without copying.
 */
package com.obvolio.liveit.fragment;

import com.obvolio.liveit.activity.TVChannelInfoTebActivity;
import com.obvolio.liveit.model.TVChannalShowInfoModel;

import java.util.ArrayList;

/** EPG tab 4 of TVChannelInfoTebActivity (tomorrow): TVChannelInfoTebActivity.date4List. */
public class TVChannelInfoTeb4Fragment extends TVChannelInfoTeb1Fragment {

    @Override
    protected ArrayList<TVChannalShowInfoModel> getList() {
        return TVChannelInfoTebActivity.date4List;
    }
}
