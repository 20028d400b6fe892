/*
 * Shows the live channels of one category, or of the user's favourites, as a single page in a view
 * pager. onCreate reads the category name and id from the launching intent, opens the per-user
 * favourites database and starts one of two background tasks. ArchiveTask fetches the category
 * from the server; ArchiveTask2 fetches the list for cat_id 0 and lines it up with the stored
 * favourites. Each task decodes the Base64 titles, splits off the current programme and its
 * minutes, derives a numeric id from the stream URL, fills subcat_list_info and stores a
 * title/id/URL array in the session. Only then does setEvents hand that list to one
 * FragmentChildInfoTV through addstatus, while the drawer menu and the back key leave for other
 * screens and finish this one.
 */
package com.obvolio.liveit.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentChildInfoTV;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.DBHelperFavoritos;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * Implements the drawer's item listener so that onNavigationItemSelected receives taps from the
 * nav_view wired up in onCreate.
 */
public class TVInfoActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final String SER_KEY = "TVlistinfo";
    Map<String, ArrayList<ListJornaisInfoSetterGetter>> catList = new TreeMap<String, ArrayList<ListJornaisInfoSetterGetter>>();
    /**
     * Channel rows built by whichever task runs; setEvents passes this list to the fragment, so it
     * must be complete before that call, and the tasks only ever append to it.
     */
    ArrayList<ListJornaisInfoSetterGetter> subcat_list_info = new ArrayList<ListJornaisInfoSetterGetter>();
    /**
     * Favourites loaded from the database in onCreate; ArchiveTask2 walks them in this order and
     * keeps that order in its output.
     */
    ArrayList<ListJornaisInfoSetterGetter> subcat_list_info2 = new ArrayList<ListJornaisInfoSetterGetter>();
    private ArrayList<ListJornaisInfoSetterGetter> list_item_channel = new ArrayList<ListJornaisInfoSetterGetter>();
    ViewPagerAdapter adapter;
    int selectedTabPosition;
    DBHelperFavoritos dbHelper;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ProgressBar progressBar;
    private SessionManager mSessionManager;
    private String details;
    /**
     * Sent to the fragment as its datatvinfo argument by setEvents.
     */
    String statusdetails = "1122";
    private Context context;
    private TextView tv_no_data;

    String sel_canal = "";
    /**
     * Category id from the intent; it picks the favourites branch in onCreate and onBackPressed
     * and is sent as cat_id by ArchiveTask.
     */
    public String sel_stream_id = "";
    String sel_stream_url = "";
    String sel_stream_icon = "";
    String sel_duration = "";

    private ArrayList<ListJornaisInfoSetterGetter> EPGList;
    public String[] names;
    public Parcelable[] uris;

    public String[] filenames = null;
    private String jsonStr;
    /**
     * Parsed reply of the last request, returned by both background steps; it stays null if the
     * first request or parse fails, which onPostExecute shows as no data.
     */
    private JSONObject jsonTVList;

    JSONArray jsonCanais = null;
    JSONObject jobj_todo = null;
    JSONObject objqua;
    JSONObject objqua2;
    /**
     * Channel array of the reply, always a JSONArray once the single-object case has been wrapped.
     */
    JSONArray jsonArray;

    /**
     * Request URL, which carries the user name and password as query parameters.
     */
    private String programas_url;
    AlertDialog alert;
    String erros = "";

    private MethodCollection methodCollection;
    private JSONObject jsonProgramList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        mSessionManager = new SessionManager(TVInfoActivity.this);
        methodCollection = new MethodCollection(TVInfoActivity.this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);

        // The adapter takes the pager and the tab layout, so both must be looked up first; the
        // tabs stay hidden because this activity adds a single page.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);
        // Both extras come from the launching intent; Stream_ID is required, because the equals
        // checks below and in onBackPressed would throw on null.
        sel_canal = getIntent().getStringExtra("Categoria");
        sel_stream_id = getIntent().getStringExtra("Stream_ID");
        mSessionManager.setCanalID(sel_stream_id); // FragmentChildInfoTV reads the category from the session

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(sel_canal);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer, and syncState matches its icon to the drawer's current
        // open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        context = TVInfoActivity.this;

        // The file name is the session's favourites prefix plus the user name, so a prefix P and
        // user u give Pu.db, one file per user; the helper is built on the same name, and its
        // onCreate runs on the open handle before any query below.
        SQLiteDatabase sqldb = openOrCreateDatabase(mSessionManager.getBDFAVORITOS() + mSessionManager.getUserName() + ".db", Context.MODE_PRIVATE, null);

        dbHelper = new DBHelperFavoritos(getBaseContext(), mSessionManager.getBDFAVORITOS() + mSessionManager.getUserName() + ".db");
        dbHelper.onCreate(sqldb);

        erros = "";
        // "9999999" is the favourites category
        if (sel_stream_id.equals("9999999")) {
            subcat_list_info2 = dbHelper.getAllChannels();
            // An empty favourites table ends here with the no-data text and no request; otherwise
            // ArchiveTask2 matches the stored rows against the server list.
            if (subcat_list_info2.isEmpty()) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                new ArchiveTask2().execute();
            }
        } else {
            new ArchiveTask().execute();
        }
    }

    /**
     * Rebuilds the item title as a span over its whole length in the asset font roboto_light.ttf;
     * the font is loaded from assets on every call.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Runs once a task has filled subcat_list_info: it adds the fragment page, then hides the
     * progress bar.
     */
    private void setEvents() {

        addstatus(details, statusdetails);

        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the page: the status id goes in as datatvinfo and the channel list as the
     * serializable subcat_list_tvinfo. Each call appends another fragment with status as its tab
     * title, and any exception is only printed.
     */
    public void addstatus(String status, String statusid) {
        try {

            Bundle bundle = new Bundle();

            bundle.putString("datatvinfo", statusid);
            bundle.putSerializable("subcat_list_tvinfo", subcat_list_info);
            FragmentChildInfoTV fragmentChildInfoTV = new FragmentChildInfoTV();
            fragmentChildInfoTV.setArguments(bundle);

            adapter.addFrag(fragmentChildInfoTV, status);
            adapter.notifyDataSetChanged();

            // setupWithViewPager runs only once a page exists, and the custom tab views are
            // applied after it, because it rebuilds the tabs from the adapter.
            if (adapter.getCount() > 0) {
                tabLayout.setupWithViewPager(viewPager);
            }

            setupTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the channel detail screen with a programme name and stream id, using the context saved
     * in onCreate.
     */
    public void setInfoProgram(String namePr, String IDStream) {
        Intent intent = new Intent(context, TVChannelInfoTebActivity.class);
        intent.putExtra("Name", namePr);
        intent.putExtra("UrlID", IDStream);
        context.startActivity(intent);
    }

    /**
     * Delegates playback of a stream URL, name and channel number to MethodCollection.
     */
    public void setTVCHANNEL(String playing_url, String nomePath, Integer numChan) {

        methodCollection.playWhenPlayerTV(playing_url, nomePath, numChan);

    }

    /**
     * Records the current page and gives every tab the custom view that the adapter builds for its
     * position.
     */
    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    /**
     * Closes an open drawer first; otherwise it leaves for MainActivity from favourites or
     * TVActivity from a category, then finishes this screen.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            if (sel_stream_id.equals("9999999")) {
                Intent i = new Intent(TVInfoActivity.this, MainActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(TVInfoActivity.this, TVActivity.class);
                startActivity(i);
            }
            finish();
            super.onBackPressed();


        }

    }

    /**
     * Each known item opens its screen and finishes this one; logout first clears the login flag
     * and the Wi-Fi status. Any other id only closes the drawer, and returning true marks the item
     * as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(TVInfoActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(TVInfoActivity.this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(TVInfoActivity.this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_logout) {
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(TVInfoActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Favourites task: loads the channel list for cat_id 0 and, for each stored favourite, uses
     * the matching live row so that its programme text and flags are current.
     */
    public class ArchiveTask2 extends AsyncTask<String, String, JSONObject> {

        public ArchiveTask2() {
        }

        protected JSONObject doInBackground(final String... params) {
            try {
                // Requests cat_id 0 whatever category was opened; the user name and password go in
                // the query string.
                programas_url = mSessionManager.getDNSUrl() + "enigma2.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&type=get_live_streams&cat_id=" + "0";

                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                jsonStr = jsonPar.makeHttpRequest(programas_url, "GET", nameValuePairs);
                // Order matters: removing CDATA first turns each <![CDATA[ opener into <![[, which
                // the next step removes, and then the ]]> closers go. Every & is then dropped so
                // none reaches the XML parser, which also drops any & in titles or URLs.
                jsonStr = jsonStr.replaceAll("CDATA", "");
                jsonStr = jsonStr.replaceAll("<!\\[\\[", "");
                jsonStr = jsonStr.replaceAll("]]>", "");
                jsonStr = jsonStr.replaceAll("&", "");
                // The body is read as XML first and as JSON only if that throws; any failure is
                // printed and the current jsonTVList is returned.
                try {
                    jsonTVList = XML.toJSONObject(jsonStr);
                } catch (Exception ex) {
                    jsonTVList = new JSONObject(jsonStr);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonTVList;
        }

        // can use UI thread here
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // can use UI thread here
        protected void onPostExecute(final JSONObject reply) {
            super.onPostExecute(reply);
            // A null reply shows the no-data text and stops here without adding a page.
            if (reply == null) {

                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                if (reply.equals("")) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
                try {
                    // The channels are read from the parsed reply; a single <channel> comes as an
                    // object, not an array, and is read as a list of one.
                    JSONObject items = reply.getJSONObject("items");
                    jsonArray = items.optJSONArray("channel");
                    if (jsonArray == null) jsonArray = new JSONArray().put(items.getJSONObject("channel"));
                    JSONObject tmpObj;

                    JSONArray jsonArray2 = new JSONArray();
                    int index = 0;
                    // For every favourite the whole channel list is scanned and each row rebuilt
                    // until one has a cut title equal to the stored name, so the work grows with
                    // favourites times channels.
                    for (ListJornaisInfoSetterGetter reideus : subcat_list_info2) {
                        ListJornaisInfoSetterGetter mProgramSetterGetter2 = new ListJornaisInfoSetterGetter();
                        Boolean reiEn = false;
                        for (int n = 0; n < jsonArray.length(); n++) {
                            tmpObj = jsonArray.getJSONObject(n);
                            ListJornaisInfoSetterGetter mProgramSetterGetter = new ListJornaisInfoSetterGetter();
                            if (tmpObj != null) {
                                // Titles arrive as Base64 text and are decoded as UTF-8.
                                byte[] data = Base64.decode(tmpObj.optString("title"), Base64.DEFAULT);
                                String title = new String(data, "UTF-8");
                                String subtitle = "";
                                String desc_image = "";
                                String stream_url = "";
                                // Cut as ArchiveTask cuts it, so the name matches the one stored
                                String[] split_tt = title.split("\\] \\[");
                                // Example: "ABC [HD] [20:00] + 30min - News" splits on "] [" into
                                // "ABC [HD" and "20:00] + 30min - News", and the first part gets
                                // its ] back. A single-bracket title such as "ABC [20:00] + 45min
                                // - News" is instead split on [ into "ABC " and the rest.
                                if (split_tt.length > 1) {
                                    String[] split_tt2 = {split_tt[0] + "]", split_tt[1]};
                                    split_tt = split_tt2;
                                } else {
                                    split_tt = title.split("\\[");
                                }
                                // The title is cut only when the text after the first ] contains a
                                // +; otherwise the full title stays and the fixed no-schedule
                                // subtitle is used. A bracket part with no ] makes the [1] index
                                // throw, which ends the loop in the outer catch.
                                if (split_tt.length > 1 && split_tt[1].split("\\]", -1)[1].contains("+")) {
                                    title = split_tt[0];
                                    // Worked example with "ABC [20:00] + 45min - News": the part
                                    // after + is " 45min - News", dropping " -" gives " 45min
                                    // News", and the split at the first "min" leaves minutes " 45"
                                    // and subtitle " News".
                                    String apag = split_tt[1].split("\\]")[1].split("\\+")[1].replaceAll(" -", "");
                                    String[] split_tt222 = apag.split("min", 2);
                                    subtitle = split_tt222[1].replaceAll("  ", "");
                                    String start = "1";
                                    mProgramSetterGetter.setNow_playing(start);
                                    String minutes_text = split_tt222[0].replaceAll(" ", "").trim();

                                    // Float.valueOf is tried first; if it rejects the text,
                                    // DecimalFormat in the default locale reads a leading number,
                                    // and if both fail the total stays 0.
                                    Float total = 0f;
                                    try {
                                        total = Float.valueOf(minutes_text);
                                    } catch (NumberFormatException e) {
                                        DecimalFormat df = new DecimalFormat();
                                        Number parsed = null;
                                        try {
                                            parsed = df.parse(minutes_text);
                                        } catch (ParseException e1) {
                                            e1.printStackTrace();
                                        }
                                        if (parsed instanceof Number) {
                                            total = parsed.floatValue();
                                        }
                                    }
                                    // The float is printed and cut at the dot, so 45.0 becomes 45;
                                    // the catch parses the whole text when that part is not an
                                    // integer.
                                    String total_text = total + "";
                                    Integer minutes;
                                    try {
                                        String[] total_parts = total_text.split("\\.");
                                        minutes = new Integer(total_parts[0]);
                                    } catch (NumberFormatException e) {
                                        minutes = new Integer(total_text);
                                    }
                                    // Above 500 minutes the row is shown as having no programme;
                                    // otherwise start is 100 minus the minutes, so 45 gives "55"
                                    // and 120 gives "-20".
                                    if (minutes > 500) {
                                        mProgramSetterGetter.setNow_playing("");
                                        subtitle = "Sem Programação disponível";
                                    } else {
                                        mProgramSetterGetter.setStart((100 - minutes) + "");
                                    }
                                } else {
                                    subtitle = "Sem Programação disponível";
                                    mProgramSetterGetter.setNow_playing("");
                                }
                                desc_image = mSessionManager.AlteraCaracteres(tmpObj.optString("desc_image"));
                                stream_url = mSessionManager.AlteraCaracteres(tmpObj.optString("stream_url"));
                                // The numeric id is what follows "user/password/" in the stream
                                // URL, up to the first dot: with user u and password p,
                                // ".../u/p/1234.ts" gives 1234. Quoting makes symbols in the
                                // credentials match literally, no match leaves the id 0, and a
                                // non-numeric id throws to the outer catch.
                                String credentials=Pattern.quote(mSessionManager.getUserName() + "/" + mSessionManager.getUserPASSWORD() + "/");
                                String[] url_parts = stream_url.split(credentials);
                                Integer urlid = 0;
                                if (url_parts.length > 1) {
                                    String[] id_parts = url_parts[1].split("\\.");
                                    urlid = Integer.parseInt(id_parts[0]);
                                }
                                // The favourite flag is stored as the string "true" or "false",
                                // from a database lookup by that id.
                                Boolean isfavorite = dbHelper.getChannel(urlid + "");
                                if (!isfavorite) {
                                    mProgramSetterGetter.setFavorito("false");
                                } else {
                                    mProgramSetterGetter.setFavorito("true");
                                }
                                // Any of these symbols in the title overrides the now-playing
                                // value with "2".
                                Pattern regex = Pattern.compile("[•●★►◄]");
                                if (regex.matcher(title).find()) {
                                    mProgramSetterGetter.setNow_playing("2");
                                }
                                mProgramSetterGetter.setName(title);
                                mProgramSetterGetter.setUrlID(urlid);
                                mProgramSetterGetter.setNum(n);
                                mProgramSetterGetter.setSub(subtitle);
                                mProgramSetterGetter.setImagem(desc_image);
                                mProgramSetterGetter.setStream_url(stream_url);
                                mProgramSetterGetter.setaberto("false");
                                // The first row whose cut title equals the favourite's stored name
                                // is used; a name that no longer appears keeps the stored record
                                // instead.
                                if (title.equals(reideus.getName())) {
                                    reiEn = true;
                                    mProgramSetterGetter2 = mProgramSetterGetter;
                                    break;
                                }
                            }
                        }
                        if (reiEn == false) {
                            mProgramSetterGetter2 = reideus;
                        }
                        // Each favourite adds one title/id/URL entry at the same position as its
                        // row, and its number is reset to that position, replacing the server
                        // index set above.
                        objqua2 = new JSONObject();
                        objqua2.put("stream_title", mProgramSetterGetter2.getName());
                        objqua2.put("stream_name", mProgramSetterGetter2.getUrlID());
                        objqua2.put("stream_url", mProgramSetterGetter2.getStream_url());
                        jsonArray2.put(objqua2);
                        mProgramSetterGetter2.setNum(index);
                        subcat_list_info.add(mProgramSetterGetter2);
                        index++;
                    }
                    // The session keeps this array under CanaisTV. An exception anywhere above
                    // skips this step and is only printed, but setEvents still runs with the rows
                    // built so far.
                    mSessionManager.setArrayCanais(jsonArray2, "CanaisTV");
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }
                setEvents();
            }
        }
    }

    /**
     * Category task: loads the channels of sel_stream_id and turns each one into a row, keeping
     * the server's order.
     */
    public class ArchiveTask extends AsyncTask<String, String, JSONObject> {

        public ArchiveTask() {
        }

        protected JSONObject doInBackground(final String... params) {
            try {
                // The opened category id is sent as cat_id; the rest of the request and its
                // cleanup match ArchiveTask2.
                programas_url = mSessionManager.getDNSUrl() + "enigma2.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&type=get_live_streams&cat_id=" + sel_stream_id;

                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                jsonStr = jsonPar.makeHttpRequest(programas_url, "GET", nameValuePairs);
                jsonStr = jsonStr.replaceAll("CDATA", "");
                jsonStr = jsonStr.replaceAll("<!\\[\\[", "");
                jsonStr = jsonStr.replaceAll("]]>", "");
                jsonStr = jsonStr.replaceAll("&", "");
                try {
                    jsonTVList = XML.toJSONObject(jsonStr);
                } catch (Exception ex) {
                    jsonTVList = new JSONObject(jsonStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonTVList;
        }

        // can use UI thread here
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // can use UI thread here
        protected void onPostExecute(final JSONObject reply) {
            super.onPostExecute(reply);
            // Same null handling as the favourites task: the no-data text is shown and no page is
            // added.
            if (reply == null) {

                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                if (reply.equals("")) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
                try {
                    // The channels are read from the parsed reply; a single <channel> comes as an
                    // object, not an array, and is read as a list of one.
                    JSONObject items = reply.getJSONObject("items");
                    jsonArray = items.optJSONArray("channel");
                    if (jsonArray == null) jsonArray = new JSONArray().put(items.getJSONObject("channel"));
                    JSONObject tmpObj;
                    JSONArray jsonArray2 = new JSONArray();

                    // Each channel of the reply becomes one row and one session entry, with the
                    // server index n as its number.
                    for (int n = 0; n < jsonArray.length(); n++) {
                        objqua2 = new JSONObject();
                        tmpObj = jsonArray.getJSONObject(n);
                        ListJornaisInfoSetterGetter mProgramSetterGetter = new ListJornaisInfoSetterGetter();
                        if (tmpObj != null) {
                            byte[] data = Base64.decode(tmpObj.optString("title"), Base64.DEFAULT);
                            String title2 = new String(data, "UTF-8");
                            String title = title2;
                            String subtitle = "";
                            String desc_image = "";
                            String stream_url = "";
                            String[] split_tt = title.split("\\] \\[");
                            String start = "";
                            if (split_tt.length > 1) {
                                String[] split_tt2 = {split_tt[0] + "]", split_tt[1]};
                                split_tt = split_tt2;
                            } else {
                                split_tt = title.split("\\[");
                            }
                            // With a bracket, the title is first cut before it, and it is restored
                            // to the full text below if no + follows the bracket.
                            if (split_tt.length > 1) {
                                title = split_tt[0];
                                // The text after the first ] is split on +; a bracket part with no
                                // ] throws here and ends the loop in the outer catch.
                                String[] split_tt11 = split_tt[1].split("\\]", -1)[1].split("\\+");
                                if (split_tt11.length > 1) {
                                    String apag = split_tt11[1].replaceAll(" -", "");
                                    String[] split_tt222 = apag.split("min", 2);
                                    subtitle = split_tt222[1].replaceAll("  ", "");
                                    start = "1";
                                    mProgramSetterGetter.setNow_playing(start);
                                    String minutes_text = split_tt222[0].replaceAll(" ", "").trim();

                                    Float total = 0f;
                                    try {
                                        total = Float.valueOf(minutes_text);
                                    } catch (NumberFormatException e) {
                                        DecimalFormat df = new DecimalFormat();
                                        Number parsed = null;
                                        try {
                                            parsed = df.parse(minutes_text);
                                        } catch (ParseException e1) {
                                            e1.printStackTrace();
                                        }
                                        if (parsed instanceof Number) {
                                            total = parsed.floatValue();
                                        }
                                    }
                                    String total_text = total + "";
                                    Integer minutes;
                                    try {
                                        String[] total_parts = total_text.split("\\.");
                                        minutes = new Integer(total_parts[0]);
                                    } catch (NumberFormatException e) {
                                        minutes = new Integer(total_text);
                                    }
                                    // Unlike ArchiveTask2, an overlong duration keeps the
                                    // programme and fixes start at "20"; otherwise start is 100
                                    // minus the minutes, so 30 gives "70".
                                    if (minutes > 500) {
                                        mProgramSetterGetter.setStart("20");
                                    } else {
                                        mProgramSetterGetter.setStart((100 - minutes) + "");
                                    }
                                } else {
                                    title = title2;
                                    subtitle = "Sem Programação disponível";
                                }
                            } else {
                                subtitle = "Sem Programação disponível";
                            }
                            desc_image = mSessionManager.AlteraCaracteres(tmpObj.optString("desc_image"));
                            stream_url = mSessionManager.AlteraCaracteres(tmpObj.optString("stream_url"));
                            String credentials=Pattern.quote(mSessionManager.getUserName() + "/" + mSessionManager.getUserPASSWORD() + "/");
                            String[] url_parts = stream_url.split(credentials);
                            Integer urlid = 0;
                            if (url_parts.length > 1) {
                                String[] id_parts = url_parts[1].split("\\.");
                                urlid = Integer.parseInt(id_parts[0]);
                            }
                            Boolean isfavorite = dbHelper.getChannel(urlid + "");
                            if (!isfavorite) {
                                mProgramSetterGetter.setFavorito("false");
                            } else {

                                mProgramSetterGetter.setFavorito("true");
                            }
                            // Final flag: "2" when the subtitle is empty or the title carries one
                            // of the symbols, "1" otherwise, replacing the value set while
                            // parsing.
                            if ("".equals(subtitle)) {
                                mProgramSetterGetter.setNow_playing("2");
                            } else {
                                Pattern regex = Pattern.compile("[•●★►◄]");
                                if (regex.matcher(title).find()) {
                                    mProgramSetterGetter.setNow_playing("2");
                                } else {
                                    mProgramSetterGetter.setNow_playing("1");
                                }
                            }
                            mProgramSetterGetter.setName(title);
                            mProgramSetterGetter.setUrlID(urlid);
                            mProgramSetterGetter.setNum(n);
                            mProgramSetterGetter.setSub(subtitle);
                            // An empty image becomes the string "1" rather than staying empty.
                            if (desc_image.equals("")) {
                                mProgramSetterGetter.setImagem("1");
                            } else {
                                mProgramSetterGetter.setImagem(desc_image);
                            }
                            mProgramSetterGetter.setStream_url(stream_url);
                            mProgramSetterGetter.setaberto("false");
                            // The row and its session entry are added together, so their positions
                            // match.
                            subcat_list_info.add(mProgramSetterGetter);
                            objqua2.put("stream_title", title);
                            objqua2.put("stream_name", urlid);
                            objqua2.put("stream_url", stream_url);
                            jsonArray2.put(objqua2);
                        }
                    }

                    // Stored under the same CanaisTV key as the favourites task; any exception
                    // above is printed, and setEvents still runs with the rows built so far.
                    mSessionManager.setArrayCanais(jsonArray2, "CanaisTV");
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }
                setEvents();
            }
        }
    }

}
