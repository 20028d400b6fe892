/*
 * Shows a TV channel's schedule for today in a list. onCreate reads the channel name and id from
 * the launching Intent, sets up the RecyclerView, builds five day strings and starts
 * GetChannelInformation. The task calls WSGetChannelShowInfo.executeWebservice with the id on a
 * worker thread. Back on the UI thread, it sorts each returned show into one of five per-day lists
 * by comparing its start day with those strings. Only today's list reaches the adapter, and the
 * day strings must be set before the task runs because onPostExecute reads them.
 */
package com.obvolio.liveit.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.TVChannelShowInfoListAdapter;
import com.obvolio.liveit.model.TVChannalShowInfoModel;
import com.obvolio.liveit.webservice.WSGetChannelShowInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TVChannelInfoActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView tvNoData;
    private TVChannelShowInfoListAdapter mAdapter;
    /**
     * Channel id from the "UrlID" extra, passed to executeWebservice in doInBackground.
     */
    private String streamId;

    /**
     * calendar1..calendar5 and date..date4 line up one to one, and calendar3 keeps the current
     * time, so date2 is today's day string.
     */
    private Calendar calendar1, calendar2, calendar3, calendar4, calendar5;
    private String date, date1, date2, date3, date4;

    /**
     * Per-day buckets in offset order: date1List holds shows two days back, date3List today's,
     * date5List two days ahead; the GetChannelInformation constructor replaces all five.
     */
    private ArrayList<TVChannalShowInfoModel> date1List;
    private ArrayList<TVChannalShowInfoModel> date2List;
    private ArrayList<TVChannalShowInfoModel> date3List;
    private ArrayList<TVChannalShowInfoModel> date4List;
    private ArrayList<TVChannalShowInfoModel> date5List;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_channel_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        streamId = getIntent().getStringExtra("UrlID");

        toolbar.setTitleTextColor(Color.WHITE);

        recyclerView = (RecyclerView) findViewById(R.id.activity_tv_channel_info_recyclerView);
        tvNoData = (TextView) findViewById(R.id.activity_tv_channel_info_tv_no_data);
        progressBar = (ProgressBar) findViewById(R.id.activity_tv_channel_info_progressbar);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new TVChannelShowInfoListAdapter(this);
        recyclerView.setAdapter(mAdapter);

        // Five days centred on today: two days back, today, two days ahead
        calendar1 = Calendar.getInstance();
        calendar2 = Calendar.getInstance();
        calendar3 = Calendar.getInstance();
        calendar4 = Calendar.getInstance();
        calendar5 = Calendar.getInstance();
        // SimpleDateFormat here and in parseDate both use the default locale and time zone, so the
        // day strings and the parsed show days agree on where a day starts.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar.add rolls across month and year ends, so on the first of a month an offset of
        // -2 lands in the previous month.
        calendar1.add(Calendar.DATE, -2);
        calendar2.add(Calendar.DATE, -1);
        calendar4.add(Calendar.DATE, 1);
        calendar5.add(Calendar.DATE, 2);
        date = df.format(calendar1.getTime());
        date1 = df.format(calendar2.getTime());
        date2 = df.format(calendar3.getTime());
        date3 = df.format(calendar4.getTime());
        date4 = df.format(calendar5.getTime());

        // Started after the day strings are set, since onPostExecute compares show days against
        // them.
        new GetChannelInformation(this).execute();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
     * the Integer result is the status code returned by executeWebservice.
     */
    public class GetChannelInformation extends AsyncTask<Void, Void, Integer> {

        private WSGetChannelShowInfo wsGetChannelShowInfo;
        private Context mActivity;

        /**
         * Gives each new task empty buckets, so shows from an earlier run are not mixed into this
         * one.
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
            // While loading only the progress bar is visible; onPostExecute decides whether the
            // list or the no-data text comes back.
            progressBar.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Kept in a field so onPostExecute can read its show list after the call returns.
            wsGetChannelShowInfo = new WSGetChannelShowInfo(this.mActivity);
            return wsGetChannelShowInfo.executeWebservice(streamId);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            // Only a result of 1 counts as success; any other shows the no-data text.
            if (result == 1) {
                try {
                    // A successful call with no shows is treated like a failure and shows the
                    // no-data text.
                    if (wsGetChannelShowInfo.getShowList().size() > 0) {
                        // Sort each show into the list for its day
                        for (int i = 0; i < wsGetChannelShowInfo.getShowList().size(); i++) {
                            // DateFormat.parse reads only the leading yyyy-MM-dd part and ignores
                            // any text after it, so a start value that carries a time still gives
                            // midnight of its day and can equal one of the five dates below.
                            Date dateApi = parseDate(wsGetChannelShowInfo.getShowList().get(i).getStart(), "yyyy-MM-dd");
                            // The five day dates are parsed again on every pass and give the same
                            // values each time.
                            Date dateSet1 = parseDate(date, "yyyy-MM-dd");
                            Date dateSet2 = parseDate(date1, "yyyy-MM-dd");
                            Date dateSet3 = parseDate(date2, "yyyy-MM-dd");
                            Date dateSet4 = parseDate(date3, "yyyy-MM-dd");
                            Date dateSet5 = parseDate(date4, "yyyy-MM-dd");

                            // A show whose day is none of the five falls through every branch and
                            // is dropped; for example, a show three days ahead lands in no list.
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
                        // Only today's bucket goes to the adapter; the other four are filled but
                        // only their sizes are used, in the log above.
                        mAdapter.setData(date3List);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                tvNoData.setVisibility(View.VISIBLE);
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
     * Builds a new formatter on every call; it throws ParseException when the text does not begin
     * with the pattern.
     */
    private Date parseDate(String dateString, String format) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.parse(dateString);
    }
}
