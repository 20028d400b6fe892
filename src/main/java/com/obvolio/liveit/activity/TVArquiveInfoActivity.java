/*
 * Lists the recorded programmes of one channel and builds a timeshift playback address for each
 * one. onCreate reads the channel name, stream id, list address, icon and duration from the extras
 * that TVArquiveActivity.setInfoProgram sends, then starts ArchiveTask. The task fetches the list
 * address in the background, splits the reply by hand into flat objects and keeps those with
 * has_archive "1". It decodes each kept title from Base64 and turns the start and stop timestamps
 * into a start string and a length in minutes for the timeshift URL. setEvents then hands
 * subcat_list_info to one FragmentChildInfoTVArquive page and hides the progress bar.
 */
package com.obvolio.liveit.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentChildInfoTVArquive;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TVArquiveInfoActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Map<String, ArrayList<ListJornaisInfoSetterGetter>> catList = new TreeMap<>();
    /**
     * Holds one entry per archived programme, filled in onPostExecute and passed as a Serializable
     * to the page fragment.
     */
    ArrayList<ListJornaisInfoSetterGetter> subcat_list_info = new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ProgressBar progressBar;
    private TextView tv_no_data;
    ViewPagerAdapter adapter;
    private ArrayList<ListJornaisInfoSetterGetter> list_item_channel = new ArrayList<>();
    AlertDialog alert;
    private JSONObject jsonProgramList;
    private String jsonStr;
    private MethodCollection methodCollection;
    private SessionManager mSessionManager;
    private String programas_url;
    /**
     * Passed to the fragment under the key "datatvarquiveinfo".
     */
    String statusdetails = "1122";
    private Context context;
    public static final String SER_KEY = "tvarquiveinfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);

        mSessionManager = new SessionManager(this);
        methodCollection = new MethodCollection(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);

        // getStringExtra returns null when the extra is missing, which replaces the "" default, so
        // the toolbar title and later reads can be null.
        sel_canal = getIntent().getStringExtra("Canal");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(sel_canal);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Field initializers run before onCreate, so these reads overwrite the defaults declared
        // lower in the class even though they are declared later.
        sel_stream_id = getIntent().getStringExtra("Stream_ID");
        sel_stream_url = getIntent().getStringExtra("Stream_url");
        sel_stream_icon = getIntent().getStringExtra("Stream_icon");
        sel_duration = getIntent().getStringExtra("Stream_duration");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        context = this;

        // Started last because doInBackground reads sel_stream_url, which must already be taken
        // from the intent.
        new ArchiveTask().execute();
    }


    JSONArray jsonArray;
    JSONObject objqua;

    /**
     * Multiplies a count of seconds since the epoch by 1000 to get milliseconds and formats it as
     * yyyy-MM-dd:HH:mm. SimpleDateFormat uses the device's default time zone, so the result is
     * local clock time. This string becomes the start parameter of the timeshift URL.
     */
    private String getDate(long time) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.add(java.util.Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd:HH:mm", Locale.getDefault());
        Date date = new Date(time * 1000);
        return sdf.format(date);
    }   

    /**
     * Formats the same instant as dd.MM HH:mm in the device zone. It is used only as the label in
     * front of each programme title.
     */
    private String getDate2(long time) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.add(java.util.Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM HH:mm", Locale.getDefault());
        Date date = new Date(time * 1000);
        return sdf.format(date);
    }   


    public class ArchiveTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {

                // This is the Stream_url extra, which is the per-channel data-table address built
                // by TVArquiveActivity.
                programas_url = sel_stream_url;

                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // On an exception the stack trace is printed and the previous jsonStr is returned,
                // which is null on the first failure.
                jsonStr = jsonPar.makeHttpRequest(programas_url, "GET2", nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty reply shows the no-data message and adds no page.
            if (result != null) {
                if (result.equals(""))
                {
                    tv_no_data.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    try {

                        // The response is split by hand into flat objects; only programmes with an archive are kept
                        String[] separated = result.split("\\}");
                        // The splitting matches TVArquiveActivity: pieces on }, fields on commas,
                        // and key and value on the first ":.
                        if (separated.length > 1) {

                            jsonArray = new JSONArray();
                            for (int i = 0; i < separated.length; i++) {

                                String Linha_obj = separated[i];
                                String[] separated2 = Linha_obj.split(",");

                                // Pieces without a comma, such as the closing ], are skipped.
                                if (separated2 != null && separated2.length > 1) {

                                    objqua = new JSONObject();

                                    for (int v = 0; v < separated2.length; v++) {

                                        // There is no empty-field check here. An empty field
                                        // splits into one element and fails the length test below,
                                        // so it is dropped anyway.
                                        String[] separated3 = separated2[v].split("\":");

                                        if (separated3 != null && separated3.length > 1) {

                                            // Quotes are stripped from the key and the value. Any
                                            // text after a second ": in a field is lost.
                                            String key = separated3[0].replace("\"", "");
                                            key = key.replaceAll("\"", "");
                                            String value = separated3[1].replace("\"", "");
                                            value = value.replaceAll("\"", "");

                                            objqua.put(key, value);

                                        }
                                    }

                                    // Only entries with has_archive exactly "1" become list rows.
                                    // A missing key reads as "" and is dropped.
                                    if (objqua.optString("has_archive").equals("1")) {
                                        jsonArray.put(objqua);
                                    }
                                }
                            }


                            for (int n = 0; n < jsonArray.length(); n++) {

                                JSONObject tmpObj = jsonArray.getJSONObject(n);

                                if (tmpObj != null) {

                                    String id = tmpObj.optString("id");
                                    // Title and description arrive Base64-encoded
                                    byte[] data = Base64.decode(tmpObj.optString("title"), Base64.DEFAULT);
                                    // The decoded bytes are read as UTF-8 and then passed through
                                    // AlteraCaracteres. An invalid Base64 string throws, which
                                    // ends parsing for all later entries.
                                    String title = mSessionManager.AlteraCaracteres(new String(data, "UTF-8"));

                                    byte[] data2 = Base64.decode(tmpObj.optString("description"), Base64.DEFAULT);
                                    String description = new String(data2, "UTF-8");
                                   
                                    String has_archive = tmpObj.optString("has_archive");
                                    
                                    // A missing or non-numeric timestamp makes Integer.valueOf
                                    // throw NumberFormatException. That also ends the loop, and
                                    // rows added before it are kept.
                                    int start = Integer.valueOf(tmpObj.optString("start_timestamp"));
                                    int end = Integer.valueOf(tmpObj.optString("stop_timestamp"));
                                    // Example: start 1000 and stop 4600 give seconds = -3600.
                                    // Multiplied by about 1/60 this is -60.0000001, abs makes it
                                    // 60.0000001, and the cast truncates it to 60 minutes. A
                                    // 3630-second programme also gives 60.
                                    int seconds = start-end;
                                    
                                    // Duration in minutes
                                    int duracao = (int) Math.abs(seconds*0.0166666667);

                                    // The int start is widened to long, so getDate multiplies in
                                    // long arithmetic.
                                    String novadatstart = getDate(start);
                                    String novadatstart2 = getDate2(start);

                                    // The stream id from the intent, the local start string and
                                    // the minute count make up the timeshift request for this
                                    // programme.
                                    String Url_Channel = mSessionManager.getDNSUrl() + "streaming/timeshift.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&stream=" + sel_stream_id + "&start=" + novadatstart + "&duration=" + duracao;

                                    ListJornaisInfoSetterGetter mProgramSetterGetter = new ListJornaisInfoSetterGetter();
                                    // Example name: (05.03 20:30) News, with the getDate2 label in
                                    // parentheses in front of the decoded title.
                                    mProgramSetterGetter.setName("(" + novadatstart2 + ") " + title);
                                    mProgramSetterGetter.setImagem(sel_stream_icon);
                                    mProgramSetterGetter.setStream_url(Url_Channel);

                                    subcat_list_info.add(mProgramSetterGetter);

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs even after a parse exception, so a partial list is still shown.
                    setEvents();
                }
            } else {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    
    private String details;
    /**
     * These defaults are replaced from the intent extras in onCreate.
     */
    String sel_canal = "";
    String sel_stream_id = "";
    String sel_stream_url = "";
    String sel_stream_icon = "";
    String sel_duration = "";

    JSONArray jsonCanais = null;
    JSONObject jobj_todo = null;

    /**
     * Adds the results page and hides the progress bar once parsing is done.
     */
    private void setEvents() {
        addstatus(details, statusdetails);
        progressBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Builds one page whose fragment receives statusid and subcat_list_info, adds it under the
     * title status, binds the tabs once pages exist, then styles them. Exceptions are only
     * printed.
     */
    public void addstatus(String status, String statusid) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("datatvarquiveinfo", statusid);
            bundle.putSerializable("subcat_list_tvarquive_info", subcat_list_info);
            FragmentChildInfoTVArquive fragmentChildInfoTVArquive = new FragmentChildInfoTVArquive();
            fragmentChildInfoTVArquive.setArguments(bundle);
            adapter.addFrag(fragmentChildInfoTVArquive, status);
            adapter.notifyDataSetChanged();

            if (adapter.getCount() > 0) {
                tabLayout.setupWithViewPager(viewPager);
            }
            setupTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int selectedTabPosition;

    /**
     * Saves the current page index and gives each existing tab the adapter's custom view for its
     * position. It relies on setupWithViewPager having created the tabs first.
     */
    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
    }

    /**
     * A first Back closes an open drawer. Otherwise a new TVArquiveActivity is started, because
     * the list screen finished itself when it opened this one, and this screen is finished.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent i = new Intent(TVArquiveInfoActivity.this, TVArquiveActivity.class);
            startActivity(i);
            finish();
            super.onBackPressed();
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(TVArquiveInfoActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(TVArquiveInfoActivity.this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(TVArquiveInfoActivity.this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_logout) {
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(TVArquiveInfoActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
