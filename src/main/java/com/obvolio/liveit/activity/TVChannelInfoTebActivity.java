/*
 * Shows a TV channel's schedule as five date tabs, from two days back to two days ahead. onCreate
 * reads the name and id from the Intent, hides the pager and tabs, builds five day strings and
 * starts GetChannelInformation. The task calls WSGetChannelShowInfo on a worker thread and then
 * sorts the returned shows into five public static per-day lists. Only when the call succeeds with
 * at least one show does setupViewPager attach one fragment per day, title each tab with its day
 * string and open today's tab. The lists are filled before the fragments are created.
 */
package com.obvolio.liveit.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.TVChannelShowInfoListAdapter;
import com.obvolio.liveit.fragment.TVChannelInfoTeb1Fragment;
import com.obvolio.liveit.fragment.TVChannelInfoTeb2Fragment;
import com.obvolio.liveit.fragment.TVChannelInfoTeb3Fragment;
import com.obvolio.liveit.fragment.TVChannelInfoTeb4Fragment;
import com.obvolio.liveit.fragment.TVChannelInfoTeb5Fragment;
import com.obvolio.liveit.model.TVChannalShowInfoModel;
import com.obvolio.liveit.webservice.WSGetChannelShowInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TVChannelInfoTebActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TVChannelShowInfoListAdapter mAdapter;
    private ProgressBar progressBar;
    private TextView tvNoData;
    /**
     * Channel id from the "UrlID" extra, passed to executeWebservice.
     */
    private String streamId;

    /**
     * calendar1..calendar5 and date..date4 line up one to one, and calendar3 keeps the current
     * time, so date2 is today's string and the title of tab index 2.
     */
    private Calendar calendar1, calendar2, calendar3, calendar4, calendar5;
    private String date, date1, date2, date3, date4;

    /**
     * Static, so they belong to the class rather than to one activity instance and are reachable
     * from any class; date1List holds two days back, date3List today, date5List two days ahead.
     */
    public static ArrayList<TVChannalShowInfoModel> date1List;
    public static ArrayList<TVChannalShowInfoModel> date2List;
    public static ArrayList<TVChannalShowInfoModel> date3List;
    public static ArrayList<TVChannalShowInfoModel> date4List;
    public static ArrayList<TVChannalShowInfoModel> date5List;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_channel_info_teb);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        streamId = getIntent().getStringExtra("UrlID");

        toolbar.setTitleTextColor(Color.WHITE);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        progressBar = (ProgressBar) findViewById(R.id.activity_tv_channel_info_progressbar);
        tvNoData = (TextView) findViewById(R.id.activity_tv_channel_info_tv_no_data);

        // Both stay hidden until setupViewPager; every failure path below keeps the tab bar
        // hidden.
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);

        // Five days centred on today: two days back, today, two days ahead
        calendar1 = Calendar.getInstance();
        calendar2 = Calendar.getInstance();
        calendar3 = Calendar.getInstance();
        calendar4 = Calendar.getInstance();
        calendar5 = Calendar.getInstance();
        // This formatter and parseDate both use the default locale and time zone, so the strings
        // and the parsed show days agree on day boundaries.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar.add rolls across month and year ends; on the first of a month, -2 lands in the
        // previous month.
        calendar1.add(Calendar.DATE, -2);
        calendar2.add(Calendar.DATE, -1);
        calendar4.add(Calendar.DATE, 1);
        calendar5.add(Calendar.DATE, 2);
        date = df.format(calendar1.getTime());
        date1 = df.format(calendar2.getTime());
        date2 = df.format(calendar3.getTime());
        date3 = df.format(calendar4.getTime());
        date4 = df.format(calendar5.getTime());

        // Started after the day strings are set, since both onPostExecute and setupViewPager read
        // them.
        new GetChannelInformation(this).execute();
    }

    public class GetChannelInformation extends AsyncTask<Void, Void, Integer> {

        private WSGetChannelShowInfo wsGetChannelShowInfo;
        private Context mActivity;

        /**
         * Replaces the static lists with new empty ones, so any holder of a reference to the old
         * lists keeps the old contents.
         */
        public GetChannelInformation(Context activity) {
            this.mActivity = activity;
            date1List = new ArrayList<TVChannalShowInfoModel>();
            date2List = new ArrayList<TVChannalShowInfoModel>();
            date3List = new ArrayList<TVChannalShowInfoModel>();
            date4List = new ArrayList<TVChannalShowInfoModel>();
            date5List = new ArrayList<TVChannalShowInfoModel>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The tab bar is still hidden from onCreate; only setupViewPager shows it again.
            progressBar.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Kept in a field so onPostExecute can read the show list after the call returns.
            wsGetChannelShowInfo = new WSGetChannelShowInfo(this.mActivity);
            return wsGetChannelShowInfo.executeWebservice(streamId);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            // Only 1 counts as success; any other value shows the no-data text and keeps the tabs
            // hidden.
            if (result == 1) {
                try {
                    // A successful call with no shows is handled like a failure.
                    if (wsGetChannelShowInfo.getShowList().size() > 0) {
                        // Sort each show into the list for its day
                        for (int i = 0; i < wsGetChannelShowInfo.getShowList().size(); i++) {
                            // DateFormat.parse reads only the leading yyyy-MM-dd part and ignores
                            // any text after it, so a start with a time still yields midnight of
                            // its day for the equals checks.
                            Date dateApi = parseDate(wsGetChannelShowInfo.getShowList().get(i).getStart(), "yyyy-MM-dd");
                            Date dateSet1 = parseDate(date, "yyyy-MM-dd");
                            Date dateSet2 = parseDate(date1, "yyyy-MM-dd");
                            Date dateSet3 = parseDate(date2, "yyyy-MM-dd");
                            Date dateSet4 = parseDate(date3, "yyyy-MM-dd");
                            Date dateSet5 = parseDate(date4, "yyyy-MM-dd");

                            // A show outside the five days matches no branch and is dropped.
                            if (dateApi.equals(dateSet1)) {
                                date1List.add(wsGetChannelShowInfo.getShowList().get(i));
                            } else if (dateApi.equals(dateSet2)) {
                                date2List.add(wsGetChannelShowInfo.getShowList().get(i));
                            } else if (dateApi.equals(dateSet3)) {
                                date3List.add(wsGetChannelShowInfo.getShowList().get(i));
                            } else if (dateApi.equals(dateSet4)) {
                                date4List.add(wsGetChannelShowInfo.getShowList().get(i));
                            } else if (dateApi.equals(dateSet5)) {
                                date5List.add(wsGetChannelShowInfo.getShowList().get(i));
                            }
                        }
                        Log.e("List Size ", "" + date1List.size() + "  " + date2List.size() + "  " + date3List.size() + "  " + date4List.size() + "  " + date5List.size());
                        // Runs only after every show is sorted, so the lists are complete before
                        // the fragments are built.
                        setupViewPager(viewPager);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    // Sorting stops at the first unparsable start; the progress bar is hidden, and
                    // the pager, tabs and no-data text all stay hidden.
                    e.printStackTrace();
                    tabLayout.setVisibility(View.GONE);
                }
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen.
            case android.R.id.home:
                this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a new formatter per call; throws ParseException when the text does not begin with the
     * pattern.
     */
    private Date parseDate(String dateString, String format) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.parse(dateString);
    }

    /**
     * Adds fragment i with day string i in offset order -2 to +2, so the tab titles read as dates
     * and index 2 is today.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TVChannelInfoTeb1Fragment(), date);
        adapter.addFragment(new TVChannelInfoTeb2Fragment(), date1);
        adapter.addFragment(new TVChannelInfoTeb3Fragment(), date2);
        adapter.addFragment(new TVChannelInfoTeb4Fragment(), date3);
        adapter.addFragment(new TVChannelInfoTeb5Fragment(), date4);
        viewPager.setAdapter(adapter);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it is called after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Open on today's tab
        tabLayout.setScrollPosition(2, 0f, true);
        viewPager.setCurrentItem(2);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment keeps in step, so position
     * i gives the i-th fragment and the i-th title; FragmentPagerAdapter calls getItem only for a
     * position it has not created yet.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Called before setAdapter; this adapter never calls notifyDataSetChanged, so later
         * additions would not be announced to the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Valid positions are 0 to getCount()-1; the titles are the yyyy-MM-dd strings passed
            // in setupViewPager.
            return mFragmentTitleList.get(position);
        }
    }
}
