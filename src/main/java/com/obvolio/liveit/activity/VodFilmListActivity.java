/*
 * Shows a paged list of films fetched from the app's backend, lets the user step between pages,
 * open a detail page for one film, and start playback through a file host's streaming API.
 * onCreate reads the filter extras and the saved page number, then starts FetchFilmList. That task
 * picks an endpoint from sel_type, retries once with a fresh login when the reply carries a
 * refresh_token, and turns the JSON rows plus a trailing page-navigation row into subcat_list
 * before setEvents puts them in the pager. sel_status records whether the pager shows the list or
 * a detail page, and onBackPressed acts on it. Playback starts in makeStringReqDownloadLink2,
 * which moves to the ticket and captcha requests on a 403 status, with the subtitle and title kept
 * in fields for the later callbacks.
 */
package com.obvolio.liveit.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentFilmInfo;
import com.obvolio.liveit.fragment.Fragment_VodFilm;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.Global;
import com.obvolio.liveit.helper.JSONParser;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListMoviesSetterGetter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VodFilmListActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private SessionManager mSessionManager;
    private MethodCollection methodCollection;
    private ProgressBar progressBar_Channel;
    private TextView tv_no_data;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
    /**
     * Rows for the list page: film entries built in onPostExecute, followed by at most one
     * page-navigation row. onPostExecute only appends, so every caller that starts a fetch first
     * replaces this with a new empty list.
     */
    ArrayList<ListMoviesSetterGetter> subcat_list = new ArrayList<ListMoviesSetterGetter>();
    ViewPagerAdapter adapter;
    /**
     * The list page currently in the pager. It is null until addstatus or addstatus2 first creates
     * one, and setEvents tests it to choose between refreshing this page and adding a new one.
     */
    private Fragment_VodFilm fragmentcategory;
    /**
     * The values this class assigns are "list" and "info". setEvents also tests for "infoBack",
     * and onBackPressed reads the value to decide whether back rebuilds the list or leaves the
     * screen.
     */
    private String sel_status;
    /**
     * The filter and title values are replaced in onCreate by the launching intent's extras.
     * sel_type selects the endpoint in FetchFilmList, and sel_year carries the year, the category
     * or the search text, depending on sel_type.
     */
    String sel_type="";
    String sel_year="";
    String sel_Quality="";
    String selnome="";
        /**
         * This page number is sent with every fetch. It is restored from SessionManager on create
         * and moved by one in goPageNaviFunction.
         */
        int page_num=0;
    /**
     * Both playback requests set these fields before sending, so their response callbacks and the
     * captcha step can read the subtitle and title. A second playback started before the first one
     * answers replaces them.
     */
    String openload_subtitle = "";
    String openload_name = "";
    String openload_URL = "";
    private String TAG = MainActivity.class.getSimpleName();
    private String jsonStr;
    /**
     * The background thread writes this value and it is returned to onPostExecute. It is reset to
     * null just before each request, so a failed call reports no data.
     */
    private JSONObject jsonFilmObject;
    public String tag_string_req = "string_req";
    AlertDialog alert2;
    /**
     * These hold the captcha image address and the ticket from the last ticket reply. The captcha
     * dialog's OK handler reads ticket only when it is pressed.
     */
    private String Captch;
    public String erros ;
    /**
     * This activity is kept here for building dialogs inside network callbacks. It is assigned in
     * onCreate before the first fetch starts.
     */
    private Context context;
    private String ticket;
    ArrayList<String> limits = new ArrayList<String>();
    /**
     * setupTabLayout records the pager index here.
     */
    int selectedTabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_film_list);
        methodCollection = new MethodCollection(VodFilmListActivity.this);
        mSessionManager = new SessionManager(this);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);

        // FetchFilmList calls sel_type.equals, so the launching intent must supply selType.
        // sel_year and sel_Quality are placed into paths and parameters as they are.
        sel_type = getIntent().getStringExtra("selType");
        sel_year = getIntent().getStringExtra("selyear");
        sel_Quality = getIntent().getStringExtra("selQuality");
        selnome = getIntent().getStringExtra("selnome");


        // The pager starts empty. The list page is added only after the first fetch finishes,
        // through setEvents and addstatus.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);        //  visibility is hidden

        progressBar_Channel = (ProgressBar) findViewById(R.id.progressBar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(selnome);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);



        // The page starts from the value saved in SessionManager, so coming back to this screen
        // reopens the last page viewed. A stored 0 cannot be told apart from "nothing saved", and
        // both give page 0.
        page_num=0;
        sel_status = "list";

        if(mSessionManager.getcheckedpage()!=0) page_num=mSessionManager.getcheckedpage();
        // The list starts empty because onPostExecute only appends to it.
        subcat_list = new ArrayList<>();
        context=this;
        erros = "";
        // The fetch runs off the main thread. Everything that fills the pager happens later in its
        // onPostExecute.
        new VodFilmListActivity.FetchFilmList().execute();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }


    /**
     * This is called with the page-navigation row. That row's getPageNavNum holds the current_page
     * the server reported. A null row does nothing.
     */
    public void goPageNaviFunction(ListMoviesSetterGetter selItem, String pageType) {
        if (selItem != null) {
            int pn ;
            String pageNum = selItem.getPageNavNum();
            // parseInt throws NumberFormatException when the row has no numeric page, and nothing
            // here catches it.
            pn = Integer.parseInt(pageNum);
            // For example, current page "3" with pageType "back" gives page_num 2, and any other
            // pageType gives 4. page_num is not clamped to the server's page range here.
            if (pageType.equals("back")) page_num = pn - 1;
            else page_num = pn + 1;
            // The page is saved before fetching, so a new activity restarts on it. addstatus,
            // addstatus2 and goFilmDetailInfo also pass this stored value to
            // viewPager.setCurrentItem.
            mSessionManager.setcheckedpage(page_num);
            // A new list keeps this page's rows from being appended after the previous page's
            // rows.
            subcat_list = new ArrayList<ListMoviesSetterGetter>();
            new VodFilmListActivity.FetchFilmList().execute();
        }
    }

    /**
     * This builds the subtitle address for a film from its IMDB id and legenda field. It returns
     * "" when the IMDB id is "0", when legenda is "semlegenda" or when the no-subtitle flag is
     * "1". The first test calls equals on all three arguments, so none may be null. optString in
     * onPostExecute never yields null.
     */
    public String MeteLegenda(String IMDB, String Legenda,String SemLegenda){
        String legendaPassa="";
        if (IMDB.equals("0") || Legenda.equals("semlegenda") || SemLegenda.equals("1")){
        }else{
            // optString turns a JSON null into the text "null", so it is handled like an empty
            // name. Both fall back to the site's IMDB file. For example, IMDB "tt123" gives
            // getkodiSite() + "subs/tt123.srt".
            if (Legenda==null ||  Legenda.equals("null")) {      //SEM SRT
                legendaPassa=mSessionManager.getkodiSite() + "subs/" + IMDB + ".srt";
            }else if(Legenda.equals("")){       // COM SRT
                legendaPassa=mSessionManager.getkodiSite() + "subs/" + IMDB + ".srt";
            }else if(Legenda.indexOf("http")<0){        //sem http
                if(Legenda.indexOf("://")>=0){
                    legendaPassa=mSessionManager.getkodiSite() + "subs/" + IMDB + ".srt";
                }else if(Legenda.equals("")){
                    legendaPassa=mSessionManager.getkodiSite() + "subs/" + IMDB + ".srt";

                }else {
                    if(Legenda.indexOf(".srt")>=0){
                        legendaPassa = mSessionManager.getkodiSite() + "subs/" + Legenda;
                    }else {
                        legendaPassa = Legenda + ".srt";
                        legendaPassa = mSessionManager.getkodiSite() + "subs/" + legendaPassa;
                    }
                }
            }
        }
        return  legendaPassa;
    }

    /**
     * Decides how the fetched list reaches the screen. On "infoBack" the pager is rebuilt. Once a
     * list fragment exists, it gets the new rows in place. Otherwise a new list page is added to
     * the current adapter.
     */
    private void setEvents() {
        if (sel_status.equals("infoBack")) {
            sel_status = "infoBack";
            addstatus2("datavodvodfilmesCategory", "VodFilmesCategory");
        } else if (fragmentcategory != null) {
            // Any page, page 0 included. A new activity has no list fragment yet and adds one
            // below, on whatever page it opened.
            if (fragmentcategory != null) {
                // setChannelDatas hands the new rows to the existing list page, and filterChannel
                // then runs on it. No pager page is added, so paging reuses the same fragment.
                fragmentcategory.setChannelDatas(subcat_list);
                fragmentcategory.filterChannel();
            }
        }else {
            // This is the first result in this activity. A list page is created and appended to
            // the adapter built in onCreate.
            addstatus("datavodvodfilmesCategory","VodFilmesCategory");
        }

    }

    /**
     * The pager is replaced with a single detail page for the tapped film. Setting sel_status to
     * "info" makes the back button rebuild the list rather than leave the screen.
     */
    public void goFilmDetailInfo(ListMoviesSetterGetter selItem) {
        sel_status = "info";
        Bundle bundle = new Bundle();
        bundle.putString("film_name",selItem.getPraias_name());
        bundle.putString("film_logo",selItem.getPraias_imagem());
        bundle.putString("film_desc",selItem.getPraias_desc());
        bundle.putString("film_ano",selItem.getAno());
        bundle.putString("film_categoria",selItem.getCategoria());
        bundle.putString("film_categoria2",selItem.getCategoria2());
        bundle.putString("film_categoria3",selItem.getCategoria3());
        bundle.putString("film_actores",selItem.getAtores());
        bundle.putString("film_rating",selItem.getRating());
        bundle.putString("film_imbd",selItem.getImdb());
        bundle.putString("film_director",selItem.getDirector());
        bundle.putString("film_trailer",selItem.getTrailer());
        FragmentManager frgManager = getSupportFragmentManager();
        frgManager.beginTransaction();
        Fragment detailFragment = new FragmentFilmInfo();
        detailFragment.setArguments(bundle);
        // A new adapter drops the list page. subcat_list is left as it is, so onBackPressed can
        // rebuild the list from it through addstatus2 without fetching again.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);        //  visibility is hidden
        adapter.addFrag(detailFragment, "INFO");
        adapter.notifyDataSetChanged();
        if(adapter.getCount() > 0) tabLayout.setupWithViewPager(viewPager);
        // ViewPager clamps an index beyond the last page. With only the detail page present, any
        // saved page number shows that page.
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();
    }


    /**
     * This creates a list page holding subcat_list, passed through its arguments under "films",
     * and appends it to the current adapter without clearing existing pages. setEvents calls it
     * only while fragmentcategory is still null.
     */
    public void addstatus(String status, String statusid)
    {
        sel_status = "list";
         Bundle bundle = new Bundle();
        bundle.putString("dataTipo", status);
        bundle.putString("key_pagename",statusid);
        bundle.putSerializable("films",subcat_list);
        fragmentcategory = new Fragment_VodFilm();
        fragmentcategory.setArguments(bundle);

        adapter.addFrag(fragmentcategory, status);
        adapter.notifyDataSetChanged();
        // setupWithViewPager rebuilds the tabs from the adapter. setupTabLayout must follow it,
        // because the rebuilt tabs do not carry the custom views.
        if(adapter.getCount() > 0) tabLayout.setupWithViewPager(viewPager);
        // The saved page number is used as the pager index, and ViewPager clamps it to the pages
        // that exist.
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();
    }

    /**
     * Each tab gets the view returned by adapter.getTabView for its index, and the current pager
     * index is recorded. Call this after every setupWithViewPager, because that call recreates the
     * tabs.
     */
    public void setupTabLayout()
    {
        selectedTabPosition = viewPager.getCurrentItem();

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));

        }

    }

    /**
     * The menu item's title is replaced by the same text spanned with the roboto_light asset font
     * from its first to its last character. The font is loaded from assets on every call.
     */
    private void applyFontToMenuItem(MenuItem mi)
    {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0 , mNewTitle.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * This works like addstatus, but it first gives the pager a new adapter so the new list page
     * is the only page. It is used when coming back from the detail page, and it sets sel_status
     * back to "list".
     */
    public void addstatus2(String status, String statusid)
    {
        sel_status = "list";
        Bundle bundle = new Bundle();
        bundle.putString("dataTipo", status);
        bundle.putString("key_pagename",statusid);
        bundle.putSerializable("films",subcat_list);
        fragmentcategory = new Fragment_VodFilm();
        fragmentcategory.setArguments(bundle);

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);        //  visibility is hidden

        // The count check keeps removeTab from running on an empty adapter.
        if(adapter.getCount() > 0) adapter.removeTab(0);
        // This tab title is the literal "datavodvodfilmesCategory", whatever status is passed in.
        adapter.addFrag(fragmentcategory, "datavodvodfilmesCategory");
        adapter.notifyDataSetChanged();
        if(adapter.getCount() > 0) tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (sel_status.equals("info")){
            // page_num is resynced with the stored page, so a later fetch asks for the page the
            // list was on.
            page_num=0;
            if(mSessionManager.getcheckedpage()!=0) page_num=mSessionManager.getcheckedpage();
            addstatus2("datavodvodfilmesCategory", "VodFilmesCategory");  // GUARDA A LISTA ANTES DO INFO
        }else {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                Intent i = new Intent(this, VodFilmesTypeActivity.class);
                startActivity(i);
                finish();
            }
        }

    }


    /**
     * This queues a GET for account information under tag_string_req. The reply body is not used,
     * and errors are only logged.
     */
    private void makeStringReq(){
        StringRequest strReq = new StringRequest(Request.Method.GET,"https://api.openload.co/1/account/info?login=YOUR_LOGIN&key=YOUR_API_KEY", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        Global.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * First playback step: it asks the streaming endpoint for a direct link to the file id. Status
     * 509 shows the daily-limit dialog, and 403 moves to makeStringReqDownloadTicket. Any other
     * status reads result.url and starts the player with the kept subtitle and title.
     */
    public void makeStringReqDownloadLink2(String filename, final String subtitle, final String name){
        openload_name = name;
        openload_subtitle = subtitle;
        openload_URL = filename;
        StringRequest strReq = new StringRequest(Request.Method.GET, "https://api.openload.co/1/streaming/get?file=" + openload_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // getString throws when status is missing, and the catch below only prints
                        // the stack trace, so nothing is shown to the user.
                        String statuscode = jsonObj.getString("status");
                         if (statuscode.equals("509")) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(mSessionManager.getNameAPP() + "- OpenLoad");
                            builder.setMessage(" " + "* Excedeu o limite de visualiza\u00e7\u00e3o por hoje. " + "\n " + "* Para voltar a funcionar tem de aceder \u00e1 p\u00e1gina:" + "\n\n" + "   *** https://olpair.com" + "\n\n" + "   *** Pode ser em qualquer dispositivo ligado a mesma rede que est\u00e1 a tentar aceder o programa." + "\n\n" + " * Depois click no visto para preencher o Captcha(controlo) e depois fa\u00e7a 'pair'. " + "\n\n" + "Ap\u00f3s isso tente novamente ver filmes Openload.");
                            builder.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            // alert2 keeps a reference to the most recent limit dialog. Its single
                            // button only closes it.
                            alert2 = builder.create();
                            alert2.show();
                        }else if (statuscode.equals("403")){
                            // The stored fields are passed on, so the ticket step and its captcha
                            // callback use the same file, subtitle and title.
                            makeStringReqDownloadTicket(openload_URL,openload_subtitle,openload_name);
                        }else {
                             // A missing result object or url throws into the catch below, and
                             // nothing plays.
                             String url = jsonObj.getJSONObject("result").getString("url");
                                if (openload_subtitle.equals(""))
                                    methodCollection.playWhenPlayerFilmesAPP(url, "", openload_name);
                                else
                                    methodCollection.playWhenPlayerFilmesAPP(url, openload_subtitle, openload_name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged. The user gets no message on this path.
                VolleyLog.d(TAG, "Error Reiaiai: " + error.getMessage());
            }
        });
        Global.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * Ticket step of playback. It requests a download ticket for the file. When the reply has a
     * captcha image, a dialog shows it and sends the typed answer with the ticket to
     * makeStringReqDownloadLink. A captcha_url of "false" ends with an invalid-URL toast.
     */
    public void makeStringReqDownloadTicket(final String filename, final String subtitle,final String name){
        openload_name=name;
        openload_subtitle=subtitle;
        openload_URL=filename;
        StringRequest strReq = new StringRequest(Request.Method.GET,"https://api.openload.co/1/file/dlticket?file=" + filename, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    String err_msg ="";
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // msg is read before status, so the catch block can still show the
                        // server's message when the rest of the reply fails to parse. optString
                        // gives "" when msg is absent.
                        err_msg =  jsonObj.optString("msg");
                        String statuscode = jsonObj.getString("status");
                        // Status 509 shows the same daily-limit dialog as the direct-link step.
                        if (statuscode.equals("509")) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(mSessionManager.getNameAPP() + "- OpenLoad");
                            builder.setMessage(" " + "* Excedeu o limite de visualiza\u00e7\u00e3o por hoje. " + "\n " + "* Para voltar a funcionar tem de aceder \u00e1 p\u00e1gina:" + "\n\n" + "   *** https://olpair.com" + "\n\n" + "   *** Pode ser em qualquer dispositivo ligado a mesma rede que est\u00e1 a tentar aceder o programa." + "\n\n" + " * Depois click no visto para preencher o Captcha(controlo) e depois fa\u00e7a 'pair'. " + "\n\n" + "Ap\u00f3s isso tente novamente ver filmes Openload.");
                            builder.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alert2 = builder.create();
                            alert2.show();
                        }else {
                            JSONObject photoset = jsonObj.getJSONObject("result");
                            // getString throws when captcha_url or ticket is missing. That leads
                            // to the catch block, which shows msg in a dialog.
                            Captch = photoset.getString("captcha_url");
                            ticket = photoset.getString("ticket");
                            if (!Captch.equalsIgnoreCase("false")) {
                                    if (Captch != null) {
                                        final Dialog dialog = new Dialog(context);
                                        dialog.setContentView(R.layout.custom);
                                        Button dialogButton = (Button)dialog.findViewById(R.id.button_ok);
                                        ImageView captcha_image = (ImageView) dialog.findViewById(R.id.load_captcha);
                                        final EditText get_captcha = (EditText) dialog.findViewById(R.id.captcha_edit);
                                        // Glide loads the captcha image asynchronously into the
                                        // dialog's image view.
                                        Glide.with(context).load(Captch).into(captcha_image);
                                        dialogButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The answer is sent exactly as typed, with the
                                                // filename captured from this call and the ticket
                                                // read from the field at click time. The dialog
                                                // closes at once, whatever the answer.
                                                makeStringReqDownloadLink((get_captcha.getText().toString()),filename, ticket);
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                }else {
                                    Toast.makeText(getApplicationContext(), "Url inv\u00e1lido. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                                }
                        }
                    } catch (Exception e) {
                            // Any failure inside the try, including parse errors, shows the
                            // server's msg text in a dialog titled with the app name.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(mSessionManager.getNameAPP() + "-" + "REI");
                            builder.setMessage(err_msg);
                            builder.create();
                            builder.show();
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        Global.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * Final playback step. It sends the file id, ticket and captcha answer as query parameters.
     * Status 200 yields result.url, which is played with the subtitle and title kept from the
     * earlier steps. Any other status shows an invalid-captcha toast, and the captcha dialog is
     * already dismissed by then.
     */
    public void makeStringReqDownloadLink(String captch, String filename, String ticket ){
        StringRequest strReq = new StringRequest(Request.Method.GET,"https://api.openload.co/1/file/dl?file=" + filename + "&ticket=" + ticket + "&captcha_response=" + captch, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        String statuscode = jsonObj.getString("status");
                        if (statuscode.equalsIgnoreCase("200")) {
                            String url = jsonObj.getJSONObject("result").getString("url");
                              if (openload_subtitle.equals(""))
                                methodCollection.playWhenPlayerFilmesAPP(url, "" , openload_name);
                            else
                                methodCollection.playWhenPlayerFilmesAPP(url, openload_subtitle,openload_name);
                        }else {
                            // The ticket is not requested again here. Another attempt needs a new
                            // ticket request.
                            Toast.makeText(getApplicationContext(),"Captcha inv\u00e1lido. Insira de novo.", Toast.LENGTH_SHORT).show();
                         }

                    } catch (Exception e) {
                        // Parse failures, such as a missing result object, are printed only, and
                        // nothing plays.
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        Global.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Each drawer entry starts its screen and finishes this activity. Logout also clears the login
     * flag and the Wi-Fi status in SessionManager before opening LoginActivity. Unmatched ids only
     * close the drawer, and returning true marks the item as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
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
        // The drawer is closed on every path, including those that already called finish.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    /**
     * Loads one page of films for the current filters. doInBackground makes the blocking HTTP
     * calls and returns the parsed JSON or null. onPostExecute runs on the main thread, appends
     * rows to subcat_list and calls setEvents. An AsyncTask can run only once, which is why every
     * caller creates a new instance.
     */
    public class FetchFilmList extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... args) {

            try
            {
                // sel_type is mapped to an endpoint path. For example, "pran" with sel_year "1999"
                // gives "filmes/ano/1999", and "prct" also takes its value from sel_year. Only
                // "pesq" posts, sending sel_year as "pesquisa". A non-empty unknown type leaves
                // api_type empty and calls the bare api/ path.
                String call_type = "GET";
                String api_type = "";
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                if (sel_type.equals("todo") ) {
                    api_type = "filmes/qualidade/"+sel_Quality;
                    call_type = "GET";
                }else if (sel_type.equals("dest")) {
                    api_type = "filmes/destaque";
                    call_type = "GET";
                } else if (sel_type.equals("pran")) { //SEL TIPO ANO
                    api_type = "filmes/ano/"+sel_year;
                    call_type = "GET";
                } else if (sel_type.equals("prct")) {
                    api_type = "filmes/categoria/"+sel_year;
                    call_type = "GET";
                } else if (sel_type.equals("pesq")) {
                    api_type = "filmes/pesquisa";
                    nameValuePairs.add(new BasicNameValuePair("pesquisa", sel_year));
                    call_type = "POST";
                } else if (sel_type.equals("imdb")) {
                    api_type = "filmes/imdbRank/qualidade/"+sel_Quality;
                    call_type = "GET";
                } else if (sel_type.equals("crian")  ) {
                    api_type = "filmes/pt/qualidade/"+sel_Quality;
                    call_type = "GET";
                }
                nameValuePairs.add(new BasicNameValuePair("qualidade", sel_Quality));
                // An empty sel_type stops here with null, which onPostExecute reports as no data.
                if(sel_type.equals("")) return null;
                // The token and page travel in the query string and are also added to
                // nameValuePairs below. For example, page_num 2 gives "...&page=2".
                String programas_url = mSessionManager.getkodiApi() + "api/" + api_type  + "?access_token=" + mSessionManager.getkodiToken() + "&page=" +  Integer.toString(page_num) ;
                final JSONParser jPar = new JSONParser();
                nameValuePairs.add(new BasicNameValuePair("token", mSessionManager.getkodiToken()));
                nameValuePairs.add(new BasicNameValuePair("type", sel_type));
                nameValuePairs.add(new BasicNameValuePair("api", mSessionManager.getkodiApi()));
                nameValuePairs.add(new BasicNameValuePair("access_token", mSessionManager.getkodiToken()));
                nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(page_num)));
                // The reset means a request that returns nothing leaves no stale object from an
                // earlier fetch.
                jsonFilmObject = null;
                jsonFilmObject = jPar.makeHttpRequest(programas_url, call_type, nameValuePairs);
                // token expired: log in again and repeat the request with the new token
                if (jsonFilmObject!=null && !jsonFilmObject.optString("refresh_token").equals("")) {
                    System.out.println("Refresh Token received");
                    final String loginUrl = mSessionManager.getkodiApi() + "api/" + "login";
                    final JSONParser jParser = new JSONParser();
                    List<NameValuePair> loginnValuePairs = new ArrayList<NameValuePair>();
                    loginnValuePairs.add(new BasicNameValuePair("username", mSessionManager.getkodiUser()));
                    loginnValuePairs.add(new BasicNameValuePair("password", mSessionManager.getkodiSenha()));
                    loginnValuePairs.add(new BasicNameValuePair("grant_type", mSessionManager.getkodiGrant()));
                    loginnValuePairs.add(new BasicNameValuePair("client_id", mSessionManager.getkodiID()));
                    loginnValuePairs.add(new BasicNameValuePair("client_secret", mSessionManager.getkodiSecret()));
                    // This logs in with the credentials stored in SessionManager. Only a reply
                    // with a non-empty access_token leads to a retry. Otherwise the first reply,
                    // still holding refresh_token, is returned unchanged.
                    JSONObject loginInfo = jParser.makeHttpRequest(loginUrl, "POST", loginnValuePairs);
                    if (loginInfo != null && !loginInfo.optString("access_token").isEmpty()) {
                        String againToken = loginInfo.optString("access_token");
                        // The new token is stored, so this retry and every later fetch use it.
                        mSessionManager.setkodiToken(againToken);
                        programas_url = mSessionManager.getkodiApi() + "api/" + api_type  + "?access_token=" + mSessionManager.getkodiToken() + "&page=" +  Integer.toString(page_num) ;
                        // The retry rebuilds the same parameters around the new token. "pesquisa"
                        // is added back only for searches, so a search keeps its text.
                        List<NameValuePair> againGetPairs = new ArrayList<NameValuePair>();
                        againGetPairs.add(new BasicNameValuePair("token", mSessionManager.getkodiToken()));
                        againGetPairs.add(new BasicNameValuePair("page", Integer.toString(page_num)));
                        againGetPairs.add(new BasicNameValuePair("access_token", mSessionManager.getkodiToken()));
                        againGetPairs.add(new BasicNameValuePair("type", sel_type));
                        againGetPairs.add(new BasicNameValuePair("api", mSessionManager.getkodiApi()));
                        againGetPairs.add(new BasicNameValuePair("qualidade", sel_Quality));
                        if (sel_type.equals("pesq")) againGetPairs.add(new BasicNameValuePair("pesquisa", sel_year));
                       jsonFilmObject = jPar.makeHttpRequest(programas_url, call_type, againGetPairs);
                    }
                }

            } catch (Exception e) {
                // An exception leaves jsonFilmObject as last assigned. That is null when it
                // happens after the reset but before any reply was assigned.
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
            // A null or empty reply shows the no-data text, but processing still continues below.
            if (jsonProgramList == null || (jsonProgramList.length() == 0)) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar_Channel.setVisibility(View.INVISIBLE);
            }
            // Rows are parsed only while a token is stored. A null reply throws at getJSONArray
            // inside the try, so setEvents still runs with whatever subcat_list holds.
            if(!mSessionManager.getkodiToken().isEmpty()){
                try {
                    // data is the array of films. Every field is read with optString, so a missing
                    // key gives "" and a JSON null gives "null".
                    JSONArray jsonFilmes = jsonProgramList.getJSONArray("data");
                    int _len = jsonFilmes.length();
                    for (int i = 0; i < _len; i++) {
                        JSONObject tmpObj = jsonFilmes.getJSONObject(i);
                        if (tmpObj != null) {
                            String gid = tmpObj.optString("id_video");
                            String chName = tmpObj.optString("nome_video");
                            String logo = tmpObj.optString("foto");
                            String desc = tmpObj.optString("descricao_video");
                            String stream_url = tmpObj.optString("URL");
                            String stream_url2 = tmpObj.optString("URL2");
                            String stream_url3 = tmpObj.optString("URL3");
                            String stream_url4 = tmpObj.optString("URL4");
                            String legenda = tmpObj.optString("legenda");
                            String Semlegenda = tmpObj.optString("semlegenda");
                            String imbd = tmpObj.optString("IMBD");
                            String ano = tmpObj.optString("ano");
                            String ano2 = tmpObj.optString("ano2");
                            String categoria = tmpObj.optString("categoria1");
                            String categoria2 = tmpObj.optString("categoria2");
                            String categoria3 = tmpObj.optString("categoria3");
                            String atores = tmpObj.optString("atores");
                            String diretor = tmpObj.optString("diretor");
                            String imdbRating = tmpObj.optString("imdbRating");
                            String trailer = tmpObj.optString("trailer");

                            // The raw legenda value is replaced by a full subtitle address, or by
                            // "" when MeteLegenda finds none.
                            legenda = MeteLegenda(imbd , legenda, Semlegenda);

                            ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                            mListPraiasSetterGetter.setPraias_id(gid);
                            String pt =  "";
                            String br = "";
                            String semLegenda = "";
                            // These build the name prefix. For example, a categoria containing
                            // 'Brasileiro' with ano "2010" gives "BR: Name (2010)". A Portuguese
                            // match, in categoria or as 'PT' in IMBD, adds "PT: ". With neither
                            // match, a film without a subtitle reads " (S/ LEGENDA) Name (2010)".
                            if (legenda.equals("") || legenda.equals("semlegenda") ) semLegenda = " (S/ LEGENDA) ";
                            if (categoria.contains("'Brasileiro'")) br = "BR: ";
                            if (categoria.contains("Portu") || imbd.contains("'PT'")) pt = "PT: ";
                            // br and pt are either still the empty literal or were reassigned, so
                            // these comparisons tell whether any country prefix was set. When a
                            // prefix applies, the no-subtitle marker is left out of the name.
                            if (br == "" && pt== ""  ){
                                mListPraiasSetterGetter.setPraias_name(semLegenda + chName +" (" + ano + ")");
                            }else{
                                mListPraiasSetterGetter.setPraias_name(pt + br + chName +" (" + ano + ")");
                            }
                            mListPraiasSetterGetter.setPraias_legenda(legenda);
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
                            subcat_list.add(mListPraiasSetterGetter);
                        }
                    }
                    /////// PAGE Navi
                    JSONObject pageNavi ;
                    // getJSONObject throws rather than returning null. A reply without meta or
                    // pagination therefore ends in the catch after the film rows are already
                    // added, and no navigation row appears.
                    pageNavi = jsonProgramList.getJSONObject("meta");
                    if (pageNavi != null) {
                        JSONObject pagination = pageNavi.getJSONObject("pagination");
                        if (pagination != null) {
                            String currentPage = pagination.optString("current_page");
                            String maxPage = pagination.optString("total_pages");
                            // A navigation row is added unless total_pages is "0". It has id
                            // "-1000", empty images and a name such as "Page: 2 de 5".
                            // goPageNaviFunction later reads current_page back from it.
                            if(!maxPage.equals("0")) {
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
                // This runs for every reply that reached the token check, whether or not parsing
                // succeeded.
                setEvents();
            } else Toast.makeText(VodFilmListActivity.this, "Erro a entrar neste menu. Tente mais tarde.", Toast.LENGTH_SHORT).show();
            // The spinner is hidden on every path, including the toast branch when no token is
            // stored.
            progressBar_Channel.setVisibility(View.INVISIBLE);
        }

    }
}
