/*
 * Shows one category of video-on-demand items as a list page in a ViewPager, and replaces that
 * page with a detail page when an item is picked. onCreate reads the category and type from the
 * Intent extras. SessionManager.getSeries() then chooses a loader: ArchiveTask2 parses an XML
 * reply with Base64 titles and a packed description, and ArchiveTask parses a JSON array. Each
 * loader appends items to subcat_list_info on the UI thread and calls setEvents, which hands the
 * list to a FragmentChildInfoVODList2 page. goFilmDetailInfo builds a FragmentFilmInfoList page
 * either at once from already parsed fields or after ArchiveInfo fetches the details. The field
 * tipo records which page is shown, and onBackPressed reads it to choose where to go.
 */
package com.obvolio.liveit.activity;

import android.app.AlertDialog;
import android.content.Context;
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
import com.obvolio.liveit.fragment.FragmentChildInfoVODList2;
import com.obvolio.liveit.fragment.FragmentFilmInfoList;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * State shared by the activity and its three inner tasks. The tasks read and write these fields
 * directly, and their onPostExecute methods run on the UI thread, so the list and the adapter are
 * only changed there.
 */
@SuppressWarnings("deprecation")
public class VODListInfoActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Made visible when a loader gets a null or empty reply, or when an ArchiveTask reply contains
     * the text "user_info".
     */
    private TextView tv_no_data;
    private String details;
    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    public static final String SER_KEY = "vodlistinfo";
    private JSONObject jsonTVList;
    private Context context;
    private SessionManager mSessionManager;
    private MethodCollection methodCollection;
    private String jsonStr;
    Map<String, ArrayList<ListJornaisInfoSetterGetter>> catList =  new TreeMap<String, ArrayList<ListJornaisInfoSetterGetter>>();
    /**
     * Loaders append to this list and addstatus passes it to the list page. It is not saved across
     * instances, so a restarted activity begins with it empty and loads it again.
     */
    ArrayList<ListJornaisInfoSetterGetter> subcat_list_info = new ArrayList<ListJornaisInfoSetterGetter>();
    /**
     * Created in onCreate for the list page. goFilmDetailInfo and ArchiveInfo replace it with a
     * fresh adapter, so the detail page becomes the pager's only page.
     */
    ViewPagerAdapter adapter;
    int selectedTabPosition;
    private ArrayList<ListJornaisInfoSetterGetter> list_item_channel = new ArrayList<ListJornaisInfoSetterGetter>();
    /**
     * Passed to the list page as its "datavodlistinfo" argument by setEvents.
     */
    String statusdetails = "1122";
    JSONArray jsonArray ;
    JSONObject objqua ;
    private JSONObject jsonProgramList ;
    private String programas_url ;
    JSONArray jsonCanais = null;
    JSONObject jobj_todo = null;
    AlertDialog alert , alert2;
    JSONObject jsonObject;
    JSONObject jobj_userinfo;
    /**
     * The four values below come from the Intent extras and are passed on again by onBackPressed.
     * Stream_ID and tipoPassa are read with equals, so the starting Intent must supply them.
     */
    String sel_canal = "";
    String sel_stream_id = "";
    String tipepassa ="";
    String nomepassa ="";
    String sel_duration = "";
    /**
     * Set by goFilmDetailInfo just before ArchiveInfo starts. ArchiveInfo reads its URL id, name
     * and image from it.
     */
    public  ListJornaisInfoSetterGetter selectedItem ;
    /**
     * Holds "lista" while the list page is shown and "info" once a detail page has been built.
     */
    public String tipo = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        mSessionManager = new SessionManager(this);
        methodCollection = new MethodCollection(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        // The adapter must exist before a loader finishes, because addstatus adds the list page to
        // it.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        // The tab strip stays hidden; each screen holds a single page.
        tabLayout.setVisibility(View.GONE);
        sel_canal = getIntent().getStringExtra("Canal");
        sel_stream_id = getIntent().getStringExtra("Stream_ID");
        tipepassa = getIntent().getStringExtra("tipoPassa");
        nomepassa =  getIntent().getStringExtra("nomePassa");
        tipo = "lista";
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(sel_canal);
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
        context = this;
        // The session value is compared as the text "false". That value selects the enigma2 XML
        // loader, and any other value selects the player_api JSON loader. goFilmDetailInfo makes
        // the same check, so the detail path matches the source the list came from.
        if (mSessionManager.getSeries().equals("false")) {
            new ArchiveTask2().execute();
        }else {
            new ArchiveTask().execute();
        }

    }

    /**
     * Called by both loaders once the reply is non-null, even if parsing then threw. The list page
     * is therefore added with whatever items were collected, possibly none, and only then is the
     * progress bar hidden.
     */
    private void  setEvents() {
        addstatus(details, statusdetails);
        progressBar.setVisibility(View.INVISIBLE);
    }
    /**
     * When getSeries is "false", details come from fields already parsed out of the list
     * description, and the trailer is always empty. Otherwise the item is stored in selectedItem for
     * ArchiveInfo to read, and the page is built when that request returns.
     */
    public void goFilmDetailInfo(ListJornaisInfoSetterGetter selItem) {
        if (mSessionManager.getSeries().equals("false")) {
            Bundle bundle = new Bundle();
            bundle.putString("film_name", selItem.getName());
            bundle.putString("film_logo", selItem.getImagem());
            bundle.putString("film_desc", selItem.getDescricao());
            bundle.putString("film_ano", selItem.getRealisado());
            bundle.putString("film_categoria", selItem.getCategoria());
            bundle.putString("film_actores", selItem.getAtores());
            bundle.putString("film_rating", selItem.getRating());
            bundle.putString("film_imbd", selItem.getImdb());
            bundle.putString("film_director", selItem.getDirector());
            bundle.putString("film_trailer", "");
            bundle.putString("film_imagens", selItem.getImagens());
            // The detail fragment goes into the pager through the adapter, not through a fragment
            // transaction.
            getSupportFragmentManager().beginTransaction();
            Fragment detailFragment = new FragmentFilmInfoList();
            detailFragment.setArguments(bundle);
            // A new adapter drops the list page, so the pager shows only the INFO page.
            adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
            viewPager.setAdapter(adapter);
            tabLayout.setVisibility(View.GONE);
            tipo = "info";
            adapter.addFrag(detailFragment, "INFO");
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                tabLayout.setupWithViewPager(viewPager);
            }
            // Uses the page index stored in the session. With one page, only index 0 refers to a
            // page.
            viewPager.setCurrentItem(mSessionManager.getcheckedpage());
            setupTabLayout();
        } else {
            selectedItem = selItem;
            new ArchiveInfo().execute();
        }
    }

    /**
     * Adds one list page whose tab title is status and whose argument is statusid. Any exception
     * is printed and swallowed, which leaves the pager without the new page.
     */
    public void addstatus(String status, String statusid) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("datavodlistinfo", statusid);
            bundle.putSerializable("subcat_list_vodlist", subcat_list_info);
            FragmentChildInfoVODList2 fragmentChildInfoVODList2 = new FragmentChildInfoVODList2();
            fragmentChildInfoVODList2.setArguments(bundle);
            adapter.addFrag(fragmentChildInfoVODList2, status);
            adapter.notifyDataSetChanged();
            // Tabs are bound to the pager only once it has a page to show.
            if (adapter.getCount() > 0) {
                tabLayout.setupWithViewPager(viewPager);
            }

            setupTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setupWithViewPager rebuilds the tabs from the adapter's titles, so this must run after it.
     * Run before it, the custom tab views would be replaced.
     */
    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(
                    adapter.getTabView(i));

        }
    }
    /**
     * An open drawer is only closed. Otherwise there are three cases. When tipo is "info", this
     * activity is started again with the same extras, which reloads the list. When Stream_ID is
     * "00000", the category chooser opens. In every other case the VOD list opens with tipoPassa
     * and nomePassa. The current instance is finished in all three cases.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
        if(tipo.equals("info")) {
            // A fresh instance is needed because the list was not kept once the detail page
            // replaced it.
            Intent i = new Intent(VODListInfoActivity.this, VODListInfoActivity.class);
            i.putExtra("Canal", sel_canal);
            i.putExtra("Stream_ID", sel_stream_id);
            i.putExtra("tipoPassa", tipepassa);
            i.putExtra("nomePassa", nomepassa);
            startActivity(i);
        } else if(sel_stream_id.equals("00000")) {
            Intent i = new Intent(VODListInfoActivity.this, VodCategorySelectActivity.class);
                startActivity(i);
            } else{
            Intent i = new Intent(VODListInfoActivity.this, VODListActivity.class);
            i.putExtra("tipoPassa", tipepassa);
            i.putExtra("nomePassa", nomepassa);
            startActivity(i);
        }

            // Finishing removes this instance, so going back again does not return to the info
            // page.
            finish();
        super.onBackPressed();
        }
    }

    /**
     * Each of the four known items opens its screen and finishes this one. Logout first clears the
     * login flag and the Wi-Fi status. The drawer is closed and true is returned for any item,
     * including ids not matched here.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(VODListInfoActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(VODListInfoActivity.this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(VODListInfoActivity.this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_logout) {
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(VODListInfoActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * This task loads the enigma2.php list and fills subcat_list_info from it.
     */
    public class ArchiveTask2 extends AsyncTask<String, String, JSONObject> {
        public String erros = "";

        /**
         * When Stream_ID is "00000" the request asks for cat_id=0; otherwise it uses the given id.
         * The parsed result is stored in jsonTVList. On any exception the method returns whatever
         * that field already held, which is null on a first run.
         */
        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                if (sel_stream_id.equals("00000")) {
                    programas_url = mSessionManager.getDNSUrl() + "enigma2.php?" + "username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&type=get_vod_streams&cat_id=0";
                } else {
                    programas_url = mSessionManager.getDNSUrl() + "enigma2.php?" + "username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&type=get_vod_streams&cat_id="+ sel_stream_id;
                }

                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                jsonStr = jsonPar.makeHttpRequest(programas_url, "GET", nameValuePairs);
                // Turning each "<![CDATA[" into "<![[" first lets the later pattern strip it. If
                // the two steps were swapped, the opening marker would stay in the text. A CDATA
                // value of just "n/A" is emptied. Only the markers are matched, so Base64 text and
                // URLs that hold the same letters stay whole. Bare "&" characters are dropped
                // because XML reads "&" as the start of an entity reference. Spaces become "%20"
                // throughout the text, inside values too.
                jsonStr = jsonStr.replaceAll("<!\\[CDATA\\[", "<![[");
                jsonStr = jsonStr.replaceAll("&", "");
                jsonStr = jsonStr.replaceAll("<!\\[\\[n/A]]>", "");
                jsonStr = jsonStr.replaceAll(" ", "%20");
                jsonStr = jsonStr.replaceAll("<!\\[\\[", "");
                jsonStr = jsonStr.replaceAll("]]>", "");
                // If the XML conversion throws, the text is parsed as a JSON object instead. If
                // that also fails, the outer catch leaves jsonTVList unchanged.
                try {
                    jsonTVList = XML.toJSONObject(jsonStr);
                } catch (Exception js) {
                    jsonTVList = new JSONObject(jsonStr);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonTVList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(JSONObject reply) {
            super.onPostExecute(reply);
            // A null reply shows the no-data text. No list page is added in this case.
            if (reply == null) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else if (reply.equals("")) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                try {

                    // The films are read from the parsed reply; a single <channel> comes as an
                    // object, not an array, and is read as a list of one.
                    JSONObject items = reply.getJSONObject("items");
                    jsonArray = items.optJSONArray("channel");
                    if (jsonArray == null) jsonArray = new JSONArray().put(items.getJSONObject("channel"));

                    // Any exception in the loop goes to the catch below and stops the loop. Items
                    // appended before it stay in the list.
                    for (int n = 0; n < jsonArray.length(); n++) {
                        JSONObject tmpObj = jsonArray.getJSONObject(n);
                        if (tmpObj != null) {
                            ListJornaisInfoSetterGetter mProgramSetterGetter = new ListJornaisInfoSetterGetter();
                            byte[] data;
                            String title2 = "";

                                // Titles arrive Base64-encoded and are decoded as UTF-8. Malformed
                                // Base64 throws IllegalArgumentException, which ends the loop for
                                // this item and all later ones.
                                data = Base64.decode(tmpObj.optString("title"), Base64.DEFAULT);
                                title2 = new String(data, "UTF-8");

                            String desc_image = mSessionManager.AlteraCaracteres(tmpObj.optString("desc_image"));
                            String stream_url = mSessionManager.AlteraCaracteres(tmpObj.optString("stream_url"));
                            // Defaults are set before the description is read: info 0, new 0, and
                            // the placeholder text for seven metadata fields and the image list.
                            // The plot and cast fields get no default here.
                            mProgramSetterGetter.setInfo(0);
                            mProgramSetterGetter.setNew(0);
                            mProgramSetterGetter.setRating("Não específicado");
                            mProgramSetterGetter.setDuracao("Não específicado");
                            mProgramSetterGetter.setCategoria("Não específicado");
                            mProgramSetterGetter.setAno("Não específicado");
                            mProgramSetterGetter.setRealisado("Não específicado");
                            mProgramSetterGetter.setImdb("Não específicado");
                            mProgramSetterGetter.setDirector("Não específicado");
                            mProgramSetterGetter.setImagens("Não específicado");
                            // optString gives "" for a missing key and "null" for a JSON null, so
                            // both are rejected before decoding.
                            if (!tmpObj.optString("description").equals("null") && !tmpObj.optString("description").equals(null) && !tmpObj.optString("description").equals("")) {
                                 data = Base64.decode(tmpObj.optString("description"), Base64.DEFAULT);
                                String description = new String(data, "UTF-8");
                                if (!description.equals(null) && !description.equals("null") && !description.equals("")) {
                                    // The decoded description is read line by line. Only a
                                    // description of two or more lines sets info to 1 and is
                                    // scanned for labels.
                                    String[] tudo = description.split("\n");
                                    if (!tudo.equals(null) && tudo.length > 1) {
                                        mProgramSetterGetter.setInfo(1);
                                        for (int b = 0; b <tudo.length ; b++) {
                                            // Each line is split on each label, and the text after
                                            // the label is kept. For example, "GENRE:Drama" splits
                                            // into "" and "Drama", so the category becomes
                                            // "Drama". A line without that label gives one part
                                            // and is skipped. Text after the label keeps its
                                            // spaces, so "GENRE: Drama" stores " Drama"; only a
                                            // value of exactly one space is rejected. A later line
                                            // with the same label overwrites an earlier one.
                                            String[] camp1 = tudo[b].split("IMDB_ID:");
                                            if (!camp1.equals(null) && camp1.length > 1 && !camp1[1].equals("") && !camp1[1].equals(" ")) {
                                                mProgramSetterGetter.setImdb(camp1[1]);}
                                            String[] camp2 = tudo[b].split("GENRE:");
                                            if (!camp2.equals(null) && camp2.length > 1  && !camp2[1].equals("") && !camp2[1].equals(" ")) {
                                                mProgramSetterGetter.setCategoria(camp2[1]);}
                                            String[] camp3 = tudo[b].split("PLOT:");
                                            if (!camp3.equals(null)  && camp3.length > 1 && !camp3[1].equals("") && !camp3[1].equals(" ")) {
                                                mProgramSetterGetter.setDescricao(camp3[1]);}
                                            String[] camp4 = tudo[b].split("CAST:");
                                            if (!camp4.equals(null)  && camp4.length > 1 && !camp4[1].equals("") && !camp4[1].equals(" ")) {
                                                mProgramSetterGetter.setAtores(camp4[1]);}
                                            String[] camp5 = tudo[b].split("RATING:");
                                            if (!camp5.equals(null)  && camp5.length > 1 && !camp5[1].equals("") && !camp5[1].equals(" ")) {
                                                mProgramSetterGetter.setRating(camp5[1]);}
                                            String[] camp6 = tudo[b].split("DIRECTOR:");
                                            if (!camp6.equals(null) && camp6.length > 1  && !camp6[1].equals("") && !camp6[1].equals(" ")) {
                                                mProgramSetterGetter.setDirector(camp6[1]);}
                                            String[] camp7 = tudo[b].split("RELEASEDATE:");
                                            if (!camp7.equals(null)  && camp7.length > 1 && !camp7[1].equals("") && !camp7[1].equals(" ")) {
                                                mProgramSetterGetter.setRealisado(camp7[1]);}
                                            String[] camp8 = tudo[b].split("DURATION:");
                                            if (!camp8.equals(null)  && camp8.length > 1 && !camp8[1].equals("") && !camp8[1].equals(" ")) {
                                                mProgramSetterGetter.setDuracao(camp8[1]);}

                                        }

                                    }
                                }else
                                {
                                    mProgramSetterGetter.setInfo(0);
                                }
                            } else
                            {
                                mProgramSetterGetter.setInfo(0);
                            }
                            // If all seven checked fields still hold the placeholder, info goes
                            // back to 0 even after a multi-line description. For example, a
                            // description of two PLOT lines fills only the plot, which is not
                            // checked here, so info ends at 0.
                            if (mProgramSetterGetter.getRealisado().equals("Não específicado")
                                    && mProgramSetterGetter.getAno().equals("Não específicado")
                                    && mProgramSetterGetter.getCategoria().equals("Não específicado")
                                    && mProgramSetterGetter.getDuracao().equals("Não específicado")
                                    && mProgramSetterGetter.getImdb().equals("Não específicado")
                                    && mProgramSetterGetter.getDirector().equals("Não específicado")
                                    && mProgramSetterGetter.getRating().equals("Não específicado")) {
                                mProgramSetterGetter.setInfo(0);
                            }
                            mProgramSetterGetter.setName(title2);
                            // The item number is its position in the reply, starting at 0.
                            mProgramSetterGetter.setNum(n);
                            mProgramSetterGetter.setImagem(desc_image);
                            mProgramSetterGetter.setStream_url(stream_url);
                            subcat_list_info.add(mProgramSetterGetter);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing threw, so the list page shows the items collected so far.
                setEvents();
            }
        }
    }

    /**
     * Loads the list from player_api.php as raw text. When tipoPassa is "filmes" it asks for VOD
     * streams, and for any other value it asks for series. A category filter is added unless
     * Stream_ID is "00000". On any exception it returns the earlier value of jsonStr, which is
     * null on a first run.
     */
    public class ArchiveTask extends AsyncTask<String, String, String> {
        public String erros = "";
        public Boolean Passa = false;


        @Override
        protected String doInBackground(String... args) {
            try {
                if (tipepassa.equals("filmes")) {
                    if (sel_stream_id.equals("00000")) {
                        programas_url = mSessionManager.getDNSUrl() + "player_api.php?" + "username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_vod_streams";
                    } else {
                        programas_url = mSessionManager.getDNSUrl() + "player_api.php?" + "username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_vod_streams&category_id=" + sel_stream_id;
                    }
                } else {
                    if (sel_stream_id.equals("00000")) {
                        programas_url = mSessionManager.getDNSUrl() + "player_api.php?" + "username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_series";
                    } else {
                        programas_url = mSessionManager.getDNSUrl() + "player_api.php?" + "username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_series&category_id=" + sel_stream_id;
                    }
                }

                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                jsonStr = jsonPar.makeHttpRequest(programas_url, "GET2", nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String reply) {
            super.onPostExecute(reply);
            if (reply == null) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else if (reply.equals("")) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                try {
                    // A reply that contains "user_info" anywhere is treated as holding no list and
                    // shows the no-data text. setEvents below still adds an empty list page.
                    String[] teminfo = reply.split("user_info");
                    if (teminfo.length > 1) {
                        tv_no_data.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {

                        // The list is read as a JSON array of objects, so a name holding a
                        // comma stays whole.
                        jsonArray = new JSONArray(reply);

                        if (jsonArray.length() > 0) {
                            for (int n = 0; n < jsonArray.length(); n++) {
                                JSONObject tmpObj = jsonArray.getJSONObject(n);

                                if (tmpObj != null) {
                                    String num                  =  tmpObj.optString("num");
                                    String stream_id            =  tmpObj.optString("stream_id");
                                    String name_m               =  mSessionManager.AlteraCaracteres(tmpObj.optString("name"));
                                    String container_extension  =  tmpObj.optString("container_extension");
                                    String stream_type          =  tmpObj.optString("stream_type");
                                    String stream_icon          =  tmpObj.optString("stream_icon");
                                    String series_no            =  tmpObj.optString("series_no");
                                    // The playback URL is put together from the parts of the
                                    // entry. For example, stream_type "movie", stream_id "12" and
                                    // extension "mkv" give the DNS URL followed by
                                    // "movie/<user>/<password>/12.mkv".
                                    String Url_Channel = mSessionManager.getDNSUrl() + stream_type + "/" + mSessionManager.getUserName() + "/" + mSessionManager.getUserPASSWORD() + "/" + stream_id + "." + container_extension;

                                    ListJornaisInfoSetterGetter mProgramSetterGetter = new ListJornaisInfoSetterGetter();
                                    mProgramSetterGetter.setName(name_m);
                                    // new Integer throws NumberFormatException on a missing or
                                    // non-numeric id or number. A missing key gives "", so the
                                    // catch ends the loop there and keeps the items already added.
                                    mProgramSetterGetter.setUrlID(new Integer(stream_id));
                                    // Every item from this source is marked with info 1 and new 1.
                                    // Its metadata is fetched later by ArchiveInfo.
                                    mProgramSetterGetter.setInfo(1);
                                    mProgramSetterGetter.setNew(1);
                                    mProgramSetterGetter.setNum(new Integer(num));
                                    mProgramSetterGetter.setImagem(stream_icon);
                                    mProgramSetterGetter.setStream_url(Url_Channel);
                                    subcat_list_info.add(mProgramSetterGetter);

                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                setEvents();
            }
        }

    }
    /**
     * This task loads details for selectedItem and replaces the list page with an info page. The id
     * comes from getUrlID, which only ArchiveTask sets.
     */
    public class ArchiveInfo extends AsyncTask<String, String, String> {
        public String erros = "";
        public Boolean Passa = false;


        /**
         * Builds a get_vod_info or get_series_info request from tipoPassa, using selectedItem's
         * URL id. selectedItem must therefore be set before this task runs.
         */
        @Override
        protected String doInBackground(String... args) {
            try {
                if (tipepassa.equals("filmes")) {
                    programas_url = mSessionManager.getDNSUrl() + "player_api.php?" + "username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_vod_info&vod_id="+ selectedItem.getUrlID();
                } else {
                    programas_url = mSessionManager.getDNSUrl() + "player_api.php?" + "username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_series_info&series_id="+ selectedItem.getUrlID();
                }
                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                jsonStr = jsonPar.makeHttpRequest(programas_url, "GET2", nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String reply) {
            super.onPostExecute(reply);
            // With no reply, a toast is shown and the list page stays in place.
            if (reply == null || reply.equals("")) {
                Toast.makeText(VODListInfoActivity.this, "Sem informação disponível.", Toast.LENGTH_SHORT).show();
            } else
            {

                // Every field shown on the info page starts as the placeholder text and is
                // overwritten only by keys found in the reply.
                ListJornaisInfoSetterGetter mProgramSetterGetter = new ListJornaisInfoSetterGetter();
                mProgramSetterGetter.setRating("Não específicado");
                mProgramSetterGetter.setDuracao("Não específicado");
                mProgramSetterGetter.setCategoria("Não específicado");
                mProgramSetterGetter.setAno("Não específicado");
                mProgramSetterGetter.setRealisado("Não específicado");
                mProgramSetterGetter.setImdb("Não específicado");
                mProgramSetterGetter.setDirector("Não específicado");
                mProgramSetterGetter.setDescricao("Não específicado");
                mProgramSetterGetter.setAtores("Não específicado");
                mProgramSetterGetter.setTrailer("Não específicado");
                mProgramSetterGetter.setImagens("Não específicado");
                try {
                    // The reply is split as text, not parsed as JSON. Everything after the first
                    // {"info":{ is cut at each "}" into chunks, and at least two chunks are
                    // needed. Chunks after the info object are scanned too, so a later key with a
                    // matching name can overwrite an earlier one.
                    String[] split_17 = jsonStr.split("\\{\"info\":\\{");
                    if(split_17.length > 1) {
                        String[] split_1 = split_17[1].split("\\}");

                        if (split_1.length > 1) {
                            jsonArray = new JSONArray();
                            for (int i = 0; i < split_1.length; i++) {

                                    // The text after "backdrop_path": is taken up to the first
                                    // "]", and that bracket needs more text after it in the same
                                    // chunk. The "[" is removed and escaped slashes are restored,
                                    // but the quotes stay. For example,
                                    // ["img\/a.jpg","img\/b.jpg"] becomes "img/a.jpg","img/b.jpg".
                                    String[] split_33 = split_1[i].split("\"backdrop_path\":");
                                         if (split_33 != null && split_33.length > 1) {
                                            String[] split_44 = split_33[1].split("]");
                                             if (split_44 != null && split_44.length > 1) {
                                                     String dataa2 = split_44[0].replaceAll("\\/", "/");
                                                     dataa2 = dataa2.replaceAll("\\[", "");
                                                     dataa2 = dataa2.replaceAll("\\\\/", "/");
                                                 mProgramSetterGetter.setImagens(dataa2);
                                             }
                                         }



                                // A chunk is cut into pairs at each comma followed by a quote, and
                                // each pair is cut at the quote and colon. For example,
                                // "genre":"Drama, Action" gives key genre and value Drama, Action,
                                // because the comma is followed by a space. A value that itself
                                // contains "," followed by a quote, or a quote followed by ":", is
                                // cut short at that point.
                                String[] split_2 = split_1[i].split(",\"");
                                if (split_2 != null && split_2.length > 1) {
                                    // objqua is replaced by a new object only when a chunk holds
                                    // at least two pairs. The check after the loop reads it.
                                    objqua = new JSONObject();
                                    for (int v = 0; v < split_2.length; v++) {
                                        if (!split_2[v].equals("")) {
                                            String[] split_3 = split_2[v].split("\":");

                                            if (split_3 != null && split_3.length > 1) {
                                                // Quotes, "{" and "[" are removed from the key, so
                                                // the first key of a chunk, such as {"genre, still
                                                // matches genre.
                                                String nomee = split_3[0].replaceAll("\"", "");
                                                nomee = nomee.replaceAll("\\{", "");
                                                nomee = nomee.replaceAll("\\[", "");

                                                String dataa = split_3[1].replaceAll("\"", "");
                                                dataa = dataa.replaceAll("\\/", "/");
                                                dataa = dataa.replaceAll("\\\\/", "/");
                                                dataa =   mSessionManager.AlteraCaracteres(dataa);

                                                // Keys not listed here are ignored. Where two keys
                                                // feed one field, such as plot and description, the
                                                // one that appears later in the reply wins.
                                                if (nomee.equals("tmdb_id")) {mProgramSetterGetter.setImdb(dataa);}
                                                else if (nomee.equals("genre")) {mProgramSetterGetter.setCategoria(mSessionManager.AlteraCaracteres(dataa));}
                                                    else if (nomee.equals("plot") || nomee.equals("description")) {mProgramSetterGetter.setDescricao(mSessionManager.AlteraCaracteres(dataa));}
                                                    else if (nomee.equals("cast") || nomee.equals("actors")) {mProgramSetterGetter.setAtores(mSessionManager.AlteraCaracteres(dataa));}
                                                        else if (nomee.equals("rating") || nomee.equals("rating_kinopoisk")) {mProgramSetterGetter.setRating(dataa);}
                                                            else if (nomee.equals("director")) {mProgramSetterGetter.setDirector(mSessionManager.AlteraCaracteres(dataa));}
                                                                else if (nomee.equals("releasedate")) {mProgramSetterGetter.setAno(dataa);}
                                                                    else if (nomee.equals("youtube_trailer")) {mProgramSetterGetter.setTrailer(dataa);}
                                            }

                                        }

                                    }

                                }



                            }
                        }
                    }

                    if (objqua.equals(null)) {
                        Toast.makeText(VODListInfoActivity.this, "Sem informação disponível.", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        // The name and logo come from the list item that was tapped; every other
                        // field comes from the parsed reply.
                        Bundle bundle = new Bundle();
                        bundle.putString("film_name", selectedItem.getName());
                        bundle.putString("film_logo", selectedItem.getImagem());
                        bundle.putString("film_desc", mProgramSetterGetter.getDescricao());
                        bundle.putString("film_ano", mProgramSetterGetter.getAno());
                        bundle.putString("film_categoria", mProgramSetterGetter.getCategoria());
                        bundle.putString("film_actores", mProgramSetterGetter.getAtores());
                        bundle.putString("film_rating", mProgramSetterGetter.getRating());
                        bundle.putString("film_imbd", mProgramSetterGetter.getImdb());
                        bundle.putString("film_director", mProgramSetterGetter.getDirector());
                        bundle.putString("film_trailer", mProgramSetterGetter.getTrailer());
                        bundle.putString("film_imagens", mProgramSetterGetter.getImagens());
                        getSupportFragmentManager().beginTransaction();
                        Fragment detailFragment = new FragmentFilmInfoList();
                        detailFragment.setArguments(bundle);
                        // As in goFilmDetailInfo, a new adapter makes the INFO page the only page,
                        // and tipo switches to "info" for onBackPressed.
                        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
                        viewPager.setAdapter(adapter);
                        tabLayout.setVisibility(View.GONE);
                        tipo = "info";
                        adapter.addFrag(detailFragment, "INFO");
                        adapter.notifyDataSetChanged();
                        if (adapter.getCount() > 0) {
                            tabLayout.setupWithViewPager(viewPager);
                        }
                        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
                        setupTabLayout();

                    }
                }catch (Exception e) {
                    // A failure while splitting or building the page is printed, and the list page
                    // stays shown.
                    e.printStackTrace();
                }
            }

        }

    }

}
