/*
 * Shows one page at a time of a server-side series list inside a single-page ViewPager, with a
 * detail page and a season picker. onCreate reads the filter extras and the stored page, then
 * starts FetchSeriesList. Its background step builds the endpoint from sel_type and sel_year and
 * repeats the request once after a re-login when the server asks. Its main-thread step turns the
 * JSON "data" array into list items plus one page-navigation row, then calls setEvents to hand
 * them to the list fragment. goFilmDetailInfo, goPageNaviFunction and goTemporadasPage take a
 * selected item and switch to the detail page, fetch another page, or open a season dialog.
 * sel_status records whether the list or the detail page is showing, and the current page is kept
 * both in page_num and in SessionManager's checked page.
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

public class VodSeriesListActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
    /**
     * goFilmDetailInfo and addstatus2 replace this with a fresh adapter, so anything holding the
     * old adapter must read the field again after those calls.
     */
    ViewPagerAdapter adapter;

    private SessionManager mSessionManager;
    private TextView tv_no_data;
    private ProgressBar progressBar_Channel;

    /**
     * The list page currently in the pager. setEvents pushes new data into it when it is set, and
     * addstatus and addstatus2 replace it with a new instance.
     */
    Fragment_VodFilm fragmentcategory;

    private String jsonStr;
    /**
     * Assigned on the background thread by doInBackground and returned from it as the task result.
     */
    private JSONObject jsonFilmObject;

    /**
     * Full request URL including the token; it is rebuilt after a re-login because it embeds the
     * old token.
     */
    String programas_url;
    /**
     * Page number sent to the server. It starts from the stored checked page and moves by one in
     * goPageNaviFunction.
     */
    int page_num;
    int selectedTabPosition;
    /**
     * Items of the current fetch. onPostExecute appends to this list rather than replacing it,
     * which is why goPageNaviFunction swaps in an empty list before fetching another page.
     */
    ArrayList<ListMoviesSetterGetter> subcat_list = new ArrayList<>();
    /**
     * "list" once a list fragment is added and "info" while the detail page is shown; setEvents
     * and onBackPressed branch on it.
     */
    private String sel_status;
    /**
     * Set by goTemporadasPage and cleared at its start. The dialog listener reads sel_videoID when
     * a season is picked.
     */
    String sel_temporada;
    String sel_videoID;

    /**
     * Filled from the launching intent in onCreate. sel_type picks the endpoint, and sel_year is
     * the path argument or the search text that goes with it.
     */
    String sel_type = "";
    /**
     * Name of the series whose season dialog is open; it is passed on as "selnome" to
     * EpisodeActivity.
     */
    String Nome_s = "";
    String sel_year = "";
    String sel_Quality = "";
    AlertDialog alert;

    AlertDialog alert2;

    /**
     * Toolbar title, also forwarded as "selnomeAntes" when a season is picked.
     */
    String selnome = "";

    /**
     * goTemporadasPage replaces this with one entry per season before building the dialog.
     */
    CharSequence[] selTemporadaMenu = {"Temporada"};

    /**
     * Used for the Toast in onPostExecute, where this cannot name the activity.
     */
    final Context context = this;



    /**
     * Sets up an empty pager with its tabs hidden, resumes at the stored checked page (0 when none
     * is stored) and starts the first fetch. The drawer and navigation listener are wired after
     * execute. onPostExecute only runs on the main thread after onCreate returns, so they are
     * ready before setEvents.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_series_list);

        mSessionManager = new SessionManager(this);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);

        sel_type = getIntent().getStringExtra("selType");
        sel_year = getIntent().getStringExtra("selyear");
        sel_Quality = getIntent().getStringExtra("selQuality");
        selnome = getIntent().getStringExtra("selnome");

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);

        progressBar_Channel = (ProgressBar) findViewById(R.id.progressBar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(selnome);
        setSupportActionBar(toolbar);

        // The home and up buttons stay off; the drawer toggle set up below supplies the toolbar
        // button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        sel_status = "list";

        page_num = 0;

        // Resumes at the page last saved by goPageNaviFunction.
        if (mSessionManager.getcheckedpage() != 0) {
            page_num = mSessionManager.getcheckedpage();
        }


        new VodSeriesListActivity.FetchSeriesList().execute();


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Shows a FragmentFilmInfo for selItem as the pager's only page. It copies the item's display
     * fields into the fragment arguments and swaps in a new adapter, so the list page is no longer
     * shown. It sets sel_status to "info" so that onBackPressed rebuilds the list instead of
     * leaving.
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

        // A new adapter starts empty, so the detail fragment added next is its only page.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);

        adapter.addFrag(detailFragment, "DD");
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }
        // ViewPager clamps the index to the page count, so with a single page any stored page
        // number lands on page 0.
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();

    }

    /**
     * Steps from the page shown in the navigation row. pageType "back" goes down one and any other
     * value goes up one, so a row showing page 3 gives 2 or 4. getPageNavNum must parse as an
     * integer; a null selItem does nothing.
     */
    public void goPageNaviFunction(ListMoviesSetterGetter selItem, String pageType) {
        if (selItem != null) {
            String pageNum = selItem.getPageNavNum();
            int pn = Integer.parseInt(pageNum);

            if (pageType.equals("back")) {
                // From page 1, "back" gives 0, which setEvents shows in the existing list fragment.
                page_num = pn - 1;
            } else {
                page_num = pn + 1;
            }

            // Stored before the fetch so that onCreate and the return from the detail page reopen
            // this page.
            mSessionManager.setcheckedpage(page_num);
            // A fresh list is needed because onPostExecute appends rather than replaces.
            subcat_list = new ArrayList<ListMoviesSetterGetter>();
            new VodSeriesListActivity.FetchSeriesList().execute();
        }
    }

    /**
     * Opens a dialog that lists the item's seasons. Picking one starts EpisodeActivity with the
     * series id, its name, the 1-based season and this list's filter extras, then finishes this
     * activity.
     */
    public void goTemporadasPage(ListMoviesSetterGetter selItem){
        // Cleared first so that an item without seasons keeps no id or count from an earlier item.
        sel_temporada = "";
        sel_videoID = "";
        if (selItem != null) {
            String temporadaStr = selItem.getTemporadas();
            String seriesID = selItem.getPraias_id();
            Nome_s = selItem.getPraias_name();

            // A missing seasons field (the page row) or an empty one opens no dialog. Otherwise it
            // must parse as an integer. For example, "3" gives the items "Temporada1",
            // "Temporada2" and "Temporada3".
            if (temporadaStr != null && !temporadaStr.equals("")) {
                sel_temporada = temporadaStr;
                int cnt = Integer.parseInt(sel_temporada);
                selTemporadaMenu = new CharSequence[cnt];

                for (int i = 0; i < cnt; i++) {
                    selTemporadaMenu[i] = "Temporada" + Integer.toString(i + 1);
                }
                // The listener below reads this field when a choice is made, not a copy taken now.
                sel_videoID = seriesID;

                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setTitle(mSessionManager.getNameAPP() + " - Escolha a Temporada");

                builder.setItems(selTemporadaMenu, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        Intent i = new Intent(VodSeriesListActivity.this, EpisodeActivity.class);

                        i.putExtra("selview", "serie");
                        i.putExtra("selnome", Nome_s);
                        i.putExtra("selnomeAntes", selnome);
                        i.putExtra("selType",sel_type);
                        i.putExtra("selyear",sel_year);
                        i.putExtra("selvideo",sel_videoID);

                        // Dialog indices are 0-based and seasons are 1-based, so the second entry
                        // sends "2".
                        i.putExtra("seltemporada", Integer.toString(item + 1));
                        startActivity(i);
                        finish();
                    }
                });

                alert = builder.create();
                alert.show();

            }
        }
    }





    /**
     * Runs from onPostExecute once subcat_list holds the fetched page. On "infoBack" it rebuilds
     * the list at the stored page through addstatus2, replacing the pager's content. Otherwise it
     * hands the data to the existing list fragment or adds one.
     */
    private void setEvents() {
        if (sel_status.equals("infoBack")) {

            page_num = 0;
            if (mSessionManager.getcheckedpage() != 0) {
                page_num = mSessionManager.getcheckedpage();
            }
            addstatus2("datavodvodSeriesCategory", "VodSeriesCategory");

        } else {
            // Any page, page 0 included, reuses the existing list fragment and pushes it the new
            // data. Only the first fetch of this activity adds a new list fragment.
            if (fragmentcategory != null) {
                if (fragmentcategory != null) {
                    fragmentcategory.setChannelDatas(subcat_list);
                    fragmentcategory.filterChannel();
                }
            } else {
                addstatus("datavodvodSeriesCategory", "VodSeriesCategory");
            }
        }


    }

    /**
     * Adds a new Fragment_VodFilm built from subcat_list to the current adapter, using status as
     * its page title, and makes it the fragment that setEvents will reuse. statusid goes into the
     * arguments as "key_pagename". Tabs stay hidden, but setupWithViewPager still creates one tab
     * per page for setupTabLayout.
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
        if (adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }
        // Clamped to the page count by ViewPager, so a stored page beyond the pager's pages
        // selects its last page.
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();
    }

    /**
     * Records the shown page in selectedTabPosition and gives each tab the adapter's custom view.
     * It must run after setupWithViewPager, which creates the tabs this loop walks.
     */
    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));

        }
    }

    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Rebuilds the list page from subcat_list on a new adapter, replacing whatever the pager held,
     * such as the detail page from goFilmDetailInfo. The page title is always
     * "datavodvodSeriesCategory" whatever status is passed. status and statusid only reach the
     * fragment arguments.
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

        if (adapter.getCount() > 0) {
            adapter.removeTab(0);
        }

        adapter.addFrag(fragmentcategory, "datavodvodSeriesCategory");
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();

    }

    /**
     * On the detail page, Back rebuilds the list from subcat_list, which still holds the last
     * fetch, so no request is made. Otherwise Back first closes an open drawer, and a second press
     * opens VodSeriesTypeActivity and finishes this one.
     */
    @Override
    public void onBackPressed() {

        if (sel_status.equals("info")) {

            // page_num is reloaded here for later fetches; addstatus2 positions the pager from the
            // stored page itself.
            page_num = 0;
            if (mSessionManager.getcheckedpage() != 0) {
                page_num = mSessionManager.getcheckedpage();
            }
            addstatus2("datavodvodfilmesCategory", "VodFilmesCategory");

        } else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                Intent i = new Intent(VodSeriesListActivity.this, VodSeriesTypeActivity.class);
                startActivity(i);
                finish();

            }

        }

    }

    /**
     * Each handled item starts its screen and finishes this activity, and logout first clears the
     * login flag and Wi-Fi status. The drawer is closed and true returned for every item, handled
     * or not.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(VodSeriesListActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(VodSeriesListActivity.this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(VodSeriesListActivity.this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_logout) {
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(VodSeriesListActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Fetches one page of series for the current sel_type and page_num. It reads the activity's
     * fields on the background thread and appends to subcat_list on the main thread.
     */
    public class FetchSeriesList extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(final String... args) {

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                String api_type = "";
                String call_type = "GET";

                // sel_type picks the endpoint, and sel_year fills in the path or is the search
                // text for the POST search. For example, "prct" with sel_year "5" gives
                // "series/categoria/5".
                if (sel_type.equals("todo")) {
                    api_type = "series";
                    call_type = "GET";
                } else if (sel_type.equals("dest")) {
                    api_type = "series/destaque";
                    call_type = "GET";
                } else if (sel_type.equals("pran")) {
                    api_type = "series/ano/" + sel_year;
                    call_type = "GET";
                } else if (sel_type.equals("prct")) {
                    api_type = "series/categoria/" + sel_year;
                    call_type = "GET";
                } else if (sel_type.equals("pesq")) {
                    api_type = "series/pesquisa";
                    nameValuePairs.add(new BasicNameValuePair("pesquisa", sel_year));
                    call_type = "POST";
                }

                // An empty sel_type sends nothing and yields null, which onPostExecute shows as no
                // data. A non-empty value not listed above still requests "api/" with an empty
                // endpoint.
                if (sel_type.equals("")) {
                    return null;
                }

                nameValuePairs.add(new BasicNameValuePair("qualidade", sel_Quality));
                nameValuePairs.add(new BasicNameValuePair("token", mSessionManager.getkodiToken()));
                nameValuePairs.add(new BasicNameValuePair("type", sel_type));
                nameValuePairs.add(new BasicNameValuePair("api", mSessionManager.getkodiApi()));
                nameValuePairs.add(new BasicNameValuePair("access_token", mSessionManager.getkodiToken()));
                nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(page_num)));

                // The token and page go both into this query string and into the parameter list
                // passed with the request.
                programas_url = mSessionManager.getkodiApi() + "api/" + api_type + "?access_token=" + mSessionManager.getkodiToken() + "&page=" + Integer.toString(page_num);

                JSONParser jsonParser = new JSONParser();
                jsonFilmObject = jsonParser.makeHttpRequest(programas_url, call_type, nameValuePairs);

                // Server asked for a token refresh: log in again and repeat the request
                if (jsonFilmObject != null) {
                    // A non-empty "refresh_token" in the response means log in again with the
                    // stored credentials, then repeat the request once with the new token.
                    if (!jsonFilmObject.optString("refresh_token").equals("")) {
                        // Logs in with the credentials stored in SessionManager, posted as form
                        // fields.
                        String loginUrl = mSessionManager.getkodiApi() + "api/login";
                        JSONParser jParser = new JSONParser();
                        List<NameValuePair> loginnValuePairs = new ArrayList<NameValuePair>();

                        loginnValuePairs.add(new BasicNameValuePair("username", mSessionManager.getkodiUser()));
                        loginnValuePairs.add(new BasicNameValuePair("password", mSessionManager.getkodiSenha()));
                        loginnValuePairs.add(new BasicNameValuePair("grant_type", mSessionManager.getkodiGrant()));
                        loginnValuePairs.add(new BasicNameValuePair("client_id", mSessionManager.getkodiID()));
                        loginnValuePairs.add(new BasicNameValuePair("client_secret", mSessionManager.getkodiSecret()));

                        JSONObject logininfo = jParser.makeHttpRequest(loginUrl, "POST", loginnValuePairs);

                        if (logininfo!=null) {
                            // Only a non-empty access_token is stored and retried. Otherwise
                            // jsonFilmObject keeps the first response, the one that asked for the
                            // refresh.
                            if (!logininfo.optString("access_token").isEmpty()) {
                                String againToken = logininfo.optString("access_token");
                                mSessionManager.setkodiToken(againToken);

                                // Rebuilt because the URL embeds the token that has just been
                                // replaced.
                                programas_url = mSessionManager.getkodiApi() + "api/" + api_type + "?access_token=" + mSessionManager.getkodiToken() + "&page=" + Integer.toString(page_num);
                                List<NameValuePair> againGetPairs = new ArrayList<NameValuePair>();

                                againGetPairs.add(new BasicNameValuePair("token", mSessionManager.getkodiToken()));
                                againGetPairs.add(new BasicNameValuePair("access_token", mSessionManager.getkodiToken()));
                                againGetPairs.add(new BasicNameValuePair("type", sel_type));
                                againGetPairs.add(new BasicNameValuePair("api", mSessionManager.getkodiApi()));
                                againGetPairs.add(new BasicNameValuePair("page", Integer.toString(page_num)));
                                againGetPairs.add(new BasicNameValuePair("qualidade", sel_Quality));
                                // The search text is added only for the search type, so the retry
                                // carries the same parameters as the first request.
                                if (sel_type.equals("pesq")) againGetPairs.add(new BasicNameValuePair("pesquisa", sel_year));

                                JSONParser againParser = new JSONParser();
                                jsonFilmObject = againParser.makeHttpRequest(programas_url, call_type, againGetPairs);

                            }
                        }

                    }
                }

            } catch (Exception e) {
                // Any failure is only logged; the task then returns whatever jsonFilmObject holds.
                e.printStackTrace();
            }

            return jsonFilmObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here and hidden at the end of onPostExecute on every path.
            progressBar_Channel.setVisibility(View.VISIBLE);
        }


        @Override
        protected void onPostExecute(final JSONObject jsonProgramList) {
            super.onPostExecute(jsonProgramList);
            // Null or empty results show the no-data text, and processing still continues below.
            if (jsonProgramList == null || jsonProgramList.length() == 0) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar_Channel.setVisibility(View.INVISIBLE);
            }

            // Parsing and setEvents run only while a token is stored; a blank token shows a toast
            // instead.
            if (!"".equals(mSessionManager.getkodiToken())) {


                try {
                    // A null response or one without "data" throws here. The catch below logs it,
                    // and setEvents still runs with subcat_list as it stands.
                    JSONArray jsonSeries = jsonProgramList.getJSONArray("data");
                    int _len = jsonSeries.length();

                    for (int i = 0; i < _len; i++) {

                        JSONObject tmpObj = jsonSeries.getJSONObject(i);

                        if (tmpObj != null) {
                            // optString returns "" for a missing key, so absent fields become
                            // empty strings. A missing "temporadas", for example, makes
                            // goTemporadasPage open no dialog.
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

                            // The image is also stored as the group image, the name as the group,
                            // and the description as the disp field.
                            ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                            mListPraiasSetterGetter.setPraias_id(gid);
                            mListPraiasSetterGetter.setPraias_name(chName);
                            mListPraiasSetterGetter.setPraias_imagem(logo);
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

                    // A missing "meta" or "pagination" throws into the catch, so the navigation
                    // row is left out while the items already added stay.
                    JSONObject pageNavi = jsonProgramList.getJSONObject("meta");

                    if (pageNavi != null) {
                        JSONObject pagination = pageNavi.getJSONObject("pagination");
                        if (pagination != null) {
                            String currentPage = pagination.optString("current_page");
                            String maxPage = pagination.optString("total_pages");
                            // A total of "0" adds no navigation row; otherwise one row is appended
                            // after all items, as the last entry.
                            if (!maxPage.equals("0")) {

                                // Extra list entry used as the page navigation item
                                ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();


                                // This row carries page numbers and no season count, so
                                // goTemporadasPage opens nothing for it, and goPageNaviFunction
                                // reads its page. For example, current_page "2" and total_pages
                                // "7" give the title "Page: 2 de 7".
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
                // Runs after the page row is added, so the fragment receives the items and the
                // navigation entry together.
                setEvents();
            }
            else {
                Toast.makeText(context,"Erro a entrar neste menu. Tente mais tarde.",Toast.LENGTH_SHORT).show();
            }

            progressBar_Channel.setVisibility(View.INVISIBLE);
        }
    }

}
