/*
 * Lists programmes by group, then shows a chosen programme's episodes on the same screen.
 * ArchiveTask and EpisodiosTask both call buscar, which POSTs to a named service under the
 * session's base and converts the XML reply to JSON. The first task fills catList and adds one
 * FragmentChildGetProgram page per group; the second removes every page and adds one
 * FragmentChildInfoProgram page of episodes titled with the programme name. setInfoProgram needs
 * the programme's name and Url already in the session, and Back from either state goes to
 * ExtrasCategoryActivity.
 */
package com.obvolio.liveit.activity;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentChildGetProgram;
import com.obvolio.liveit.fragment.FragmentChildInfoProgram;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListProgramGetSetterGetter;
import com.obvolio.liveit.model.ListProgramInfoSetterGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * Downloads the programme list and adds one page per "Grupo". A tap on a programme
 * (ProgramGetAdapter) stores it in the session and calls setInfoProgram, which replaces the pages
 * with the programme's episodes; ProgramInfoAdapter plays the one tapped.
 */
public class ProgramGetActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ViewPagerAdapter adapter;
    private ProgressBar progressBar;
    private TextView tv_no_data;
    private SessionManager mSessionManager;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    int selectedTabPosition;
    /**
     * TreeMap orders the pages by group name, not in server order.
     */
    Map<String, ArrayList<ListProgramGetSetterGetter>> catList = new TreeMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_praias layout, which must provide every id looked up below.
        setContentView(R.layout.activity_praias);
        mSessionManager = new SessionManager(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Programas");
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

        // The list loads once each time this screen is created; catList is only added to, so it
        // relies on one run per instance.
        new ArchiveTask().execute();
    }

    /** Called by ProgramGetAdapter once the chosen programme is stored in the session. */
    public void setInfoProgram() {
        // Unlike the newspaper screen, this one stays open: the episode list replaces the
        // programme pages in place.
        new EpisodiosTask().execute();
    }

    /** POSTs to the given service (with the given form values) and converts its XML reply. */
    private JSONObject buscar(String servico, List<NameValuePair> params1) {
        try {
            // The base from getUserAcess_Token must end with a slash. With servico set to
            // buscarepisodios.php, the URL is that base, then PHP/liveit/buscarepisodios.php, then
            // the client_secret query.
            String programas_url = mSessionManager.getUserAcess_Token() + "PHP/liveit/" + servico + "?client_secret=" + mSessionManager.getClient_Secret();
            String jsonStr = new JSONPar().makeHttpRequest(programas_url, "POST", params1);
            return XML.toJSONObject(jsonStr);
        } catch (Exception e) {
            // Any exception, from the network or from parsing, is logged and gives null to the
            // calling task's onPostExecute.
            e.printStackTrace();
            return null;
        }
    }

    public class ArchiveTask extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... strings) {
            // The programme list needs no form values.
            return buscar("buscarprogramas.php", new ArrayList<NameValuePair>());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            super.onPostExecute(s);
            try {
                // A null reply, or one that converts to an empty object, shows the no-data text
                // and adds no pages.
                if (s == null || s.length() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                } else {
                    JSONArray jsonCanais = s.optJSONArray("canais");
                    // A lone canais element converts to an object rather than an array, so it is
                    // wrapped; a reply without canais throws here, and the catch leaves no pages.
                    if (jsonCanais == null) jsonCanais = new JSONArray().put(s.getJSONObject("canais"));
                    for (int n = 0; n < jsonCanais.length(); n++) {
                        JSONObject tmpObj = jsonCanais.getJSONObject(n);
                        String stream_url = tmpObj.optString("Url");
                        String ghName = tmpObj.optString("Grupo");
                        // Entries whose Url equals this exact string are skipped before grouping,
                        // so a group made only of such entries gets no page.
                        if (!"http://00.00.00.00".equals(stream_url)) {
                            ListProgramGetSetterGetter mPrograma = new ListProgramGetSetterGetter();
                            // Unlike the newspaper items, each programme also keeps its group
                            // name.
                            mPrograma.setGrupo(ghName);
                            mPrograma.setName(tmpObj.optString("Nome"));
                            mPrograma.setImagem(tmpObj.optString("Imagem"));
                            mPrograma.setTipo(tmpObj.optString("Tipo"));
                            mPrograma.setCanal(tmpObj.optString("Canal"));
                            mPrograma.setWebSite(tmpObj.optString("WebSite"));
                            mPrograma.setStream_url(stream_url);
                            // Groups are created the first time their name appears; entries keep
                            // server order inside a group, and the TreeMap orders the groups.
                            if (!catList.containsKey(ghName)) {
                                catList.put(ghName, new ArrayList<ListProgramGetSetterGetter>());
                            }
                            catList.get(ghName).add(mPrograma);
                        }
                    }
                    // Pages are built here because addPage takes a finished fragment, which lets
                    // the episode page use addPage too. Key order applies: groups that arrive as
                    // Humor then Desporto become the pages Desporto, Humor.
                    for (String key : catList.keySet()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("datagetprogram", key);
                        bundle.putSerializable("programaget", catList.get(key));
                        FragmentChildGetProgram fragmentChildGetProgram = new FragmentChildGetProgram();
                        fragmentChildGetProgram.setArguments(bundle);
                        addPage(fragmentChildGetProgram, key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is reached on every path, so the spinner never stays up.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /** The episodes of the chosen programme, which the request carries by its Url. */
    public class EpisodiosTask extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... strings) {
            // Built on the worker thread from the session's current Url, so the programme must be
            // stored before setInfoProgram is called.
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("url", mSessionManager.getUrlPrograma()));
            return buscar("buscarepisodios.php", params1);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            super.onPostExecute(s);
            // Read on the main thread when the reply arrives; it becomes the toolbar title, the
            // page title and the page argument.
            String nome = mSessionManager.getNomePrograma();
            ArrayList<ListProgramInfoSetterGetter> subcat_list_info = new ArrayList<>();
            try {
                // When buscar returned null, this call throws and the catch leaves the list empty.
                // The replacement below still runs, so the programme pages are swapped for an
                // empty episode page either way.
                JSONArray jsonCanais = s.optJSONArray("canais");
                // A lone episode arrives as an object and is wrapped in a one-element array.
                if (jsonCanais == null) jsonCanais = new JSONArray().put(s.getJSONObject("canais"));
                for (int n = 0; n < jsonCanais.length(); n++) {
                    JSONObject tmpObj = jsonCanais.getJSONObject(n);
                    // Every episode is kept, in server order; no Url is filtered out here.
                    ListProgramInfoSetterGetter mEpisodio = new ListProgramInfoSetterGetter();
                    mEpisodio.setName(tmpObj.optString("Nome"));
                    mEpisodio.setImagem(tmpObj.optString("Imagem"));
                    // A direct URL, or "<canal>;;;<url>" that ProgramInfoAdapter resolves first.
                    mEpisodio.setStream_url(tmpObj.optString("Url"));
                    subcat_list_info.add(mEpisodio);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The programme pages give way to one page of episodes (empty: its "no data" text).
            while (adapter.getCount() > 0) {
                // Removes index 0 each time until getCount reports none, so no page of the
                // programme list survives.
                adapter.removeTab(0);
            }
            // Replaces the toolbar title set in onCreate.
            getSupportActionBar().setTitle(nome);
            Bundle bundle = new Bundle();
            bundle.putString("dataprograminfo", nome);
            bundle.putSerializable("subcat_list_program_info", subcat_list_info);
            FragmentChildInfoProgram fragmentChildInfoProgram = new FragmentChildInfoProgram();
            fragmentChildInfoProgram.setArguments(bundle);
            addPage(fragmentChildInfoProgram, nome);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared by both tasks: adds a ready fragment under the given title, then relinks the tabs and
     * reapplies the custom views.
     */
    public void addPage(Fragment fragment, String pagename) {
        try {
            adapter.addFrag(fragment, pagename);
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                // setupWithViewPager rebuilds the tabs from the adapter and drops their custom
                // views, so setupTabLayout must follow it.
                tabLayout.setupWithViewPager(viewPager);
            }
            setupTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the adapter's custom view on each tab by index; it is needed after every rebuild,
     * including after the episode page replaces the group pages.
     */
    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Back always leads to a new ExtrasCategoryActivity, even from the episode page, so
            // there is no step back to the programme list.
            Intent i = new Intent(this, ExtrasCategoryActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Shared drawer handling: the chosen screen starts and this one finishes.
        return MainActivity.navigate(this, mSessionManager, item);
    }
}
