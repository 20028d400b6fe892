/*
 * Loads one season's episodes from the REST catalogue and shows them on a single Fragment_VodFilm
 * page, then plays a chosen row through the openload API. onCreate reads the series, season and
 * list state from the intent and starts FetchEpisodeList. That task fetches the page in page_num
 * in the background, renewing the access token once if the reply asks for it, and then appends the
 * episode rows and a page row to subcat_list before setEvents shows them. goPageNaviFunction moves
 * page_num and fetches again. The openload calls hand their state on through the openload_*
 * fields: first the streaming link, then on 403 a ticket and captcha, then the final link.
 */
package com.obvolio.liveit.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.bumptech.glide.Glide;
import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.Fragment_VodFilm;
import com.obvolio.liveit.helper.Global;
import com.obvolio.liveit.helper.JSONParser;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListMoviesSetterGetter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The episodes of one season of a REST-catalogue series or anime, started by the season dialog of
 * VodSeriesListActivity ("serie") or VodAnimesListActivity ("anime"). The rows are shown by
 * Fragment_VodFilm as "reiepisodio" rows, so a tap opens VodFilmAdapter's server chooser; paging
 * and the openload flow are those of VodFilmListActivity. The episode page is kept here, not in
 * the session, which holds the page of the list Back returns to.
 */
