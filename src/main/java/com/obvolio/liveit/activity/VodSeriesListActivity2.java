/*
 * Shows a paged list of series fetched from a remote PHP endpoint, and runs the detail and
 * season-picking flows for a chosen series. onCreate reads the list filter from intent extras and
 * starts FetchSeriesList, which builds a query from sel_type and sel_year, Base64- and URL-encodes
 * it, posts it, turns the XML reply into JSON and decodes each Base64 field into
 * ListMoviesSetterGetter rows in subcat_list. setEvents then puts that list into a
 * Fragment_VodFilm2 in the ViewPager, or refreshes the existing fragment when paging.
 * goFilmDetailInfo and goReturnVideo set sel_status and run FetchFilmInfo, whose result handling
 * branches on that status: "info" shows a FragmentFilmInfo2, "episodios" stores the episodes in
 * the session and opens a season dialog. sel_status, page_num, subcat_list and the session's
 * checked page are shared by these tasks, the paging calls and the back key.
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
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentFilmInfo2;
import com.obvolio.liveit.fragment.Fragment_VodFilm2;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListMoviesSetterGetter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * Activity hosting the series list in a ViewPager under a toolbar with a navigation drawer; it is
 * also the drawer's item listener.
 */
public class VodSeriesListActivity2 extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Debug text holding the last info request URL; only FetchFilmInfo writes it here.
     */
    public String erros;

    ViewPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    Fragment_VodFilm2 fragmentcategory;
    private ProgressBar progressBar_Channel;
    private SessionManager mSessionManager;
    private TextView tv_no_data;

    final Context context = this;
    private String jsonStr;
    /**
     * Raw reply and its JSON form, shared by both AsyncTasks; each doInBackground overwrites them
     * with its own request's result.
     */
    private String jsonStr1;
    private JSONObject jsonObject;

    /**
     * Accumulated list rows: FetchSeriesList appends to it, goPageNaviFunction swaps in a fresh
     * list before a page fetch, and the fragment bundles receive it.
     */
    ArrayList<ListMoviesSetterGetter> subcat_list = new ArrayList<>();
    /**
     * sel_type picks the query form in FetchSeriesList; sel_year holds a genre, a search term or a
     * full paging query depending on sel_type.
     */
    String sel_type = "";
    String Nome_s = "";
    String sel_year = "";
    String sel_Quality = "";
    String selnome = "";
    String sel_temporada;
    String sel_videoID;
    AlertDialog alert;
    /**
     * Flow state: "list" after a list fragment is shown, "info" while details load or show,
     * "episodios" while episodes load, and "infoBack" after leaving the detail view.
     */
    private String sel_status;
    private String programas_url_info;
    /**
     * Series row last chosen for details or episodes; FetchFilmInfo reads its name, image,
     * category and rating once the reply arrives.
     */
    private ListMoviesSetterGetter info_vide;
    private ArrayList<ListMoviesSetterGetter> list_itemEpi;
    private ArrayList<ListMoviesSetterGetter> list_Temporadas;
    private JSONObject jsonFilmObject;
    Toolbar toolbar;
    int selectedTabPosition;
    int page_num;

    /**
     * Season labels for the picker dialog; goTemporadasPage rebuilds it with one entry per season.
     */
    CharSequence[] selTemporadaMenu = { "Temporada" };
    String programas_url;
    private HashMap<String,ArrayList<String>> map = new HashMap<String, ArrayList<String>>();

    /**
     * Scratch object for one episode's JSON; a new one is created for each episode before it joins
     * the stored array.
     */
    private JSONObject jsonEpisodio;
    AlertDialog alert2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_series_list);
        mSessionManager = new SessionManager(this);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        // The list filter and the toolbar title come from the launching intent's extras.
        sel_type = getIntent().getStringExtra("selType");
        sel_year = getIntent().getStringExtra("selyear");
        sel_Quality = getIntent().getStringExtra("selQuality");
        selnome = getIntent().getStringExtra("selnome");
        // The adapter starts empty; a fragment is added only after the first fetch finishes, in
        // setEvents.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(),viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);
        progressBar_Channel = (ProgressBar) findViewById(R.id.progressBar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(selnome);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // page_num resumes from the page saved in the session, so a non-zero saved page makes
        // setEvents refresh in place once a list fragment exists.
        page_num = 0;
        sel_status = "list";
        if (mSessionManager.getcheckedpage() != 0) {
            page_num = mSessionManager.getcheckedpage();
        }
        // The fetch runs in the background; its onPostExecute runs on the UI thread after onCreate
        // has returned, so the drawer set up below is already in place.
        new VodSeriesListActivity2.FetchSeriesList().execute();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Sessions whose user type is "Mag" get no navigation drawer view.
        if (mSessionManager.getUserType().equals("Mag")) {
            navigationView.setVisibility(View.GONE);
        }

    }
    /**
     * Moves one page back or forward from the navigation row. Its pageNavNum is parsed as an int,
     * so a non-numeric value throws NumberFormatException. Example: pageNavNum "3" with "back"
     * gives page_num 2 and queries the row's previous-page link in praias_url; any other pageType
     * gives 4 with the next-page link in praias_url2. The number is saved to the session, and the
     * list is replaced so the new page's rows don't follow the old ones.
     */
    public void goPageNaviFunction(ListMoviesSetterGetter selItem,String pageType) {
        if (selItem != null) {
            String pageNum = selItem.getPageNavNum();
            int pn = Integer.parseInt(pageNum);
            sel_type = "paginacao";
            if (pageType.equals("back")) {
                page_num = pn - 1;
                sel_year = selItem.getPraias_url();
            }
            else {
                sel_year = selItem.getPraias_url2();
                page_num = pn + 1;
            }
            mSessionManager.setcheckedpage(page_num);
            subcat_list = new ArrayList<ListMoviesSetterGetter>();
            new VodSeriesListActivity2.FetchSeriesList().execute();
        }
    }

    /**
     * sel_status must be "info" before the task starts, because FetchFilmInfo's onPostExecute
     * branches on it. The row's URL is Base64-encoded without line breaks and then URL-encoded,
     * since Base64 output can contain '+', '/' and '='. If encoding throws, base64api stays empty
     * and the request is still sent.
     */
    public void goFilmDetailInfo(ListMoviesSetterGetter selItem) {
        sel_status = "info";
        info_vide = selItem;
        String base64api = "";
        try {
            base64api = URLEncoder.encode(Base64.encodeToString(selItem.getPraias_url().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        programas_url_info = "https://media-server.example/PHP/app/tugatv.php?url=" + base64api.trim() + "&tipo=series&genero=informacao&client_secret=" + mSessionManager.getClient_Secret();
        new VodSeriesListActivity2.FetchFilmInfo().execute();
    }
    /**
     * Same request shape as goFilmDetailInfo, but asks for get_episodios; the "episodios" status
     * sends the reply to the season picker.
     */
    public void goReturnVideo(ListMoviesSetterGetter selItem) {
        sel_status = "episodios";
        info_vide = selItem;
        String base64api = "";
        try {
            base64api = URLEncoder.encode(Base64.encodeToString(selItem.getPraias_url().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        programas_url_info = "https://media-server.example/PHP/app/tugatv.php?url=" + base64api.trim() + "&tipo=series&genero=get_episodios&client_secret=" + mSessionManager.getClient_Secret();
        new VodSeriesListActivity2.FetchFilmInfo().execute();
    }

    /**
     * temp is the season count: temp 3 builds "Temporada 1" to "Temporada 3", and choosing the
     * second entry (index 1) passes seltemporada "2". A temp of 0 gives a dialog with no entries.
     */
    public void goTemporadasPage(ListMoviesSetterGetter selItem, Integer temp) {
        sel_temporada= "";
        sel_videoID = "";
        if (selItem != null) {
            String temporadaStr=temp+"";
            Nome_s = selItem.getPraias_name();
            if (!temporadaStr.equals(null) && !temporadaStr.equals("")) {
                sel_temporada = temporadaStr;
                int cnt = Integer.parseInt(sel_temporada);
                selTemporadaMenu = new CharSequence[cnt];
                for (int i=0; i<cnt; i++) {
                    selTemporadaMenu[i] = "Temporada "+Integer.toString(i+1);
                }
                // Dark device-default dialog titled with the app name taken from the session.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setTitle(mSessionManager.getNameAPP()+" - Escolha a Temporada");
                builder.setItems(selTemporadaMenu, new DialogInterface.OnClickListener() {
                    // Hands the series name, list filter, the chosen series' category (as
                    // selvideo) and the 1-based season to EpisodeActivity2, then finishes this
                    // activity, so back will not return here.
                    public void onClick(DialogInterface dialog, int item) {
                        Intent i = new Intent(VodSeriesListActivity2.this, EpisodeActivity2.class);
                        i.putExtra("selview", "serie");
                        i.putExtra("selnome", Nome_s);
                        i.putExtra("selType", sel_type);
                        i.putExtra("selyear", sel_year);
                        i.putExtra("selvideo", info_vide.getCategoria());
                        i.putExtra("seltemporada",Integer.toString(item+1));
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
     * Runs after each successful list parse. When coming back from details it rebuilds the pager.
     * Otherwise it refreshes the existing fragment in place if a page beyond 0 is active and a
     * fragment exists. In any other case, such as the first load, it adds a new list fragment.
     */
    private void setEvents() {
        if (sel_status.equals("infoBack")) {
            sel_status = "infoBack";
            addstatus2("datavodvodSeriesCategory", "VodSeriesCategory");
        }
        else {
            if (page_num > 0 && fragmentcategory != null) {
                if (fragmentcategory != null) {
                    fragmentcategory.setChannelDatas(subcat_list);
                    fragmentcategory.filterChannel();
                }
            }
            else {
                addstatus("datavodvodSeriesCategory", "VodSeriesCategory");
            }
            // The progress bar is hidden on both non-"infoBack" paths.
            progressBar_Channel.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Adds a new list fragment, carrying the rows and page name, to the current adapter and resets
     * sel_status to "list". The pager then moves to the session's saved page value and tabs get
     * custom views.
     */
    public void addstatus(String status, String statusid) {
        sel_status = "list";
        Bundle bundle = new Bundle();
        bundle.putString("dataTipo",status);
        bundle.putString("key_pagename",statusid);
        bundle.putSerializable("films", subcat_list);
        fragmentcategory = new Fragment_VodFilm2();
        fragmentcategory.setArguments(bundle);
        adapter.addFrag(fragmentcategory, status);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            // Tabs are linked only when the adapter holds at least one fragment; the tab bar
            // itself stays hidden.
            tabLayout.setupWithViewPager(viewPager);
        }
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();
    }

    /**
     * Records the pager's current index and gives every tab the adapter's custom view for that
     * position; it must run after setupWithViewPager, which recreates the tabs.
     */
    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }


    /**
     * Loads roboto_light.ttf from assets on each call and spans it over the whole menu title.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }
    /**
     * Background fetch of one list page; results are appended to subcat_list and shown by
     * setEvents.
     */
    public class FetchSeriesList extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            String call_type = "";
            String api_type = "";
            if (sel_type.equals("todo")) {
                api_type = "Series?T=&G=&O=1";
                call_type = "todos";
            }
            else if (sel_type.equals("dest")) {
                api_type = "Series";
                call_type = "destaques";
            }
            else if (sel_type.equals("prct")) {
                api_type = "Series?T=&G="+ sel_year + "&O=1";
                call_type = "todos";
            }
            else if (sel_type.equals("pesq")) {
                api_type = "Series?T="+ sel_year + "&G=&O=1";
                call_type = "todos";
            }
            else if (sel_type.equals("ordenar_1")) {
                api_type = "Series";
                call_type = sel_type;
            }
            else if (sel_type.equals("ordenar_2")) {
                api_type = "Series";
                call_type = sel_type;
            }
            else if (sel_type.equals("ordenar_3")) {
                api_type = "Series";
                call_type = sel_type;
            }
            else if (sel_type.equals("paginacao")) {
                api_type = sel_year;
                call_type = sel_type;
            }
            String base64api = "";
            try {
                // Base64 without line breaks, then URL-encoded, so the query survives as one URL
                // parameter; on failure base64api stays empty.
                base64api= URLEncoder.encode(Base64.encodeToString (api_type.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                String programas_url = "https://media-server.example/PHP/app/tugatv.php?url="+ base64api.trim() + "&tipo=series&genero="+ call_type + "&client_secret="+ mSessionManager.getClient_Secret();
                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Posts with an empty parameter list; the reply is XML and is turned into a
                // JSONObject. A conversion failure leaves jsonObject null, which onPostExecute
                // shows as no data.
                jsonStr1 = jsonPar.makeHttpRequest(programas_url, "POST", nameValuePairs);
                jsonObject = null;
                jsonObject = XML.toJSONObject(jsonStr1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar_Channel.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(JSONObject jsonProgramList) {
            super.onPostExecute(jsonProgramList);
            // A null or empty reply shows the no-data text and hides the progress bar without
            // touching the list.
            if (jsonProgramList == null) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar_Channel.setVisibility(View.INVISIBLE);
            } else {
                try {
                    if (jsonProgramList.length() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                        progressBar_Channel.setVisibility(View.INVISIBLE);
                    } else {
                        try {
                            // One item comes as an object, several as an array.
                            JSONArray jsonSeries = jsonProgramList.optJSONArray("item");
                            // If "item" is missing altogether, getJSONObject throws here and
                            // control goes to the single-item fallback below; that throws again
                            // and reaches the outer catch, which shows the error toast.
                            if (jsonSeries == null) jsonSeries = new JSONArray().put(jsonProgramList.getJSONObject("item"));
                            int _len = jsonSeries.length();
                            if (jsonSeries == null || _len == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                                progressBar_Channel.setVisibility(View.INVISIBLE);
                                return;
                            } else {
                                String chName = "";
                                String chImagem = "";
                                String chUrl = "";
                                String chGenero = "";
                                String chRating = "";
                                // Every field arrives Base64-encoded and is decoded as UTF-8;
                                // optString supplies a default when a field is absent.
                                for (int i = 0; i < _len; i++) {
                                    JSONObject tmpObj = jsonSeries.getJSONObject(i);
                                    if (tmpObj != null) {
                                        byte[] data = Base64.decode(tmpObj.optString("Nome"), Base64.DEFAULT);
                                        chName = new String(data, "UTF-8");
                                        byte[] data1 = Base64.decode(tmpObj.optString("Imagem"), Base64.DEFAULT);
                                        chImagem = new String(data1, "UTF-8");
                                        byte[] data2 = Base64.decode(tmpObj.optString("Url"), Base64.DEFAULT);
                                        chUrl = new String(data2, "UTF-8");
                                        byte[] data3 = Base64.decode(tmpObj.optString("Genero"), Base64.DEFAULT);
                                        chGenero = new String(data3, "UTF-8");
                                        byte[] data4 = Base64.decode(tmpObj.optString("Rating"), Base64.DEFAULT);
                                        chRating = new String(data4, "UTF-8");
                                        // Fields the list reply lacks are set to empty strings;
                                        // the decoded Url goes to praias_url, which
                                        // goFilmDetailInfo and goReturnVideo later encode into
                                        // their requests.
                                        ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                        mListPraiasSetterGetter.setPraias_id("");
                                        mListPraiasSetterGetter.setPraias_legenda("");
                                        mListPraiasSetterGetter.setPraias_name(chName);
                                        mListPraiasSetterGetter.setPraias_imagem(chImagem);
                                        mListPraiasSetterGetter.setPraias_imageGroup(chImagem);
                                        mListPraiasSetterGetter.setPraias_desc("");
                                        mListPraiasSetterGetter.setPraias_disp("");
                                        mListPraiasSetterGetter.setPraias_group("");
                                        mListPraiasSetterGetter.setPraias_url(chUrl);
                                        mListPraiasSetterGetter.setPraias_url2("");
                                        mListPraiasSetterGetter.setPraias_url3("");
                                        mListPraiasSetterGetter.setPraias_url4("");
                                        mListPraiasSetterGetter.setAno("");
                                        mListPraiasSetterGetter.setAno2("");
                                        mListPraiasSetterGetter.setImdb("");
                                        mListPraiasSetterGetter.setCategoria(chGenero);
                                        mListPraiasSetterGetter.setCategoria2("");
                                        mListPraiasSetterGetter.setCategoria3("");
                                        mListPraiasSetterGetter.setAtores("");
                                        mListPraiasSetterGetter.setDirector("");
                                        mListPraiasSetterGetter.setRating(chRating);
                                        mListPraiasSetterGetter.setTrailer("");
                                        subcat_list.add(mListPraiasSetterGetter);
                                    }
                                }
                                // Page navigation entry appended after the items
                                if (jsonProgramList.has("paginacao")) {
                                    // Each paging link is decoded only if present, so a missing
                                    // one stays empty; the empty value is what marks the first or
                                    // last page below.
                                    JSONObject pageNavi = jsonProgramList.getJSONObject("paginacao");
                                    if (pageNavi != null) {
                                        String anterior = "";
                                        String seguinte = "";
                                        String fim = "";
                                        if (pageNavi.has("anterior")) {
                                            byte[] data6 = Base64.decode(pageNavi.optString("anterior"), Base64.DEFAULT);
                                            anterior = new String(data6, "UTF-8");
                                        }
                                        if (pageNavi.has("seguinte")) {
                                            byte[] data7 = Base64.decode(pageNavi.optString("seguinte"), Base64.DEFAULT);
                                            seguinte = new String(data7, "UTF-8");
                                        }
                                        if (pageNavi.has("fim")) {
                                            byte[] data8 = Base64.decode(pageNavi.optString("fim"), Base64.DEFAULT);
                                            fim = new String(data8, "UTF-8");
                                        }
                                        // Page numbers come from the text after "&P=". Example:
                                        // seguinte "...&P=4" and fim "...&P=10" give currentPage 4
                                        // and maxPage "10", labelled "Página: 3 de 10". A
                                        // non-numeric number after "&P=" throws, and control goes
                                        // to the fallback catch.
                                        String[] split_tem = seguinte.split("&P=");
                                        String[] split_tem2 = fim.split("&P=");
                                        Integer currentPage = 0;
                                        String maxPage = "0";
                                        if (split_tem.length > 1) {
                                            currentPage = new Integer(split_tem[1]);
                                        }
                                        if (split_tem2.length > 1) {
                                            maxPage = split_tem2[1];
                                        }
                                        // No navigation row is added when fim has no "&P=" part
                                        // and maxPage stays "0".
                                        if (!maxPage.equals("0")) {
                                            ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                            // The id "-1000" marks this row as page navigation
                                            // rather than a series; goPageNaviFunction reads its
                                            // pageNavNum and the two link fields.
                                            mListPraiasSetterGetter.setPraias_id("-1000");
                                            mListPraiasSetterGetter.setPraias_url(anterior);
                                            mListPraiasSetterGetter.setPraias_url2(seguinte);
                                            mListPraiasSetterGetter.setPageMaxNum(maxPage);
                                            mListPraiasSetterGetter.setPraias_imagem("");
                                            mListPraiasSetterGetter.setPraias_imageGroup("");
                                            // On the first page (no anterior) and on middle pages
                                            // the label is currentPage minus 1. On the last page
                                            // (no seguinte) currentPage stays 0, so the label uses
                                            // maxPage instead.
                                            if (anterior.equals("")) {
                                                mListPraiasSetterGetter.setPageNavNum("" + (currentPage - 1));
                                                mListPraiasSetterGetter.setPraias_name("Página: " + (currentPage - 1) + " de " + maxPage);
                                            }
                                            else if (seguinte.equals("")) {
                                                mListPraiasSetterGetter.setPageNavNum(maxPage);
                                                mListPraiasSetterGetter.setPraias_name("Página: " + maxPage);
                                            }
                                            else {
                                                mListPraiasSetterGetter.setPageNavNum("" + (currentPage - 1));
                                                mListPraiasSetterGetter.setPraias_name("Página: " + (currentPage - 1) + " de " + maxPage);
                                            }
                                            subcat_list.add(mListPraiasSetterGetter);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Fallback reading "item" as one object when the array path failed; if
                            // this also throws, the outer catch shows the error toast.
                            JSONObject tmpObj = jsonProgramList.getJSONObject("item");
                            String chName = "";
                            String chImagem = "";
                            String chUrl = "";
                            String chGenero = "";
                            String chRating = "";
                            byte[] data = Base64.decode(tmpObj.optString("Nome"), Base64.DEFAULT);
                            chName = new String(data, "UTF-8");
                            byte[] data1 = Base64.decode(tmpObj.optString("Imagem"), Base64.DEFAULT);
                            chImagem = new String(data1, "UTF-8");
                            byte[] data2 = Base64.decode(tmpObj.optString("Url"), Base64.DEFAULT);
                            chUrl = new String(data2, "UTF-8");
                            byte[] data3 = Base64.decode(tmpObj.optString("Genero"), Base64.DEFAULT);
                            chGenero = new String(data3, "UTF-8");
                            byte[] data4 = Base64.decode(tmpObj.optString("Rating"), Base64.DEFAULT);
                            chRating = new String(data4, "UTF-8");
                            ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                            mListPraiasSetterGetter.setPraias_id("");
                            mListPraiasSetterGetter.setPraias_legenda("");
                            mListPraiasSetterGetter.setPraias_name(chName);
                            mListPraiasSetterGetter.setPraias_imagem(chImagem);
                            mListPraiasSetterGetter.setPraias_imageGroup(chImagem);
                            mListPraiasSetterGetter.setPraias_desc("");
                            mListPraiasSetterGetter.setPraias_disp("");
                            mListPraiasSetterGetter.setPraias_group("");
                            mListPraiasSetterGetter.setPraias_url(chUrl);
                            mListPraiasSetterGetter.setPraias_url2("");
                            mListPraiasSetterGetter.setPraias_url3("");
                            mListPraiasSetterGetter.setPraias_url4("");
                            mListPraiasSetterGetter.setAno("");
                            mListPraiasSetterGetter.setAno2("");
                            mListPraiasSetterGetter.setImdb("");
                            mListPraiasSetterGetter.setCategoria(chGenero);
                            mListPraiasSetterGetter.setCategoria2("");
                            mListPraiasSetterGetter.setCategoria3("");
                            mListPraiasSetterGetter.setAtores("");
                            mListPraiasSetterGetter.setDirector("");
                            mListPraiasSetterGetter.setRating(chRating);
                            mListPraiasSetterGetter.setTrailer("");
                            subcat_list.add(mListPraiasSetterGetter);
                        }
                        // Reached after either the array path or the fallback; an early return for
                        // an empty array skips it.
                        setEvents();
                    }
                } catch (final Exception e) {
                    // Any parse or decode failure shows the no-data text and a short error toast,
                    // and leaves the pager unchanged.
                    tv_no_data.setVisibility(View.VISIBLE);
                    progressBar_Channel.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                    Toast.makeText(VodSeriesListActivity2.this, "Erro a entrar neste menu novo. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Posts to programas_url_info, which goFilmDetailInfo or goReturnVideo must set before
     * execute; the reply is handled according to sel_status.
     */
    public class FetchFilmInfo extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                erros = "Url: " + programas_url_info + "\n\n";
                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                jsonStr1 = jsonPar.makeHttpRequest(programas_url_info, "POST", nameValuePairs);
                jsonObject = null;
                jsonObject = XML.toJSONObject(jsonStr1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar_Channel.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(JSONObject jsonProgramList) {
            super.onPostExecute(jsonProgramList);
            // The progress bar is hidden before any branch, so failures and both success paths all
            // clear it.
            progressBar_Channel.setVisibility(View.INVISIBLE);
            if (jsonProgramList == null) {
                Toast.makeText(getBaseContext(), "Sem informação disponível neste momento.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (jsonProgramList.length() == 0) {
                        Toast.makeText(getBaseContext(), "Sem informação disponível neste momento.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Descricao is read with getString, so a missing description throws and
                        // ends in the error toast; the other fields use optString. Name, logo,
                        // category and rating come from info_vide instead of the reply.
                        if (sel_status.equals("info")) {
                            JSONObject informacao = jsonProgramList.getJSONObject("informacao");
                            byte[] data1 = Base64.decode(informacao.getString("Descricao"), Base64.DEFAULT);
                            String chDescricao = new String(data1, "UTF-8");
                            byte[] data3 = Base64.decode(informacao.optString("Atores"), Base64.DEFAULT);
                            String chAtores = new String(data3, "UTF-8");
                            byte[] data5 = Base64.decode(informacao.optString("Imdb"), Base64.DEFAULT);
                            String chImdb = new String(data5, "UTF-8");
                            byte[] data6 = Base64.decode(informacao.optString("Directores"), Base64.DEFAULT);
                            String chDirectores = new String(data6, "UTF-8");
                            byte[] data7 = Base64.decode(informacao.optString("Trailer"), Base64.DEFAULT);
                            String chTrailer = new String(data7, "UTF-8");
                            byte[] data8 = Base64.decode(informacao.optString("Ano"), Base64.DEFAULT);
                            String chAno = new String(data8, "UTF-8");
                            Bundle bundle = new Bundle();
                            bundle.putString("film_name", info_vide.getPraias_name());
                            bundle.putString("film_logo", info_vide.getPraias_imagem());
                            bundle.putString("film_desc", chDescricao);
                            bundle.putString("film_ano", chAno);
                            bundle.putString("film_categoria", info_vide.getCategoria());
                            bundle.putString("film_categoria2", "");
                            bundle.putString("film_categoria3", "");
                            bundle.putString("film_actores", chAtores);
                            bundle.putString("film_rating", info_vide.getRating());
                            bundle.putString("film_imbd", chImdb);
                            bundle.putString("film_director", chDirectores);
                            bundle.putString("film_trailer", chTrailer);
                            getSupportFragmentManager().beginTransaction();
                            Fragment detailFragment = new FragmentFilmInfo2();
                            detailFragment.setArguments(bundle);
                            // A new adapter replaces the list with this single detail page;
                            // onBackPressed in the "info" state rebuilds the list from the
                            // subcat_list still held.
                            adapter = new ViewPagerAdapter( getSupportFragmentManager(), getBaseContext(),viewPager, tabLayout);
                            viewPager.setAdapter(adapter);
                            tabLayout.setVisibility(View.GONE);
                            adapter.addFrag(detailFragment, "INFO");
                            adapter.notifyDataSetChanged();
                            if (adapter.getCount() > 0) {
                                tabLayout.setupWithViewPager(viewPager);
                            }
                            viewPager.setCurrentItem(mSessionManager.getcheckedpage());
                            setupTabLayout();
                        }
                        else if (sel_status.equals("episodios")) {
                            // A reply without an episodios key does nothing beyond hiding the
                            // progress bar.
                            if (jsonProgramList.has("episodios")) {
                                // One episode comes as an object, several as an array.
                                JSONArray jsonEpisodios = jsonProgramList.optJSONArray("episodios");
                                if (jsonEpisodios == null) jsonEpisodios = new JSONArray().put(jsonProgramList.getJSONObject("episodios"));
                                int _len = jsonEpisodios.length();
                                if (jsonEpisodios == null || _len == 0) {
                                    Toast.makeText(getBaseContext(), "Sem Episódios disponíveis. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                                } else {
                                    list_itemEpi = new ArrayList<ListMoviesSetterGetter>();
                                    String chName = "";
                                    String chUrl = "";
                                    String chImagem = "";
                                    String chData = "";
                                    JSONArray jsonArray2 = new JSONArray();
                                    for (int i = 0; i < _len; i++) {
                                        JSONObject tmpObj = jsonEpisodios.getJSONObject(i);
                                        if (tmpObj != null) {
                                            byte[] data = Base64.decode(tmpObj.optString("Nome"), Base64.DEFAULT);
                                            chName = new String(data, "UTF-8");
                                            byte[] data1 = Base64.decode(tmpObj.optString("Url"), Base64.DEFAULT);
                                            chUrl = new String(data1, "UTF-8");
                                            byte[] data2 = Base64.decode(tmpObj.optString("Imagem"), Base64.DEFAULT);
                                            chImagem = new String(data2, "UTF-8");
                                            byte[] data3 = Base64.decode(tmpObj.optString("Data"), Base64.DEFAULT);
                                            chData = new String(data3, "UTF-8");
                                            ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                            String Temporada = "";
                                            String Episodio = "";
                                            // Episode names look like "S<season>E<episode>"
                                            String[] split_tem = chName.split("E");
                                            // Example: "S02E05" splits on "E" into "S02" and "05",
                                            // giving "Episódio 5"; "S02" then splits on "S" into
                                            // "" and "02", giving season "2". A name without "E"
                                            // leaves both empty, and a non-numeric part throws and
                                            // ends in the error toast.
                                            if (split_tem.length > 1) {
                                                String[] split_tem2 = split_tem[0].split("S");
                                                Episodio = "Episódio " + new Integer(split_tem[1]);
                                                if (split_tem2.length > 1) {
                                                    Temporada = "" + new Integer(split_tem2[1]);
                                                }
                                            }
                                            mListPraiasSetterGetter.setPraias_name(Episodio);
                                            mListPraiasSetterGetter.setPraias_url(chUrl);
                                            mListPraiasSetterGetter.setPraias_imagem(chImagem);
                                            mListPraiasSetterGetter.setPraias_desc(chData);
                                            mListPraiasSetterGetter.setPraias_group(Temporada);
                                            list_itemEpi.add(mListPraiasSetterGetter);
                                            // Each episode is also copied into a JSON array, with
                                            // the series rating, which setEpisodio stores in the
                                            // session under "Episodios".
                                            jsonEpisodio = new JSONObject();
                                            jsonEpisodio.put("stream_imagem", chImagem);
                                            jsonEpisodio.put("stream_name", Episodio);
                                            jsonEpisodio.put("stream_url", chUrl);
                                            jsonEpisodio.put("stream_rating", info_vide.getRating());
                                            jsonEpisodio.put("stream_temp", Temporada);
                                            jsonArray2.put(jsonEpisodio);
                                        }
                                    }
                                    mSessionManager.setEpisodio(jsonArray2, "Episodios");
                                    // Temp ends as the season of the last episode added to
                                    // list_Temporadas, and goTemporadasPage uses it as the season
                                    // count. An episode with an empty season makes new Integer
                                    // throw, which ends in the error toast.
                                    Integer Temp = 0;
                                    list_Temporadas = new ArrayList<ListMoviesSetterGetter>();
                                    for (ListMoviesSetterGetter mProgramSetterGetter : list_itemEpi) {
                                        if (list_Temporadas.isEmpty()) {
                                            Temp = new Integer(mProgramSetterGetter.getPraias_group());
                                            list_Temporadas.add(mProgramSetterGetter);
                                        }
                                        else {
                                            for (ListMoviesSetterGetter mProgramSetterGetter2 : list_Temporadas) {
                                                if (mProgramSetterGetter.getPraias_group() != mProgramSetterGetter2.getPraias_group()) {
                                                    Temp = new Integer(mProgramSetterGetter.getPraias_group());
                                                    list_Temporadas.add(mProgramSetterGetter);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    goTemporadasPage(info_vide, Temp);
                                }
                            }
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getBaseContext(), "Erro a entrar neste menu. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Rebuilds the pager with a fresh adapter holding only a new list fragment made from
     * subcat_list, so returning from details needs no new fetch. It resets sel_status to "list"
     * and moves to the session's saved page.
     */
    public void addstatus2(String status, String statusid) {
        sel_status = "list";
        Bundle bundle = new Bundle();
        bundle.putString("dataTipo",status);
        bundle.putString("key_pagename",statusid);
        bundle.putSerializable("films", subcat_list);
        fragmentcategory = new Fragment_VodFilm2();
        fragmentcategory.setArguments(bundle);
        adapter = new ViewPagerAdapter( getSupportFragmentManager(),getBaseContext(),viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);
        // Removes the first tab only if the new adapter already reports one, so addFrag leaves
        // exactly one list page.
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
     * From details, returns to the list using the saved page. Otherwise back first closes an open
     * drawer, then opens VodSeriesTypeActivity2 and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (sel_status.equals("info")) {
            sel_status = "infoBack";
            page_num = 0;
            if (mSessionManager.getcheckedpage() != 0) {
                page_num = mSessionManager.getcheckedpage();
            }
            addstatus2("datavodvodSeriesCategory", "VodSeriesCategory");
        }
        else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                Intent i = new Intent(this, VodSeriesTypeActivity2.class);
                startActivity(i);
                finish();
            }
        }
    }

    /**
     * Each drawer entry starts its activity and finishes this one. Logout first clears the login
     * flag and the Wi-Fi status in the session.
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
            Intent i = new Intent (this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        // The drawer closes for every item, including ids not matched above, and returning true
        // marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
