package com.obvolio.liveit.activity;

import android.support.v4.app.Fragment;

import com.obvolio.liveit.fragment.DrawyerSettingFragment;

/** Drawer "settings": players, language, adult password, start-up flags, wipes. */
public class SettingsActivity extends MainActivity {

    @Override
    protected Fragment getPanel() {
        return new DrawyerSettingFragment();
    }
}
