/*
 * Shows the live channels that offer recordings, fetched from the provider's player API with the
 * server address and login kept by SessionManager. onCreate starts ArchiveTask, which downloads
 * the stream list on a background thread. On the main thread, onPostExecute splits the reply by
 * hand, keeps entries whose tv_archive is "1" and fills subcat_list. showList then hands that list
 * to a single FragmentChildTVArquive page through addstatus and hides the progress bar.
 * setInfoProgram opens TVArquiveInfoActivity for one channel, and the drawer items and Back each
 * start another screen and finish this one.
 */
package com.obvolio.liveit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentChildTVArquive;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TVArquiveActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Map<String, ArrayList<ListJornaisGetSetterGetter>> catList = new TreeMap<>();
    /**
     * Filled by ArchiveTask.onPostExecute with one entry per archived channel, then put as a
     * Serializable into the page fragment's arguments by addstatus.
     */
    ArrayList<ListJornaisGetSetterGetter> subcat_list = new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ProgressBar progressBar;
    private TextView tv_no_data;
    ViewPagerAdapter adapter;
    private ArrayList<ListJornaisGetSetterGetter> list_item_channel = new ArrayList<>();
    AlertDialog alert2;
    private JSONObject jsonPraiasList;
    private String jsonStr;
    private SessionManager mSessionManager;
    /**
     * Passed to the fragment under the key "dataarquiveget" through showList and addstatus.
     */
    String statusdetails = "160";
    /**
     * Used by showList as the title of the single page given to the adapter.
     */
    String details = "";
    private Context context;
    /**
     * Set in doInBackground to the channel-list request address.
     */
    String streams_url = "";
    public static final String SER_KEY = "praias";
    JSONArray jsonArray;
    JSONObject objqua;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praias);

        mSessionManager = new SessionManager(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        // onPostExecute runs on the main thread only after onCreate has returned, so the adapter,
        // viewPager and tabLayout assigned below are already set when the task's results are
        // shown.
        new ArchiveTask().execute();

        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);

        // The tab strip stays hidden. addstatus later binds it to the pager but never changes its
        // visibility.
        tabLayout.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Gravações");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        context = this;

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }


    /**
     * Loads roboto_light.ttf from the assets on each call and wraps the whole title, from 0 to its
     * length, in a CustomTypefaceSpan so the item is drawn in that font.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());

        CustomTypefaceSpan span = new CustomTypefaceSpan("", font);

        mNewTitle.setSpan(span, 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }


    /**
     * A first Back only closes an open drawer. A second one starts MainActivity and finishes this
     * screen, so it is not kept under the new one.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent i = new Intent(TVArquiveActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Each of the four known ids starts its activity and finishes this one. Logout also clears the
     * login flag and Wi-Fi status before LoginActivity opens. Any other id only closes the drawer,
     * and returning true marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(TVArquiveActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(TVArquiveActivity.this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(TVArquiveActivity.this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_logout) {
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(TVArquiveActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Called once the reply has been parsed. It adds the results page and then hides the spinner
     * that onPreExecute showed.
     */
    private void showList() {
        addstatus(details, statusdetails);
        progressBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Fetches the channel list off the main thread and turns it into list entries on the main
     * thread. Its String result is the raw reply text.
     */
    public class ArchiveTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {

                // The user name and password from the session are placed into the query string
                // exactly as they are stored.
                streams_url = mSessionManager.getDNSUrl() + "player_api.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_live_streams";

                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // Any exception is printed and the method returns whatever jsonStr holds, which
                // stays null if no request has ever succeeded.
                jsonStr = jsonPar.makeHttpRequest(streams_url, "GET2", nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null reply and an empty reply both show the no-data message and stop the spinner,
            // and no page is added in either case.
            if (result != null) {
                if (result.equals(""))
                {
                    tv_no_data.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    try {
                        // The response is split by hand into flat objects; only channels with an archive are kept
                        String[] separated = jsonStr.split("\\}");
                        // Example: the reply [{"num":1,"tv_archive":1},{"num":2,"tv_archive":0}]
                        // splits on } into the pieces [{"num":1,"tv_archive":1 and
                        // ,{"num":2,"tv_archive":0 and ]. Each piece is then split on commas and
                        // each field on ":.
                        if (separated.length > 1) {

                            jsonArray = new JSONArray();
                            for (int i = 0; i < separated.length; i++) {

                                String Linha_obj = separated[i];
                                String[] separated2 = Linha_obj.split(",");

                                // A piece with no comma, such as the trailing ], is skipped.
                                if (separated2 != null && separated2.length > 1) {

                                    objqua = new JSONObject();

                                    for (int v = 0; v < separated2.length; v++) {

                                        // A piece that starts with a comma yields an empty first
                                        // field, and this check skips that field.
                                        if (!separated2[v].equals("")) {
                                            // Only the text before the first ": is kept as the key
                                            // and only the text after it is kept as the value.
                                            // Quotes are removed from both, so in the example
                                            // above the keys become [{num and {num, while
                                            // tv_archive comes out as 1 and 0.
                                            String[] separated3 = separated2[v].split("\":");

                                            if (separated3 != null && separated3.length > 1) {

                                                String key = separated3[0].replaceAll("\"", "");
                                                String value = separated3[1].replaceAll("\"", "");
                                                value = value.replaceAll("\\/", "/");

                                                objqua.put(key, value);
                                            }
                                        }
                                    }

                                    // optString gives "" when the key is absent, so an entry is
                                    // kept only if it has an explicit tv_archive of 1.
                                    if (objqua.optString("tv_archive").equals("1")) {
                                        jsonArray.put(objqua);
                                    }
                                }
                            }

                            for (int n = 0; n < jsonArray.length(); n++) {

                                JSONObject tmpObj = jsonArray.getJSONObject(n);
                                if (tmpObj != null) {

                                    String num = tmpObj.optString("num");

                                    // The name and the icon address pass through the session's
                                    // AlteraCaracteres before they are stored.
                                    String name = mSessionManager.AlteraCaracteres(tmpObj.optString("name"));
                                    String stream_type = tmpObj.optString("stream_type");
                                    String stream_id = tmpObj.optString("stream_id");
                                    String stream_icon = mSessionManager.AlteraCaracteres(tmpObj.optString("stream_icon"));
                                    String epg_channel_id = tmpObj.optString("epg_channel_id");
                                    String added = tmpObj.optString("added");
                                    String custom_sid = tmpObj.optString("custom_sid");
                                    String tv_archive = tmpObj.optString("tv_archive");
                                    String direct_source = tmpObj.optString("direct_source");
                                    String tv_archive_duration = tmpObj.optString("tv_archive_duration");

                                    // This is the per-channel query with action
                                    // get_simple_data_table for this stream_id. It is stored as
                                    // the entry's website, and TVArquiveInfoActivity fetches
                                    // whatever it receives in its Stream_url extra.
                                    String archive_url = mSessionManager.getDNSUrl() + "player_api.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_simple_data_table&stream_id=" + stream_id;



                                    // The stream_url field holds the bare stream_id and the canal
                                    // field holds tv_archive_duration, not a URL or a channel
                                    // name.
                                    ListJornaisGetSetterGetter mProgramSetterGetter = new ListJornaisGetSetterGetter();
                                    mProgramSetterGetter.setName(name);
                                    mProgramSetterGetter.setImagem(stream_icon);
                                    mProgramSetterGetter.setStream_url(stream_id);
                                    mProgramSetterGetter.setWebSite(archive_url);
                                    mProgramSetterGetter.setTipo(stream_type);
                                    mProgramSetterGetter.setCanal(tv_archive_duration);

                                    subcat_list.add(mProgramSetterGetter);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    showList();
                }
            } else {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Puts the extras under the keys that TVArquiveInfoActivity.onCreate reads and then finishes
     * this screen. The info screen's Back handler starts this activity again, which fetches the
     * list again.
     */
    public void setInfoProgram(String namePr, String IDStream, String url_passa, String imageCanal, String Stream_duration){

        Intent i = new Intent(TVArquiveActivity.this, TVArquiveInfoActivity.class);
        i.putExtra("Canal", namePr);
        i.putExtra("Stream_ID", IDStream);
        i.putExtra("Stream_url", url_passa);
        i.putExtra("Stream_icon", imageCanal);
        i.putExtra("Stream_duration", Stream_duration);
        startActivity(i);
        finish();
    }


    /**
     * Adds one page to the adapter, titled status, whose fragment receives statusid and
     * subcat_list in its arguments. Once the adapter has pages, the tabs are bound to the pager
     * and given custom views. Exceptions are printed and the page may be missing.
     */
    public void addstatus(String status, String statusid) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("dataarquiveget", statusid);
            bundle.putSerializable("subcat_list_arquive", subcat_list);
            FragmentChildTVArquive fragmentChildTVArquive = new FragmentChildTVArquive();
            fragmentChildTVArquive.setArguments(bundle);
            adapter.addFrag(fragmentChildTVArquive, status);
            adapter.notifyDataSetChanged();

            if (adapter.getCount() > 0)
            {
                tabLayout.setupWithViewPager(viewPager);
            }
            setupTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int selectedTabPosition;
    /**
     * Records the current page and replaces each tab's view with the one the adapter builds for
     * that index. This must run after setupWithViewPager has created the tabs.
     */
    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
    }
}
