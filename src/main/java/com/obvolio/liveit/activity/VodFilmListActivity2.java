/*
 * Lists films from a catalog service in a ViewPager with hidden tabs, opens a film's details or
 * its server list, and turns a chosen server into a playable link. FetchFilmList builds a catalog
 * URL from the Intent selection or from a page path, converts the XML reply to JSON, and decodes
 * the Base64 fields into subcat_list. setEvents then hands that list to a Fragment_VodFilm2, and a
 * trailing page-navigation entry feeds goPageNaviFunction. goFilmDetailInfo and goReturnVideo
 * store a URL in programas_url_info and run FetchFilmInfo, which shows either a FragmentFilmInfo2
 * or a server picker whose choice runs FetchFilmMovie. sel_status is the shared mode flag that
 * FetchFilmInfo and onBackPressed branch on. The makeStringReqDownload methods chain file-host
 * ticket, captcha and link requests through Volley and pass the final URL to MethodCollection for
 * playback.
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
import com.obvolio.liveit.fragment.FragmentFilmInfo2;
import com.obvolio.liveit.fragment.Fragment_VodFilm2;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.Global;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListMovieInfoGetVideo;
import com.obvolio.liveit.model.ListMoviesSetterGetter;
import com.bumptech.glide.Glide;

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
 *  Show VOD films list with ViewPager fragment
 */

