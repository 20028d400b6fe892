/*
 * Shows the episodes of one season of a series and lets the user pick a server and then a quality
 * to play. onCreate reads the series, season and return details from the Intent and starts
 * FetchSeriesList. That task posts a request built from the Base64 video id and the season number,
 * converts the XML reply to JSON, and decodes each Base64 episode field into a
 * ListMoviesSetterGetter in subcat_list. setEvents then hands subcat_list to a Fragment_VodFilm4
 * page. When goReturnVideo is called with an episode, FetchFilmInfo loads that episode's servers
 * and shows a server dialog, and picking a server opens goReturnQualidade's quality dialog, which
 * hands the chosen URL to MethodCollection for playback.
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
import com.obvolio.liveit.fragment.Fragment_VodFilm4;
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
 * Activity that holds the episode page, the navigation drawer and the two choice dialogs, and
 * handles the drawer's item picks itself.
 */
@SuppressWarnings("ALL")
public class EpisodeActivity3 extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Read by setEvents: at 0, as onCreate sets it, a new fragment page is added; any other value
     * refills the existing fragment instead.
     */
    int page_num;
    private MethodCollection methodCollection;
    private SessionManager mSessionManager;
    private ProgressBar progressBar_Channel;
    private TextView tv_no_data;
    /**
     * Episodes built by FetchSeriesList. The list is only appended to, never cleared here, and it
     * reaches the fragment both through the argument bundle and through setChannelDatas.
     */
    ArrayList<ListMoviesSetterGetter> subcat_list = new ArrayList<>();
    String sel_view = "";
    String sel_type = "";
    String sel_year = "";
    ArrayList<String> limits = new ArrayList<>();
    /**
     * Not used for any request here; it is only passed back to VodSeriesListActivity3 when the
     * user leaves with Back.
     */
    String selURL;
    /**
     * Image given to every episode entry, because the episode reply carries no picture of its own.
     */
    String selimagem;
    String erros = "";
    /**
     * Episode chosen in goReturnVideo. Its name becomes the playback title in goReturnQualidade,
     * so goReturnVideo has to run first.
     */
    private ListMoviesSetterGetter info_vide;
    String sel_nome;
    String sel_nome1;
    /**
     * Starts as the Intent text, for example "Temporada 2", and is replaced by FetchSeriesList
     * with the part after that prefix, "2".
     */
    String sel_temporada;
    String sel_videoID;
    Fragment_VodFilm4 fragmentcategory;
    /**
     * Only the session manager, URLs and lists below feed the requests; this map is not read in
     * this class.
     */
    private HashMap<String, ArrayList<String>> map = new HashMap<>();
    private Context context;
    /**
     * Labels of whichever dialog is being built. Index i always matches element i of the list that
     * the dialog's click handler reads.
     */
    private CharSequence[] popmenuList;
    /**
     * Stage of the screen: "list" after onCreate and addstatus, "servidores" once an episode is
     * chosen. onBackPressed rebuilds the page only when the value is "info".
     */
    private String sel_status = "info";
    /**
     * Result shared by both fetch tasks. Each task resets it to null before parsing, so a failed
     * request or parse returns null to onPostExecute.
     */
    private JSONObject jsonObject;
    /**
     * Not read anywhere in this class; both tasks store their raw replies in jsonStr1 instead.
     */
    private String jsonStr;
    /**
     * Raw XML reply from the last request of either task, overwritten on every fetch.
     */
    private String jsonStr1;
    /**
     * Written by goReturnVideo just before FetchFilmInfo starts, and read only by that task's
     * background step.
     */
    private String programas_url_info;
    Toolbar toolbar;
    ViewPagerAdapter adapter;
    /**
     * Entry picked in the most recent dialog: first a server, then one of that server's qualities.
     */
    private ListMoviesSetterGetter mFilterChannelSetterGetter;
    /**
     * Servers of the chosen episode, in reply order, so a dialog index maps straight to an
     * element.
     */
    private ArrayList<ListMoviesSetterGetter> list_itemServs;
    /**
     * Qualities of the server currently being parsed. A new list is made for each server and
     * stored on it through setQualidades.
     */
    private ArrayList<ListMoviesSetterGetter> list_itemQualidades;
    AlertDialog alert;
    /**
     * Holds both the server dialog and the quality dialog, whichever was shown last.
     */
    AlertDialog alert2;
    /**
     * Set by setupTabLayout to the page the ViewPager was showing when the tabs were rebuilt.
     */
    int selectedTabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episode);
        methodCollection = new MethodCollection(this);
        mSessionManager = new SessionManager(this);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        // The extras arrive under mixed-case keys ("selview", "selType", "selnomeAntes"); these
        // exact spellings must match what the caller puts in the Intent.
        sel_view = getIntent().getStringExtra("selview");
        sel_type = getIntent().getStringExtra("selType");
        sel_year = getIntent().getStringExtra("selyear");
        sel_videoID = getIntent().getStringExtra("selvideo");
        sel_temporada = getIntent().getStringExtra("seltemporada");
        sel_nome = getIntent().getStringExtra("selnome");
        sel_nome1 = getIntent().getStringExtra("selnomeAntes");
        selURL = getIntent().getStringExtra("selURL");
        selimagem = getIntent().getStringExtra("selimagem");
        page_num = 0;
        // The screen starts in the list stage, so Back leaves the activity instead of rebuilding
        // the page.
        sel_status = "list";

        // The adapter starts with no pages. addstatus adds the episode page once FetchSeriesList
        // finishes, and the tab strip stays hidden because there is only one page.
        adapter =  new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager,tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);

        progressBar_Channel = (ProgressBar) findViewById(R.id.progressBar);

        context  = EpisodeActivity3.this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set while sel_temporada still holds the full Intent text, for example
        // "Series name - Temporada 2", before the fetch strips the prefix.
        toolbar.setTitle(sel_nome + " - " + sel_temporada);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // Runs in the background. Its onPostExecute reaches the main thread only after onCreate
        // has returned, so the drawer and navigation setup below are in place by then.
        new FetchSeriesList().execute();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Accounts of type "Mag" get no navigation drawer menu.
        if (mSessionManager.getUserType().equals("Mag")) {
            navigationView.setVisibility(View.GONE);
        }

    }

    public void goReturnVideo(ListMoviesSetterGetter selItem) {
        // Marks the server stage. info_vide must be set before the quality dialog uses its name as
        // the title.
        sel_status = "servidores";
        info_vide = selItem;
        String base64api = "";
        try {
            // Spaces become %20, the text is Base64-encoded on one line, and the result is
            // URL-encoded so that Base64's '+', '/' and '=' travel as %2B, %2F and %3D in the
            // query string.
            base64api = URLEncoder.encode(Base64.encodeToString(selItem.getPraias_url()
                    .replaceAll(" ","%20").getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The encoded episode URL goes in the url parameter, and genero=servidores asks for the
        // episode's servers and their qualities, with the session's client secret appended.
        programas_url_info = "https://catalog.example/PHP/app/feed.php?url=" + base64api.trim() + "&tipo=series&genero=servidores&client_secret=" + mSessionManager.getClient_Secret();
        // FetchFilmInfo reads programas_url_info, so this field has to be set before the task
        // runs.
        new FetchFilmInfo().execute();

    }

    public void goReturnQualidade(final ListMoviesSetterGetter selItem) {
        // The first pass only counts the qualities to size the label array. An empty quality list
        // gives a dialog with no rows.
        int popInd = 0;
        for (ListMoviesSetterGetter getter : selItem.getQualidades()) {
            popInd++;
        }
        popmenuList = new CharSequence[popInd];
        int selInd = 0;
        // Labels are filled in list order, so the clicked index below picks the same element from
        // getQualidades.
        for (ListMoviesSetterGetter mProgramSetterGetter : selItem.getQualidades()) {
            popmenuList[selInd] = mProgramSetterGetter.getPraias_name();
            selInd++;
        }
        mFilterChannelSetterGetter = new ListMoviesSetterGetter();
        // Built on the activity context rather than the base context, which a dialog window needs.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(mSessionManager.getNameAPP() + " - Escolha a Qualidade");
        builder.setItems(popmenuList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Plays the chosen quality's URL, with an empty second argument and the episode
                // name stored by goReturnVideo as the title.
                mFilterChannelSetterGetter = selItem.getQualidades().get(item);
                methodCollection.playWhenPlayerFilmesAPP(mFilterChannelSetterGetter.getPraias_url(),"", info_vide.getPraias_name());
            }
        });
        alert2 = builder.create();
        alert2.show();
    }

    private void setEvents() {
        // The nonzero branch only updates an existing fragment and skips it when none exists yet.
        if (page_num != 0) {
            if (fragmentcategory != null) {
                fragmentcategory.setChannelDatas(subcat_list);
                fragmentcategory.filterChannel();
            }
        }else {
            // Adds the first page, titled "datavodvodfilmesCategory", carrying subcat_list.
            addstatus("datavodvodfilmesCategory","VodCategory");
        }
        // Hides the spinner that FetchSeriesList's onPreExecute showed.
        progressBar_Channel.setVisibility(View.INVISIBLE);
    }

    public void addstatus(String status, String statusid){
        // Adding a page always returns the screen to the list stage.
        sel_status = "list";
        Bundle bundle = new Bundle();
        // The same id is stored under two keys, "datavodvodfilmesCategory" and "key_pagename", for
        // the fragment to read.
        bundle.putString("datavodvodfilmesCategory", statusid);
        bundle.putString("key_pagename", statusid);
        // The list goes in as a Serializable, so the fragment gets its episodes at creation time.
        bundle.putSerializable("films", subcat_list);
        fragmentcategory = new Fragment_VodFilm4();
        fragmentcategory.setArguments(bundle);
        // The page is registered under the status text as its tab title, and notifyDataSetChanged
        // makes the ViewPager pick it up.
        adapter.addFrag(fragmentcategory, status);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
            // Restores the page index saved in the session. With a single page, any saved value
            // other than 0 is out of range for this adapter.
            viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        }
        setupTabLayout();
    }

    // Function to setup = TabLayout Items
    public void setupTabLayout() {
        // Remembers the current page before the tab views are replaced.
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab gets the custom view the adapter builds for its position, replacing the
            // default tab text.
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    /*  Apply Font for Navigation Item Text */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, from 0 to its length, and is inclusive at both ends, so
        // text added at either edge also takes the font.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Loads the episode list of one season on a background thread and turns it into subcat_list
     * entries on the main thread.
     */
    public class FetchSeriesList extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            String base64api = "";
            try {
                // The raw video id is Base64-encoded and then URL-encoded. Unlike goReturnVideo,
                // no %20 replacement is done first.
                base64api = URLEncoder.encode(Base64.encodeToString(sel_videoID .getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // "Temporada 2" splits into "" and "2", and element 1 becomes the season number sent
            // as temporada. The field is overwritten, so the request uses only the number.
            String [] split_tem = sel_temporada.split("Temporada ");
            sel_temporada = split_tem[1];

            try {
                String programas_url = "https://catalog.example/PHP/app/feed.php?url=" + base64api.trim() + "&tipo=series&genero=get_episodios&temporada=" + sel_temporada + "&client_secret=" + mSessionManager.getClient_Secret();
                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // The request is a POST with an empty parameter list; every value travels in the
                // query string.
                jsonStr1 = jsonPar.makeHttpRequest(programas_url, "POST", nameValuePairs);
                jsonObject = null;
                // org.json turns repeated XML elements into a JSONArray but a single element into
                // a JSONObject, which is why onPostExecute needs a fallback branch for one
                // episode.
                jsonObject = XML.toJSONObject(jsonStr1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null whenever the request or the XML conversion threw, because jsonObject was reset
            // just before.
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
            ListMoviesSetterGetter mListPraiasSetterGetter;
            // No reply: show the empty-state text and stop. No fragment page is added in this
            // case.
            if (jsonProgramList == null) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar_Channel.setVisibility(View.INVISIBLE);
                return;
            }
            try {
                // A reply with no keys at all also counts as no data, and setEvents is skipped.
                if (jsonProgramList.length() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    progressBar_Channel.setVisibility(View.INVISIBLE);
                } else {
                    try {
                        // getJSONArray throws when "item" holds a single object. That exception
                        // sends control to the catch below, which reads the one episode as an
                        // object.
                        JSONArray jsonCanais = jsonProgramList.getJSONArray("item");
                        int _len = jsonCanais.length();
                        if (jsonCanais == null || _len == 0) {
                            tv_no_data.setVisibility(View.VISIBLE);
                            progressBar_Channel.setVisibility(View.INVISIBLE);
                            return;
                        }
                        for (int i = 0; i < _len; i++) {
                            JSONObject tmpObj = jsonCanais.getJSONObject(i);
                            if (tmpObj == null) {
                                continue;
                            }
                            // Each field of an episode is Base64 text decoded to UTF-8. optString
                            // returns "" for a missing key, so a missing field decodes to an empty
                            // value.
                            byte[] data = Base64.decode(tmpObj.optString("Nome"), Base64.DEFAULT);
                            String chName = new String(data, "UTF-8");

                            byte[] data1 = Base64.decode(tmpObj.optString("Epi_nome"), Base64.DEFAULT);
                            String chEpi_Nome = new String(data1, "UTF-8");

                            byte[] data2 = Base64.decode(tmpObj.optString("Url"), Base64.DEFAULT);
                            String chUrl = new String(data2, "UTF-8");

                            byte[] data3 = Base64.decode(tmpObj.optString("Tempo"), Base64.DEFAULT);
                            String chTempo = new String(data3, "UTF-8");

                            byte[] data4 = Base64.decode(tmpObj.optString("Rating"), Base64.DEFAULT);
                            String chRating = new String(data4, "UTF-8");

                            // Only this array path escapes spaces in episode URLs; the
                            // single-episode path below stores the URL as decoded.
                            chUrl = chUrl.replaceAll(" ","%20");

                            mListPraiasSetterGetter = new ListMoviesSetterGetter();

                            mListPraiasSetterGetter.setPraias_id("");
                            mListPraiasSetterGetter.setPraias_legenda("");
                            mListPraiasSetterGetter.setPraias_name(chName);
                            mListPraiasSetterGetter.setPraias_imagem(selimagem);
                            mListPraiasSetterGetter.setPraias_imageGroup(selimagem);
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
                            // The episode's Tempo value goes in the categoria field and its Rating
                            // in the rating field. Epi_nome is decoded but not stored.
                            mListPraiasSetterGetter.setCategoria(chTempo);
                            mListPraiasSetterGetter.setCategoria2("");
                            mListPraiasSetterGetter.setCategoria3("");
                            mListPraiasSetterGetter.setAtores("");
                            mListPraiasSetterGetter.setDirector("");
                            mListPraiasSetterGetter.setRating(chRating);
                            mListPraiasSetterGetter.setTrailer("");

                            // Entries are appended in reply order, and entries that are null are
                            // skipped without leaving a gap.
                            subcat_list.add(mListPraiasSetterGetter);
                        }
                    }catch (Exception e) {
                        // A single episode comes as an object instead of an array
                        JSONObject tmpObj = jsonProgramList.getJSONObject("item");
                        byte[] data = Base64.decode(tmpObj.optString("Nome"), Base64.DEFAULT);
                        String chName = new String(data, "UTF-8");

                        byte[] data1 = Base64.decode(tmpObj.optString("Epi_nome"), Base64.DEFAULT);
                        String chEpi_Nome = new String(data1, "UTF-8");

                        byte[] data2 = Base64.decode(tmpObj.optString("Url"), Base64.DEFAULT);
                        String chUrl = new String(data2, "UTF-8");

                        byte[] data3 = Base64.decode(tmpObj.optString("Tempo"), Base64.DEFAULT);
                        String chTempo = new String(data3, "UTF-8");

                        byte[] data4 = Base64.decode(tmpObj.optString("Rating"), Base64.DEFAULT);
                        String chRating = new String(data4, "UTF-8");

                        mListPraiasSetterGetter = new ListMoviesSetterGetter();

                        mListPraiasSetterGetter.setPraias_id("");
                        mListPraiasSetterGetter.setPraias_legenda("");
                        mListPraiasSetterGetter.setPraias_name(chName);
                        mListPraiasSetterGetter.setPraias_imagem(selimagem);
                        mListPraiasSetterGetter.setPraias_imageGroup(selimagem);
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
                        mListPraiasSetterGetter.setCategoria(chTempo);
                        mListPraiasSetterGetter.setCategoria2("");
                        mListPraiasSetterGetter.setCategoria3("");
                        mListPraiasSetterGetter.setAtores("");
                        mListPraiasSetterGetter.setDirector("");
                        mListPraiasSetterGetter.setRating(chRating);
                        mListPraiasSetterGetter.setTrailer("");

                        // If reading the single object throws too, for example when "item" is
                        // missing, control falls to the outer catch, which shows the empty state
                        // and an error toast.
                        subcat_list.add(mListPraiasSetterGetter);
                    }
                    // Reached after either branch succeeds, and hands the list to the fragment and
                    // hides the spinner.
                    setEvents();

                }
            } catch (Exception e) {
                // Reached when the fallback parse fails, for example because "item" is missing or
                // a decoded value is not UTF-8 text.
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar_Channel.setVisibility(View.INVISIBLE);
                e.printStackTrace();
                Toast.makeText(EpisodeActivity3.this, "Erro a entrar neste menu novo. Tente mais tarde.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /*
     *  Fetches the servers and qualities of the selected episode
     *  and shows the server choice dialog
     * */
    public class FetchFilmInfo extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // programas_url_info must already hold the episode's server URL, built by
                // goReturnVideo.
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
            // The spinner is hidden before parsing, so every return path below leaves it hidden.
            progressBar_Channel.setVisibility(View.INVISIBLE);
            ListMoviesSetterGetter mListPraiasSetterGetter,mListPraiasSetterGetter1,mListPraiasSetterGetter2;
            JSONArray jsonCanais;
            int _len, _len1;
            int popInd;
            // This check shows a toast but does not return. With a null reply, the length call
            // below throws, and the outer catch then shows the error toast.
            if (jsonProgramList == null){
                Toast.makeText(getBaseContext(), "Sem informação disponível neste momento.", Toast.LENGTH_SHORT).show();
            }
            try {
                if (jsonProgramList.length() == 0) {
                    Toast.makeText(getBaseContext(), "Sem informação disponível neste momento.", Toast.LENGTH_SHORT).show();
                }
                // Counts the servers actually added to list_itemServs, and later sizes the
                // dialog's label array.
                popInd = 0;
                list_itemServs = new ArrayList<>();
                try {
                    // As with the episodes, several server elements arrive as a JSONArray and a
                    // lone server as a JSONObject, which the catch at the end handles.
                    jsonCanais = jsonProgramList.getJSONArray("servidores");
                    _len = jsonCanais.length();
                    if (jsonCanais == null || _len == 0) {
                        Toast.makeText(getBaseContext(), "Sem qualidades disponíveis. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    for (int i = 0; i < _len; i++) {
                        JSONObject tmpObj = jsonCanais.getJSONObject(i);
                        if (tmpObj == null) {
                            continue;
                        }
                        // Only the server name is decoded here; the playable URLs live in the
                        // nested qualities.
                        byte[] data = Base64.decode(tmpObj.optString("Nome_Servidor"), Base64.DEFAULT);
                        String chName = new String(data, "UTF-8");
                        mListPraiasSetterGetter = new ListMoviesSetterGetter();
                        mListPraiasSetterGetter.setPraias_name(chName);
                        // Each server gets its own quality list, so the lists of different servers
                        // are never shared.
                        list_itemQualidades = new ArrayList<>();

                        try {
                            // A server with no "qualidade" array falls to the catch below, which
                            // reads a single quality object instead.
                            JSONArray jsonCanais1 = tmpObj.getJSONArray("qualidade");
                            _len1 = jsonCanais1.length();
                            if (jsonCanais1 == null || _len1 == 0) {
                                Toast.makeText(getBaseContext(), "Sem qualidades disponíveis. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                                // A server with an empty quality array ends the whole handler, so
                                // no dialog is shown, even when other servers have qualities.
                                return;
                            }
                            for (int u = 0; u < _len1; u++) {
                                JSONObject tmpObj1 = jsonCanais1.getJSONObject(u);
                                if (tmpObj1 == null) {
                                    continue;
                                }
                                // Quality name and URL are Base64 text decoded as UTF-8. No %20
                                // escaping is applied to these URLs.
                                byte[] data2 = Base64.decode(tmpObj1.optString("Nome"), Base64.DEFAULT);
                                String chName2 = new String(data2, "UTF-8");

                                byte[] data3 = Base64.decode(tmpObj1.optString("Url"), Base64.DEFAULT);
                                String chUrl2 = new String(data3, "UTF-8");

                                mListPraiasSetterGetter1 = new ListMoviesSetterGetter();
                                mListPraiasSetterGetter1.setPraias_name(chName2);
                                mListPraiasSetterGetter1.setPraias_url(chUrl2);
                                list_itemQualidades.add(mListPraiasSetterGetter1);
                            }
                        } catch (Exception e) {
                            // A single quality comes as an object instead of an array
                            JSONObject tmpObj1 = tmpObj.getJSONObject("qualidade");
                            byte[] data2 = Base64.decode(tmpObj1.optString("Nome"), Base64.DEFAULT);
                            String chName2 = new String(data2, "UTF-8");

                            byte[] data3 = Base64.decode(tmpObj1.optString("Url"), Base64.DEFAULT);
                            String chUrl2 = new String(data3, "UTF-8");

                            mListPraiasSetterGetter1 = new ListMoviesSetterGetter();
                            mListPraiasSetterGetter1.setPraias_name(chName2);
                            mListPraiasSetterGetter1.setPraias_url(chUrl2);
                            list_itemQualidades.add(mListPraiasSetterGetter1);

                        }

                        // The server keeps its own qualities, which goReturnQualidade later lists
                        // when this server is picked.
                        mListPraiasSetterGetter.setQualidades(list_itemQualidades);
                        list_itemServs.add(mListPraiasSetterGetter);
                        // Incremented only for servers that were added, so the count matches
                        // list_itemServs even when null entries are skipped.
                        popInd++;
                    }
                } catch (Exception e) {
                    // A single server comes as an object instead of an array
                    JSONObject tmpObj = jsonProgramList.getJSONObject("servidores");
                    byte[] data = Base64.decode(tmpObj.optString("Nome_Servidor"), Base64.DEFAULT);
                    String chName = new String(data, "UTF-8");
                    mListPraiasSetterGetter2 = new ListMoviesSetterGetter();
                    mListPraiasSetterGetter2.setPraias_name(chName);
                    // The lone server gets a fresh quality list, parsed with the same
                    // array-then-object order as the loop above.
                    list_itemQualidades = new ArrayList<>();

                    try {
                        JSONArray jsonCanais1 = tmpObj.getJSONArray("qualidade");
                        _len1 = jsonCanais1.length();
                        if (jsonCanais1 == null || _len1 == 0) {
                            Toast.makeText(getBaseContext(), "Sem qualidades disponíveis. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (int u = 0; u < _len1; u++) {
                            JSONObject tmpObj1 = jsonCanais1.getJSONObject(u);
                            if (tmpObj1 == null) {
                                continue;
                            }
                                byte[] data2 = Base64.decode(tmpObj1.optString("Nome"), Base64.DEFAULT);
                                String chName2 = new String(data2, "UTF-8");

                                byte[] data3 = Base64.decode(tmpObj1.optString("Url"), Base64.DEFAULT);
                                String chUrl2 = new String(data3, "UTF-8");

                                mListPraiasSetterGetter1 = new ListMoviesSetterGetter();
                                mListPraiasSetterGetter1.setPraias_name(chName2);
                                mListPraiasSetterGetter1.setPraias_url(chUrl2);
                                list_itemQualidades.add(mListPraiasSetterGetter1);
                        }

                    } catch (Exception e1) {
                        // The nested try lets a lone server with a lone quality still succeed.
                        // Only when both reads fail does the handler show an error toast and stop.
                        try {
                            JSONObject tmpObj1 = tmpObj.getJSONObject("qualidade");
                            byte[] data2 = Base64.decode(tmpObj1.optString("Nome"), Base64.DEFAULT);
                            String chName2 = new String(data2, "UTF-8");

                            byte[] data3 = Base64.decode(tmpObj1.optString("Url"), Base64.DEFAULT);
                            String chUrl2 = new String(data3, "UTF-8");

                            mListPraiasSetterGetter1 = new ListMoviesSetterGetter();
                            mListPraiasSetterGetter1.setPraias_name(chName2);
                            mListPraiasSetterGetter1.setPraias_url(chUrl2);
                            list_itemQualidades.add(mListPraiasSetterGetter1);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Toast.makeText(EpisodeActivity3.this, "Erro a entrar neste menu. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // After this branch popInd is 1, so the server dialog shows a single row.
                    mListPraiasSetterGetter2.setQualidades(list_itemQualidades);
                    list_itemServs.add(mListPraiasSetterGetter2);
                    popInd++;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(EpisodeActivity3.this, "Erro a entrar neste menu. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Sized by popInd, which equals list_itemServs.size(), so every label slot is
                // filled.
                popmenuList = new CharSequence[popInd];
                int selInd = 0;
                for (ListMoviesSetterGetter mProgramSetterGetter : list_itemServs) {
                    popmenuList[selInd] = mProgramSetterGetter.getPraias_name();
                    selInd++;
                }
                mFilterChannelSetterGetter = new ListMoviesSetterGetter();
                AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setTitle(mSessionManager.getNameAPP() + " - Escolha o Tipo");
                // Clicking a row looks up the server at the same index and opens its quality
                // dialog. The dialog closes on its own after the click.
                builder.setItems(popmenuList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        mFilterChannelSetterGetter = list_itemServs.get(item);
                        goReturnQualidade(mFilterChannelSetterGetter);
                    }
                });
                alert2 = builder.create();
                alert2.show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(EpisodeActivity3.this, "Erro a entrar neste menu. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the "info" stage rebuilds the page in place; the list and server stages fall
        // through to the drawer or leave the activity.
        if (sel_status.equals("info")) {
            sel_status = "list";

            // A fresh adapter drops any pages the old one held, and the saved fragment is then
            // added back as the only page.
            adapter =  new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager,tabLayout);
            viewPager.setAdapter(adapter);
            tabLayout.setVisibility(View.GONE);
            if (adapter.getCount() > 0) {
                // A new adapter starts empty, so this removal runs only if its constructor added
                // pages.
                adapter.removeTab(0);
            }
            // Re-adds the existing fragment object, which already holds its episode list.
            // fragmentcategory is set only by addstatus, so that method must have run before.
            adapter.addFrag(fragmentcategory, "DD");
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                tabLayout.setupWithViewPager(viewPager);
                viewPager.setCurrentItem(mSessionManager.getcheckedpage());
            }
            setupTabLayout();

        } else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // An open drawer takes the first Back press; only a second press leaves the screen.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // Returns to the series list with the filters it was opened with, and finish stops
                // this screen from staying on the back stack.
                Intent i = new Intent(this,VodSeriesListActivity3.class);
                i.putExtra("selType", sel_type);
                i.putExtra("selyear", sel_year);
                // The series list gets back the name it passed in as "selnomeAntes", not this
                // screen's series name.
                i.putExtra("selnome", sel_nome1);
                i.putExtra("selURL", selURL);
                // The session's checked movie value is turned into a string with + "" because the
                // extra is read as text.
                i.putExtra("selQuality", mSessionManager.getcheckedMovie() + "");
                startActivity(i);
                finish();
            }
        }

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each branch opens its screen and finishes this one; an id matching none of them only
        // closes the drawer.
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
            // Logging out clears the login flag and the stored Wi-Fi status before opening the
            // login screen.
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        // The drawer is closed on every path, and returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
