/*
 * Shows the film or series categories of the logged-in account as one page of a ViewPager, with a
 * navigation drawer for moving to other screens. onCreate reads the "tipoPassa" and "nomePassa"
 * extras, builds the pager and drawer, then starts one of two background tasks depending on
 * mSessionManager.getSeries(). Each task fetches a JSON category array into the shared jsonStr
 * field, turns each entry into a ListJornaisGetSetterGetter appended to subcat_list, and calls
 * showList, which hands that list to a single FragmentChildVODList page. A reply without usable
 * entries skips the list and opens VODListInfoActivity directly. setInfoProgram opens a chosen
 * category, sending names that look adult through a password dialog first.
 */
package com.obvolio.liveit.activity;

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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentChildVODList;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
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

/**
 * Also serves as the drawer's item listener, registered in onCreate.
 */
public class VODListActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Raw reply text written by whichever task ran in doInBackground and read again in its
     * onPostExecute; it stays null until a request succeeds.
     */
    private String jsonStr;
    private JSONObject jsonPraiasList;
    private ProgressBar progressBar;
    private TextView tv_no_data;
    Map<String, ArrayList<ListJornaisGetSetterGetter>> catList = new TreeMap<>();
    /**
     * Categories parsed from the reply; passed to the fragment in addstatus, so it must be filled
     * before showList runs.
     */
    ArrayList<ListJornaisGetSetterGetter> subcat_list = new ArrayList<>();
    private ArrayList<ListJornaisGetSetterGetter> list_item_channel = new ArrayList<>();
    int selectedTabPosition;
    ViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Context context;
    public static final String SER_KEY = "VODLIST";
    /**
     * Either "filmes" or anything else (treated as series), read from the launching intent and
     * forwarded to every VODListInfoActivity started here.
     */
    String tipepassa;
    String nomepassa;
    private SessionManager mSessionManager;
    JSONArray jsonArray;
    JSONObject objqua;
    /**
     * Sent unchanged to the fragment under the "datavodlistget" key by showList.
     */
    String statusdetails = "160";
    /**
     * Used as the title of the single page showList adds.
     */
    String details = "";
    String categories_url = "";
    AlertDialog alert2;
    /**
     * Hold the category picked in showSearchFilmTextDialog so the dialog's listeners and its retry
     * can reach it after the method returns.
     */
    String namePr2 = "";
    String IDStream2 = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praias);

        mSessionManager = new SessionManager(this);
        progressBar = findViewById(R.id.progressBar);
        tv_no_data = findViewById(R.id.tv_no_data);
        viewPager = findViewById(R.id.my_viewpager);
        tabLayout = findViewById(R.id.my_tab_layout);
        // The adapter is given the pager and tab strip so it can build tab views later in
        // setupTabLayout.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        // The tab strip starts hidden; only one page is ever added by the tasks below.
        tabLayout.setVisibility(View.GONE);

        // If "tipoPassa" is missing, tipepassa.equals throws inside the task's try, jsonStr stays
        // null and the no-data text is shown.
        tipepassa = getIntent().getStringExtra("tipoPassa");
        nomepassa = getIntent().getStringExtra("nomePassa");

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(nomepassa);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        context = this;

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The string "false" selects ArchiveTask2, which asks a fixed API host and passes the DNS
        // URL as a parameter; any other value selects ArchiveTask, which calls player_api.php on
        // the DNS URL itself.
        if (mSessionManager.getSeries().equals("false"))
        {
            new ArchiveTask2().execute();
        } else {
            new ArchiveTask().execute();
        }
    }

    /**
     * Wraps the item title in a span covering its full length so the Roboto Light asset font
     * applies to every character.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("" , font), 0 , mNewTitle.length(),  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it leave for
        // VodCategorySelectActivity and finish this screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent i = new Intent(VODListActivity.this, VodCategorySelectActivity.class);
            startActivity(i);
            finish();
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // Each known item starts its screen and finishes this one; an unknown id only closes the
        // drawer, and true is returned either way.
        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(VODListActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }  else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(VODListActivity.this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(VODListActivity.this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_logout) {
            // Logout clears the login flag and the wifi status before going to LoginActivity.
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(VODListActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Called once per task run after parsing, so a single page is added and the spinner is hidden.
     */
    private void showList() {
        addstatus(details, statusdetails);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The check is case-insensitive: "XXX Movies" lowercases to "xxx movies" and goes to the
     * password dialog, while "Drama" opens VODListInfoActivity at once.
     */
    public void setInfoProgram(String namePr, String IDStream) {
        if (!namePr.toLowerCase().contains("adult") && !namePr.toLowerCase().contains("xxx")) {
            Intent i = new Intent(VODListActivity.this, VODListInfoActivity.class);
            i.putExtra("Canal", namePr);
            i.putExtra("Stream_ID", IDStream);
            i.putExtra("tipoPassa", tipepassa);
            i.putExtra("nomePassa", nomepassa);
            startActivity(i);
            finish();
        } else {
            showSearchFilmTextDialog(namePr, IDStream);
        }
    }

    /**
     * Stores the selection in fields first, because the listeners below and any retry read namePr2
     * and IDStream2 rather than the parameters.
     */
    public void showSearchFilmTextDialog(String namePr, String IDStream){

        namePr2 = namePr;
        IDStream2 = IDStream;

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptsView = layoutInflater.inflate(R.layout.dialog_adult_password, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        final EditText password_Txt = promptsView.findViewById(R.id.et_adult_password);

        TextView textView1 = promptsView.findViewById(R.id.textView1);

        textView1.setText("Insira a senha Adultos:");

        // The button labelled "Ok" does the check; the one labelled "Cancel" just dismisses.
        alertDialogBuilder.setCancelable(true).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String password_txt = password_Txt.getText().toString();
                // An empty entry never reaches the comparison; it shows an error whose retry
                // button reopens this dialog with the stored selection.
                if (!password_txt.equals("")) {
                    // The typed text must equal the adult password held by the session manager
                    // exactly; a match opens the category with the same four extras setInfoProgram
                    // uses.
                    if (mSessionManager.getUserAdultos().equals(password_txt))
                    {
                        Intent i = new Intent(VODListActivity.this, VODListInfoActivity.class);
                        i.putExtra("Canal", namePr2);
                        i.putExtra("Stream_ID", IDStream2);
                        i.putExtra("tipoPassa", tipepassa);
                        i.putExtra("nomePassa", nomepassa);
                        startActivity(i);
                        finish();
                    } else {
                        String message = "A senha que inseriu não corresponde á sua!";
                        AlertDialog.Builder builder = new AlertDialog.Builder(VODListActivity.this);
                        builder.setTitle(mSessionManager.getNameAPP() + " - Erro");
                        builder.setMessage(message).setPositiveButton("Cancelar", null);
                        builder.setNegativeButton("Tentar de novo", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Retry reopens the whole prompt rather than keeping the old text.
                                showSearchFilmTextDialog(namePr2, IDStream2);
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    String message = "Inserir a sua senha adultos!";
                    AlertDialog.Builder builder = new AlertDialog.Builder(VODListActivity.this);
                    builder.setTitle(mSessionManager.getNameAPP() + " - Erro");
                    builder.setMessage(message).setPositiveButton("Cancelar", null);
                    builder.setNegativeButton("Tentar de novo", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            showSearchFilmTextDialog(namePr2, IDStream2);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }).setPositiveButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Adds one more fragment page titled status each time it is called, carrying statusid and the
     * current subcat_list; any failure is printed and leaves the pager as it was.
     */
    public void addstatus(String status, String statusid) {
        try{
            Bundle bundle = new Bundle();
            bundle.putString("datavodlistget", statusid);
            bundle.putSerializable("subcat_vodlist", subcat_list);

            FragmentChildVODList fragmentChildVODList = new FragmentChildVODList();
            fragmentChildVODList.setArguments(bundle);
            adapter.addFrag(fragmentChildVODList, status);
            adapter.notifyDataSetChanged();
            // Tabs are linked to the pager only once at least one page exists.
            if (adapter.getCount()>0){
                tabLayout.setupWithViewPager(viewPager);
            }
            // Runs after setupWithViewPager, which rebuilds the tabs, so the custom tab views are
            // applied again on every call.
            setupTabLayout();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Records the current page, then replaces each tab's view with the one the adapter builds for
     * that index.
     */
    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    /**
     * Category request through the fixed API host; same parsing as ArchiveTask but without the
     * "user_info" check.
     */
    public class ArchiveTask2 extends AsyncTask<String, String, String> {

        /**
         * Set in onPostExecute when the reply looks like it holds at least one object.
         */
        public Boolean Passa = false;

        @Override
        protected String doInBackground(String... params) {
            try {

                String mode = "";
                // "filmes" asks for film categories, any other type for series categories.
                if (tipepassa.equals("filmes")) {
                    mode = "categoriasvod";
                } else {
                    mode = "categoriasseries";
                }

                categories_url = "https://tvapi.example/androidApi.php?url=" + mSessionManager.getDNSUrl() + "&username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&epg_shift=0&mode=" + mode + "&client_secret=" + mSessionManager.getClient_Secret();

                JSONPar jsonPar = new JSONPar();

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The request runs on the background thread; its result lands in the shared
                // jsonStr field.
                jsonStr = jsonPar.makeHttpRequest(categories_url, "GET2", nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the field, so on an exception the caller gets whatever jsonStr already held,
            // null on a first run.
            return jsonStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String reply) {
            super.onPostExecute(reply);
            // Null and empty replies are handled the same way: no-data text shown, spinner hidden,
            // nothing else opened.
            if (reply == null) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else if (reply.equals("")) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {

                Passa = false;

                try {
                    // Trailing empty pieces are dropped by split, so "[]" or "{}" gives one piece
                    // and Passa stays false, while "[{\"category_id\":\"1\"}]" gives two pieces,
                    // "[{...\"1\"" and "]", and Passa becomes true.
                    String[] split_tem = jsonStr.split("\\}");
                    if (split_tem.length > 1) {
                        Passa = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!Passa) {
                    Intent i = new Intent(VODListActivity.this, VODListInfoActivity.class);
                    i.putExtra("Canal", "Todos os Filmes");
                    i.putExtra("Stream_ID", "00000");
                    i.putExtra("tipoPassa", tipepassa);
                    i.putExtra("nomePassa", nomepassa);
                    startActivity(i);
                    finish();
                } else {

                    try {
                        // A parse error partway stops the loop but keeps the entries already
                        // added, and showList still runs afterwards.
                        jsonArray = new JSONArray(jsonStr);
                        if (jsonArray.length() > 0) {

                            for (int n = 0; n < jsonArray.length(); n++) {
                                JSONObject tmpObj = jsonArray.getJSONObject(n);
                                if (tmpObj != null) {
                                    String category_id = tmpObj.optString("category_id");
                                    // The display name is passed through AlteraCaracteres before
                                    // use, and that result is also what ProcuraImageGrupo
                                    // receives.
                                    String category_name = mSessionManager.AlteraCaracteres(tmpObj.optString("category_name") );
                                    String parent_id = tmpObj.optString("parent_id");

                                    String icon_categ = mSessionManager.ProcuraImageGrupo(category_name, "", VODListActivity.this);

                                    ListJornaisGetSetterGetter mProgramSetterGetter = new ListJornaisGetSetterGetter();

                                    // Field mapping: display name into Name, icon into Imagem,
                                    // parent_id into Tipo and category_id into Canal.
                                    mProgramSetterGetter.setName(category_name);
                                    mProgramSetterGetter.setImagem(icon_categ);
                                    mProgramSetterGetter.setTipo(parent_id);
                                    mProgramSetterGetter.setCanal(category_id);

                                    subcat_list.add(mProgramSetterGetter);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    showList();
                }
            }
        }
    }

    /**
     * Category request made directly to player_api.php on the account's DNS URL.
     */
    public class ArchiveTask extends AsyncTask<String, String, String> {

        public Boolean Passa = false;

        @Override
        protected String doInBackground(String... params) {
            try {

                // The action parameter picks film or series categories from tipepassa.
                if (tipepassa.equals("filmes")) {
                    categories_url = mSessionManager.getDNSUrl() + "player_api.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_vod_categories";
                } else {
                    categories_url = mSessionManager.getDNSUrl() + "player_api.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_series_categories";
                }

                JSONPar jsonPar = new JSONPar();

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Same request helper and method string as ArchiveTask2; the reply is stored in
                // the shared jsonStr field.
                jsonStr = jsonPar.makeHttpRequest(categories_url, "GET2", nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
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

                // If "user_info" appears with any text after it, the reply is taken as not being a
                // category list and only the no-data text is shown.
                String[] teminfo = reply.split("user_info");
                if (teminfo.length > 1) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {

                    Passa = false;

                    try {
                        // Same one-piece test as in ArchiveTask2: a reply such as "[]" leaves
                        // Passa false.
                        String[] split_tem = jsonStr.split("\\}");
                        if (split_tem.length > 1) {
                            Passa = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!Passa) {
                        Intent i = new Intent(VODListActivity.this, VODListInfoActivity.class);
                        if (tipepassa.equals("filmes")) {
                            i.putExtra("Canal", "Todos os Filmes");
                        } else {
                            i.putExtra("Canal", "Todas as Séries");
                        }
                        i.putExtra("Stream_ID", "00000");
                        i.putExtra("tipoPassa", tipepassa);
                        i.putExtra("nomePassa", nomepassa);
                        startActivity(i);
                        finish();
                    } else {

                        try {
                            // Same parsing as ArchiveTask2; each object becomes one entry appended
                            // to subcat_list, and a failure keeps the entries added so far.
                            jsonArray = new JSONArray(jsonStr);
                            if (jsonArray.length() > 0) {

                                for (int n = 0; n < jsonArray.length(); n++) {
                                    JSONObject tmpObj = jsonArray.getJSONObject(n);
                                    if (tmpObj != null) {
                                        String category_id = tmpObj.optString("category_id");
                                        String category_name = mSessionManager.AlteraCaracteres(tmpObj.optString("category_name"));
                                        String parent_id = tmpObj.optString("parent_id");

                                        String icon_categ = mSessionManager.ProcuraImageGrupo(category_name, "", VODListActivity.this);

                                        ListJornaisGetSetterGetter mProgramSetterGetter = new ListJornaisGetSetterGetter();

                                        mProgramSetterGetter.setName(category_name);
                                        mProgramSetterGetter.setImagem(icon_categ);
                                        mProgramSetterGetter.setTipo(parent_id);
                                        mProgramSetterGetter.setCanal(category_id);

                                        subcat_list.add(mProgramSetterGetter);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Adds the single category page and hides the spinner, as in ArchiveTask2.
                        showList();
                    }
                }
            }
        }
    }
}