public class VodFilmListActivity2 extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    // Defining fragment object

    private  Fragment_VodFilm2 fragmentcategory;
    /**
     * Replaced by a new ViewPagerAdapter whenever addstatus2 or FetchFilmInfo rebuild the pager,
     * while addstatus adds its fragment to whichever adapter is current at that moment.
     */
    ViewPagerAdapter  adapter;
    /**
     * Tag under which every Volley request in this activity is queued through Global.
     */
    public String tag_string_req = "string_req";

    //vars
    ArrayList<ListMoviesSetterGetter> subcat_list = new ArrayList<>();
    /**
     * Selection mode read from the selType extra and switched to "paginacao" by
     * goPageNaviFunction; FetchFilmList maps it to the catalog path and the genero parameter.
     */
    String sel_type = "";
    /**
     * Meaning depends on sel_type: the G= value for "prct", the T= value for "pesq", and a whole
     * catalog page path for "paginacao"; other modes ignore it.
     */
    String sel_year = "";
    String sel_Quality = "";

    /**
     * Title put on the toolbar at start, taken from the selnome extra.
     */
    String selnome = "";
    /**
     * Screen mode: "list" once a list fragment is built, "info" while details load or show,
     * "servidores" while servers are fetched, and "infoBack" briefly while leaving details.
     * FetchFilmInfo.onPostExecute, setEvents and onBackPressed branch on it.
     */
    private String sel_status;
    /**
     * Current catalog page, restored from SessionManager on start and when leaving details; when
     * it is above zero and a list fragment exists, setEvents refreshes that fragment instead of
     * adding a new one.
     */
    int page_num =0;

    /**
     * Subtitle, title and file id of the film being resolved. The ticket and streaming calls save
     * them here so the later link callbacks, which only receive captcha, file and ticket, can
     * still pass subtitle and title to the player.
     */
    String openload_subtitle ="";
    String openload_name ="";
    String openload_URL ="";

    ArrayList<String> limits = new ArrayList<>();
    private HashMap<String, ArrayList<String>> map = new HashMap<>();
    /**
     * Holds the last dialog created from a host reply or the server picker.
     */
    AlertDialog alert2;
    /**
     * Server names shown in the picker, filled in the same order as list_itemServs so a clicked
     * index selects the matching server.
     */
    private CharSequence[] popmenuList;
    /**
     * Film chosen in goFilmDetailInfo or goReturnVideo; its name and image fill the details
     * bundle, and its name titles the video that FetchFilmMovie starts.
     */
    private ListMoviesSetterGetter info_vide;
    /**
     * Captcha image URL and ticket from the latest dlticket reply, read again by the captcha
     * dialog's button handler when the user confirms.
     */
    private String Captch,ticket;
    private ArrayList<ListMoviesSetterGetter> list_itemServs;
    /**
     * Catalog URL posted by FetchFilmInfo and FetchFilmMovie; it must be set before either task is
     * executed, because doInBackground reads it from this field.
     */
    private String programas_url_info;
    /**
     * Server picked in the dialog, whose URL becomes the get_video request.
     */
    private ListMoviesSetterGetter mFilterChannelSetterGetter;
    private Context context;
    /**
     * Raw reply and its JSON form, written by all three AsyncTasks from their background threads
     * and returned from there.
     */
    private String jsonStr1;
    private JSONObject jsonObject;
    private String TAG = MainActivity.class.getSimpleName();

    /**
     * Shown when the list reply is null, empty or cannot be parsed.
     */
    private TextView tv_no_data;
    public String erros;
    /**
     * Starts playback of a resolved URL with an optional subtitle and a title.
     */
    private MethodCollection methodCollection;
    /**
     * Supplies the saved page number, client secret, app name and user type used across this
     * screen.
     */
    private SessionManager mSessionManager;
    private ProgressBar progressBar_Channel;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    Toolbar toolbar;
    int selectedTabPosition;


    /**
     * Reads the selection extras, puts an empty adapter on the pager with its tabs hidden, and
     * starts FetchFilmList for the saved page. The adapter must exist before the fetch, because
     * setEvents later adds the first list fragment to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_film_list);
        methodCollection = new MethodCollection(VodFilmListActivity2.this);
        mSessionManager = new SessionManager(this);
        tv_no_data = (TextView)findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        sel_type = getIntent().getStringExtra("selType");
        sel_year = getIntent().getStringExtra("selyear");
        sel_Quality = getIntent().getStringExtra("selQuality");

        selnome =  getIntent().getStringExtra("selnome");


        // The adapter receives the pager and tab layout as well, and getTabView later supplies the
        // custom tab views.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(),getBaseContext(),viewPager,tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);

        progressBar_Channel = (ProgressBar)findViewById(R.id.progressBar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(selnome);



        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

         // Starts at the page saved in SessionManager, if any. With a saved page of 3 and no
         // fragment yet, setEvents still takes the addstatus path, because fragmentcategory is
         // null on the first fetch.
         page_num =0 ;
         sel_status = "list";
        if (mSessionManager.getcheckedpage() != 0) {
            page_num = mSessionManager.getcheckedpage();
        }
        // FetchFilmList only appends to this list, so every fetch needs a fresh one to avoid
        // mixing in old items.
        subcat_list = new ArrayList<ListMoviesSetterGetter>();
        context = this;
        erros ="";
        // The request runs off the UI thread; setEvents runs from onPostExecute once subcat_list
        // is filled.
        new FetchFilmList().execute();

        // Left camp/
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button; syncState sets the
        // button to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer is hidden for the "Mag" user type; getUserType must not return null for this
        // check to work.
        if (mSessionManager.getUserType().equals("Mag")){
            navigationView.setVisibility(View.GONE);
        }
        // End Left Camp

    }
    /**
     * Moves one page back or forward from a page-navigation entry that FetchFilmList appended.
     * Going forward from an entry numbered 2 sets page_num to 3, saves 3 in SessionManager and
     * fetches the path from getPraias_url2; going back from it gives 1 and the path from
     * getPraias_url. A null entry does nothing.
     */
    public void goPageNaviFunction(ListMoviesSetterGetter selItem,String pageType){



        if(selItem != null ) {
            String pageNum = selItem.getPageNavNum();
            // Throws NumberFormatException if the entry's page number is not numeric.
            int pn = Integer.parseInt(pageNum);

            // Makes FetchFilmList send sel_year as the whole catalog path.
            sel_type ="paginacao";
            if ( pageType.equals("back")){
                page_num =  pn -1 ;
                sel_year =  selItem.getPraias_url();
            }
            else{
                sel_year =  selItem.getPraias_url2();
                page_num = pn+1 ;
            }
            // Saved so onBackPressed can restore the page after details, and so the pager position
            // can follow it.
            mSessionManager.setcheckedpage(page_num);
            // A new list, so the next page replaces the previous items instead of following them.
            subcat_list = new ArrayList<ListMoviesSetterGetter>();
            new FetchFilmList().execute();
        }
    }
    /**
     * Shows the freshly fetched subcat_list. The "infoBack" state rebuilds the pager through
     * addstatus2; otherwise paging with a live fragment updates that fragment, and everything else
     * adds a new list fragment. The progress bar is hidden only outside the "infoBack" branch.
     */
    private void setEvents() {
        if (sel_status.equals("infoBack")){
            sel_status = "infoBack";
            addstatus2("datavodvodfilmesCategory", "VodFilmesCategory");
        }
        else {
            // On page 0, or before any fragment exists, a new fragment is added instead of
            // updating one.
            if (page_num > 0 && fragmentcategory != null) {

                if (fragmentcategory != null) {
                    // Hands the new list to the fragment already on screen and refilters it, so
                    // the pager keeps its page.
                    fragmentcategory.setChannelDatas(subcat_list);
                    fragmentcategory.filterChannel();
                }
            }
            else {
                addstatus("datavodvodfilmesCategory", "VodFilmesCategory");
            }
            progressBar_Channel.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Switches to "info", keeps the film and shows its name in the toolbar, then asks the catalog
     * for details; FetchFilmInfo shows them because sel_status is "info" when it finishes.
     */
    public void goFilmDetailInfo(ListMoviesSetterGetter selItem)
    {
        sel_status = "info";
        info_vide = selItem;
        toolbar.setTitle(selItem.getPraias_name());
        String base64api = "";
        try {
            // One line, URL-encoded: the url parameter must not carry line breaks or a raw "+".
            base64api= URLEncoder.encode(Base64.encodeToString(selItem.getPraias_url().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // genero=informacao selects the details reply; the encoded film URL and the client secret
        // travel as query parameters.
        programas_url_info = "https://vod-api.example/PHP/catalog.php?url="+base64api.trim()+"&tipo=filmes&genero=informacao&client_secret="+mSessionManager.getClient_Secret();

        new FetchFilmInfo().execute();
    }
    /**
     * Asks the catalog for the film's server list; the "servidores" status makes FetchFilmInfo
     * show a picker. The toolbar title is left as it is.
     */
    public void goReturnVideo(ListMoviesSetterGetter selItem)
    {
        sel_status = "servidores";
        info_vide = selItem;
        String base64api = "";
        try {
            // Same Base64 and URL encoding as in goFilmDetailInfo.
            base64api= URLEncoder.encode(Base64.encodeToString(selItem.getPraias_url().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // genero=get_servidores selects the server-list reply for this film.
        programas_url_info = "https://vod-api.example/PHP/catalog.php?url="+base64api.trim()+"&tipo=filmes&genero=get_servidores&client_secret="+mSessionManager.getClient_Secret();
        new FetchFilmInfo().execute();

    }
    // Add Tabs method wit two arguments.
    public void addstatus(String status, String statusid) {
        // Builds a list fragment from subcat_list and appends it to the current adapter, then
        // links the tabs and sets the pager position. Sets the mode to "list".
        sel_status = "list";
        // Creating Bundle object
        Bundle bundle = new Bundle();

        //Respective key value pairs inserted in the bundle object
        bundle.putString("dataTipo", status);
        bundle.putString("key_pagename", statusid);
        // Passes the whole current list, including any page-navigation entry at its end.
        bundle.putSerializable("films",subcat_list);

        fragmentcategory = new Fragment_VodFilm2();
        fragmentcategory.setArguments(bundle);
        // The status text also serves as the page title in the adapter.
        adapter.addFrag(fragmentcategory, status);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            // Tabs are linked only once the adapter has a page.
            tabLayout.setupWithViewPager(viewPager);
        }
        // Uses the saved catalog page number as the pager position.
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());

        setupTabLayout();
    }
    /**
     * Records the current pager position and gives every tab the custom view that
     * ViewPagerAdapter.getTabView builds for its index.
     */
    public void setupTabLayout(){
        selectedTabPosition = viewPager.getCurrentItem();
        for(int i=0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }

    }
    // Change font of menu items
    private void applyFontToMenuItem(MenuItem mi) {
        // Loads roboto_light.ttf from assets on every call and spans it over the whole title,
        // inclusive at both ends.
        Typeface font =  Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("" , font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }
    /**
     * Same as addstatus, but first puts a new adapter on the pager, so the list fragment replaces
     * the details fragment instead of being added beside it. Used when coming back from details.
     */
    public void addstatus2(String status, String statusid) {
        sel_status = "list";
        // Creating Bundle object
        Bundle bundle = new Bundle();

        //Respective key value pairs inserted in the bundle object
        bundle.putString("dataTipo", status);
        bundle.putString("key_pagename", statusid);
        bundle.putSerializable("films",subcat_list);

        fragmentcategory  = new Fragment_VodFilm2();
        fragmentcategory.setArguments(bundle);
        // A fresh adapter drops the details fragment that FetchFilmInfo put on the pager.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(),viewPager,tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);
        if (adapter.getCount() > 0) {
            // Clears a first page if the new adapter already reports one.
            adapter.removeTab(0);
        }
        adapter.addFrag(fragmentcategory, "datavodvodfilmesCategory");
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }
        // Uses the saved catalog page number as the pager position, as addstatus does.
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());

        setupTabLayout();
    }

    /**
     * From details, goes back to the list built from the current subcat_list without a new fetch.
     * Otherwise closes the drawer if open, or opens VodFilmesTypeActivity2 and finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (sel_status.equals("info")){
            sel_status = "infoBack";
            page_num = 0;
            // Restores the page number saved by goPageNaviFunction.
            if (mSessionManager.getcheckedpage() != 0) {
                page_num = mSessionManager.getcheckedpage();
            }
            addstatus2("datavodvodfilmesCategory", "VodFilmesCategory");
        }
        else{
            // Looked up again here because the drawer is not kept in a field.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                Intent i = new Intent(VodFilmListActivity2.this, VodFilmesTypeActivity2.class);
                startActivity(i);
                finish();
            }
        }

    }
    private void makeStringReq() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://api.openload.co/1/account/info?login=YOUR_OPENLOAD_LOGIN&key=YOUR_OPENLOAD_KEY", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        Global.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Asks the file host's streaming endpoint for the file's URL. Status 509 shows the daily-limit
     * alert with pairing steps, 403 falls back to the ticket and captcha flow, and any other
     * status is read as a result holding the playable URL.
     */
    public void makeStringReqDownloadLink2( String filename, String subtitle, String name) {

        // Saved in fields so makeStringReqDownloadTicket and the later link callback can reuse
        // them.
        openload_name= name;
        openload_subtitle = subtitle;
        openload_URL = filename;

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://api.openload.co/1/streaming/get?file="+openload_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // Parsing json object response
                // response will be a json object
                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);

                        // getString turns a numeric status into text, so a status of 509 compares
                        // equal to "509"; a reply without status throws and is only logged.
                        String statuscode = jsonObj.getString("status");

                        if ( statuscode.equals("509")){
                            AlertDialog.Builder alert = new AlertDialog.Builder(VodFilmListActivity2.this.context);

                            alert.setTitle(mSessionManager.getNameAPP() + "- OpenLoad");
                            // Tells the user, in Portuguese, to pair the device on the host's page
                            // from any device on the same network and try again.
                            alert.setMessage(" * Excedeu o limite de visualização por hoje. \n * Para voltar a funcionar tem de aceder à página:\n\n   *** https://olpair.com\n\n   *** Pode ser em qualquer dispositivo ligado a mesma rede que está a tentar aceder o programa.\n\n * Depois click no visto para preencher o Captcha(controlo) e depois faça 'pair'. \n\nApós isso tente novamente ver filmes Openload.");

                            alert.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });

                            alert2 = alert.create();
                            alert2.show();



                        }

                        else if ( statuscode.equals("403")) {
                        // Passes the saved values on; makeStringReqDownloadTicket saves them again
                        // before its own request.
                        makeStringReqDownloadTicket(openload_URL, openload_subtitle, openload_name);
                        }
                        else {
                            // A reply without result or url throws here and is only logged, so the
                            // user sees nothing.
                            JSONObject result = jsonObj.getJSONObject("result");
                            String url = result.getString("url");
                            if (openload_subtitle.equals("")) {
                                methodCollection.playWhenPlayerFilmesAPP(url,"",openload_name);
                            }
                            else {
                                methodCollection.playWhenPlayerFilmesAPP(url,openload_subtitle,openload_name);
                            }
                        }

                    } catch (Exception  e){
                        // Parse failures are printed only; no message reaches the user.
                        e.printStackTrace();
                    }

                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are logged through VolleyLog and not shown.
                VolleyLog.d(TAG, "Error Reiaiai: " + error.getMessage());
            }
        });
        // Adding request to request queue
        Global.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Requests a download ticket for the file. A 509 status shows the limit alert; otherwise the
     * captcha image URL and ticket are stored, the captcha is shown in a dialog, and the typed
     * answer goes to makeStringReqDownloadLink. A captcha_url of "false" gives an invalid-URL
     * toast instead.
     */
    public void makeStringReqDownloadTicket( String filename, String subtitle, String name) {

        openload_name= name;
        openload_subtitle = subtitle;
        openload_URL = filename;

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://api.openload.co/1/file/dlticket?file="+filename, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // Parsing json object response
                // response will be a json object
                if (response != null) {
                    String err_msg="";
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // Read before the status, so the catch block can still show the host's
                        // message when later parsing fails.
                        err_msg = jsonObj.optString("msg");
                        String statuscode = jsonObj.getString("status");
                        if ( statuscode.equals("509")){
                            AlertDialog.Builder alert = new AlertDialog.Builder(VodFilmListActivity2.this.context);

                            alert.setTitle(mSessionManager.getNameAPP() + "- OpenLoad");
                            alert.setMessage(" * Excedeu o limite de visualização por hoje. \n * Para voltar a funcionar tem de aceder à página:\n\n   *** https://olpair.com\n\n   *** Pode ser em qualquer dispositivo ligado a mesma rede que está a tentar aceder o programa.\n\n * Depois click no visto para preencher o Captcha(controlo) e depois faça 'pair'. \n\nApós isso tente novamente ver filmes Openload.");

                            alert.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });

                            alert2 = alert.create();
                            alert2.show();

                        }

                        else {
                            JSONObject result = jsonObj.getJSONObject("result");
                            // Kept in fields, which the dialog's click handler reads after this
                            // callback has returned.
                            Captch = result.getString("captcha_url");
                            ticket = result.getString("ticket");
                            if (!Captch.equalsIgnoreCase("false")) {
                                if (Captch != null) {
                                    final Dialog dialog = new Dialog(context);
                                    // The custom layout supplies the OK button, the captcha image
                                    // and the answer field.
                                    dialog.setContentView(R.layout.custom);
                                    Button dialogButton = (Button) dialog.findViewById(R.id.button_ok);
                                    ImageView captcha_image = (ImageView) dialog.findViewById(R.id.load_captcha);
                                    final EditText get_captcha = (EditText) dialog.findViewById(R.id.captcha_edit);
                                    // Glide loads the captcha image from its URL into the dialog.
                                    Glide.with(context).load(Captch).into(captcha_image);
                                    // if button is clicked, close the custom dialog
                                    dialogButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sends the typed text, the file id and the ticket,
                                            // then closes the dialog.
                                            makeStringReqDownloadLink(get_captcha.getText().toString(), filename, ticket);
                                            dialog.dismiss();

                                        }
                                    });

                                    dialog.show();
                                }

                            } else {
                                // Shown when the host returns no captcha; this host's flow then
                                // stops here.
                                Toast.makeText(getApplicationContext(), "Url inválido. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception  e) {


                            // Any parse failure, such as a missing result or ticket, shows the
                            // host's msg text in an alert titled with the app name.
                            AlertDialog.Builder alert = new AlertDialog.Builder(VodFilmListActivity2.this.context);
                            alert.setTitle(mSessionManager.getNameAPP()+ "-REI");
                            alert.setMessage(err_msg);
                            alert.create();
                            alert.show();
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
        // Adding request to request queue
        Global.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Exchanges the file id, ticket and captcha answer for the download URL. Status 200 plays it
     * with the subtitle and title saved by the ticket call; any other status shows an
     * invalid-captcha toast.
     */
    public void makeStringReqDownloadLink( String captch, String filename, String ticket) {

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://api.openload.co/1/file/dl?file="+filename+"&ticket="+ticket+"&captcha_response="+captch, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // Parsing json object response
                // response will be a json object
                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // Compared as text, so a numeric 200 also matches.
                        if (jsonObj.getString("status").equalsIgnoreCase("200")) {
                            JSONObject result = jsonObj.getJSONObject("result");

                            String url = result.getString("url");
                            if (openload_subtitle.equals("")) {
                                methodCollection.playWhenPlayerFilmesAPP(url,"",openload_name);
                            }
                            else {
                                methodCollection.playWhenPlayerFilmesAPP(url,openload_subtitle,openload_name);
                            }
                        }
                        else {
                            // The ticket is not requested again here; a new attempt goes through
                            // the ticket call.
                            Toast.makeText(getApplicationContext(),"Captcha inválido. Insira de novo.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception  e){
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
        // Adding request to request queue
        Global.getInstance().addToRequestQueue(strReq, tag_string_req);
    }



    /**
     * Same ticket and captcha flow as makeStringReqDownloadTicket, against the second host's API
     * and with that host's limit alert. When captcha_url is "false" it requests the link at once
     * instead of stopping with a toast.
     */
    public void makeStringReqDownloadTicketStream( String filename, String subtitle, String name) {

        openload_name= name;
        openload_subtitle = subtitle;
        openload_URL = filename;

        // Only the file id is added; no other query parameters are sent.
        String UrlNovo = "https://api.fruithosted.net/file/dlticket?file="+filename;

        StringRequest strReq = new StringRequest(Request.Method.GET,
                UrlNovo, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // Parsing json object response
                // response will be a json object
                if (response != null) {
                    String err_msg="";
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        err_msg = jsonObj.optString("msg");
                        String statuscode = jsonObj.getString("status");
                        if ( statuscode.equals("509")){
                            AlertDialog.Builder alert = new AlertDialog.Builder(VodFilmListActivity2.this.context);
                            alert.setTitle(mSessionManager.getNameAPP() + "- Streamango");
                            // Same limit message as for the first host, pointing to this host's
                            // pairing page.
                            alert.setMessage(" * Excedeu o limite de visualização por hoje. \n * Para voltar a funcionar tem de aceder à página:\n\n   *** https://streamango.com/pair\n\n   *** Pode ser em qualquer dispositivo ligado a mesma rede que está a tentar aceder o programa.\n\n * Depois click no visto para preencher o Captcha(controlo) e depois faça 'pair'. \n\nApós isso tente novamente ver filmes Streamango.");
                            alert.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });

                            alert2 = alert.create();
                            alert2.show();

                        }

                        else {
                            // Missing result, captcha_url or ticket throws and ends in the catch
                            // block's msg alert.
                            JSONObject result = jsonObj.getJSONObject("result");
                            Captch = result.getString("captcha_url");
                            ticket = result.getString("ticket");
                            if (!Captch.equalsIgnoreCase("false")) {
                                if (Captch != null) {
                                    final Dialog dialog = new Dialog(context);
                                    dialog.setContentView(R.layout.custom);
                                    Button dialogButton = (Button) dialog.findViewById(R.id.button_ok);
                                    ImageView captcha_image = (ImageView) dialog.findViewById(R.id.load_captcha);
                                    final EditText get_captcha = (EditText) dialog.findViewById(R.id.captcha_edit);
                                    Glide.with(context).load(Captch).into(captcha_image);
                                    // if button is clicked, close the custom dialog
                                    dialogButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sends the typed answer with this reply's file id and
                                            // ticket.
                                            makeStringReqDownloadLinkStream(get_captcha.getText().toString(), filename, ticket);
                                            dialog.dismiss();

                                        }
                                    });

                                    dialog.show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Url inválido. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // No captcha required: request the link directly
                                makeStringReqDownloadLinkStream(Captch, filename, ticket);
                            }
                        }
                    } catch (Exception  e) {


                        // As in makeStringReqDownloadTicket, a parse failure shows the host's msg
                        // text.
                        AlertDialog.Builder alert = new AlertDialog.Builder(VodFilmListActivity2.this.context);
                        alert.setTitle(mSessionManager.getNameAPP()+ "-REI");
                        alert.setMessage(err_msg);
                        alert.create();
                        alert.show();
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
        // Adding request to request queue
        Global.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Same as makeStringReqDownloadLink, against the second host: status 200 plays the url with
     * the saved subtitle and title, and any other status shows the invalid-captcha toast. Without
     * a captcha, the caller passes the text "false" as captcha_response.
     */
    public void makeStringReqDownloadLinkStream( String captch, String filename, String ticket ) {

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://api.fruithosted.net/file/dl?file="+filename+"&ticket="+ticket+"&captcha_response="+captch, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // Parsing json object response
                // response will be a json object
                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        if (jsonObj.getString("status").equalsIgnoreCase("200")) {
                            JSONObject result = jsonObj.getJSONObject("result");

                            String url = result.getString("url");
                            if (openload_subtitle.equals("")) {
                                methodCollection.playWhenPlayerFilmesAPP(url,"",openload_name);
                            }
                            else {
                                methodCollection.playWhenPlayerFilmesAPP(url,openload_subtitle,openload_name);
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(),"Captcha inválido. Insira de novo.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception  e){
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
        // Adding request to request queue
        Global.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Each drawer item opens its screen and finishes this one; logout first clears the login flag
     * and the stored Wi-Fi status. The drawer is closed after any item and the selection is always
     * reported as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(VodFilmListActivity2.this, MainActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(VodFilmListActivity2.this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(VodFilmListActivity2.this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_logout) {
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(VodFilmListActivity2.this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /*********************************************************************************************
     *
     *            Get Film List
     *
     * *******************************************************************************************
     */
    public class FetchFilmList extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {


            String api_type = "";
            String call_type = "";

            if (sel_type.equals("todo")){
                api_type = "Filmes?T=&G=&O=1";
                call_type = "todos";
            }
            else if (sel_type.equals("dest")){
                api_type = "Filmes";
                call_type = "destaques";
            }
            else if (sel_type.equals("prct")) {
                api_type = "Filmes?T=&G="+sel_year+"&O=1";
                call_type = "todos";
            }
            else if (sel_type.equals("pesq")) {
                api_type = "Filmes?T="+sel_year+"&G=&O=1";
                call_type = "todos";
            }
            else if (sel_type.equals("ordenar_1")) {
                api_type = "Filmes";
                call_type = sel_type;
            }
            else if (sel_type.equals("ordenar_2")) {
                api_type = "Filmes";
                call_type = sel_type;
            }
            else if (sel_type.equals("ordenar_3")) {
                api_type = "Filmes";
                call_type = sel_type;
            }
            else if (sel_type.equals("paginacao")) {
                api_type = sel_year;
                call_type = sel_type;
            }


            String base64api ="";
            try {
                // Path Base64-encoded without line breaks and then URL-encoded, as in
                // goFilmDetailInfo.
                base64api= URLEncoder.encode(Base64.encodeToString(api_type.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                // The client secret from SessionManager is sent with every catalog call.
                String programas_url = "https://vod-api.example/PHP/catalog.php?url="+base64api.trim()+"&tipo=filmes&genero="+call_type+"&client_secret="+mSessionManager.getClient_Secret();

                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // POST with no form fields; all parameters travel in the query string.
                jsonStr1 = jsonPar.makeHttpRequest(programas_url, "POST", nameValuePairs);

                // getting JSON Object
                jsonObject = null;
                // The catalog replies in XML, converted here so onPostExecute can read it as JSON.
                jsonObject = XML.toJSONObject(jsonStr1);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts.
            progressBar_Channel.setVisibility(View.VISIBLE);

        }

        /**
         * A null or empty reply shows the no-data text. Otherwise each item's Base64 fields are
         * decoded into a ListMoviesSetterGetter and appended to subcat_list, a page-navigation
         * entry follows when the reply names a last page, and setEvents displays the list.
         */
        @Override
        protected void onPostExecute(JSONObject jsonProgramList) {
            super.onPostExecute(jsonProgramList);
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
                            // XML.toJSONObject gives an array only when there are two or more
                            // <item> elements; a single item comes as an object and is taken as a
                            // list of one, so it keeps its navigation entry.
                            JSONArray jsonFilmes = jsonProgramList.optJSONArray("item");
                            if (jsonFilmes == null) jsonFilmes = new JSONArray().put(jsonProgramList.getJSONObject("item"));

                            int _len = jsonFilmes.length();
                            if (jsonFilmes == null || _len == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                                progressBar_Channel.setVisibility(View.INVISIBLE);
                                return;
                            } else {
                                for (int i = 0; i < _len; i++) {
                                    JSONObject tmpObj = jsonFilmes.getJSONObject(i);

                                    if (tmpObj != null) {
                                        // Each field is Base64 text; optString lets a missing
                                        // field through instead of throwing.
                                        byte[] data = Base64.decode(tmpObj.optString("Nome"), Base64.DEFAULT);
                                        String chName = new String(data, "UTF-8");

                                        byte[] data1 = Base64.decode(tmpObj.optString("Imagem"), Base64.DEFAULT);
                                        String chImagem = new String(data1, "UTF-8");

                                        byte[] data2 = Base64.decode(tmpObj.optString("Url"), Base64.DEFAULT);
                                        String chUrl = new String(data2, "UTF-8");

                                        byte[] data3 = Base64.decode(tmpObj.optString("Genero"), Base64.DEFAULT);
                                        String chGenero = new String(data3, "UTF-8");

                                        byte[] data4 = Base64.decode(tmpObj.optString("Rating"), Base64.DEFAULT);
                                        String chRating = new String(data4, "UTF-8");

                                        ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                        mListPraiasSetterGetter.setPraias_id("");
                                        mListPraiasSetterGetter.setPraias_legenda("");
                                        mListPraiasSetterGetter.setPraias_name(chName);
                                        mListPraiasSetterGetter.setPraias_imagem(chImagem);
                                        // The same image serves as film image and group image.
                                        mListPraiasSetterGetter.setPraias_imageGroup(chImagem);
                                        mListPraiasSetterGetter.setPraias_desc("");
                                        mListPraiasSetterGetter.setPraias_disp("");
                                        mListPraiasSetterGetter.setPraias_group("");
                                        // The decoded Url is what goFilmDetailInfo and
                                        // goReturnVideo later encode again for the catalog.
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


                                        // adding item to ArrayList
                                        subcat_list.add(mListPraiasSetterGetter);
                                    }



                                }

                                // PAGE NAVIGATION
                                if (jsonProgramList.has("paginacao")) {
                                    // Holds Base64 paths for the previous, next and last page.
                                    JSONObject pageNavi = jsonProgramList.getJSONObject("paginacao");
                                    if (pageNavi != null) {
                                        String anterior = "";
                                        String seguinte ="";
                                        String fim ="";
                                        if (pageNavi.has("anterior")) {

                                            byte[] data6 = Base64.decode(pageNavi.optString("anterior"), Base64.DEFAULT);
                                             anterior = new String(data6, "UTF-8");

                                        }
                                        if (pageNavi.has("seguinte")) {
                                            byte[] data6 = Base64.decode(pageNavi.optString("seguinte"), Base64.DEFAULT);
                                            seguinte = new String(data6, "UTF-8");

                                        }
                                        if (pageNavi.has("fim")) {
                                            byte[] data6 = Base64.decode(pageNavi.optString("fim"), Base64.DEFAULT);
                                            fim = new String(data6, "UTF-8");

                                        }
                                        // Page numbers are read from the text after "&P=": a next
                                        // path ending in &P=4 gives currentPage 4, and a last path
                                        // ending in &P=10 gives maxPage "10". Without those parts
                                        // currentPage stays 0 and maxPage stays "0".
                                        String[] split_tem = seguinte.split("&P=");
                                        String[] split_tem2 = fim.split("&P=");
                                        Integer currentPage = 0;
                                        String maxPage = "0";
                                        if (split_tem.length > 1) {
                                            // A non-numeric value throws here and is handled by
                                            // the inner catch block.
                                            currentPage =  new Integer( split_tem[1]);
                                        }
                                        if (split_tem2.length > 1 ){
                                            maxPage =  split_tem2[1] ;
                                        }
                                        // No navigation entry is added when no last page was
                                        // found.
                                        if ( !maxPage.equals("0")) {
                                            ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                            // -1000 sets the navigation entry apart from film
                                            // entries, which get an empty id.
                                            mListPraiasSetterGetter.setPraias_id("-1000");
                                            // Previous and next paths are what goPageNaviFunction
                                            // reads for going back and forward.
                                            mListPraiasSetterGetter.setPraias_url(anterior);
                                            mListPraiasSetterGetter.setPraias_url2(seguinte);
                                            mListPraiasSetterGetter.setPageMaxNum(maxPage);
                                            mListPraiasSetterGetter.setPraias_imagem("");
                                            mListPraiasSetterGetter.setPraias_imageGroup("");
                                            // On the first page there is no previous path; with a
                                            // next page of 2 and last page 10 the number is 1 and
                                            // the name reads Página: 1 de 10.
                                            if ( anterior.equals("")) {
                                                mListPraiasSetterGetter.setPageNavNum("" + (currentPage - 1));
                                                mListPraiasSetterGetter.setPraias_name("Página: " + (currentPage - 1) + " de " + maxPage);
                                            }
                                            else if ( seguinte.equals("")) {
                                                // Estamos na última página!

                                                mListPraiasSetterGetter.setPageNavNum( maxPage);
                                                // On the last page the next path is missing, so
                                                // currentPage stays 0 and the last-page number is
                                                // used instead.
                                                mListPraiasSetterGetter.setPraias_name("Página: " + maxPage);
                                            }
                                            else {
                                                // Middle page: the current page is one less than the
                                                // next page, so a next page of 4 gives 3.
                                                mListPraiasSetterGetter.setPageNavNum( "" + (currentPage - 1));
                                                mListPraiasSetterGetter.setPraias_name("Página: " + (currentPage - 1) + " de " + maxPage);
                                            }
                                            // Appended after the films, so it ends the list.
                                            subcat_list.add(mListPraiasSetterGetter);
                                        }
                                    }
                                }

                            }
                        } catch (Exception e ){
                            // Decodes the same fields as the array branch for the lone item.
                            JSONObject tmpObj = jsonProgramList.getJSONObject("item");

                            // Reached when the array branch throws; for several items
                            // getJSONObject fails and the outer catch shows the error toast.
                            if (tmpObj != null) {
                                byte[] data = Base64.decode(tmpObj.optString("Nome"), Base64.DEFAULT);
                                String chName = new String(data, "UTF-8");

                                byte[] data1 = Base64.decode(tmpObj.optString("Imagem"), Base64.DEFAULT);
                                String chImagem = new String(data1, "UTF-8");

                                byte[] data2 = Base64.decode(tmpObj.optString("Url"), Base64.DEFAULT);
                                String chUrl = new String(data2, "UTF-8");

                                byte[] data3 = Base64.decode(tmpObj.optString("Genero"), Base64.DEFAULT);
                                String chGenero = new String(data3, "UTF-8");

                                byte[] data4 = Base64.decode(tmpObj.optString("Rating"), Base64.DEFAULT);
                                String chRating = new String(data4, "UTF-8");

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


                                // adding item to ArrayList
                                subcat_list.add(mListPraiasSetterGetter);
                            }

                        }
                        // Runs after either path fills subcat_list; an exception in the fallback
                        // skips it and reaches the outer catch.
                        setEvents();
                    }
                } catch (Exception e) {
                    // Any parse failure shows the no-data text and a toast; items added before the
                    // failure stay in subcat_list.
                    tv_no_data.setVisibility(View.VISIBLE);
                    progressBar_Channel.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                    Toast.makeText(VodFilmListActivity2.this, "Erro a entrar neste menu novo. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
// ****************************************************************
    // INFORMATION AND SERVERS SELECTION ASYNCHRONOUS CLASS
    // ****************************************************************
    public class FetchFilmInfo extends AsyncTask<String, String, JSONObject> {
        /**
         * Posts programas_url_info, set by goFilmDetailInfo or goReturnVideo before execute, and
         * converts the XML reply to JSON.
         */
        @Override
        protected JSONObject doInBackground(String... params) {

            try {


                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                jsonStr1 = jsonPar.makeHttpRequest(programas_url_info, "POST", nameValuePairs);

                // getting JSON Object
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

        /**
         * Hides the progress bar first, then acts on sel_status: "info" shows a FragmentFilmInfo2
         * built from the decoded details, and "servidores" offers a picker of the returned
         * servers. A null or empty reply only gives a no-information toast; any other status does
         * nothing.
         */
        @Override
        protected void onPostExecute(JSONObject jsonProgramList) {
            super.onPostExecute(jsonProgramList);
            progressBar_Channel.setVisibility(View.INVISIBLE);
            if (jsonProgramList == null) {
                Toast.makeText(getBaseContext(), "Sem informação disponível neste momento.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (jsonProgramList.length() == 0) {
                        Toast.makeText(getBaseContext(), "Sem informação disponível neste momento.", Toast.LENGTH_SHORT).show();
                    } else {
                        if ( sel_status.equals("info")) {

                            // A reply without an informacao block throws and ends in the error
                            // toast.
                            JSONObject informacao = jsonProgramList.getJSONObject("informacao");

                            // DECODE
                            byte[] data1 = Base64.decode(informacao.getString("Descricao"), Base64.DEFAULT);
                            String chDescricao = new String(data1, "UTF-8");

                            byte[] data2 = Base64.decode(informacao.optString("Genero"), Base64.DEFAULT);
                            String chGenero = new String(data2, "UTF-8");

                            byte[] data3 = Base64.decode(informacao.optString("Atores"), Base64.DEFAULT);
                            String chAtores = new String(data3, "UTF-8");
                            byte[] data4 = Base64.decode(informacao.optString("Rating"), Base64.DEFAULT);
                            String chRating = new String(data4, "UTF-8");
                            byte[] data5 = Base64.decode(informacao.optString("Imdb"), Base64.DEFAULT);
                            String chImdb = new String(data5, "UTF-8");
                            byte[] data6 = Base64.decode(informacao.optString("Directores"), Base64.DEFAULT);
                            String chDirectores = new String(data6, "UTF-8");
                            byte[] data7 = Base64.decode(informacao.optString("Trailer"), Base64.DEFAULT);
                            String chTrailer = new String(data7, "UTF-8");

                            // ENDDECODE

                            Bundle bundle = new Bundle();

                            //Respective key value pairs inserted in the bundle object
                            bundle.putString("film_name", info_vide.getPraias_name());
                            // Name and image come from the chosen film, not from this reply.
                            bundle.putString("film_logo", info_vide.getPraias_imagem());

                            bundle.putString("film_desc", chDescricao);
                            // Ano is passed as sent, without Base64 decoding.
                            bundle.putString("film_ano", informacao.getString("Ano"));
                            bundle.putString("film_categoria", chGenero);
                            bundle.putString("film_categoria2", "");
                            bundle.putString("film_categoria3", "");
                            bundle.putString("film_actores", chAtores);
                            bundle.putString("film_rating", chRating);
                            bundle.putString("film_imbd", chImdb);
                            bundle.putString("film_director", chDirectores);
                            bundle.putString("film_trailer", chTrailer);

                            getSupportFragmentManager().beginTransaction();
                            Fragment detailFragment = new FragmentFilmInfo2();

                            detailFragment.setArguments(bundle);
                            // A new adapter makes the details fragment the only page;
                            // onBackPressed later swaps it back to the list through addstatus2.
                            adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(),viewPager,tabLayout);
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

                        else if ( sel_status.equals("servidores")) {
                            // A reply without servidores ends silently, apart from the hidden
                            // progress bar.
                            if ( jsonProgramList.has("servidores")) {
                                // One server comes as an object, several as an array.
                                JSONArray jsonServidores = jsonProgramList.optJSONArray("servidores");
                                if (jsonServidores == null) jsonServidores = new JSONArray().put(jsonProgramList.getJSONObject("servidores"));
                                int _len = jsonServidores.length();
                                if (jsonServidores == null || _len == 0) {
                                    // Shown for an empty server array.
                                    Toast.makeText(getBaseContext(), "Sem servidores disponíveis. Tente mais tarde.", Toast.LENGTH_SHORT).show();

                                } else {
                                    int popInd = 0;
                                    // Rebuilt on each reply, so the picker never shows servers
                                    // from an earlier film.
                                    list_itemServs = new ArrayList<ListMoviesSetterGetter>();
                                    for (int i = 0; i < _len; i++) {
                                        JSONObject tmpObj = jsonServidores.getJSONObject(i);

                                        if (tmpObj != null) {
                                            // Server names are plain text; only the URL is Base64.
                                            String chName = tmpObj.optString("Nome");

                                            byte[] data1 = Base64.decode(tmpObj.optString("Url"), Base64.DEFAULT);
                                            String chUrl = new String(data1, "UTF-8");

                                            ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                                            mListPraiasSetterGetter.setPraias_name(chName);
                                            mListPraiasSetterGetter.setPraias_url(chUrl);
                                            list_itemServs.add(mListPraiasSetterGetter);
                                            // Counts the servers added, so popmenuList gets
                                            // exactly one slot per entry in list_itemServs.
                                            popInd++;
                                        }
                                    }
                                    popmenuList = new CharSequence[popInd];

                                    int selInd = 0;
                                    for (ListMoviesSetterGetter mProgramSetterGetter : list_itemServs) {
                                        popmenuList[selInd] = mProgramSetterGetter.getPraias_name();
                                        selInd++;
                                    }


                                    mFilterChannelSetterGetter = new ListMoviesSetterGetter();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context, 4);

                                    // Dialog title is the app name followed by a prompt to choose
                                    // the server.
                                    builder.setTitle(mSessionManager.getNameAPP() + " - Escolha o Servidor");
                                    builder.setItems(popmenuList, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            // The clicked index matches list_itemServs because
                                            // popmenuList was filled in the same order.
                                            mFilterChannelSetterGetter = list_itemServs.get(item);
                                            String base64api = "";
                                            try {
                                                base64api= URLEncoder.encode(Base64.encodeToString(mFilterChannelSetterGetter.getPraias_url().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            // genero=get_video asks for the playable source of the
                                            // chosen server; FetchFilmMovie posts this URL.
                                            programas_url_info = "https://vod-api.example/PHP/catalog.php?url="+base64api.trim()+"&tipo=filmes&genero=get_video&client_secret="+mSessionManager.getClient_Secret();
                                            new FetchFilmMovie().execute();



                                        }
                                    });

                                    // Kept in alert2 like the host alerts, replacing any earlier
                                    // reference.
                                    alert2 = builder.create();
                                    alert2.show();

                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Covers missing blocks or fields and failed decoding in both branches.
                    e.printStackTrace();
                    Toast.makeText(VodFilmListActivity2.this, "Erro a entrar neste menu. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /*********************************************************************************************
     *
     *            Get PlayVideos
     *
     * *******************************************************************************************
     */
    public class FetchFilmMovie extends AsyncTask<String, String, JSONObject> {
        /**
         * Posts the get_video URL built in the server picker and converts the XML reply to JSON,
         * through the same shared fields as the other tasks.
         */
        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                jsonStr1 = jsonPar.makeHttpRequest(programas_url_info, "POST", nameValuePairs);
                // getting JSON Object
                jsonObject = null;
                jsonObject = XML.toJSONObject(jsonStr1);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar_Channel.setVisibility(View.VISIBLE);
        }

        /**
         * Reads the item's Base64 Legenda and Url and hands them with the film title to
         * ListMovieInfoGetVideo. A reply without item only hides the progress bar; a null reply
         * throws on length and lands in the catch, which shows the error toast.
         */
        @Override
        protected void onPostExecute(JSONObject jsonProgramList) {
            super.onPostExecute(jsonProgramList);
            progressBar_Channel.setVisibility(View.INVISIBLE);
            erros = "";
            try {
                if (jsonProgramList.length()==0) {
                    Toast.makeText(VodFilmListActivity2.this, "Erro a ir buscar Fonte. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (jsonProgramList.has("item")) {
                        JSONObject item = jsonProgramList.getJSONObject("item");
                        // Legenda is the subtitle, decoded like the URL; optString lets a missing
                        // one through.
                        byte[] data = Base64.decode(item.optString("Legenda"), Base64.DEFAULT);
                        String chLegenda = new String(data, "UTF-8");

                        byte[] data1 = Base64.decode(item.optString("Url"), Base64.DEFAULT);
                        String chUrl = new String(data1, "UTF-8");

                        ListMovieInfoGetVideo infovid = new ListMovieInfoGetVideo();

                            // The title comes from info_vide, set by goReturnVideo.
                            infovid.PassaParametros(VodFilmListActivity2.this, chUrl, chLegenda,   info_vide.getPraias_name());
                    }

                }
            }
            catch (Exception e) {
                e.printStackTrace();
                // Same text as the empty-reply toast, so both failures look alike to the user.
                Toast.makeText(VodFilmListActivity2.this, "Erro a ir buscar Fonte. Tente mais tarde.", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