public class EpisodeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private SessionManager mSessionManager;
    private MethodCollection methodCollection;
    private ProgressBar progressBar_Channel;
    private TextView tv_no_data;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Pager adapter that setEvents adds the episode fragment to; the tab strip is hidden in
     * onCreate.
     */
    ViewPagerAdapter adapter;
    /**
     * Kept after the first build so that later pages refresh this fragment instead of adding
     * another one.
     */
    private Fragment_VodFilm fragmentcategory;
    /**
     * Rows of the current page, plus a trailing page row when the reply has pagination;
     * goPageNaviFunction swaps in a fresh list before each new fetch, and onPostExecute appends to
     * it.
     */
    ArrayList<ListMoviesSetterGetter> subcat_list = new ArrayList<ListMoviesSetterGetter>();
    /**
     * Intent extras: sel_view picks anime or series in both the API path and Back, sel_videoID and
     * sel_temporada build the request, and sel_type, sel_year and sel_nome1 are handed back to the
     * list screen.
     */
    String sel_view = "", sel_type = "", sel_year = "", sel_nome = "", sel_nome1 = "", sel_videoID = "", sel_temporada = "";
    /**
     * Sent as the page query parameter; it is 0 until a page row is tapped, and after that it
     * holds the server's current_page plus or minus one.
     */
    int page_num = 0;
    /**
     * Set by the first two openload calls and read by later response handlers, so
     * makeStringReqDownloadLink plays with the subtitle and name from whichever of those calls ran
     * last.
     */
    String openload_subtitle = "", openload_name = "", openload_URL = "";
    private String TAG = EpisodeActivity.class.getSimpleName();
    public String tag_string_req = "string_req";
    AlertDialog alert2;
    /**
     * Filled from the ticket reply; ticket is read again when the captcha button is clicked.
     */
    private String Captch, ticket;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episode);
        // The openload responses play their resolved URL through this helper, which is bound to
        // this activity.
        methodCollection = new MethodCollection(EpisodeActivity.this);
        mSessionManager = new SessionManager(this);
        context = this;
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        progressBar_Channel = (ProgressBar) findViewById(R.id.progressBar);

        // A missing extra comes back null, and string concatenation then puts the text null into
        // the toolbar title and the API path.
        sel_view = getIntent().getStringExtra("selview");
        sel_nome = getIntent().getStringExtra("selnome");
        sel_nome1 = getIntent().getStringExtra("selnomeAntes");
        sel_type = getIntent().getStringExtra("selType");
        sel_year = getIntent().getStringExtra("selyear");
        sel_videoID = getIntent().getStringExtra("selvideo");
        sel_temporada = getIntent().getStringExtra("seltemporada");

        // Built before the fetch starts so that setEvents has something to add to when the first
        // reply lands.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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

        // The first fetch runs with page_num 0.
        new FetchEpisodeList().execute();
    }

    /** Page row taps: "back" one page down, anything else one up. */
    public void goPageNaviFunction(ListMoviesSetterGetter selItem, String pageType) {
        // A null row is ignored, and nothing is fetched.
        if (selItem != null) {
            // The row's page number is the server's current_page string, and parseInt throws on
            // non-numeric text. Example: for the row Page: 2 de 5, back sets page_num to 1 and any
            // other type sets it to 3.
            int pn = Integer.parseInt(selItem.getPageNavNum());
            if (pageType.equals("back")) page_num = pn - 1;
            else page_num = pn + 1;
            // Replaced rather than cleared, so onPostExecute appends the new page to an empty
            // list.
            subcat_list = new ArrayList<ListMoviesSetterGetter>();
            new FetchEpisodeList().execute();
        }
    }

    /** The subtitle URL of a row, by the rules of VodFilmListActivity.MeteLegenda. */
    public String MeteLegenda(String IMDB, String Legenda, String SemLegenda) {
        // The checks run in order. The first one returns empty when there is no IMDB id, when the
        // row opts out with semlegenda, or when legenda already contains http.
        if (IMDB.equals("0") || Legenda.equals("semlegenda") || SemLegenda.equals("1") || Legenda.indexOf("http") >= 0)
            return "";
        // With no usable name (empty, the text null, or a URL of some scheme other than http,
        // since http was already caught), the file is named after the IMDB id: IMDB tt01 gives
        // kodiSite + subs/tt01.srt.
        if (Legenda.equals("") || Legenda.equals("null") || Legenda.indexOf("://") >= 0)
            return mSessionManager.getkodiSite() + "subs/" + IMDB + ".srt";
        // Otherwise legenda names the file, and .srt is added only when it is missing: both ep1
        // and ep1.srt give kodiSite + subs/ep1.srt.
        return mSessionManager.getkodiSite() + "subs/" + Legenda + (Legenda.indexOf(".srt") >= 0 ? "" : ".srt");
    }

    private void setEvents() {
        // A later page (page_num above 0) refreshes the existing fragment. The first load, or a
        // page_num of 0, builds a new fragment from a bundle.
        if (page_num > 0 && fragmentcategory != null) {
            fragmentcategory.setChannelDatas(subcat_list);
            fragmentcategory.filterChannel();
        } else {
            Bundle bundle = new Bundle();
            // These arguments tell Fragment_VodFilm which data type and page type its rows belong
            // to.
            bundle.putString("dataTipo", "datavodvodEpisodios");
            bundle.putString("key_pagename", "reiepisodio");
            bundle.putSerializable("films", subcat_list);
            fragmentcategory = new Fragment_VodFilm();
            fragmentcategory.setArguments(bundle);
            adapter.addFrag(fragmentcategory, "datavodvodEpisodios");
            adapter.notifyDataSetChanged();
        }
    }

    /** Back to the list the season was chosen from, on its stored page. */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes Back first.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // anime returns to VodAnimesListActivity; any other sel_view, null included, returns
            // to VodSeriesListActivity.
            Intent i = new Intent(this, "anime".equals(sel_view) ? VodAnimesListActivity.class : VodSeriesListActivity.class);
            i.putExtra("selType", sel_type);
            i.putExtra("selyear", sel_year);
            // The list screen gets back the value it sent as selnomeAntes, not the series name
            // shown in the title.
            i.putExtra("selnome", sel_nome1);
            // selQuality is the session's checked-movie value, turned into text.
            i.putExtra("selQuality", "" + mSessionManager.getcheckedMovie());
            startActivity(i);
            // finish removes this screen, so Back from the list does not come back here.
            finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer items go through the shared MainActivity.navigate, with this activity and its
        // session.
        return MainActivity.navigate(this, mSessionManager, item);
    }

    /**
     * Shown on openload status 509 by both the streaming request and the ticket request; it
     * explains the daily viewing limit and the pairing step, and Fechar only closes it.
     */
    private void showOpenloadLimit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(mSessionManager.getNameAPP() + "- OpenLoad");
        builder.setMessage(" " + "* Excedeu o limite de visualiza\u00e7\u00e3o por hoje. " + "\n " + "* Para voltar a funcionar tem de aceder \u00e1 p\u00e1gina:" + "\n\n" + "   *** https://olpair.com" + "\n\n" + "   *** Pode ser em qualquer dispositivo ligado a mesma rede que est\u00e1 a tentar aceder o programa." + "\n\n" + " * Depois click no visto para preencher o Captcha(controlo) e depois fa\u00e7a 'pair'. " + "\n\n" + "Ap\u00f3s isso tente novamente ver filmes Openload.");
        builder.setPositiveButton("Fechar", null);
        alert2 = builder.create();
        alert2.show();
    }

    /** Openload: the stream URL of a file id, as VodFilmListActivity.makeStringReqDownloadLink2. */
    public void makeStringReqDownloadLink2(String filename, final String subtitle, final String name) {
        // Stored before the request so that the ticket and captcha steps, which run in later
        // callbacks, still know the subtitle and name.
        openload_name = name;
        openload_subtitle = subtitle;
        openload_URL = filename;
        StringRequest strReq = new StringRequest(Request.Method.GET, "https://api.openload.co/1/streaming/get?file=" + openload_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // status is compared as a string. 509 shows the limit dialog, 403 falls back
                    // to the ticket and captcha flow, and anything else is taken as success, so
                    // result.url is played.
                    String statuscode = jsonObj.getString("status");
                    if (statuscode.equals("509")) {
                        showOpenloadLimit();
                    } else if (statuscode.equals("403")) {
                        makeStringReqDownloadTicket(openload_URL, openload_subtitle, openload_name);
                    } else {
                        String url = jsonObj.getJSONObject("result").getString("url");
                        methodCollection.playWhenPlayerFilmesAPP(url, openload_subtitle, openload_name);
                    }
                } catch (Exception e) {
                    // A reply that is not JSON or lacks result.url is only logged, and the user
                    // sees nothing.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        // Queued on the app-wide Volley queue under tag_string_req; Volley delivers responses on
        // the main thread, which the dialogs and toasts need.
        Global.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /** Openload: a download ticket, then the captcha dialog whose answer goes to makeStringReqDownloadLink. */
    public void makeStringReqDownloadTicket(final String filename, final String subtitle, final String name) {
        openload_name = name;
        openload_subtitle = subtitle;
        openload_URL = filename;
        StringRequest strReq = new StringRequest(Request.Method.GET, "https://api.openload.co/1/file/dlticket?file=" + filename, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String err_msg = "";
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // msg is read first so that the catch branch can show the server's message
                    // when result is missing.
                    err_msg = jsonObj.optString("msg");
                    if (jsonObj.getString("status").equals("509")) {
                        showOpenloadLimit();
                    } else {
                        JSONObject result = jsonObj.getJSONObject("result");
                        Captch = result.getString("captcha_url");
                        ticket = result.getString("ticket");
                        // A captcha_url of false, in any letter case, leaves nothing to show: the
                        // invalid-URL toast appears and the flow stops.
                        if (!Captch.equalsIgnoreCase("false")) {
                            final Dialog dialog = new Dialog(context);
                            dialog.setContentView(R.layout.custom);
                            Button dialogButton = (Button) dialog.findViewById(R.id.button_ok);
                            ImageView captcha_image = (ImageView) dialog.findViewById(R.id.load_captcha);
                            final EditText get_captcha = (EditText) dialog.findViewById(R.id.captcha_edit);
                            // Glide loads the captcha image into the dialog.
                            Glide.with(context).load(Captch).into(captcha_image);
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The typed answer, the file id this call received and the
                                    // ticket field go to the final request; the dialog closes at
                                    // once, before any reply arrives.
                                    makeStringReqDownloadLink(get_captcha.getText().toString(), filename, ticket);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Url inv\u00e1lido. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing result, shows the reply's msg in an
                    // alert; that text is empty if msg was absent or the reply was not JSON.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(mSessionManager.getNameAPP() + "-" + "REI");
                    builder.setMessage(err_msg);
                    builder.show();
                    e.printStackTrace();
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

    /** Openload: the captcha answer with the ticket; status "200" plays, anything else asks again. */
    public void makeStringReqDownloadLink(String captch, String filename, String ticket) {
        // captch is the user's text exactly as typed, and ticket comes from the ticket reply.
        StringRequest strReq = new StringRequest(Request.Method.GET, "https://api.openload.co/1/file/dl?file=" + filename + "&ticket=" + ticket + "&captcha_response=" + captch, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Only status 200 plays, using the subtitle and name fields set by the earlier
                    // call; any other status shows the invalid-captcha toast.
                    if (jsonObj.getString("status").equalsIgnoreCase("200")) {
                        String url = jsonObj.getJSONObject("result").getString("url");
                        methodCollection.playWhenPlayerFilmesAPP(url, openload_subtitle, openload_name);
                    } else {
                        Toast.makeText(getApplicationContext(), "Captcha inv\u00e1lido. Insira de novo.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse failures here are only logged.
                    e.printStackTrace();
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
     * GET <kodiApi>api/<series|animes>/<id>/temporada/<n>?access_token=..&page=.., with the
     * api/login renewal of the list screens when the reply carries a refresh_token.
     */
    public class FetchEpisodeList extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The bar stays visible until onPostExecute hides it.
            progressBar_Channel.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject reply = null;
            try {
                // Path part shared by the first GET and the repeated one: anime goes to animes/
                // and any other view to series/, for example series/42/temporada/3.
                String api_type = ("anime".equals(sel_view) ? "animes/" : "series/") + sel_videoID + "/temporada/" + sel_temporada;
                JSONParser jPar = new JSONParser();
                // A blocking request; it runs off the main thread because it is inside
                // doInBackground.
                reply = jPar.makeHttpRequest(mSessionManager.getkodiApi() + "api/" + api_type + "?access_token=" + mSessionManager.getkodiToken() + "&page=" + page_num, "GET", null);
                // A non-empty refresh_token in the reply triggers a new login, which posts the
                // credentials stored in the session to api/login.
                if (reply != null && !reply.optString("refresh_token").equals("")) {
                    List<NameValuePair> login = new ArrayList<NameValuePair>();
                    login.add(new BasicNameValuePair("username", mSessionManager.getkodiUser()));
                    login.add(new BasicNameValuePair("password", mSessionManager.getkodiSenha()));
                    login.add(new BasicNameValuePair("grant_type", mSessionManager.getkodiGrant()));
                    login.add(new BasicNameValuePair("client_id", mSessionManager.getkodiID()));
                    login.add(new BasicNameValuePair("client_secret", mSessionManager.getkodiSecret()));
                    JSONObject loginInfo = jPar.makeHttpRequest(mSessionManager.getkodiApi() + "api/login", "POST", login);
                    // Only a non-empty access_token is stored, and it is used for one repeat of
                    // the same GET; otherwise the first reply is returned unchanged.
                    if (loginInfo != null && !loginInfo.optString("access_token").isEmpty()) {
                        mSessionManager.setkodiToken(loginInfo.optString("access_token"));
                        reply = jPar.makeHttpRequest(mSessionManager.getkodiApi() + "api/" + api_type + "?access_token=" + mSessionManager.getkodiToken() + "&page=" + page_num, "GET", null);
                    }
                }
            } catch (Exception e) {
                // An exception leaves reply as whatever was last assigned to it, which may be
                // null.
                e.printStackTrace();
            }
            return reply;
        }

        @Override
        protected void onPostExecute(JSONObject reply) {
            super.onPostExecute(reply);
            progressBar_Channel.setVisibility(View.INVISIBLE);
            // A null reply, or a missing or empty data array, counts as failure: the no-data text
            // and an error toast appear, and setEvents is not called.
            JSONArray data = reply == null ? null : reply.optJSONArray("data");
            if (data == null || data.length() == 0) {
                tv_no_data.setVisibility(View.VISIBLE);
                Toast.makeText(EpisodeActivity.this, "Erro a entrar neste menu. Tente mais tarde.", Toast.LENGTH_SHORT).show();
                return;
            }
            tv_no_data.setVisibility(View.GONE);
            for (int i = 0; i < data.length(); i++) {
                JSONObject tmpObj = data.optJSONObject(i);
                // Entries in data that are not objects are skipped.
                if (tmpObj == null) continue;
                ListMoviesSetterGetter row = new ListMoviesSetterGetter();
                row.setPraias_id(tmpObj.optString("id_video"));
                row.setPraias_name(tmpObj.optString("nome_video"));
                row.setPraias_imagem(tmpObj.optString("foto"));
                row.setPraias_desc(tmpObj.optString("descricao_video"));
                row.setPraias_url(tmpObj.optString("URL"));
                row.setPraias_url2(tmpObj.optString("URL2"));
                row.setPraias_url3(tmpObj.optString("URL3"));
                row.setPraias_url4(tmpObj.optString("URL4"));
                // MeteLegenda derives the subtitle URL from the IMBD, legenda and semlegenda
                // fields, and the raw IMBD value is also kept on the row.
                row.setPraias_legenda(MeteLegenda(tmpObj.optString("IMBD"), tmpObj.optString("legenda"), tmpObj.optString("semlegenda")));
                row.setImdb(tmpObj.optString("IMBD"));
                row.setAno(tmpObj.optString("ano"));
                row.setCategoria(tmpObj.optString("categoria1"));
                row.setCategoria2(tmpObj.optString("categoria2"));
                row.setCategoria3(tmpObj.optString("categoria3"));
                row.setAtores(tmpObj.optString("atores"));
                row.setDirector(tmpObj.optString("diretor"));
                row.setRating(tmpObj.optString("imdbRating"));
                row.setTrailer(tmpObj.optString("trailer"));
                subcat_list.add(row);
            }
            // meta.pagination is optional; without it, or with total_pages 0, no page row is
            // added.
            JSONObject pag = reply.optJSONObject("meta") == null ? null : reply.optJSONObject("meta").optJSONObject("pagination");
            if (pag != null && !pag.optString("total_pages").equals("0")) {
                ListMoviesSetterGetter page = new ListMoviesSetterGetter();
                // The page row gets id -1000, and its current_page is what goPageNaviFunction
                // later parses. Example: current_page 2 and total_pages 5 give the label Page: 2
                // de 5.
                page.setPraias_id("-1000");
                page.setPageNavNum(pag.optString("current_page"));
                page.setPageMaxNum(pag.optString("total_pages"));
                page.setPraias_imagem("");
                page.setPraias_name("Page: " + pag.optString("current_page") + " de " + pag.optString("total_pages"));
                subcat_list.add(page);
            }
            // Reached only when rows were added, so a failed fetch never replaces the list already
            // shown.
            setEvents();
        }
    }
}
