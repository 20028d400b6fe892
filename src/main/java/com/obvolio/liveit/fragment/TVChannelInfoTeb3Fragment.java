/*
 * Overrides getList so the inherited TVChannelInfoTeb1Fragment code works on the activity's static
 * date3List, which is read on each call and returned without copying.
 */
package com.obvolio.liveit.fragment;

import com.obvolio.liveit.activity.TVChannelInfoTebActivity;
import com.obvolio.liveit.model.TVChannalShowInfoModel;

import java.util.ArrayList;

/** EPG tab 3 of TVChannelInfoTebActivity (today): TVChannelInfoTebActivity.date3List. */
public class TVChannelInfoTeb3Fragment extends TVChannelInfoTeb1Fragment {

    @Override
    protected ArrayList<TVChannalShowInfoModel> getList() {
        return TVChannelInfoTebActivity.date3List;
    }
}
