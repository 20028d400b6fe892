package com.obvolio.liveit.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of one screen with their titles. getItemPosition returns POSITION_NONE so that pages are
 * rebuilt after add/remove instead of being reused by position.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private final Context mContext;

    // viewPager and tabLayout are accepted for the callers' signature; the screens wire them up.
    public ViewPagerAdapter(FragmentManager manager, Context context, ViewPager viewPager, TabLayout tabLayout) {
        super(manager);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    public void removeTab(int position) {
        if (position < 0 || position >= mFragmentList.size()) return;
        mFragmentList.remove(position);
        mFragmentTitleList.remove(position);
        notifyDataSetChanged();
    }

    // Custom tab view: a plain TextView with the page title.
    public View getTabView(int position) {
        TextView tv = new TextView(mContext);
        tv.setText(position < mFragmentTitleList.size() ? mFragmentTitleList.get(position) : "");
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        return tv;
    }
}
