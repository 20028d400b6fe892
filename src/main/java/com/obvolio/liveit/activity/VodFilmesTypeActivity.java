/*
 * Shows the movie video categories, built the same way as the anime screen with a different
 * filter. onCreate sets up the toolbar, the drawer and an empty pager, then runs FetchListData.
 * That task fetches the category list in the background with the stored token and logs in once to
 * retry when the reply mentions access_denied. On the UI thread it keeps entries whose
 * id_categoria is not "0" and whose tipo is not "2". It passes them to one
 * FragmentVodFilmesCategory page through setEvents, or shows the no-data text when the reply is
 * null.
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
import android.support.v7.app.AlertDialog;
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
import com.obvolio.liveit.fragment.FragmentVodFilmesCategory;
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

public class VodFilmesTypeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener  {

    /**
     * Source of the API base address, token, login fields and saved page index; the task stores a
     * refreshed token here.
     */
    private SessionManager mSessionManager;

    /**
     * Text of the latest reply, set on the background thread and returned as the task result.
     */
    private String jsonStr;
    private HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
    /**
     * Categories that survive the filter, in reply order; passed to the fragment under the
     * "categories" key.
     */
    ArrayList<ListPraiasSetterGetter> subcat_list = new ArrayList<ListPraiasSetterGetter>();
    /**
     * Rebuilt for each parsed reply to hold the objects that pass the filter; categoria holds the
     * object under test.
     */
    JSONArray jsonArray;
    JSONObject categoria;
    private TextView tv_no_data;
    private ProgressBar progressBar_Channel;

    ViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    AlertDialog alert;
    String erros = "";

    int selectedTabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filmes_category);

        mSessionManager = new SessionManager(this);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);


        // No pages exist yet; addstatus adds the single page after the fetch completes.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(),getBaseContext(),viewPager,tabLayout);
        viewPager.setAdapter(adapter);

        // The tab strip is hidden, so only the page content is visible.
        tabLayout.setVisibility(View.GONE);

        progressBar_Channel = (ProgressBar) findViewById(R.id.progressBar);


        // Sets the saved page to 0 so addstatus selects the first page.
        mSessionManager.setcheckedpage(0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Filmes");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The drawer toggle follows the drawer state, and syncState updates the toolbar icon to
        // match.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Started only after the views and adapter used by onPostExecute are assigned.
        new FetchListData().execute();
    }

    private void setEvents() {
        // The bundle receives datavodvodfilmesCategory=VodCategory and
        // key_pagename=datavodvodfilmesCategory, and the tab title is datavodvodfilmesCategory.
        addstatus("datavodvodfilmesCategory", "VodCategory");
        progressBar_Channel.setVisibility(ProgressBar.INVISIBLE);

    }

    /**
     * Creates one category page. status becomes the page name and tab title, statusid is stored
     * under the key datavodvodfilmesCategory, and subcat_list is stored under categories. Every
     * call adds a further page.
     */
    public void addstatus(String status, String statusid){

        Bundle bundle = new Bundle();
        bundle.putString("datavodvodfilmesCategory", statusid);
        bundle.putString("key_pagename", status);
        bundle.putSerializable("categories", subcat_list);

        FragmentVodFilmesCategory fragmentCategory = new FragmentVodFilmesCategory();
        fragmentCategory.setArguments(bundle);
        adapter.addFrag(fragmentCategory, status);

        // The page count changes before the tabs are bound, so the pager is notified first.
        adapter.notifyDataSetChanged();

        //if the tablayout is already presented, note here adapter already binded with viewpager.
        if (adapter.getCount() > 0)
            tabLayout.setupWithViewPager(viewPager);

        // Selects page 0, the value written in onCreate.
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());

        // Custom tab views can be set only after setupWithViewPager has created the tabs.
        setupTabLayout();
    }


    /**
     * Stores the current page index and gives each tab the adapter's view for its position.
     */
    public void setupTabLayout(){
        selectedTabPosition = viewPager.getCurrentItem();
        for(int i = 0; i < tabLayout.getTabCount() ; i++){
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    /**
     * Applies roboto_light.ttf from the assets across the full title of a menu item, loading the
     * font on each call.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("" , font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }


    @Override
    public void onBackPressed() {
            // An open drawer is closed first. Otherwise back goes to the VOD category type screen
            // and this activity finishes.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {

                Intent i = new Intent(this, VodCategoryTypeActivity.class);
                startActivity(i);
                finish();
            }
    }



    /*
    Show the navigation drawer in single activity....
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each of the four handled ids opens a screen and finishes this activity; other ids only
        // close the drawer.
        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(this, ContactInfoActivity.class);
            startActivity(i);
            finish();

        }  else if (id == R.id.nav_settings) {
            Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_logout) {
            // Logging out resets the login flag and the Wi-Fi status, then opens the login screen.
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // true reports the selection as handled.
        return true;
    }



    /*
   this task is to read data from server async
    */
    public class FetchListData extends AsyncTask<String, String, String> {

        /**
         * Runs on a background thread. The result is the reply text, or "" if an exception occurs
         * before a reply is stored, or null if the fetch returns null. A single login retry is
         * attempted; when it fails, the denied reply is what gets returned.
         */
        @Override
        protected String doInBackground(String... params) {


            try {

                jsonStr = "";
                String programas_url = mSessionManager.getkodiApi()+"api/categorias?access_token="+mSessionManager.getkodiToken();

                JSONParser jParser = new JSONParser();
                JSONPar jPar2 = new JSONPar();
                jsonStr = jPar2.makeWebServiceCall(programas_url);


                if (jsonStr != null) {

                    // Any reply without access_denied, including error text, skips the login and
                    // goes on to parsing.
                    if (jsonStr.contains("access_denied")) {

                        String loginUrl = mSessionManager.getkodiApi()+"api/login";

                        jParser = new JSONParser();
                        List<NameValuePair> loginnValuePairs = new ArrayList<NameValuePair>();

                        loginnValuePairs.add(new BasicNameValuePair("username", mSessionManager.getkodiUser()));
                        loginnValuePairs.add(new BasicNameValuePair("password", mSessionManager.getkodiSenha()));
                        loginnValuePairs.add(new BasicNameValuePair("grant_type", mSessionManager.getkodiGrant()));
                        loginnValuePairs.add(new BasicNameValuePair("client_id", mSessionManager.getkodiID()));
                        loginnValuePairs.add(new BasicNameValuePair("client_secret", mSessionManager.getkodiSecret()));

                        // Sends the stored credentials as a POST form. Without a non-empty
                        // access_token in the answer, jsonStr keeps the denied reply.
                        JSONObject loginInfo = jParser.makeHttpRequest(loginUrl, "POST", loginnValuePairs);

                        if (loginInfo != null) {
                            if (!loginInfo.optString("access_token").isEmpty()) {

                                String againToken = loginInfo.optString("access_token");

                                // The token is stored before the second fetch, so the rebuilt URL
                                // and later requests carry it.
                                mSessionManager.setkodiToken(againToken);

                                programas_url = mSessionManager.getkodiApi()+"api/categorias?access_token="+mSessionManager.getkodiToken();

                                jsonStr = jPar2.makeWebServiceCall(programas_url);
                            }
                        }

                    }
                }



            } catch (Exception e) {
                // Errors are only printed, and whatever jsonStr holds is still returned.
                e.printStackTrace();

            }

            return jsonStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String jsonProgramList) {
            super.onPostExecute(jsonProgramList);

            if (jsonProgramList != null) {
                try {
                    // The reply is read as a JSON array of category objects. For
                    // [{"id_categoria":"7","categorias":"B","tipo":"1"}] the one object gives
                    // id_categoria=7, categorias=B and tipo=1; a name keeps its commas and braces.
                    // A reply that is no array, for example plain error text, throws here, so no
                    // object is built; setEvents still runs and the fragment receives an empty list.
                    JSONArray categorias = new JSONArray(jsonProgramList);

                    // With an empty array no entries are built, but setEvents still runs.
                    if (categorias.length() > 0) {

                        jsonArray = new JSONArray();
                        for (int i =0; i < categorias.length(); i++){
                            categoria = categorias.getJSONObject(i);

                            // An object is dropped when id_categoria is "0" or tipo is "2". A key
                            // absent from the object reads as "" and is kept.
                            if (!categoria.optString("id_categoria").equals("0")) {
                                if (!categoria.optString("tipo").equals("2")) {

                                    jsonArray.put(categoria);
                                }
                            }
                        }


                        for (int n = 0; n < jsonArray.length(); n++) {


                            final JSONObject tmpObj = jsonArray.getJSONObject(n);

                            if (tmpObj != null) {

                                String chid = tmpObj.optString("id_categoria");
                                // Only the name is passed through AlteraCaracteres; tipo is stored
                                // unchanged as the group, so kept entries always have a tipo other
                                // than "2".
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

                // Reached for every non-null reply, parsed or not, so the page is shown with
                // whatever entries were collected.
                setEvents();

            }
            else {

                // Reached only for a null reply: no page is added, the no-data text appears and
                // the progress bar hides.
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar_Channel.setVisibility(ProgressBar.INVISIBLE);
            }

        }

    }

}
