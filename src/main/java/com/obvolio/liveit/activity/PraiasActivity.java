/*
 * Downloads a list of beaches as XML, groups the entries by their group name and shows one tab
 * page per group. ArchiveTask fetches the data off the main thread, converts it to JSON, and fills
 * catList, a sorted map from group name to that group's entries. addPage then adds one
 * FragmentChildPraias per key, handing it that key's list. The navigation drawer and the back key
 * leave this screen by starting another activity and finishing this one.
 */
package com.obvolio.liveit.activity;

import android.content.Context;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentChildPraias;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListPraiasSetterGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

public class PraiasActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    ViewPagerAdapter adapter;
    private ProgressBar progressBar;
    private TextView tv_no_data;
    private SessionManager mSessionManager;
    private JSONObject jsonPraiasList;
    private String jsonStr;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    int selectedTabPosition;
    private Context context;
    /**
     * Sorted by group name, so tabs appear in alphabetical order rather than in download order; a
     * group name seen again after another group replaces the earlier list under that key.
     */
    Map<String, ArrayList<ListPraiasSetterGetter>> catList = new TreeMap<>();
    /**
     * Entries of the group currently being collected; it is handed to catList and replaced by a
     * fresh list whenever the group changes.
     */
    ArrayList<ListPraiasSetterGetter> subcat_list = new ArrayList<>();
    /**
     * Gets one summary item per group, built from that group's first entry.
     */
    private ArrayList<ListPraiasSetterGetter> list_item_channel = new ArrayList<>();
    public static final String SER_KEY = "praias";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praias);
        mSessionManager = new SessionManager(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        // execute() runs onPreExecute at once on this thread, so progressBar must already be
        // found; onPostExecute is posted to the main thread and runs after onCreate returns, when
        // adapter, viewPager and tabLayout are set.
        new ArchiveTask().execute();
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Praias");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        context=this;
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Runs the request in the background and builds the tab pages in onPostExecute on the main
     * thread.
     */
    public class ArchiveTask extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... strings) {
            try {
                // The request URL is the string from getUserAcess_Token followed by a fixed script
                // path and the client secret as a query parameter.
                String praias_url = mSessionManager.getUserAcess_Token()+"PHP/liveit/buscarpraias.php?client_secret="+ mSessionManager.getClient_Secret();
                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                // A POST with no form parameters; the reply is expected as XML.
                jsonStr = jsonPar.makeHttpRequest(praias_url, "POST", params1);
                jsonPraiasList = null;
                // Turns the XML into a JSONObject whose keys are element names; any exception is
                // printed and the field is returned as it stands.
                jsonPraiasList = XML.toJSONObject(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonPraiasList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            super.onPostExecute(s);
            // Shows the no-data message but does not return; with a null result the next call
            // throws inside the try and is caught, so no pages are added.
            if (s == null || s.length() == 0) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
            try {
                // org.json builds an array only for repeated elements, so a reply with a single
                // canais element makes this call throw and no pages are added.
                JSONArray jsonCanais = s.getJSONArray("canais");
                int len = jsonCanais.length();
                String lastName = "";
                for (int n = 0; n < len; n++) {
                    JSONObject tmpObj = jsonCanais.getJSONObject(n);
                    if (tmpObj == null)
                        continue;
                    String gid = tmpObj.optString("ID");
                    String chName = tmpObj.optString("Nome");
                    String logo = tmpObj.optString("Imagem");
                    String stream_url = tmpObj.optString("Url");
                    String ghName = tmpObj.optString("Grupo");
                    String logo_grupo = tmpObj.optString("ImagemGrupo");
                    String disp = tmpObj.optString("Disposicao");
                    String desc = tmpObj.optString("Descricao");

                    // Entries whose Url equals this fixed string are skipped entirely.
                    if (!"http://00.00.00.00".equals(stream_url)) {
                        // Consecutive entries of the same group are collected together. For groups
                        // A, A, B: after the third entry catList holds A with two entries and
                        // subcat_list holds the B entry, which is stored after the loop.
                        if (!lastName.equals(ghName) && !subcat_list.isEmpty()) {
                            catList.put(lastName, subcat_list);
                            subcat_list = new ArrayList<>();
                            lastName = ghName;
                        } else if (subcat_list.isEmpty()) {
                            lastName = ghName;
                        }
                        ListPraiasSetterGetter mListPraiasSetterGetter = new ListPraiasSetterGetter();
                        mListPraiasSetterGetter.setPraias_id(gid);
                        mListPraiasSetterGetter.setPraias_name(chName);
                        mListPraiasSetterGetter.setPraias_imagem(logo);
                        mListPraiasSetterGetter.setPraias_imageGroup(logo_grupo);
                        mListPraiasSetterGetter.setPraias_desc(desc);
                        mListPraiasSetterGetter.setPraias_disp(disp);
                        mListPraiasSetterGetter.setPraias_group(ghName);
                        mListPraiasSetterGetter.setPraias_url(stream_url);
                        subcat_list.add(mListPraiasSetterGetter);
                    }
                }
                // Store the beaches of the last group
                if (!subcat_list.isEmpty()) {
                    catList.put(lastName, subcat_list);
                    subcat_list = new ArrayList<>();
                }
                // Runs only if parsing got through without an exception.
                addGroupPages();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressBar.setVisibility(View.INVISIBLE);
        }

        private void addGroupPages()
        {
            for(String key:catList.keySet()){
                ListPraiasSetterGetter mListPraiasSetterGetter =new ListPraiasSetterGetter();
                // Each list is non-empty because only non-empty lists are stored, and its first
                // entry's group equals the key, so addPage can look the list up by this name.
                String name =  catList.get(key).get(0).getPraias_group();
                String logo =  catList.get(key).get(0).getPraias_imagem();
                String url =  catList.get(key).get(0).getPraias_url();
                mListPraiasSetterGetter.setPraias_name(name);
                mListPraiasSetterGetter.setPraias_group(name);
                mListPraiasSetterGetter.setPraias_url(url);
                mListPraiasSetterGetter.setPraias_imagem(logo);
                list_item_channel.add(mListPraiasSetterGetter);
                addPage(name);

            }
        }
    }
    public void addPage(String pagename) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("data", pagename);
            // The fragment gets the group's entries through the arguments under SER_KEY and the
            // page name under "data".
            bundle.putSerializable(SER_KEY, catList.get(pagename));
            FragmentChildPraias fragmentChildPraia = new FragmentChildPraias();
            fragmentChildPraia.setArguments(bundle);
            adapter.addFrag(fragmentChildPraia, pagename);
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                // setupWithViewPager rebuilds the tabs from the adapter, which drops any custom
                // tab views, so setupTabLayout must run after it each time.
                tabLayout.setupWithViewPager(viewPager);
            }
            setupTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Gives every tab the view built by the adapter for that position; called after each page is
     * added.
     */
    public void setupTabLayout() {
        //get current position
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            //tab view provided by adapter class
            tabAt.setCustomView(adapter.getTabView(i));
        }
    }
    // Font
    private void applyFontToMenuItem(MenuItem mi) {
        //Font path
        String fontPath = "roboto_light.ttf";

        //Loading Typeface
        Typeface font = Typeface.createFromAsset(getAssets(), fontPath);

        //Create spannable with custom font typeface
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, from 0 to its length.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font) , 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //Set the new title to the menu item
        mi.setTitle(mNewTitle);

    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; otherwise it opens ExtrasCategoryActivity and finishes
        // this one so it is not left on the back stack.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }else {
            Intent i = new Intent(this, ExtrasCategoryActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each item opens its screen and finishes this activity; an unknown id only closes the
        // drawer.
        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(this, ContactInfoActivity.class);
            startActivity(i);
            finish();

        }  else if (id == R.id.nav_settings) {
            Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_logout) {
            // Logout clears the login flag and the Wi-Fi status before the login screen opens.
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");

            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as selected.
        return true;
    }
}
