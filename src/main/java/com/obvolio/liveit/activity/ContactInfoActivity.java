package com.obvolio.liveit.activity;

import android.support.v4.app.Fragment;

import com.obvolio.liveit.fragment.DrawyerProfileFragment;

/** Drawer "my profile": the account values the login stored. */
public class ContactInfoActivity extends MainActivity {

    @Override
    protected Fragment getPanel() {
        return new DrawyerProfileFragment();
    }
}
