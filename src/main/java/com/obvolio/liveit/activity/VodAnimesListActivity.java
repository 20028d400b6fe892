/*
 * Shows a paged list of anime titles from a remote API inside a one-page ViewPager. From a
 * selected item it can open a detail page, move to another page of results, or open a season
 * picker that leads to EpisodeActivity. onCreate reads the filter extras, restores the saved page
 * number from SessionManager and starts FetchVodAnimesList. That task's onPostExecute appends
 * parsed items and a trailing page-navigation row to subcat_list, then calls setEvents, which
 * either feeds the existing Fragment_VodFilm or adds a new one. sel_status records whether the
 * list ("list") or a detail page ("info") is showing, and onBackPressed and setEvents branch on
 * it.
 */
package com.obvolio.liveit.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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
import android.widget.Toast;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentFilmInfo;
import com.obvolio.liveit.fragment.Fragment_VodFilm;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.JSONParser;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListMoviesSetterGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VodAnimesListActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Shown in onPreExecute and hidden at the end of onPostExecute, so it is visible while a
     * request is running.
     */
    private ProgressBar progressBar_Channel;

    private HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();

    private String jsonStr;
    /**
     * Holds the response of the latest request; doInBackground writes it on the worker thread and
     * returns it.
     */
    private JSONObject jsonFilmObject;
    /**
     * Made visible when a response is null or has no keys.
     */
    private TextView tv_no_data;
    /**
     * Page sent to the API, both in the query string and as a "page" pair; it comes from the
     * session's saved page or from goPageNaviFunction.
     */
    int page_num;
    private SessionManager mSessionManager;
    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Replaced by goFilmDetailInfo and addstatus2, so any code holding an older adapter no longer
     * drives the pager.
     */
    ViewPagerAdapter adapter;
    /**
     * Every fetch appends to this list; only goPageNaviFunction starts a fresh one, so a new page
     * replaces the old items instead of piling onto them.
     */
    ArrayList<ListMoviesSetterGetter> subcat_list = new ArrayList<ListMoviesSetterGetter>();
    String sel_type = "";

    /**
     * Set when the season dialog opens and read only when a season is clicked, so a later dialog
     * overwrites it.
     */
    String Nome_s = "";
    /**
     * Doubles as the year path segment for "pran", the category path segment for "prct" and the
     * search text for "pesq".
     */
    String sel_year = "";
    String sel_Quality = "";
    String selnome = "";
    /**
     * Video id and season count of the item whose season dialog is open; the click listener reads
     * them.
     */
    String sel_vodID = "";
    String sel_temporada = "";

    AlertDialog alert;
    /**
     * Rebuilt for each dialog with one entry per season.
     */
    CharSequence[] selTemporadaMenu = {"Temporada"};
    /**
     * The list fragment; it stays null until the first fetch adds it, and setEvents uses that null
     * to choose between adding a fragment and updating one.
     */
    Fragment_VodFilm fragmentcategory;
    /**
     * "list" while results show, "info" after goFilmDetailInfo, and "infoBack" briefly while
     * onBackPressed restores the list.
     */
    String sel_status;
    int selectedTabPosition;

    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_animes_list);

        mSessionManager = new SessionManager(this);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);

        // A missing selType extra leaves sel_type null; the first equals call in doInBackground
        // then throws, the catch logs it and the task returns null.
        sel_type = getIntent().getStringExtra("selType");
        sel_year = getIntent().getStringExtra("selyear");
        sel_Quality = getIntent().getStringExtra("selQuality");
        selnome = getIntent().getStringExtra("selnome");

        // The adapter starts with no pages; the list fragment is added only when the first fetch
        // completes.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        // The tab strip stays hidden because the pager shows a single page at a time.
        tabLayout.setVisibility(View.GONE);

        page_num = 0;

        progressBar_Channel = (ProgressBar) findViewById(R.id.progressBar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(selnome);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // A saved page of 0 and no saved page both request page 0; a saved 3 requests page 3, so
        // recreating the screen returns to the last page viewed.
        sel_status = "list";
        page_num = 0;
        if (mSessionManager.getcheckedpage() != 0)
            page_num = mSessionManager.getcheckedpage();

        // The request runs asynchronously, so the drawer setup below finishes before onPostExecute
        // touches the views.
        new FetchVodAnimesList().execute();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


    }

    /**
     * Swaps the list for a FragmentFilmInfo filled from the item's fields and sets sel_status to
     * "info", so the next back press rebuilds the list from subcat_list without a new request.
     */
    public void goFilmDetailInfo(ListMoviesSetterGetter selItem) {

        sel_status = "info";
        Bundle bundle = new Bundle();
        bundle.putString("film_name", selItem.getPraias_name());
        bundle.putString("film_logo", selItem.getPraias_imagem());
        bundle.putString("film_desc", selItem.getPraias_desc());
        bundle.putString("film_ano", selItem.getAno());
        bundle.putString("film_categoria", selItem.getCategoria());
        bundle.putString("film_categoria2", selItem.getCategoria2());
        bundle.putString("film_categoria3", selItem.getCategoria3());
        bundle.putString("film_actores", selItem.getAtores());
        bundle.putString("film_rating", selItem.getRating());
        bundle.putString("film_imbd", selItem.getImdb());
        bundle.putString("film_director", selItem.getDirector());
        bundle.putString("film_trailer", selItem.getTrailer());

        getSupportFragmentManager().beginTransaction();
        Fragment detailFragment = new FragmentFilmInfo();
        detailFragment.setArguments(bundle);
        // A fresh adapter drops the list fragment from the pager, leaving the detail fragment as
        // its only page.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);

        adapter.addFrag(detailFragment, "DD");
        adapter.notifyDataSetChanged();

        if (adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }

        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();

    }

    /**
     * selItem is the page row that onPostExecute adds, and its page number is the server's
     * current_page. With "2", a "back" pageType requests page 1 and any other value requests page
     * 3. The new page is saved in the session, nothing is checked against the maximum page, and a
     * null item does nothing.
     */
    public void goPageNaviFunction(ListMoviesSetterGetter selItem, String pageType) {

        if (selItem != null) {

            String pageNum = selItem.getPageNavNum();
            // A page number that is not a decimal integer throws NumberFormatException here.
            int pn = Integer.parseInt(pageNum);

            if (pageType.equals("back"))
                page_num = pn - 1;
            else
                page_num = pn + 1;

            mSessionManager.setcheckedpage(page_num);

            // A new list lets the next onPostExecute build only the new page; setEvents then hands
            // that list to the existing fragment.
            subcat_list = new ArrayList<ListMoviesSetterGetter>();
            new FetchVodAnimesList().execute();

        }
    }

    /**
     * Opens a dialog with one entry per season. Choosing an entry starts EpisodeActivity with the
     * item's id, its name, the list's title and filters, and a 1-based season number, then
     * finishes this activity.
     */
    public void goTemporadasPage(ListMoviesSetterGetter selItem) {
        if (selItem != null) {

            String temporadaStr = selItem.getTemporadas();
            String vodID = selItem.getPraias_id();
            Nome_s = selItem.getPraias_name();

            // Both values must be non-empty (the page row has no temporadas), otherwise no dialog
            // opens. temporadas must be a decimal count: "3" gives Temporada1 to Temporada3, "0"
            // gives an empty dialog, and a negative or non-numeric value throws.
            if (temporadaStr != null && !temporadaStr.equals("") && !vodID.equals("")) {

                // These are kept in fields because the click listener runs after this method has
                // returned.
                sel_vodID = vodID;
                sel_temporada = temporadaStr;
                int cnt = Integer.parseInt(sel_temporada);

                selTemporadaMenu = new CharSequence[cnt];

                for (int i = 0; i < cnt; i++) {

                    selTemporadaMenu[i] = "Temporada" + Integer.toString(i + 1);

                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);

                builder.setTitle(mSessionManager.getNameAPP() + " - Escolha a Temporada");

                // The click index starts at 0, so the entry "Temporada1" sends seltemporada "1".
                builder.setItems(selTemporadaMenu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        Intent i = new Intent(VodAnimesListActivity.this, EpisodeActivity.class);
                        i.putExtra("selview", "anime");
                        i.putExtra("selnome", Nome_s);
                        i.putExtra("selnomeAntes", selnome);
                        i.putExtra("selType", sel_type);
                        i.putExtra("selyear", sel_year);
                        i.putExtra("selvideo", sel_vodID);
                        i.putExtra("seltemporada", Integer.toString(item + 1));
                        startActivity(i);
                        // Finishing drops this screen from the back stack, so leaving the episode
                        // screen does not return to this list.
                        finish();
                    }
                });
                alert = builder.create();
                alert.show();

            }

        }
    }


    /**
     * Runs after every fetch to show subcat_list.
     */
    private void setEvents() {

        // In the "infoBack" state, this branch rebuilds the pager from scratch through addstatus2
        // instead of updating the current fragment.
        if (sel_status.equals("infoBack")) {

            page_num = 0;
            if (mSessionManager.getcheckedpage() != 0)
                page_num = mSessionManager.getcheckedpage();

            addstatus2("datavodvodAnimesCategory", "VodAnimesCategory");
        } else {


            // After paging, the existing list fragment gets the new data in place, back to page 0
            // included. A new fragment is added only by the first fetch of this activity.
            if (fragmentcategory != null) {
                if (fragmentcategory != null) {
                    fragmentcategory.setChannelDatas(subcat_list);
                    fragmentcategory.filterChannel();
                }

            } else {
                addstatus("datavodvodAnimesCategory", "VodAnimesCategory");
            }
        }


    }

    /**
     * Wraps the current subcat_list in a new Fragment_VodFilm, passed as "films" with status as
     * both its dataTipo and page title, and adds it to the existing adapter. It also resets
     * sel_status to "list".
     */
    public void addstatus(String status, String statusid) {


        sel_status = "list";
        Bundle bundle = new Bundle();
        bundle.putString("dataTipo", status);
        bundle.putString("key_pagename", statusid);
        bundle.putSerializable("films", subcat_list);

        fragmentcategory = new Fragment_VodFilm();
        fragmentcategory.setArguments(bundle);

        adapter.addFrag(fragmentcategory, status);
        adapter.notifyDataSetChanged();

        // Tabs are linked only when the adapter has a page; setupTabLayout then swaps in the
        // custom tab views.
        if (adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }

        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();
    }


    /**
     * Replaces each tab's view with the adapter's view for that position. It needs to run after
     * setupWithViewPager, which creates the tabs from the adapter's pages, so the loop sees the
     * current tab count.
     */
    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();

        for (int i = 0; i < tabLayout.getTabCount(); i++) {


            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));

        }

    }

    /**
     * Loads roboto_light.ttf from the assets and applies it to the whole title through a
     * CustomTypefaceSpan covering index 0 to the title's length.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }


    /**
     * Does the same as addstatus but builds a new adapter first, so a detail page showing in the
     * pager is discarded and the list fragment becomes the only page.
     */
    public void addstatus2(String status, String statusid) {

        sel_status = "list";
        Bundle bundle = new Bundle();
        bundle.putString("dataTipo", status);
        bundle.putString("key_pagename", statusid);
        bundle.putSerializable("films", subcat_list);

        fragmentcategory = new Fragment_VodFilm();
        fragmentcategory.setArguments(bundle);


        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);

        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);
        // Removes a first page if the fresh adapter reports one, so the list fragment ends up at
        // position 0.
        if (adapter.getCount() > 0)
            adapter.removeTab(0);


        adapter.addFrag(fragmentcategory, "datavodvodAnimesCategory");
        adapter.notifyDataSetChanged();

        if (adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();
    }


    /**
     * From a detail page, the list is rebuilt from the items already held in subcat_list and no
     * request is made. Otherwise an open drawer is closed, or the user goes to
     * VodAnimesTypeActivity and this activity finishes.
     */
    @Override
    public void onBackPressed() {

        if (sel_status.equals("info")) {

            sel_status = "infoBack";

            // page_num is restored from the session so that later paging continues from the page
            // the user left.
            page_num = 0;
            if (mSessionManager.getcheckedpage() != 0)
                page_num = mSessionManager.getcheckedpage();

            addstatus2("datavodvodfilmesCategory", "VodFilmesCategory");

        } else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
            else {
                Intent i = new Intent(this, VodAnimesTypeActivity.class);
                startActivity(i);
                finish();
            }

        }


    }

    /**
     * Each listed item starts its screen and finishes this one; logout first clears the login flag
     * and the Wi-Fi status. An unknown id only closes the drawer, and the item always counts as
     * handled.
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

        } else if (id == R.id.nav_settings) {

            Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_logout) {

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

    /**
     * Runs on a worker thread and reads the activity's fields directly (sel_type, sel_year,
     * sel_Quality, page_num), so changing those while a request is in flight changes what the
     * request sends.
     */
    public class FetchVodAnimesList extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {

            try {

                JSONParser jPar;


                String programas_url = "";
                String api_type = "";
                String call_type = "GET";
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                if (sel_type.equals("todo")) {

                    api_type = "animes";
                    call_type = "GET";

                } else if (sel_type.equals("dest")) {
                    api_type = "animes/destaque";
                    call_type = "GET";

                } else if (sel_type.equals("pran")) {
                    api_type = "animes/ano/" + sel_year;
                    call_type = "GET";

                } else if (sel_type.equals("prct")) {
                    api_type = "animes/categoria/" + sel_year;
                    call_type = "GET";
                } else if (sel_type.equals("pesq")) {
                    api_type = "animes/pesquisa";
                    call_type = "POST";

                    nameValuePairs.add(new BasicNameValuePair("pesquisa", sel_year));

                }


                // An empty type returns null, which makes onPostExecute show the no-data text.
                if (sel_type.equals(""))
                    return null;

                nameValuePairs.add(new BasicNameValuePair("qualidade", sel_Quality));

                // With base "B", type "dest" and page 2, this builds B +
                // "api/animes/destaque?access_token=<token>&page=2".
                programas_url = mSessionManager.getkodiApi() + "api/" + api_type + "?access_token=" + mSessionManager.getkodiToken() + "&page=" + Integer.toString(page_num);

                jPar = new JSONParser();

                nameValuePairs.add(new BasicNameValuePair("token", mSessionManager.getkodiToken()));
                nameValuePairs.add(new BasicNameValuePair("type", sel_type));
                nameValuePairs.add(new BasicNameValuePair("api", mSessionManager.getkodiApi()));
                nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(page_num)));
                nameValuePairs.add(new BasicNameValuePair("access_token", mSessionManager.getkodiToken()));

                jsonFilmObject = jPar.makeHttpRequest(programas_url, call_type, nameValuePairs);

                if (jsonFilmObject != null) {
                    // A non-empty refresh_token in the reply is taken as an expired token. The
                    // code logs in again with the stored credentials, saves the new access_token
                    // and repeats the request once. If the login gives no token, the first reply
                    // is returned.
                    if (!jsonFilmObject.optString("refresh_token").equals("")) {
                        System.out.println("Refresh Token received");

                        String loginUrl = mSessionManager.getkodiApi() + "api/login";
                        JSONParser jParser = new JSONParser();
                        List<NameValuePair> loginnValuePairs = new ArrayList<NameValuePair>();
                        loginnValuePairs.add(new BasicNameValuePair("username", mSessionManager.getkodiUser()));
                        loginnValuePairs.add(new BasicNameValuePair("password", mSessionManager.getkodiSenha()));
                        loginnValuePairs.add(new BasicNameValuePair("grant_type", mSessionManager.getkodiGrant()));
                        loginnValuePairs.add(new BasicNameValuePair("client_id", mSessionManager.getkodiID()));
                        loginnValuePairs.add(new BasicNameValuePair("client_secret", mSessionManager.getkodiSecret()));

                        JSONObject loginInfo = jParser.makeHttpRequest(loginUrl, "POST", loginnValuePairs);
                        if (loginInfo != null) {
                            if (!loginInfo.optString("access_token").isEmpty()) {
                                String againToken = loginInfo.optString("access_token");
                                mSessionManager.setkodiToken(againToken);

                                // The URL is rebuilt because the token is part of the query
                                // string.
                                programas_url = mSessionManager.getkodiApi() + "api/" + api_type + "?access_token=" + mSessionManager.getkodiToken() + "&page=" + Integer.toString(page_num);

                                // The retry pairs keep the quality and, for a search, its text.
                                List<NameValuePair> againGetPairs = new ArrayList<NameValuePair>();

                                againGetPairs.add(new BasicNameValuePair("token", mSessionManager.getkodiToken()));
                                againGetPairs.add(new BasicNameValuePair("access_token", mSessionManager.getkodiToken()));
                                againGetPairs.add(new BasicNameValuePair("type", sel_type));
                                againGetPairs.add(new BasicNameValuePair("api", mSessionManager.getkodiApi()));
                                againGetPairs.add(new BasicNameValuePair("page", Integer.toString(page_num)));
                                againGetPairs.add(new BasicNameValuePair("qualidade", sel_Quality));
                                if (sel_type.equals("pesq")) againGetPairs.add(new BasicNameValuePair("pesquisa", sel_year));

                                jsonFilmObject = jPar.makeHttpRequest(programas_url, call_type, againGetPairs);
                            }

                        }

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonFilmObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar_Channel.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(JSONObject jsonProgramList) {
            super.onPostExecute(jsonProgramList);

            // This branch does not return. With a null response, getJSONArray below throws, the
            // catch logs it, and setEvents still shows the current subcat_list.
            if (jsonProgramList == null || jsonProgramList.length() == 0) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar_Channel.setVisibility(View.INVISIBLE);
            }

            // An empty session token shows an error toast instead, and the list is not updated.
            if (!"".equals(mSessionManager.getkodiToken())) {
                try {

                    // optString returns "" for missing keys, so an item with absent fields still
                    // gets added with empty values.
                    JSONArray jsonAnimes = jsonProgramList.getJSONArray("data");

                    for (int i = 0, _len = jsonAnimes.length(); i < _len; i++) {

                        JSONObject tmpObj = jsonAnimes.getJSONObject(i);

                        if (tmpObj != null) {

                            String gid = tmpObj.optString("id_video");
                            String chName = tmpObj.optString("nome_video");
                            String logo = tmpObj.optString("foto");
                            String desc = tmpObj.optString("descricao_video");
                            String stream_url = tmpObj.optString("URL");
                            String stream_url2 = tmpObj.optString("URL2");
                            String stream_url3 = tmpObj.optString("URL3");
                            String stream_url4 = tmpObj.optString("URL4");
                            String ano = tmpObj.optString("ano");
                            String ano2 = tmpObj.optString("ano2");
                            String imbd = tmpObj.optString("IMBD");
                            String categoria = tmpObj.optString("categoria1");
                            String categoria2 = tmpObj.optString("categoria2");
                            String categoria3 = tmpObj.optString("categoria3");
                            String atores = tmpObj.optString("atores");
                            String diretor = tmpObj.optString("diretor");
                            String imdbRating = tmpObj.optString("imdbRating");
                            String trailer = tmpObj.optString("trailer");
                            String temporadas = tmpObj.optString("temporadas");

                            ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                            mListPraiasSetterGetter.setPraias_id(gid);
                            mListPraiasSetterGetter.setPraias_name(chName);
                            mListPraiasSetterGetter.setPraias_imagem(logo);
                            // The logo also serves as the group image, the description as the
                            // availability text, and the name as the group.
                            mListPraiasSetterGetter.setPraias_imageGroup(logo);
                            mListPraiasSetterGetter.setPraias_desc(desc);
                            mListPraiasSetterGetter.setPraias_disp(desc);
                            mListPraiasSetterGetter.setPraias_group(chName);
                            mListPraiasSetterGetter.setPraias_url(stream_url);
                            mListPraiasSetterGetter.setPraias_url2(stream_url2);
                            mListPraiasSetterGetter.setPraias_url3(stream_url3);
                            mListPraiasSetterGetter.setPraias_url4(stream_url4);

                            mListPraiasSetterGetter.setAno(ano);
                            mListPraiasSetterGetter.setAno2(ano2);
                            mListPraiasSetterGetter.setImdb(imbd);
                            mListPraiasSetterGetter.setCategoria(categoria);
                            mListPraiasSetterGetter.setCategoria2(categoria2);
                            mListPraiasSetterGetter.setCategoria3(categoria3);
                            mListPraiasSetterGetter.setAtores(atores);
                            mListPraiasSetterGetter.setDirector(diretor);
                            mListPraiasSetterGetter.setRating(imdbRating);
                            mListPraiasSetterGetter.setTrailer(trailer);
                            mListPraiasSetterGetter.setTemporadas(temporadas);

                            subcat_list.add(mListPraiasSetterGetter);

                        }

                    }


                    // After the items, a page row with id "-1000" is appended unless total_pages
                    // is "0"; for current page 2 of 5 its name is "Page: 2 de 5". A reply without
                    // "meta" throws here, and the items already added stay in the list.
                    JSONObject pageNavi = jsonProgramList.getJSONObject("meta");
                    if (pageNavi != null) {

                        JSONObject pagination = pageNavi.getJSONObject("pagination");
                        if (pagination != null) {
                            String currentPage = pagination.optString("current_page");
                            String maxPage = pagination.optString("total_pages");


                            if (!maxPage.equals("0")) {
                                ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                mListPraiasSetterGetter.setPraias_id("-1000");
                                mListPraiasSetterGetter.setPageNavNum(currentPage);
                                mListPraiasSetterGetter.setPageMaxNum(maxPage);
                                mListPraiasSetterGetter.setPraias_imagem("");
                                mListPraiasSetterGetter.setPraias_imageGroup("");
                                mListPraiasSetterGetter.setPraias_name("Page: " + currentPage + " de " + maxPage);
                                subcat_list.add(mListPraiasSetterGetter);
                            }

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even after a parsing exception, so the items parsed before the failure are
                // still shown.
                setEvents();
            } else {
                Toast.makeText(context, "Erro a entrar neste menu. Tente mais tarde.", Toast.LENGTH_SHORT).show();
            }

            // Hidden on every path, including the toast path, where the earlier branch did not
            // hide it.
            progressBar_Channel.setVisibility(View.INVISIBLE);
        }
    }


}
