/*
 * Displays a paged film catalogue and, for a chosen film, either a detail page or a chain of
 * dialogs that ends in playback. onCreate reads filter extras from the Intent and starts
 * FetchFilmList. That task posts to the catalogue endpoint, turns the XML reply into JSON, and
 * decodes each Base64 "item" into a ListMoviesSetterGetter in subcat_list, adding a pagination row
 * where it applies. setEvents then hands the rows to a Fragment_VodFilm3 inside the
 * ViewPagerAdapter. goPageNaviFunction, goFilmDetailInfo and goReturnVideo start further fetches.
 * FetchFilmInfo branches on the shared sel_status field, and the current page number is stored in
 * SessionManager across fetches and back navigation.
 */
package com.obvolio.liveit.activity;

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
import android.support.v7.app.AlertDialog;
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
import com.obvolio.liveit.fragment.FragmentFilmInfo3;
import com.obvolio.liveit.fragment.Fragment_VodFilm3;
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
 * Hosts one pager page at a time with its tab strip hidden. It swaps between the film list
 * fragment and the film detail fragment by adding pages to, or rebuilding, the ViewPagerAdapter.
 */
public class VodFilmListActivity3 extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    private TextView tv_no_data;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Used only to start playback once a quality has been picked in goReturnQualidade.
     */
    private MethodCollection methodCollection;
    private SessionManager mSessionManager;

    private ProgressBar progressBar_Channel;
    public String tag_string_req = "string_req";
    /**
     * Rows built by FetchFilmList. The list is replaced with a new empty one before every fetch
     * and passed as the Serializable "films" argument to each list fragment. Pagination rows are
     * mixed in with film rows.
     */
    ArrayList<ListMoviesSetterGetter> subcat_list = new ArrayList<ListMoviesSetterGetter>();
    /**
     * sel_type selects the request kind in FetchFilmList. sel_year holds the search value, or the
     * previous/next page URL after goPageNaviFunction sets sel_type to "paginacao".
     */
    String sel_type = "";
    String sel_year = "";
    String sel_Quality = "";
    String selnome = "";
    String selurl = "";

    /**
     * Drives what the async tasks do on completion. The values set in this class are "list",
     * "info", "infoBack" and "servidores".
     */
    private String sel_status;
    /**
     * A value above zero makes setEvents refresh the existing list fragment instead of adding a
     * new one. It is restored from SessionManager.getcheckedpage().
     */
    int page_num = 0;

    Toolbar toolbar;

    /**
     * Server rows for the last "servidores" reply, each carrying its own quality list. The server
     * dialog's click handler indexes into this list.
     */
    private ArrayList<ListMoviesSetterGetter> list_itemServs,list_itemQualidades;
    AlertDialog alert2;
    /**
     * Labels for whichever AlertDialog is being built. The array is rebuilt each time, and its
     * length matches the list the click handler indexes.
     */
    private CharSequence[] popmenuList;
    /**
     * info_vide is the film last passed to goFilmDetailInfo or goReturnVideo. FetchFilmInfo and
     * the quality dialog read its name, image, year and rating.
     */
    private ListMoviesSetterGetter mFilterChannelSetterGetter,info_vide;
    private Context context;
    /**
     * Request URL for FetchFilmInfo. It must be assigned before that task is executed.
     */
    private String programas_url,programas_url_info;
    int selectedTabPosition;
    ViewPagerAdapter adapter;

    String openload_subtitle="", openload_name="", openload_URL="";
    private String Captch;

    ArrayList<String> limits=new ArrayList<>();
    private HashMap<String, ArrayList<String>> map = new HashMap<>();
    public String erros;

    private JSONObject jobj_userinfo,jobj_usertodo;
    private String jsonStr,jsonStr1,ticket;

    /**
     * Result slot that both tasks' doInBackground write and return. It is cleared before parsing,
     * so a reply that fails XML conversion returns null.
     */
    private JSONObject jsonObject;
    private JSONObject jsonFilmObject;

    private String TAG = MainActivity.class.getSimpleName();
    private Fragment_VodFilm3 fragmentcategory;


    /**
     * Sets up the empty pager, toolbar and drawer, then loads the first page of films for the
     * filter passed in the Intent extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_film_list);
        this.methodCollection = new MethodCollection(this);
        this.mSessionManager = new SessionManager(this);
        this.tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        this.viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        this.tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        sel_type=getIntent().getStringExtra("selType");
        sel_year=getIntent().getStringExtra("selyear");
        sel_Quality=getIntent().getStringExtra("selQuality");
        selnome=getIntent().getStringExtra("selnome");
        selurl=getIntent().getStringExtra("selURL");

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);

        progressBar_Channel = (ProgressBar) findViewById(R.id.progressBar);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(selnome);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Resumes from the page saved in SessionManager when it is nonzero. On a fresh create
        // fragmentcategory is still null, so setEvents still adds a new list fragment.
        page_num=0;
        sel_status="list";
        if(mSessionManager.getcheckedpage()!=0) {
            page_num = mSessionManager.getcheckedpage();
        }
        subcat_list = new ArrayList<ListMoviesSetterGetter>();
        context = this;
        // Runs with the sel_type and filter values just read from the Intent.
        new  FetchFilmList().execute();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer's navigation view is hidden for the "Mag" user type. The drawer toggle stays
        // attached.
        if(mSessionManager.getUserType().equals("Mag")){
            navigationView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the previous or next page using the pagination row. Example: a row with PageNavNum
     * "3" and "back" sets page_num 2 and requests its anterior URL (getPraias_url). Any other
     * pageType sets page_num 4 and requests the seguinte URL (getPraias_url2). A null row is
     * ignored, and a non-numeric PageNavNum throws NumberFormatException.
     */
    public void goPageNaviFunction(ListMoviesSetterGetter selItem,String pageType){
        if(selItem!=null){
            String pageNum= selItem.getPageNavNum();
            int pn=Integer.parseInt(pageNum);
            // "paginacao" makes FetchFilmList send sel_year as the encoded url with genero
            // "ordenar_1".
            sel_type="paginacao";
            if(pageType.equals("back")) {
               page_num = pn-1;
                sel_year=selItem.getPraias_url();
            }
            else {
                sel_year=selItem.getPraias_url2();
                page_num = pn+ 1;
            }

            // Persisted so that addstatus/addstatus2 and a later onCreate resume at this page.
            mSessionManager.setcheckedpage(page_num);
            subcat_list = new ArrayList<ListMoviesSetterGetter>();
            new  FetchFilmList().execute();
        }
    }

    /**
     * Called after FetchFilmList has filled subcat_list. It picks how the rows reach the screen:
     * the "infoBack" state rebuilds the pager, a later page refreshes the existing fragment in
     * place, and otherwise a new list fragment is added.
     */
    private void setEvents() {

        if(sel_status.equals("infoBack")){
            sel_status="infoBack";
            addstatus2("datavodvodfilmesCategory", "VodFilmesCategory");
        }else {

            // Refreshing in place keeps the current fragment and only swaps its data. The first
            // load has no fragment yet, so it falls through to addstatus.
            if ((page_num> 0) && fragmentcategory != null) {
                if (fragmentcategory != null) {
                    fragmentcategory.setChannelDatas(subcat_list);
                    fragmentcategory.filterChannel();
                }
            } else {
                addstatus("datavodvodfilmesCategory", "VodFilmesCategory");
            }
            // The progress bar is hidden only on this branch. The "infoBack" branch leaves its
            // visibility unchanged.
            progressBar_Channel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requests the detail record for a film. The film URL is UTF-8 Base64-encoded with NO_WRAP, so
     * no line breaks appear. It is then URL-encoded because Base64 output can contain '+', '/' and
     * '=', which would be altered in a query string. Example: "abc" becomes "YWJj".
     */
    public void goFilmDetailInfo(ListMoviesSetterGetter selItem){
        // Must be set before the task runs, because FetchFilmInfo.onPostExecute checks it to show
        // the detail page.
        sel_status="info";
        info_vide=selItem;
        String base64api="";
        try {
            base64api = URLEncoder.encode(Base64.encodeToString(selItem.getPraias_url().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        programas_url_info = "https://media-api.example/api/catalog.php?url="+base64api.trim()+"&tipo=filmes&genero=informacao&client_secret="+mSessionManager.getClient_Secret();
        new FetchFilmInfo().execute();
    }

    /**
     * Same request building as goFilmDetailInfo but with genero "servidores". The reply is shown
     * as a server-choice dialog instead of a detail page.
     */
    public void goReturnVideo(ListMoviesSetterGetter selItem){
        sel_status="servidores";
        info_vide=selItem;
        String base64api="";
        try {
            base64api = URLEncoder.encode(Base64.encodeToString(selItem.getPraias_url().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        programas_url_info = "https://media-api.example/api/catalog.php?url="+base64api.trim()+"&tipo=filmes&genero=servidores&client_secret="+mSessionManager.getClient_Secret();
        new FetchFilmInfo().execute();
    }

    /**
     * Shows the quality names of one server as a dialog. Picking an entry plays that quality's URL
     * titled with info_vide's name. info_vide must already be set, which goReturnVideo does before
     * the server dialog that leads here. An empty quality list gives an empty dialog.
     */
    public void goReturnQualidade(final ListMoviesSetterGetter selItem){
        // The first loop only counts qualities so the label array can be sized. The second loop
        // fills it in the same order, so a dialog index maps straight back to
        // getQualidades().get(item).
        int popInd=0;
        for(ListMoviesSetterGetter mProgramSetterGetter: selItem.getQualidades()) {
            popInd++;
        }
        popmenuList= new CharSequence[popInd] ;
        int selInd=0;
        for(ListMoviesSetterGetter mProgramSetterGetter: selItem.getQualidades()) {
            popmenuList[selInd]=mProgramSetterGetter.getPraias_name();
            selInd++;
        }
        mFilterChannelSetterGetter=new ListMoviesSetterGetter();
        AlertDialog.Builder builder = new AlertDialog.Builder(context,4);
        builder.setTitle(mSessionManager.getNameAPP()+" - Escolha a Qualidade");
        builder.setItems(popmenuList, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                mFilterChannelSetterGetter=selItem.getQualidades().get(item);
                methodCollection.playWhenPlayerFilmesAPP(mFilterChannelSetterGetter.getPraias_url(),"",info_vide.getPraias_name());
            }
        });
        alert2 = builder.create();
        alert2.show();
    }

    /**
     * Adds a new list fragment to the current adapter without clearing it. Its arguments carry the
     * data type, page name key and the current subcat_list. The fragment reference is kept so
     * later pages can refresh it through setEvents.
     */
    public void addstatus(String status, String statusid) {
        sel_status="list";
        Bundle bundle = new Bundle();
        bundle.putString("dataTipo", status);
        bundle.putString("key_pagename", statusid);
        bundle.putSerializable("films", subcat_list);

        fragmentcategory = new Fragment_VodFilm3();
        fragmentcategory.setArguments(bundle);

        adapter.addFrag(fragmentcategory, status);
        adapter.notifyDataSetChanged();
        // setupWithViewPager is only called once at least one page exists, so the tab strip is
        // never bound to an empty pager.
        if (adapter.getCount() > 0)
            tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();
    }

    /**
     * Records the pager's current position and replaces every tab with the custom view built by
     * the adapter for that index. It must run after setupWithViewPager, which recreates the tabs.
     */
    public void setupTabLayout() {

        selectedTabPosition = viewPager.getCurrentItem();

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }


    }

    /**
     * Loads roboto_light.ttf from assets on each call. It sets the item title to a span covering
     * the whole title in that font.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new  CustomTypefaceSpan("", font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Unlike addstatus, this first replaces the adapter with a new one, so any detail page is
     * dropped. The rebuilt list shows the rows already in subcat_list without refetching.
     */
    public void  addstatus2(String status, String statusid) {
        sel_status="list";
        Bundle bundle = new Bundle();
        bundle.putString("dataTipo", status);
        bundle.putString("key_pagename", statusid);
        bundle.putSerializable("films", subcat_list);

        fragmentcategory = new Fragment_VodFilm3();
        fragmentcategory.setArguments(bundle);

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);

        // Clears a leftover first page if the new adapter starts with any, so the list fragment
        // ends up as the only page.
        if(adapter.getCount()>0)
            adapter.removeTab(0);
        adapter.addFrag(fragmentcategory, "datavodvodfilmesCategory");
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0)
            tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();

    }

    /**
     * From the detail page ("info"), back restores the saved page number and rebuilds the list
     * from the rows already loaded. From the list, back first closes an open drawer, and otherwise
     * returns to VodFilmesTypeActivity3 and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if(sel_status.equals("info")){
            sel_status="infoBack";
            page_num=0;
            if(mSessionManager.getcheckedpage()!=0) {
                page_num = mSessionManager.getcheckedpage();
            }
            addstatus2("datavodvodfilmesCategory", "VodFilmesCategory");
        } else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                Intent i = new Intent(VodFilmListActivity3.this, VodFilmesTypeActivity3.class);
                startActivity(i);
                VodFilmListActivity3.this.finish();
            }
        }
    }

    /**
     * Each handled item starts its target activity and finishes this one. Logout also clears the
     * login flag and Wi-Fi status in SessionManager. The drawer is closed and true is returned for
     * every item, including unhandled ids.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(VodFilmListActivity3.this, MainActivity.class);
            startActivity(i);
            finish();
        }
        else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(VodFilmListActivity3.this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(VodFilmListActivity3.this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_logout) {
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(VodFilmListActivity3.this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Posts the catalogue request for the current sel_type and parses the XML reply into film rows
     * plus an optional pagination row on the UI thread.
     */
    public class FetchFilmList extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            String api_type="";
            String call_type="";
            if(sel_type.equals("todo")){
                api_type="";
                call_type="todos";
            }else if(sel_type.equals("dest")){
                api_type="";
                call_type="destaques";
            }else if(sel_type.equals("ordenar_1")){
                api_type=selurl;
                call_type="ordenar_1";
            }else if(sel_type.equals("pesq")){
                api_type=sel_year;
                call_type="pesquisa";
            }else if(sel_type.equals("ordenar_2")){
                api_type=selurl;
                call_type="categoria";
            }else if(sel_type.equals("paginacao")){
                api_type=sel_year;
                call_type="ordenar_1";
            }

            String base64api="";
            try {
                base64api = URLEncoder.encode(Base64.encodeToString(api_type.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                String programas_url = "https://media-api.example/api/catalog.php?url="+base64api.trim()+"&tipo=filmes&genero="
                        +call_type+"&client_secret="+mSessionManager.getClient_Secret();

                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // The request is a POST with an empty parameter list, since everything is in the
                // query string. The reply is XML and is converted to JSON with org.json's
                // XML.toJSONObject.
                jsonStr1 = jsonPar.makeHttpRequest(programas_url, "POST", nameValuePairs);
                jsonObject = null;
                jsonObject = XML.toJSONObject(jsonStr1);

            } catch (final Exception e) {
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
        protected void onPostExecute(final JSONObject jsonProgramList) {
            super.onPostExecute(jsonProgramList);

            if (jsonProgramList == null) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar_Channel.setVisibility(View.INVISIBLE);
            } else {
                try {
                    if(jsonProgramList.length()==0){
                        tv_no_data.setVisibility(View.VISIBLE);
                        progressBar_Channel.setVisibility(View.INVISIBLE);
                    }else {
                        try {
                            // One item comes as an object, several as an array.
                            JSONArray jsonFilmes = jsonProgramList.optJSONArray("item");
                            if (jsonFilmes == null) jsonFilmes = new JSONArray().put(jsonProgramList.getJSONObject("item"));
                            int _len = jsonFilmes.length();
                            // Each entry's Nome, Imagem, Url, Ano and Rating are Base64 strings
                            // decoded as UTF-8. The image is used for both the image and the group
                            // image, and the other text fields of the row are set empty.
                            if(jsonFilmes != null && _len != 0){
                                for (int i = 0; i < _len; i++) {
                                    JSONObject tmpObj = jsonFilmes.getJSONObject(i);
                                    if(tmpObj != null){
                                        byte[] data = Base64.decode(tmpObj.optString("Nome"), Base64.DEFAULT);
                                        String chName = new String(data, "UTF-8");

                                        byte[] data1 = Base64.decode(tmpObj.optString("Imagem"), Base64.DEFAULT);
                                        String chImagem = new String(data1, "UTF-8");

                                        byte[] data2 = Base64.decode(tmpObj.optString("Url"), Base64.DEFAULT);
                                        String chUrl = new String(data2, "UTF-8");

                                        byte[] data3 = Base64.decode(tmpObj.optString("Ano"), Base64.DEFAULT);
                                        String chAno = new String(data3, "UTF-8");

                                        byte[] data4 = Base64.decode(tmpObj.optString("Rating"), Base64.DEFAULT);
                                        String chRating = new String(data4, "UTF-8");

                                        final ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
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
                                        // The decoded year is kept in the categoria field.
                                        // FetchFilmInfo later sends it as "film_ano".
                                        mListPraiasSetterGetter.setCategoria(chAno);
                                        mListPraiasSetterGetter.setCategoria2("");
                                        mListPraiasSetterGetter.setCategoria3("");
                                        mListPraiasSetterGetter.setAtores("");
                                        mListPraiasSetterGetter.setDirector("");
                                        mListPraiasSetterGetter.setRating(chRating);
                                        mListPraiasSetterGetter.setTrailer("");
                                        subcat_list.add(mListPraiasSetterGetter);
                                    }
                                }
                                if(!sel_type.equals("ordenar_1")&&!sel_type.equals("ordenar_2")&&!sel_type.equals("ordenar_2")&&!sel_type.equals("pesquisa")) {
                                if(jsonProgramList.has("paginacao")) {
                                    JSONObject pageNavi = jsonProgramList.getJSONObject("paginacao");
                                    if (pageNavi != null) {
                                        String anterior = "";
                                        String seguinte = "";
                                        String maxPage="0";
                                        // Each link field is optional and stays at its default
                                        // when absent. maxPage defaults to "0", and that default
                                        // suppresses the pagination row below.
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
                                            maxPage = new String(data8, "UTF-8");
                                        }

                                        // Takes the page from the next-page URL. Example: a
                                        // seguinte ending "page/5/" splits into "...","5/", then
                                        // into "5", giving currentPage 5. Without "page/" it stays
                                        // 0. A non-numeric segment throws into the catch below.
                                        String[] split_tem = seguinte.split("page/");
                                        Integer currentPage = 0;
                                        if (split_tem.length > 1) {
                                            String[] split_tem2 = split_tem[1].split("/");
                                            currentPage= new Integer(split_tem2[0]);
                                        }
                                        if(!maxPage.equals("0")){
                                            final ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                            // The id "-1000" and the two link URLs make this row
                                            // differ from film rows, which get an empty id.
                                            // goPageNaviFunction reads the links and PageNavNum
                                            // from it.
                                            mListPraiasSetterGetter.setPraias_id("-1000");
                                            mListPraiasSetterGetter.setPraias_url(anterior);
                                            mListPraiasSetterGetter.setPraias_url2(seguinte);
                                            mListPraiasSetterGetter.setPageMaxNum(maxPage);
                                            mListPraiasSetterGetter.setPraias_imagem("");
                                            mListPraiasSetterGetter.setPraias_imageGroup("");
                                            // The label is one less than the page in the next
                                            // link. Example: seguinte "page/4/" gives PageNavNum
                                            // 3, and "next" in goPageNaviFunction then adds 1 to
                                            // reach 4. With no next link (last page) the number is
                                            // maxPage itself.
                                            if (anterior.equals("")) {
                                                mListPraiasSetterGetter.setPageNavNum("" + (currentPage - 1));
                                                mListPraiasSetterGetter.setPraias_name("Página: " + (currentPage - 1) + " de " + maxPage);
                                            } else {
                                                if (seguinte.equals("")) {
                                                    mListPraiasSetterGetter.setPageNavNum(maxPage);
                                                    mListPraiasSetterGetter.setPraias_name("Página: " + maxPage);
                                                } else {
                                                    mListPraiasSetterGetter.setPageNavNum("" + (currentPage - 1));
                                                    mListPraiasSetterGetter.setPraias_name("Página: " + (currentPage - 1) + " de " + maxPage);
                                                }
                                            }
                                            subcat_list.add(mListPraiasSetterGetter);
                                        }
                                    }
                                    }
                                }
                            }else{

                                // Taken when the item array is empty. It reads "item" as a single
                                // object. Unlike the loop above, it replaces spaces in the URL
                                // with %20.
                                JSONObject tmpObj = jsonProgramList.getJSONObject("item");
                                byte[] data = Base64.decode(tmpObj.optString("Nome"), Base64.DEFAULT);
                                String chName = new String(data, "UTF-8");

                                byte[] data1 = Base64.decode(tmpObj.optString("Imagem"), Base64.DEFAULT);
                                String chImagem = new String(data1, "UTF-8");

                                byte[] data2 = Base64.decode(tmpObj.optString("Url"), Base64.DEFAULT);
                                String chUrl = new String(data2, "UTF-8");

                                byte[] data3 = Base64.decode(tmpObj.optString("Ano"), Base64.DEFAULT);
                                String chAno = new String(data3, "UTF-8");

                                byte[] data4 = Base64.decode(tmpObj.optString("Rating"), Base64.DEFAULT);
                                String chRating = new String(data4, "UTF-8");

                                // Spaces are percent-encoded so the URL can be passed on as-is.
                                chUrl = chUrl.replaceAll(" ", "%20");

                                final ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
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
                                mListPraiasSetterGetter.setCategoria(chAno);
                                mListPraiasSetterGetter.setCategoria2("");
                                mListPraiasSetterGetter.setCategoria3("");
                                mListPraiasSetterGetter.setAtores("");
                                mListPraiasSetterGetter.setDirector("");
                                mListPraiasSetterGetter.setRating(chRating);
                                mListPraiasSetterGetter.setTrailer("");
                                subcat_list.add(mListPraiasSetterGetter);

                            }
                        } catch (Exception e) {
                            // Fallback for any failure above: "item" is read again as a single
                            // object. If that also throws, the outer catch shows the no-data text
                            // and the toast.
                            JSONObject tmpObj = jsonProgramList.getJSONObject("item");
                            byte[] data = Base64.decode(tmpObj.optString("Nome"), Base64.DEFAULT);
                            String chName = new String(data, "UTF-8");

                            byte[] data1 = Base64.decode(tmpObj.optString("Imagem"), Base64.DEFAULT);
                            String chImagem = new String(data1, "UTF-8");

                            byte[] data2 = Base64.decode(tmpObj.optString("Url"), Base64.DEFAULT);
                            String chUrl = new String(data2, "UTF-8");

                            byte[] data3 = Base64.decode(tmpObj.optString("Ano"), Base64.DEFAULT);
                            String chAno = new String(data3, "UTF-8");

                            byte[] data4 = Base64.decode(tmpObj.optString("Rating"), Base64.DEFAULT);
                            String chRating = new String(data4, "UTF-8");

                            final ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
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
                            mListPraiasSetterGetter.setCategoria(chAno);
                            mListPraiasSetterGetter.setCategoria2("");
                            mListPraiasSetterGetter.setCategoria3("");
                            mListPraiasSetterGetter.setAtores("");
                            mListPraiasSetterGetter.setDirector("");
                            mListPraiasSetterGetter.setRating(chRating);
                            mListPraiasSetterGetter.setTrailer("");
                            subcat_list.add(mListPraiasSetterGetter);
                        }
                        // Runs whenever rows were collected by the loop, the single-object branch
                        // or the fallback.
                        setEvents();
                    }
                }  catch (Exception e) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    progressBar_Channel.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                    Toast.makeText(VodFilmListActivity3.this, "Erro a entrar neste menu novo. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Posts programas_url_info, which goFilmDetailInfo or goReturnVideo must set first. The
     * sel_status at completion decides whether the reply becomes the detail page or the server
     * dialog.
     */
    public class FetchFilmInfo extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                jsonStr1 = jsonPar.makeHttpRequest(programas_url_info, "POST", nameValuePairs);
                jsonObject = null;
                jsonObject = XML.toJSONObject(jsonStr1);

            } catch (final Exception e) {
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
        protected void onPostExecute(final JSONObject jsonProgramList) {
            super.onPostExecute(jsonProgramList);
            // The progress bar is hidden before any branch, so even a toast-only outcome clears
            // it.
            progressBar_Channel.setVisibility(View.INVISIBLE);
            if (jsonProgramList == null) {
                Toast.makeText(getBaseContext(), "Sem informação disponível neste momento.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if(jsonProgramList.length()==0){
                        Toast.makeText(getBaseContext(), "Sem informação disponível neste momento.", Toast.LENGTH_SHORT).show();
                    }else {
                        if(sel_status.equals("info")) {
                            // "informacao" is required, and its absence throws into the outer
                            // catch and its toast. Each inner field is optional, Base64-decoded as
                            // UTF-8, and left at its default when missing.
                            JSONObject informacao = jsonProgramList.getJSONObject("informacao");
                            String chDescricao="",chGenero="",chAtores="",chTempo="",chDirectores="",chLancamento="";
                            if(informacao.has("Descricao")){
                                byte[] data1 = Base64.decode(informacao.getString("Descricao"), Base64.DEFAULT);
                                chDescricao = new String(data1, "UTF-8");
                            }
                            if(informacao.has("Genero")){
                                byte[] data2 = Base64.decode(informacao.optString("Genero"), Base64.DEFAULT);
                                chGenero = new String(data2, "UTF-8");
                            }
                            if(informacao.has("Atores")){
                                byte[] data3 = Base64.decode(informacao.optString("Atores"), Base64.DEFAULT);
                                chAtores = new String(data3, "UTF-8");
                            }
                            if(informacao.has("Tempo")){
                                byte[] data5 = Base64.decode(informacao.optString("Tempo"), Base64.DEFAULT);
                                chTempo = new String(data5, "UTF-8");
                            }
                            if(informacao.has("Directores")){
                                byte[] data6 = Base64.decode(informacao.optString("Directores"), Base64.DEFAULT);
                                chDirectores = new String(data6, "UTF-8");
                            }
                            if(informacao.has("Lancamento")){
                                byte[] data7 = Base64.decode(informacao.optString("Lancamento"), Base64.DEFAULT);
                                chLancamento = new String(data7, "UTF-8");
                            }

                            // Name, logo, year and rating come from the list row in info_vide, and
                            // the rest comes from this reply. The keys are what the detail
                            // fragment reads: Tempo is sent as "film_imbd" and Lancamento as
                            // "film_trailer", so renaming a key needs the matching change in the
                            // reader.
                            Bundle bundle = new Bundle();
                            bundle.putString("film_name", info_vide.getPraias_name());
                            bundle.putString("film_logo", info_vide.getPraias_imagem());
                            bundle.putString("film_desc", chDescricao);
                            bundle.putString("film_ano", info_vide.getCategoria());
                            bundle.putString("film_categoria", chGenero);
                            bundle.putString("film_categoria2", "");
                            bundle.putString("film_categoria3", "");
                            bundle.putString("film_actores", chAtores);
                            bundle.putString("film_rating", info_vide.getRating());
                            bundle.putString("film_imbd", chTempo);
                            bundle.putString("film_director", chDirectores);
                            bundle.putString("film_trailer", chLancamento);

                            getSupportFragmentManager().beginTransaction();
                            Fragment detailFragment = new FragmentFilmInfo3();
                            detailFragment.setArguments(bundle);

                            // A new adapter holding only the detail page replaces the list.
                            // onBackPressed rebuilds the list through addstatus2 because
                            // sel_status is still "info".
                            adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
                            viewPager.setAdapter(adapter);
                            tabLayout.setVisibility(View.GONE);

                            adapter.addFrag(detailFragment, "INFO");
                            adapter.notifyDataSetChanged();
                            if (adapter.getCount() > 0)
                                tabLayout.setupWithViewPager(viewPager);

                            viewPager.setCurrentItem(mSessionManager.getcheckedpage());
                            setupTabLayout();
                        }else if(sel_status.equals("servidores")) {
                            int popInd = 0;
                            list_itemServs = new ArrayList<ListMoviesSetterGetter>();
                            try {
                                JSONArray jsonServidores = jsonProgramList.getJSONArray("servidores");
                                int _len = jsonServidores.length();
                                if(jsonServidores != null && _len != 0) {
                                    for (int i = 0; i < _len; i++) {
                                        JSONObject tmpObj = jsonServidores.getJSONObject(i);
                                        if (tmpObj != null) {
                                            byte[] data = Base64.decode(tmpObj.optString("Nome_Servidor"), Base64.DEFAULT);
                                            String chName = new String(data, "UTF-8");

                                            final ListMoviesSetterGetter mListPraiasSetterGetter2 = new ListMoviesSetterGetter();
                                            mListPraiasSetterGetter2.setPraias_name(chName);

                                            list_itemQualidades = new ArrayList<ListMoviesSetterGetter>();

                                            try {
                                                JSONArray jsonQualidades = tmpObj.getJSONArray("qualidade");
                                                int _len1 = jsonQualidades.length();
                                                // An empty quality array shows a toast and returns
                                                // without a dialog, discarding servers already
                                                // collected.
                                                if (jsonQualidades == null || _len1 == 0) {
                                                    Toast.makeText(getBaseContext(), "Sem qualidades disponíveis. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                } else {
                                                    for (int u = 0; u < _len1; u++) {
                                                        JSONObject tmpObj1 = jsonQualidades.getJSONObject(u);
                                                        if (tmpObj1 != null) {
                                                            byte[] data2 = Base64.decode(tmpObj1.optString("Nome"), Base64.DEFAULT);
                                                            String chName2 = new String(data2, "UTF-8");
                                                            byte[] data3 = Base64.decode(tmpObj1.optString("Url"), Base64.DEFAULT);
                                                            String chUrl2 = new String(data3, "UTF-8");

                                                            final ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                                            mListPraiasSetterGetter.setPraias_name(chName2);
                                                            mListPraiasSetterGetter.setPraias_url(chUrl2);

                                                            list_itemQualidades.add(mListPraiasSetterGetter);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // Single-quality case: "qualidade" is one object
                                                // instead of an array, so exactly one quality is
                                                // added.
                                                JSONObject tmpObj1 = tmpObj.getJSONObject("qualidade");

                                                byte[] data2 = Base64.decode(tmpObj1.optString("Nome"), Base64.DEFAULT);
                                                String chName2 = new String(data2, "UTF-8");
                                                byte[] data3 = Base64.decode(tmpObj1.optString("Url"), Base64.DEFAULT);
                                                String chUrl2 = new String(data3, "UTF-8");

                                                final ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                                mListPraiasSetterGetter.setPraias_name(chName2);
                                                mListPraiasSetterGetter.setPraias_url(chUrl2);

                                                list_itemQualidades.add(mListPraiasSetterGetter);
                                            }

                                            mListPraiasSetterGetter2.setQualidades(list_itemQualidades);

                                            list_itemServs.add(mListPraiasSetterGetter2);

                                            // Counts servers added, so the label array below
                                            // matches list_itemServs' size.
                                            popInd++;
                                        }
                                    }
                                }else{
                                    Toast.makeText(getBaseContext(), "Sem qualidades disponíveis. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (Exception e) {
                                // Single-server case: "servidores" is one object. It follows the
                                // same quality handling as the loop and gives a one-entry dialog.
                                JSONObject tmpObj = jsonProgramList.getJSONObject("servidores");
                                byte[] data = Base64.decode(tmpObj.optString("Nome_Servidor"), Base64.DEFAULT);
                                String chName = new String(data, "UTF-8");

                                final ListMoviesSetterGetter mListPraiasSetterGetter2 = new ListMoviesSetterGetter();
                                mListPraiasSetterGetter2.setPraias_name(chName);

                                list_itemQualidades = new ArrayList<ListMoviesSetterGetter>();

                                try {
                                    JSONArray jsonQualidades = tmpObj.getJSONArray("qualidade");
                                    int _len1 = jsonQualidades.length();
                                    if (jsonQualidades == null || _len1 == 0) {
                                        Toast.makeText(getBaseContext(), "Sem qualidades disponíveis. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        for (int u = 0; u < _len1; u++) {
                                            JSONObject tmpObj1 = jsonQualidades.getJSONObject(u);
                                            if (tmpObj1 != null) {
                                                byte[] data2 = Base64.decode(tmpObj1.optString("Nome"), Base64.DEFAULT);
                                                String chName2 = new String(data2, "UTF-8");
                                                byte[] data3 = Base64.decode(tmpObj1.optString("Url"), Base64.DEFAULT);
                                                String chUrl2 = new String(data3, "UTF-8");

                                                final ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                                mListPraiasSetterGetter.setPraias_name(chName2);
                                                mListPraiasSetterGetter.setPraias_url(chUrl2);

                                                list_itemQualidades.add(mListPraiasSetterGetter);
                                            }
                                        }
                                    }
                                } catch (Exception e1) {
                                    JSONObject tmpObj1 = tmpObj.getJSONObject("qualidade");

                                    byte[] data2 = Base64.decode(tmpObj1.optString("Nome"), Base64.DEFAULT);
                                    String chName2 = new String(data2, "UTF-8");
                                    byte[] data3 = Base64.decode(tmpObj1.optString("Url"), Base64.DEFAULT);
                                    String chUrl2 = new String(data3, "UTF-8");

                                    final ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                    mListPraiasSetterGetter.setPraias_name(chName2);
                                    mListPraiasSetterGetter.setPraias_url(chUrl2);

                                    list_itemQualidades.add(mListPraiasSetterGetter);
                                }

                                mListPraiasSetterGetter2.setQualidades(list_itemQualidades);

                                list_itemServs.add(mListPraiasSetterGetter2);

                                popInd++;
                            }

                            // The server names become dialog labels in list order. Choosing one
                            // looks up the same index in list_itemServs and opens that server's
                            // quality dialog through goReturnQualidade.
                            popmenuList = new CharSequence[popInd];
                            int selInd = 0;
                            for (ListMoviesSetterGetter mProgramSetterGetter : list_itemServs) {
                                popmenuList[selInd] = mProgramSetterGetter.getPraias_name();
                                selInd++;
                            }
                            mFilterChannelSetterGetter = new ListMoviesSetterGetter();
                            AlertDialog.Builder builder = new AlertDialog.Builder(context, 4);
                            builder.setTitle(mSessionManager.getNameAPP() + " - Escolha o Tipo");
                            builder.setItems(popmenuList, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    mFilterChannelSetterGetter = list_itemServs.get(item);
                                    goReturnQualidade(mFilterChannelSetterGetter);
                                }
                            });
                            alert2 = builder.create();
                            alert2.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(VodFilmListActivity3.this, "Erro ao ir buscar Tipo. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
