/*
 * Fetches the newspaper list off the main thread, converts its XML reply to JSON, groups the
 * entries by their Grupo value in catList and gives each group one FragmentChildGetJornais page in
 * the pager. ArchiveTask starts once from onCreate, and its onPostExecute fills catList before it
 * calls addPage for each key, so addPage relies on catList being filled. Tab views are rebuilt
 * after every added page. The drawer goes through MainActivity.navigate, and Back leads to
 * ExtrasCategoryActivity.
 */
package com.obvolio.liveit.activity;

import android.content.Intent;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentChildGetJornais;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * Downloads the newspaper list, groups entries by "Grupo" and adds one page per group. A tap on a
 * newspaper (JornaisGetAdapter) stores it in the session and calls setInfoProgram.
 */
public class JornaisGetActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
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
    Map<String, ArrayList<ListJornaisGetSetterGetter>> catList = new TreeMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_praias layout must hold every view looked up below; a missing id gives
        // null, and the next call on that view throws.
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
        toolbar.setTitle("Jornais");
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

        // The list is downloaded once each time this screen is created; catList is never cleared,
        // so it relies on one run per instance.
        new ArchiveTask().execute();
    }

    /** Called by JornaisGetAdapter once the chosen newspaper is stored in the session. */
    public void setInfoProgram() {
        // finish() removes this screen, and JornaisInfoActivity's Back starts a new
        // JornaisGetActivity, which downloads the list again.
        Intent i = new Intent(JornaisGetActivity.this, JornaisInfoActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * The network work runs in doInBackground, while onPreExecute and onPostExecute run on the
     * main thread and touch the views; every failure reaches onPostExecute as null.
     */
    public class ArchiveTask extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject jsonJornaisList = null;
            try {
                // The session's getUserAcess_Token value is the URL base and must end with a
                // slash, since the service path is appended directly; client_secret travels in the
                // query string and the form body stays empty.
                String jornais_url = mSessionManager.getUserAcess_Token() + "PHP/liveit/buscarjornais.php?client_secret=" + mSessionManager.getClient_Secret();
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                String jsonStr = new JSONPar().makeHttpRequest(jornais_url, "POST", params1);
                // The response is XML of top-level "canais" elements, converted to JSON.
                jsonJornaisList = XML.toJSONObject(jsonStr);
            } catch (Exception e) {
                // Errors are only logged, and the null result shows the no-data text.
                e.printStackTrace();
            }
            return jsonJornaisList;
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
                if (s == null || s.length() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                } else {
                    // XML.toJSONObject turns repeated canais elements into an array but a lone one
                    // into a plain object, so that object is wrapped in a one-element array and
                    // the same loop handles both. With no canais key at all, getJSONObject throws,
                    // and the catch below leaves the screen with no pages.
                    JSONArray jsonCanais = s.optJSONArray("canais");
                    if (jsonCanais == null) jsonCanais = new JSONArray().put(s.getJSONObject("canais"));
                    for (int n = 0; n < jsonCanais.length(); n++) {
                        JSONObject tmpObj = jsonCanais.getJSONObject(n);
                        String stream_url = tmpObj.optString("Url");
                        String ghName = tmpObj.optString("Grupo");
                        // Entries whose Url equals this exact string are dropped before grouping,
                        // so a group holding only such entries gets no page.
                        if (!"http://00.00.00.00".equals(stream_url)) {
                            ListJornaisGetSetterGetter mJornal = new ListJornaisGetSetterGetter();
                            mJornal.setName(tmpObj.optString("Nome"));
                            mJornal.setImagem(tmpObj.optString("Imagem"));
                            mJornal.setTipo(tmpObj.optString("Tipo"));
                            mJornal.setCanal(tmpObj.optString("Canal"));
                            mJornal.setWebSite(tmpObj.optString("WebSite"));
                            mJornal.setStream_url(stream_url);
                            // Groups are created the first time their name appears; inside a group
                            // the entries keep server order, while the TreeMap sorts the groups
                            // themselves.
                            if (!catList.containsKey(ghName)) {
                                catList.put(ghName, new ArrayList<ListJornaisGetSetterGetter>());
                            }
                            catList.get(ghName).add(mJornal);
                        }
                    }
                    // There is one page per group, in key order: groups that arrive as Regional
                    // then Desporto become the pages Desporto, Regional.
                    for (String key : catList.keySet()) {
                        addPage(key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is reached on success, on no data and after caught errors alike, so the spinner
            // never stays up.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the page for one group name: the arguments carry the name and that group's list from
     * catList, the fragment goes into the adapter, and the tabs are relinked. pagename must be a
     * catList key, or the list argument is null.
     */
    public void addPage(String pagename) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("datajornaisget", pagename);
            bundle.putSerializable("subcat_list_getjornais", catList.get(pagename));
            FragmentChildGetJornais fragmentChildGetJornais = new FragmentChildGetJornais();
            fragmentChildGetJornais.setArguments(bundle);
            adapter.addFrag(fragmentChildGetJornais, pagename);
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                // setupWithViewPager rebuilds the tabs from the adapter's pages and drops any
                // custom views, which is why setupTabLayout runs after it on each call.
                tabLayout.setupWithViewPager(viewPager);
            }
            setupTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the adapter's custom view on each current tab by index; it must run after every tab
     * rebuild.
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
            // Back always starts a new ExtrasCategoryActivity and finishes this one, whatever
            // screen sat below on the stack.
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
