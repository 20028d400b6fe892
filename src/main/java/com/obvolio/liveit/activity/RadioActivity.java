/*
 * Loads the list of radio stations from a server in the background and shows one swipeable tab per
 * station group, with a navigation drawer for moving to the app's other screens. onCreate sets up
 * the pager, toolbar and drawer, then starts ArchiveTask. The task fetches XML, converts it to
 * JSON and groups the stations into catList by their "Grupo" value. It then calls addGroupPages,
 * which adds one FragmentChildRadio page per group through addPage. The fields catList,
 * subcat_list and list_item_channel are shared state that the task fills on the UI thread in
 * onPostExecute.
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
import android.support.v7.app.AlertDialog;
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
import com.obvolio.liveit.fragment.FragmentChildRadio;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListRadiosSetterGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

public class RadioActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Bundle key under which addPage passes a group's list of stations to its FragmentChildRadio.
     */
    public static final String SER_KEY = "radios";

    /**
     * Maps group name to that group's stations. Because it is a TreeMap, addGroupPages walks the
     * keys in sorted order, so tabs appear alphabetically (for example "Jazz" before "Rock")
     * rather than in the server's order.
     */
    Map<String, ArrayList<ListRadiosSetterGetter>> catList = new TreeMap<>();
    /**
     * Holds the stations of the group currently being read. After its contents are stored in
     * catList it is replaced with a new list, so the stored list is not changed by later adds.
     */
    ArrayList<ListRadiosSetterGetter> subcat_list = new ArrayList<>();
    private ArrayList<ListRadiosSetterGetter> list_item_channel = new ArrayList<>();
    private TextView tv_no_data;
    private ProgressBar progressBar;
    private String jsonStr;
    ViewPagerAdapter adapter;
    AlertDialog alert2;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private JSONObject jsonRadiosList;
    private SessionManager mSessionManager;
    private Context context;
    /**
     * Reset at the start of each ArchiveTask run, then given the request URL as text.
     */
    String erros = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        mSessionManager = new SessionManager(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);

        // The adapter gets the pager and tab layout so it can build the custom tab views that
        // setupTabLayout installs.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(),viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Rádios");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        context = this;

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
        // worker thread, so the views are only touched in the first and last of these.
        new ArchiveTask().execute();

    }

    /**
     * Builds a page for one group: the group name goes under "data" and the group's station list
     * under SER_KEY. Any exception is printed and that page is skipped.
     */
    public void addPage(String pagename) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("data", pagename);
            bundle.putSerializable(SER_KEY, catList.get(pagename));
            FragmentChildRadio fragmentChildRadio = new FragmentChildRadio();
            fragmentChildRadio.setArguments(bundle);
            adapter.addFrag(fragmentChildRadio, pagename);
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                // Called after each added page so the tabs stay in step with the adapter's page
                // count.
                tabLayout.setupWithViewPager(viewPager);
            }
            setupTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the current pager index, then replaces every tab's view with the adapter's custom
     * view for that position. This runs once per added page, so earlier tabs are rebuilt each
     * time.
     */
    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));

        }

    }

    int selectedTabPosition;

    /**
     * Wraps the whole menu item title in a span that uses the roboto_light asset font. The font is
     * loaded from assets again on every call.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press. Otherwise the user returns to MainActivity and this
        // activity is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            Intent i = new Intent(RadioActivity.this, MainActivity.class);
            startActivity(i);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(RadioActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(RadioActivity.this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(RadioActivity.this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_logout) {
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(RadioActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        // Each selection, including an id that matches no branch, closes the drawer and reports
        // the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public class ArchiveTask extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            erros = "";
            try {

                // The request URL is built from the base that SessionManager returns through
                // getUserAcess_Token, the fixed script path, and the client secret as a query
                // parameter.
                String radios_url = mSessionManager.getUserAcess_Token() + "PHP/liveit/buscarradios.php" + "?client_secret=" + mSessionManager.getClient_Secret();

                JSONPar jsonPar = new JSONPar();

                erros = erros + "Url: " + radios_url + "\n";
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The request is sent as a POST with an empty parameter list.
                jsonStr = jsonPar.makeHttpRequest(radios_url, "POST", nameValuePairs);
                jsonRadiosList = null;
                // XML.toJSONObject turns the XML reply into a JSONObject. If the request throws
                // before the field is reset, the field keeps its previous value, which is null on
                // the first run.
                jsonRadiosList = XML.toJSONObject(jsonStr);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonRadiosList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(JSONObject jsonProgramList) {
            super.onPostExecute(jsonProgramList);
            try {
                // No reply or an empty object means the server returned nothing usable, so the
                // no-data label is shown and no tabs are created.
                if (jsonProgramList == null || jsonProgramList.length() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {

                    // getJSONArray throws if "canais" is missing or is not an array. The catch
                    // below then prints the error, no pages are added, and the progress bar is
                    // hidden after the catch.
                    JSONArray jsonCanais = jsonProgramList.getJSONArray("canais");
                    String lastName = "";

                    for (int i = 0, _len = jsonCanais.length(); i < _len; i++) {

                        JSONObject tmpObj = jsonCanais.getJSONObject(i);

                        if (tmpObj != null) {

                            String gid = tmpObj.optString("ID");
                            String chName = tmpObj.optString("Nome");
                            String logo = tmpObj.optString("Imagem");
                            String stream_url = tmpObj.optString("Url");
                            String ghName = tmpObj.optString("Grupo");
                            String logo_grupo = tmpObj.optString("ImagemGrupo");
                            String disp = tmpObj.optString("Disposicao");
                            String desc = tmpObj.optString("Descricao");

                            // Entries whose Url equals this literal are dropped. They neither add
                            // a station nor change lastName.
                            if (!"http://00.00.00.00".equals(stream_url)) {
                                // A new group starts: store the radios collected for the previous one
                                if (!lastName.equals(ghName) && !subcat_list.isEmpty()) {

                                    catList.put(lastName, subcat_list);

                                    subcat_list = new ArrayList<>();
                                    lastName = ghName;

                                } else if (subcat_list.isEmpty()) {
                                    lastName = ghName;
                                }

                                ListRadiosSetterGetter mRadioSetterGetter = new ListRadiosSetterGetter();

                                mRadioSetterGetter.setRadios_id(gid);
                                mRadioSetterGetter.setRadios_name(chName);
                                mRadioSetterGetter.setRadios_imagem(logo);
                                mRadioSetterGetter.setRadios_imageGroup(logo_grupo);
                                mRadioSetterGetter.setRadios_desc(desc);
                                mRadioSetterGetter.setRadios_disp(disp);
                                mRadioSetterGetter.setRadios_group(ghName);
                                mRadioSetterGetter.setRadios_url(stream_url);
                                subcat_list.add(mRadioSetterGetter);
                            }
                        }
                    }
                    // Store the radios of the last group
                    if (!subcat_list.isEmpty()) {
                        catList.put(lastName, subcat_list);
                        subcat_list = new ArrayList<>();
                    }
                    addGroupPages();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressBar.setVisibility(View.INVISIBLE);
        }

        /**
         * Adds one page per group, in catList key order. get(0) is always present because only
         * non-empty lists are ever put into catList. Each group also gets a summary entry in
         * list_item_channel, built from its first station's image and URL.
         */
        private void addGroupPages() {
            for (String key : catList.keySet()) {
                String name;
                String logo;
                String url;
                ListRadiosSetterGetter mListRadioSetterGetter = new ListRadiosSetterGetter();

                name = catList.get(key).get(0).getRadios_group();
                logo = catList.get(key).get(0).getRadios_imagem();
                url = catList.get(key).get(0).getRadios_url();

                mListRadioSetterGetter.setRadios_name(name);
                mListRadioSetterGetter.setRadios_group(name);
                mListRadioSetterGetter.setRadios_url(url);
                mListRadioSetterGetter.setRadios_imagem(logo);

                list_item_channel.add(mListRadioSetterGetter);

                addPage(name);
            }
        }
    }
}
