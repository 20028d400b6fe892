/*
 * Shows the user's live TV categories as a list inside a view-pager page. The list comes from the
 * server's player API or from a per-user SQLite cache. onCreate picks the source: on a flagged
 * start it clears the cache and runs ArchiveTask; otherwise it loads the cached rows and fetches
 * only when there are none. ArchiveTask parses the category JSON, writes each row to the cache and
 * to subcat_list, then calls showList, which hands that list to a FragmentChildTV through
 * addstatus. Choosing a category goes through setInfoProgram, which opens TVInfoActivity, asking
 * for a password first when the name looks adult.
 */
package com.obvolio.liveit.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentChildTV;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.DBHelperCategorias;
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
 * Activity that hosts the category page and the navigation drawer, and handles drawer item clicks
 * itself.
 */
public class TVActivity extends AppCompatActivity

        implements NavigationView.OnNavigationItemSelectedListener {
    private JSONObject jsonPraiasList;
    private ProgressBar progressBar;
    private TextView tv_no_data;
    Map<String, ArrayList<ListJornaisGetSetterGetter>> catList = new TreeMap<String, ArrayList<ListJornaisGetSetterGetter>>();
    ViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SessionManager mSessionManager;
    String erros;
    DBHelperCategorias dbHelper;
    /**
     * Categories for the page, filled from the cache in onCreate or appended by ArchiveTask, then
     * passed whole to the fragment as a serializable argument.
     */
    ArrayList<ListJornaisGetSetterGetter> subcat_list = new ArrayList<ListJornaisGetSetterGetter>();
    private Context context;
    /**
     * Raw reply of the category request, kept as a field so onPostExecute can split it as well as
     * parse it.
     */
    private String jsonStr;
    /**
     * Passed unchanged by showList to the fragment as its "dataTVget" argument.
     */
    String statusdetails = "160";
    /**
     * Title given to the page added by showList.
     */
    String details = "";
    JSONArray jsonArray;
    JSONArray jsonArray2;
    JSONObject objqua;
    JSONObject objqua2;
    int selectedTabPosition;
    public static final String SER_KEY = "TV";
    private ArrayList<ListJornaisGetSetterGetter> list_item_channel;
    /**
     * Filled with the session's pack value after each fetch.
     */
    String packUser="";
    /**
     * Copies of the category last passed to showSearchFilmTextDialog, read later by its button
     * listeners and its retry path.
     */
    String namePr2="";
    String IDStream2="";
    AlertDialog alert2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praias);
        list_item_channel = new ArrayList<>();
        mSessionManager = new SessionManager(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        // The adapter starts empty; addstatus adds the page once the list is ready.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        // The tab strip stays hidden; each launch adds a single page through showList.
        tabLayout.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Categorias de Canais");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState below matches
        // the icon to the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        context = this;
        erros = "";
        try {

            // The cache file name joins the session's BD prefix with the user name, so each user
            // gets a separate database, e.g. prefix "tv" and user "ana" give "tvana.db".
            dbHelper = new DBHelperCategorias(getBaseContext(), mSessionManager.getBD() + mSessionManager.getUserName() + ".db");
            // "sim" marks a start that must refresh the cache. The flag is set to "nao" before the
            // fetch starts, so later launches read the cache even if this fetch fails.
            if (mSessionManager.getInicio().equals("sim")) {
                SQLiteDatabase db = openOrCreateDatabase(mSessionManager.getBD() + mSessionManager.getUserName() + ".db", Context.MODE_PRIVATE, null);
                // Runs ApagarTudo on the opened cache database before the fetch that refills it.
                dbHelper.ApagarTudo(db);
                mSessionManager.setInicio("nao"); //atualiza inicio
                new ArchiveTask().execute();
            } else {
                openOrCreateDatabase(mSessionManager.getBD() + mSessionManager.getUserName() + ".db", Context.MODE_PRIVATE, null);
                subcat_list = dbHelper.getAllChannels();
                // An empty cache also triggers a fetch, so a launch that stored nothing is retried
                // next time.
                if (subcat_list.isEmpty()) {
                    new ArchiveTask().execute();
                } else {
                    // Cached categories are shown at once, without a network request.
                    showList();
                }
            }
        } catch (Exception e) {
            // Any failure while opening or reading the cache falls back to fetching from the
            // server.
            new ArchiveTask().execute();
        }
    }

    /**
     * Wraps the item's whole title in a span using the roboto_light.ttf asset, which is loaded
     * again on every call; an empty title gives a zero-length span.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Back closes an open drawer first; otherwise it opens MainActivity and finishes this
     * activity, so it is removed from the back stack.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each known item opens its screen and finishes this activity; any other id only closes
        // the drawer below.
        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
            // Handle the home action
        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_logout) {
            // Logout clears the login flag and the stored Wi-Fi status before showing
            // LoginActivity.
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the clicked item as selected in the drawer.
        return true;
    }


    /**
     * Builds the page from subcat_list as it stands, so it must run after the list is filled; the
     * spinner is then hidden but keeps its layout space.
     */
    private void showList() {
        addstatus(details, statusdetails);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Names containing "adult" or "xxx" in any letter case, such as "Adults Premium", go to the
     * password prompt; every other name goes straight to TVInfoActivity.
     */
    public void setInfoProgram(String namePr, String IDStream) {
        if (namePr.toLowerCase().contains("adult") || namePr.toLowerCase().contains("xxx")) { // pedir a chave adultos
            showSearchFilmTextDialog(namePr, IDStream);

        } else {
            // The chosen category is saved in the session as well as sent as intent extras.
            mSessionManager.setCanalSele(namePr);
            mSessionManager.setCanalID(IDStream);
            Intent i = new Intent(TVActivity.this, TVInfoActivity.class);
            i.putExtra("Categoria", namePr);
            i.putExtra("Stream_ID", IDStream);
            startActivity(i);
            finish();
        }
    }

    /**
     * Prompts for the adult password. On a match it saves and opens the category the same way
     * setInfoProgram does; otherwise it shows an error dialog whose retry button reopens this
     * prompt.
     */
    public void showSearchFilmTextDialog(String namePr, String IDStream) {
        // Kept in fields because the nested listeners and the retry call read them after this
        // method has returned.
        namePr2 = namePr;
        IDStream2= IDStream;
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_adult_password, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        final EditText password_Txt = (EditText) promptsView.findViewById(R.id.et_adult_password);
        TextView TitleTxt = (TextView) promptsView.findViewById(R.id.textView1);
        TitleTxt.setText("Insira a senha Adultos:");

        // set dialog message
        alertDialogBuilder
                .setCancelable(true)
                .setNegativeButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                String password_txt = password_Txt.getText().toString();
                                // An empty entry is turned down before any comparison, with its
                                // own message.
                                if (!password_txt.equals("")) {
                                    // The entry must match, as an exact string, the adult password
                                    // stored in the session.
                                    if (mSessionManager.getUserAdultos().equals(password_txt)){
                                        mSessionManager.setCanalSele(namePr2);
                                        mSessionManager.setCanalID(IDStream2);
                                        Intent i = new Intent(TVActivity.this, TVInfoActivity.class);
                                        i.putExtra("Categoria", namePr2);
                                        i.putExtra("Stream_ID", IDStream2);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        String message="A senha que inseriu não corresponde á sua!";
                                        AlertDialog.Builder builder = new AlertDialog.Builder(TVActivity.this);
                                        builder.setTitle(mSessionManager.getNameAPP() + " - Erro");
                                        builder.setMessage(message);
                                        // add the buttons
                                        builder.setPositiveButton("Cancelar", null);
                                        builder.setNegativeButton("Tentar de novo", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Retry reopens the prompt for the same stored
                                                // category.
                                                showSearchFilmTextDialog(namePr2, IDStream2);
                                            }
                                        });
                                        // create and show the alert dialog
                                        AlertDialog dialogg = builder.create();
                                        dialogg.show();
                                    }
                                } else {
                                    String message="Inserir a sua senha adultos!";
                                    AlertDialog.Builder builder = new AlertDialog.Builder(TVActivity.this);
                                    builder.setTitle(mSessionManager.getNameAPP() + " - Erro");
                                    builder.setMessage(message);
                                    // add the buttons
                                    builder.setPositiveButton("Cancelar", null);
                                    builder.setNegativeButton("Tentar de novo", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Same retry path as for a wrong password, using the
                                            // stored category.
                                            showSearchFilmTextDialog(namePr2, IDStream2);
                                        }
                                    });
                                    // create and show the alert dialog
                                    AlertDialog dialogg = builder.create();
                                    dialogg.show();
                                }

                            }
                        }).setPositiveButton("Cancel",
                new DialogInterface.OnClickListener() {
                    // Cancel only closes the prompt; the user stays on the category page.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Fetches the live category list on a background thread, then builds the list and page on the
     * UI thread in onPostExecute.
     */
    public class ArchiveTask extends AsyncTask<String, String, String> {

        /**
         * Set in onPostExecute when the reply seems to hold at least one object.
         */
        public Boolean Passa = false;

        @Override
        protected String doInBackground(String... urls) {
            try {
                // The URL is the session's server address plus player_api.php. The user name and
                // password go in as query parameters, with action get_live_categories.
                String categories_url= mSessionManager.getDNSUrl()+"player_api.php?username="+mSessionManager.getUserName()+"&password="+mSessionManager.getUserPASSWORD()+"&action=get_live_categories";
                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // Calls JSONPar.makeHttpRequest in mode "GET2" with an empty parameter list.
                jsonStr = jsonPar.makeHttpRequest(categories_url, "GET2", nameValuePairs);
                packUser = mSessionManager.getPackUser();
            } catch (Exception e) {
                // On failure jsonStr is left as it was, null unless an earlier request set it, and
                // onPostExecute then shows the no-data text.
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
            // A null or empty reply shows the no-data text and stops the spinner; no page is
            // added.
            if (reply==null){
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else if (reply.equals("")) {
                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                Passa = false;
                try {
                    // Checks for objects by splitting on "}". "[]" gives one piece, "[{...}]" two
                    // and "[{...},{...}]" three, so more than one piece means at least one
                    // category. jsonStr is the same string that arrives as reply.
                    String[] split_tem = jsonStr.split("\\}");
                    if (split_tem.length > 1) { //verificar se existem categorias
                        Passa = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no categories the list is skipped, and TVInfoActivity opens for all
                // channels with "00000" as the stream id.
                if (Passa == false) { // não tem cagetoria, vamos procurar todos os canais
                    Intent i = new Intent(TVActivity.this, TVInfoActivity.class);
                    i.putExtra("Categoria", "Todos os Canais");
                    i.putExtra("Stream_ID", "00000");
                    startActivity(i);
                    finish();
                } else {
                    try {
                        // A reply that isn't a JSON array throws here; the catch below still lets
                        // showList run with whatever subcat_list holds.
                        jsonArray = new JSONArray(reply);
                        if (jsonArray.length() > 0) { //verificar se existem categorias
                            for (int n = 0; n < jsonArray.length(); n++) {
                                JSONObject tmpObj = jsonArray.getJSONObject(n);
                                if (tmpObj != null) {
                                    String category_id = tmpObj.optString("category_id");
                                    String category_name = tmpObj.optString("category_name");
                                    // The name passes through the session's AlteraCaracteres
                                    // before it is shown, cached and used for the icon lookup.
                                    category_name = mSessionManager.AlteraCaracteres(category_name);
                                    String parent_id = tmpObj.optString("parent_id");
                                    // The icon is looked up by the converted category name.
                                    String icon_categ = mSessionManager.ProcuraImageGrupo(category_name,"",TVActivity.this);
                                    ListJornaisGetSetterGetter mProgramSetterGetter = new ListJornaisGetSetterGetter();
                                    mProgramSetterGetter.setName(category_name);
                                    mProgramSetterGetter.setImagem(icon_categ);
                                    // parent_id goes in the tipo slot and category_id in the canal
                                    // slot; the cache row gets the same four values.
                                    mProgramSetterGetter.setTipo(parent_id);
                                    mProgramSetterGetter.setCanal(category_id);
                                    // category_id must be numeric. Otherwise parseInt throws, this
                                    // item is neither cached nor listed, and the loop stops here,
                                    // keeping the items already added.
                                    dbHelper.inserChannel(Integer.parseInt(category_id),category_name,icon_categ,parent_id);
                                    subcat_list.add(mProgramSetterGetter);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even after a parse failure, so a partial list still appears.
                    showList();
                }
            }
        }

    }

    /**
     * Adds a FragmentChildTV page titled status, with statusid as "dataTVget" and subcat_list as
     * "subcat_TV"; each call adds one more page.
     */
    public void addstatus(String status, String statusid) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("dataTVget", statusid);
            bundle.putSerializable("subcat_TV", subcat_list); //enviar lista
            FragmentChildTV fragmentChildTV = new FragmentChildTV();
            fragmentChildTV.setArguments(bundle);
            adapter.addFrag(fragmentChildTV, status);
            // The adapter is told about the new page before the tab strip is bound to the pager.
            adapter.notifyDataSetChanged();

            if (adapter.getCount() > 0)
                tabLayout.setupWithViewPager(viewPager);
            // Runs after setupWithViewPager so the custom views go onto the tabs it created.
            setupTabLayout();
        } catch (Exception e) {
            // A failure while building the page is only logged, and the pager stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Records the pager's current page in selectedTabPosition, then gives each tab the custom view
     * the adapter builds for that index.
     */
    public void setupTabLayout() {

        selectedTabPosition = viewPager.getCurrentItem();

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }

    }

    /**
     * Builds a table of group names with icon addresses and saves it in the session under
     * "Grupos". Several groups appear in plain and accented spellings, and in singular and plural,
     * with the same icon for each form, so any of those spellings finds a picture.
     */
    public void PreencheImagens() {
        // A local array, separate from the jsonArray2 field.
        JSONArray jsonArray2 = new JSONArray();

        try {
            JSONObject  objqua = new JSONObject();
            objqua.put("Nome", "PORTUGAL");
            objqua.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/Portugal-icon.png");
            jsonArray2.put(objqua);
            JSONObject  objqua1 = new JSONObject();
            objqua1.put("Nome", "BRASIL");
            objqua1.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/Brazil-icon.png");
            jsonArray2.put(objqua1);
            JSONObject  objqua2 = new JSONObject();
            objqua2.put("Nome", "FRANCA");
            objqua2.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/France-icon.png");
            jsonArray2.put(objqua2);
            JSONObject  objqua3 = new JSONObject();
            objqua3.put("Nome", "FRANÇA");
            objqua3.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/France-icon.png");
            jsonArray2.put(objqua3);
            JSONObject  objqua4 = new JSONObject();
            objqua4.put("Nome", "Alemanha");
            objqua4.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/Germany-icon.png");
            jsonArray2.put(objqua4);
            JSONObject  objqua5 = new JSONObject();
            objqua5.put("Nome", "ESPANHA");
            objqua5.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/128/Spain-icon.png");
            jsonArray2.put(objqua5);
            JSONObject  objqua6 = new JSONObject();
            objqua6.put("Nome", "ITALIA");
            objqua6.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/Italy-icon.png");
            jsonArray2.put(objqua6);
            JSONObject  objqua7 = new JSONObject();
            objqua7.put("Nome", "ITÁLIA");
            objqua7.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/Italy-icon.png");
            jsonArray2.put(objqua7);
            JSONObject  objqua8 = new JSONObject();
            objqua8.put("Nome", "USA");
            objqua8.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/United-States-icon.png");
            jsonArray2.put(objqua8);
            JSONObject  objqua9 = new JSONObject();
            objqua9.put("Nome", "UK");
            objqua9.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/United-Kingdom-icon.png");
            jsonArray2.put(objqua9);
            JSONObject  objqua10 = new JSONObject();
            objqua10.put("Nome", "HOLANDA");
            objqua10.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/Netherlands-icon.png");
            jsonArray2.put(objqua10);
            JSONObject  objqua11 = new JSONObject();
            objqua11.put("Nome", "SUICA");
            objqua11.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag/256/Switzerland-icon.png");
            jsonArray2.put(objqua11);
            JSONObject  objqua12 = new JSONObject();
            objqua12.put("Nome", "SUIÇA");
            objqua12.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag/256/Switzerland-icon.png");
            jsonArray2.put(objqua12);
            JSONObject  objqua13 = new JSONObject();
            objqua13.put("Nome", "RADIO");
            objqua13.put("Imagem", "https://www.centermidia.com/wp-content/uploads/2015/01/fstream-icon.png");
            jsonArray2.put(objqua13);
            JSONObject  objqua14 = new JSONObject();
            objqua14.put("Nome", "RÁDIO");
            objqua14.put("Imagem", "https://www.centermidia.com/wp-content/uploads/2015/01/fstream-icon.png");
            jsonArray2.put(objqua14);
            JSONObject  objqua15 = new JSONObject();
            objqua15.put("Nome", "RADIOS");
            objqua15.put("Imagem", "https://www.centermidia.com/wp-content/uploads/2015/01/fstream-icon.png");
            jsonArray2.put(objqua15);
            JSONObject  objqua16 = new JSONObject();
            objqua16.put("Nome", "RÁDIOS");
            objqua16.put("Imagem", "https://www.centermidia.com/wp-content/uploads/2015/01/fstream-icon.png");
            jsonArray2.put(objqua16);
            JSONObject  objqua17 = new JSONObject();
            objqua17.put("Nome", "BELGICA");
            objqua17.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/Belgium-icon.png");
            jsonArray2.put(objqua17);
            JSONObject  objqua18 = new JSONObject();
            objqua18.put("Nome", "BÉLGICA");
            objqua18.put("Imagem", "http://icons.iconarchive.com/icons/hopstarter/flag-borderless/256/Belgium-icon.png");
            jsonArray2.put(objqua18);
            JSONObject  objqua19 = new JSONObject();
            objqua19.put("Nome", "Adults");
            objqua19.put("Imagem", "http://i.imgur.com/iHYDaOp.png");
            jsonArray2.put(objqua19);
            JSONObject  objqua20 = new JSONObject();
            objqua20.put("Nome", "ADULTS");
            objqua20.put("Imagem", "http://i.imgur.com/iHYDaOp.png");
            jsonArray2.put(objqua20);
            JSONObject  objqua21 = new JSONObject();
            objqua21.put("Nome", "ADULTOS");
            objqua21.put("Imagem", "http://i.imgur.com/iHYDaOp.png");
            jsonArray2.put(objqua21);
            JSONObject  objqua22 = new JSONObject();
            objqua22.put("Nome", "CANAIS LOW");
            objqua22.put("Imagem", "https://i.imgur.com/2uHRZpd.png");
            jsonArray2.put(objqua22);
        } catch (Exception e) {
            // If a put fails, the entries added so far are still saved below.
            e.printStackTrace();
        }
        mSessionManager.setArray(jsonArray2,"Grupos", this);
    }
}
