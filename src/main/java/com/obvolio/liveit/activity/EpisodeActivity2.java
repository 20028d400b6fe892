/*
 * Builds one season's episode list from episodes already stored in the session, without any
 * network call, and shows it on a single Fragment_VodFilm2 page. The fragment calls back into
 * goFilmDetailInfo or goReturnVideo. Each sets sel_status, info_vide and programas_url_info before
 * starting FetchFilmInfo, whose XML reply, converted to JSON, becomes either a details page or a
 * server chooser. Picking a server sets programas_url_info again and starts FetchFilmMovie, which
 * hands the decoded video and subtitle links to ListMovieInfoGetVideo. Back from the details page
 * rebuilds the list; otherwise it returns to the series list screen.
 */
package com.obvolio.liveit.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListMovieInfoGetVideo;
import com.obvolio.liveit.model.ListMoviesSetterGetter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * Episodes of one season of a catalogue-2 series. VodSeriesListActivity2 stored the series'
 * episodes in the session ("Episodios": stream_name, stream_url, stream_imagem, stream_rating,
 * stream_temp) and starts this screen with selnome (series), seltemporada ("1".."N"), selvideo
 * (the series' genre, shown on each row), selType and selyear (for Back). Rows go through
 * Fragment_VodFilm2: the info button shows the episode's details (genero=informacao), a tap
 * chooses a server (get_servidores) and plays its video (get_video).
 */
public class EpisodeActivity2 extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SessionManager mSessionManager;
    private ProgressBar progressBar_Channel;
    private TextView tv_no_data;
    /**
     * Rows of the chosen season, built once in onCreate and passed to every new list fragment.
     */
    ArrayList<ListMoviesSetterGetter> subcat_list = new ArrayList<>();
    String sel_view = "";
    String sel_type = "";
    String sel_year = "";
    String sel_nome;
    String sel_temporada;
    String sel_videoID;
    Fragment_VodFilm2 fragmentcategory;
    /**
     * The row last acted on; its name titles the details page and is used as the video's title
     * when played.
     */
    private ListMoviesSetterGetter info_vide;
    private Context context;
    /**
     * Server names shown in the chooser, index-aligned with list_itemServs so that the tapped
     * position selects that server's URL.
     */
    private CharSequence[] popmenuList;
    /**
     * list, info or servidores: it tells FetchFilmInfo how to read its reply, and onBackPressed
     * branches on it.
     */
    private String sel_status;
    /**
     * Shared by both tasks; set to null after each request returns and before the XML is
     * converted, so a failed conversion returns null.
     */
    private JSONObject jsonObject;
    private String jsonStr1;
    /**
     * The URL both tasks post to; callers set it just before starting a task, and doInBackground
     * reads it.
     */
    private String programas_url_info;
    private ArrayList<ListMoviesSetterGetter> list_itemServs;
    Toolbar toolbar;
    ViewPagerAdapter adapter;
    AlertDialog alert2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episode);
        mSessionManager = new SessionManager(this);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        sel_view = getIntent().getStringExtra("selview");
        sel_type = getIntent().getStringExtra("selType");
        sel_year = getIntent().getStringExtra("selyear");
        sel_videoID = getIntent().getStringExtra("selvideo");
        sel_temporada = getIntent().getStringExtra("seltemporada");
        sel_nome = getIntent().getStringExtra("selnome");
        context = EpisodeActivity2.this;

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);
        progressBar_Channel = (ProgressBar) findViewById(R.id.progressBar);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(sel_nome + " - Temporada " + sel_temporada);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Mag users get no drawer menu.
        if (mSessionManager.getUserType().equals("Mag")) {
            navigationView.setVisibility(View.GONE);
        }

        // The season's episodes, from the list the series screen stored.
        JSONArray episodios = mSessionManager.loadArrayEpisodios("Episodios");
        for (int i = 0; i < episodios.length(); i++) {
            JSONObject tmpObj = episodios.optJSONObject(i);
            // Only entries whose stream_temp string equals seltemporada are kept; for example,
            // seltemporada 2 keeps rows with stream_temp 2 but not 02.
            if (tmpObj != null && tmpObj.optString("stream_temp").equals(sel_temporada)) {
                ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                // Fields the stored episodes lack are set to empty strings, and the stream image
                // doubles as the group image.
                mListPraiasSetterGetter.setPraias_id("");
                mListPraiasSetterGetter.setPraias_legenda("");
                mListPraiasSetterGetter.setPraias_name(tmpObj.optString("stream_name"));
                mListPraiasSetterGetter.setPraias_imagem(tmpObj.optString("stream_imagem"));
                mListPraiasSetterGetter.setPraias_imageGroup(tmpObj.optString("stream_imagem"));
                mListPraiasSetterGetter.setPraias_desc("");
                mListPraiasSetterGetter.setPraias_url(tmpObj.optString("stream_url"));
                mListPraiasSetterGetter.setPraias_url2("");
                mListPraiasSetterGetter.setPraias_url3("");
                mListPraiasSetterGetter.setPraias_url4("");
                mListPraiasSetterGetter.setCategoria(sel_videoID);
                mListPraiasSetterGetter.setCategoria2("");
                mListPraiasSetterGetter.setCategoria3("");
                mListPraiasSetterGetter.setRating(tmpObj.optString("stream_rating"));
                subcat_list.add(mListPraiasSetterGetter);
            }
        }
        // An empty season still builds the empty list fragment; only the no-data text changes.
        if (subcat_list.isEmpty()) {
            tv_no_data.setVisibility(View.VISIBLE);
        }
        addstatus("datavodvodSeriesCategory", "VodSeriesCategory");
        // Nothing was fetched, so the bar is hidden right away.
        progressBar_Channel.setVisibility(View.INVISIBLE);
    }

    public void goFilmDetailInfo(ListMoviesSetterGetter selItem) {
        // Set before the task runs so that its onPostExecute builds the details page and Back
        // knows to return to the list.
        sel_status = "info";
        info_vide = selItem;
        toolbar.setTitle(selItem.getPraias_name());
        // The episode's stream_url, Base64-encoded and then URL-encoded, is the url parameter;
        // genero=informacao asks for the details.
        programas_url_info = "https://media-server.example/PHP/app/tugatv.php?url=" + base64(selItem.getPraias_url()) + "&tipo=series&genero=informacao&client_secret=" + mSessionManager.getClient_Secret();
        new FetchFilmInfo().execute();
    }

    public void goReturnVideo(ListMoviesSetterGetter selItem) {
        sel_status = "servidores";
        info_vide = selItem;
        // Same request with genero=get_servidores, whose reply lists the servers.
        programas_url_info = "https://media-server.example/PHP/app/tugatv.php?url=" + base64(selItem.getPraias_url()) + "&tipo=series&genero=get_servidores&client_secret=" + mSessionManager.getClient_Secret();
        new FetchFilmInfo().execute();
    }

    /** The url parameter: Base64 of the link, on one line and URL-encoded. */
    private String base64(String link) {
        try {
            // NO_WRAP keeps the Base64 on one line, and URL encoding escapes +, / and =; for
            // example, ab becomes YWI= and then YWI%3D.
            return URLEncoder.encode(Base64.encodeToString(link.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void addstatus(String status, String statusid) {
        // Resets sel_status so that Back then leaves the screen instead of rebuilding the list.
        sel_status = "list";
        Bundle bundle = new Bundle();
        bundle.putString("dataTipo", status);
        bundle.putString("key_pagename", statusid);
        bundle.putSerializable("films", subcat_list);
        fragmentcategory = new Fragment_VodFilm2();
        fragmentcategory.setArguments(bundle);
        // A new adapter replaces the old one, so the pager holds only this fragment and any
        // details page is dropped.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        adapter.addFrag(fragmentcategory, status);
        adapter.notifyDataSetChanged();
    }

    public class FetchFilmInfo extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // A POST with no form fields; every parameter travels in the URL.
                jsonStr1 = jsonPar.makeHttpRequest(programas_url_info, "POST", nameValuePairs);
                jsonObject = null;
                // org.json's XML.toJSONObject turns elements into keys, so a tag that appears once
                // becomes an object and a repeated tag becomes an array.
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
            progressBar_Channel.setVisibility(View.INVISIBLE);
            // A null or empty reply only shows a toast, and sel_status keeps the value the caller
            // set.
            if (jsonProgramList == null || jsonProgramList.length() == 0) {
                Toast.makeText(getBaseContext(), "Sem informação disponível neste momento.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                if (sel_status.equals("info")) {
                    // Descricao is read with getString, so a missing one falls into the catch; the
                    // other fields use optString and decode to empty text when absent.
                    JSONObject informacao = jsonProgramList.getJSONObject("informacao");
                    Bundle bundle = new Bundle();
                    bundle.putString("film_name", info_vide.getPraias_name());
                    bundle.putString("film_logo", info_vide.getPraias_imagem());
                    bundle.putString("film_desc", decode(informacao.getString("Descricao")));
                    bundle.putString("film_ano", decode(informacao.optString("Ano")));
                    // Genre and rating come from the tapped row, not from the reply.
                    bundle.putString("film_categoria", info_vide.getCategoria());
                    bundle.putString("film_categoria2", "");
                    bundle.putString("film_categoria3", "");
                    bundle.putString("film_actores", decode(informacao.optString("Atores")));
                    bundle.putString("film_rating", info_vide.getRating());
                    bundle.putString("film_imbd", decode(informacao.optString("Imdb")));
                    bundle.putString("film_director", decode(informacao.optString("Directores")));
                    bundle.putString("film_trailer", decode(informacao.optString("Trailer")));
                    Fragment detailFragment = new FragmentFilmInfo2();
                    detailFragment.setArguments(bundle);
                    // A fresh adapter holding only the details fragment replaces the list; Back
                    // rebuilds the list through addstatus.
                    adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
                    viewPager.setAdapter(adapter);
                    adapter.addFrag(detailFragment, "INFO");
                    adapter.notifyDataSetChanged();
                } else if (sel_status.equals("servidores") && jsonProgramList.has("servidores")) {
                    // One server comes as an object, several as an array.
                    JSONArray jsonCanais = jsonProgramList.optJSONArray("servidores");
                    if (jsonCanais == null) {
                        // A single server object is wrapped in a one-element array so that the
                        // loop handles both shapes.
                        jsonCanais = new JSONArray().put(jsonProgramList.getJSONObject("servidores"));
                    }
                    list_itemServs = new ArrayList<>();
                    popmenuList = new CharSequence[jsonCanais.length()];
                    for (int i = 0; i < jsonCanais.length(); i++) {
                        JSONObject tmpObj = jsonCanais.getJSONObject(i);
                        ListMoviesSetterGetter mListPraiasSetterGetter = new ListMoviesSetterGetter();
                        mListPraiasSetterGetter.setPraias_name(tmpObj.optString("Nome"));
                        // Server names are used as given, while the URLs are Base64-decoded.
                        mListPraiasSetterGetter.setPraias_url(decode(tmpObj.optString("Url")));
                        list_itemServs.add(mListPraiasSetterGetter);
                        popmenuList[i] = mListPraiasSetterGetter.getPraias_name();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, 4);
                    builder.setTitle(mSessionManager.getNameAPP() + " - Escolha o Servidor");
                    builder.setItems(popmenuList, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // The tapped position indexes list_itemServs, and that server's
                            // decoded URL is encoded again as the url parameter with
                            // genero=get_video.
                            programas_url_info = "https://media-server.example/PHP/app/tugatv.php?url=" + base64(list_itemServs.get(item).getPraias_url()) + "&tipo=series&genero=get_video&client_secret=" + mSessionManager.getClient_Secret();
                            new FetchFilmMovie().execute();
                        }
                    });
                    alert2 = builder.create();
                    alert2.show();
                }
            } catch (Exception e) {
                // A missing key or malformed Base64 in either branch ends here with the generic
                // error toast.
                e.printStackTrace();
                Toast.makeText(EpisodeActivity2.this, "Erro a entrar neste menu. Tente mais tarde.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static String decode(String base64) throws UnsupportedEncodingException {
        // Base64.DEFAULT accepts line breaks in the input, and the bytes are read as UTF-8;
        // malformed input throws IllegalArgumentException, which the callers' catch blocks handle.
        return new String(Base64.decode(base64, Base64.DEFAULT), "UTF-8");
    }

    public class FetchFilmMovie extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // Same POST and XML conversion as FetchFilmInfo, against the get_video URL set by
                // the server dialog.
                jsonStr1 = new JSONPar().makeHttpRequest(programas_url_info, "POST", new ArrayList<NameValuePair>());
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
            progressBar_Channel.setVisibility(View.INVISIBLE);
            try {
                // The reply must hold an item element with Base64 Url and Legenda; a null reply or
                // a missing item falls into the catch and shows its toast.
                JSONObject item = jsonProgramList.getJSONObject("item");
                // The decoded stream URL and subtitle go to ListMovieInfoGetVideo, with the tapped
                // row's name as the title.
                new ListMovieInfoGetVideo().PassaParametros(EpisodeActivity2.this, decode(item.optString("Url")),
                        decode(item.optString("Legenda")), info_vide.getPraias_name());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(EpisodeActivity2.this, "Erro a ir buscar Fonte. Tente mais tarde.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the details page, Back returns to the season list and restores the title set in
        // onCreate.
        if (sel_status.equals("info")) {
            toolbar.setTitle(sel_nome + " - Temporada " + sel_temporada);
            addstatus("datavodvodSeriesCategory", "VodSeriesCategory");
        } else {
            // From the list, or after a server choice (which leaves sel_status at servidores),
            // Back first closes an open drawer; otherwise it opens VodSeriesListActivity2 with its
            // filters and finishes this screen.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                Intent i = new Intent(this, VodSeriesListActivity2.class);
                i.putExtra("selType", sel_type);
                i.putExtra("selyear", sel_year);
                i.putExtra("selnome", sel_nome);
                i.putExtra("selQuality", mSessionManager.getcheckedMovie() + "");
                startActivity(i);
                finish();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer items go through the shared MainActivity.navigate.
        return MainActivity.navigate(this, mSessionManager, item);
    }
}
