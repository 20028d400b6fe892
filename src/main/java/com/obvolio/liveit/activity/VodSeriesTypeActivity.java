/*
 * Shows the series categories as a single pager page with a navigation drawer. onCreate wires the
 * toolbar, drawer and ViewPager, then starts FetchListData. Its background step fetches the
 * category list from the session's API using the stored token, and logs in again once with the
 * stored credentials when the reply contains access_denied. On the UI thread the reply is filtered
 * into ListPraiasSetterGetter entries in subcat_list, and setEvents then hands that list to one
 * FragmentVodSeriesCategory page. The fetch and the page share subcat_list and the session's
 * checked page, which onCreate resets to 0 before the fetch starts.
 */
package com.obvolio.liveit.activity;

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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentVodSeriesCategory;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.JSONParser;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListPraiasSetterGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VodSeriesTypeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the pager's fragment pages; addstatus adds to it and setupTabLayout asks it for each
     * tab's custom view.
     */
    ViewPagerAdapter adapter;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Set to the pager's current item each time setupTabLayout runs.
     */
    int selectedTabPosition;
    private TextView tv_no_data;

    private SessionManager mSessionManager;

    /**
     * Categories kept after filtering in onPostExecute; a new array is made for each non-empty
     * reply.
     */
    JSONArray jsonArray;
    JSONObject categoria;
    private JSONObject jsonLoginList;

    /**
     * Raw reply of the category request, written on the background thread and returned from
     * doInBackground to onPostExecute.
     */
    private String jsonStr;

    private ProgressBar progressBar_Channel;

    private HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
    /**
     * Entries are only ever appended here, and the list object itself is put into the fragment's
     * arguments by addstatus.
     */
    ArrayList<ListPraiasSetterGetter> subcat_list = new ArrayList<ListPraiasSetterGetter>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_series_category);


        mSessionManager = new SessionManager(this);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);

        // The adapter is given the pager and tab layout as well, so it can build tab views for
        // them.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(),viewPager,tabLayout);

        viewPager.setAdapter(adapter);

        // The tab strip stays hidden; setupWithViewPager in addstatus fills it but does not make
        // it visible.
        tabLayout.setVisibility(View.GONE);

        progressBar_Channel = (ProgressBar) findViewById(R.id.progressBar);
        // addstatus later moves the pager to this stored page, so resetting it here makes the
        // first page the one shown.
        mSessionManager.setcheckedpage(0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Séries");
        setSupportActionBar(toolbar);

        // Home and up are hidden so the drawer toggle supplies the toolbar's navigation icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        // syncState makes the toggle's icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The fetch starts last because onPostExecute uses the adapter, progress bar, pager and
        // no-data text set up above.
        new FetchListData().execute();
    }

    /**
     * Adds the single category page and hides the spinner. onPostExecute calls it whether or not
     * parsing succeeded, so the page may receive an empty list.
     */
    private void setEvents()
    {
        addstatus("datavodvodseriesCategory", "VodCategory");
        progressBar_Channel.setVisibility(View.INVISIBLE);
    }

    /**
     * status serves both as the tab title and as the key_pagename argument, while statusid goes
     * under the datavodvodseriesCategory key. From setEvents the page therefore gets key_pagename
     * datavodvodseriesCategory and datavodvodseriesCategory VodCategory. Tabs are bound only once
     * the adapter has at least one page, and custom tab views are applied after that binding.
     */
    public void addstatus(String status, String statusid) {

        Bundle bundle = new Bundle();
        bundle.putString("datavodvodseriesCategory", statusid);
        bundle.putString("key_pagename", status);
        // The list is placed in the bundle after onPostExecute has filled it, because setEvents
        // runs only after parsing ends.
        bundle.putSerializable("categories", subcat_list);
        FragmentVodSeriesCategory fragmentcategory = new FragmentVodSeriesCategory();
        fragmentcategory.setArguments(bundle);
        adapter.addFrag(fragmentcategory, status);

        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            // setupWithViewPager rebuilds the tabs from the adapter, which is why setupTabLayout
            // must run after it to set the custom views.
            tabLayout.setupWithViewPager(viewPager);
        }
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();
    }

    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Replaces each tab's default view with the adapter's view for the same index.
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    /**
     * Renders a menu item's title in roboto_light.ttf from assets. The span covers the whole
     * title, from 0 to its length, and is inclusive at both ends.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is closed does it leave for
        // VodCategoryTypeActivity, finishing this activity so it is not returned to.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent i = new Intent(this, VodCategoryTypeActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Each of the four known ids opens its activity and finishes this one, and logout first clears
     * the login flag and the wifi status. Any other id only closes the drawer, and the method
     * always returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        }else if (id == R.id.nav_settings) {
            Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);
            finish();
        }else if (id == R.id.nav_logout) {
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public class FetchListData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread. jsonStr is reset to an empty string first, so an exception
         * before a reply arrives returns empty text, not an older reply. Empty text still reaches
         * onPostExecute as non-null, fails to parse and runs setEvents; only a null reply shows
         * the no-data text.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                jsonStr = "";

                // The URL is the session's API base followed by api/categorias, with the stored
                // token as the access_token query parameter.
                String programas_url = mSessionManager.getkodiApi() + "api/categorias?access_token="+mSessionManager.getkodiToken();

                JSONParser jParser = new JSONParser();
                JSONPar jPar2 = new JSONPar();

                jsonStr = jPar2.makeWebServiceCall(programas_url);
                if (jsonStr != null) {
                    // Any reply containing access_denied triggers one login. The request is
                    // repeated once, and only when the login returns a non-empty access_token;
                    // otherwise the denied reply is returned unchanged.
                    if (jsonStr.contains("access_denied")) {
                        //now login again
                        String loginUrl = mSessionManager.getkodiApi() + "api/login";
                        JSONParser jParser2 = new JSONParser();
                        List<NameValuePair> loginnValuePairs = new ArrayList<NameValuePair>();
                        loginnValuePairs.add(new BasicNameValuePair("username", mSessionManager.getkodiUser()));
                        loginnValuePairs.add(new BasicNameValuePair("password", mSessionManager.getkodiSenha()));
                        loginnValuePairs.add(new BasicNameValuePair("grant_type", mSessionManager.getkodiGrant()));
                        loginnValuePairs.add(new BasicNameValuePair("client_id", mSessionManager.getkodiID()));
                        loginnValuePairs.add(new BasicNameValuePair("client_secret", mSessionManager.getkodiSecret()));
                        // Login is a POST of five form fields, all taken from values stored in the
                        // session.
                        JSONObject loginInfo = jParser2.makeHttpRequest(loginUrl, "POST", loginnValuePairs);

                        if (loginInfo != null) {
                            if (!loginInfo.optString("access_token").isEmpty()) {
                                String againToken = loginInfo.optString("access_token");
                                // The new token is stored first because the URL below is rebuilt
                                // by reading it back from the session.
                                mSessionManager.setkodiToken(againToken);
                                programas_url = mSessionManager.getkodiApi() + "api/categorias?access_token="+mSessionManager.getkodiToken();
                                jsonStr = jPar2.makeWebServiceCall(programas_url);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonProgramList) {
            super.onPostExecute(jsonProgramList);
            // A null reply skips parsing, shows the no-data text and stops the spinner without
            // adding any page.
            if (jsonProgramList != null) {
                try {
                    // The response is read as a JSON array of flat category objects. For
                    // example, [{"id_categoria":"5","categorias":"A, B","tipo":"2"}] gives
                    // id_categoria 5 and the whole name "A, B". A response that is no array throws
                    // here and adds nothing, but setEvents still runs.
                    JSONArray categorias = new JSONArray(jsonProgramList);
                    if (categorias.length() > 0) {
                        // Filtering is done in a first pass, and a second pass maps each kept
                        // object to a list entry.
                        jsonArray = new JSONArray();
                        for (int i = 0; i < categorias.length(); i++) {
                            categoria = categorias.getJSONObject(i);
                            // skip the root category and entries of tipo 1
                            if (!categoria.optString("id_categoria").equals("0") && !categoria.optString("tipo").equals("1")) {
                                jsonArray.put(categoria);
                            }
                        }

                        for (int n = 0; n < jsonArray.length(); n++) {
                            JSONObject tmpObj = jsonArray.getJSONObject(n);
                            if (tmpObj != null) {
                                String chid = tmpObj.optString("id_categoria");
                                // The name passes through AlteraCaracteres before it is stored,
                                // and tipo is stored as the entry's group.
                                String chName = mSessionManager.AlteraCaracteres(tmpObj.optString("categorias"));
                                String chTipo = tmpObj.optString("tipo");

                                ListPraiasSetterGetter mProgramSetterGetter = new ListPraiasSetterGetter();
                                mProgramSetterGetter.setPraias_id(chid);
                                mProgramSetterGetter.setPraias_name(chName);
                                mProgramSetterGetter.setPraias_group(chTipo);

                                subcat_list.add(mProgramSetterGetter);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the page is added even when parsing threw part way
                // and subcat_list is empty or partly filled.
                setEvents();
            } else {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar_Channel.setVisibility(View.INVISIBLE);
            }
        }
    }
}
