/*
 * Fetches the series categories from the server's player_api.php with the session's credentials
 * and shows them as a list on one tab, or goes straight to the all-series screen. onCreate builds
 * the pager, toolbar and drawer, then either forwards to VODListSeriesPrimActivity when the
 * session's series-category setting is "false" or starts ArchiveTask. ArchiveTask downloads the
 * category JSON off the main thread, fills subcat_list in onPostExecute and calls showList, which
 * wraps that list in a FragmentChildVODListSeries tab through addstatus and setupTabLayout.
 * setInfoProgram opens a chosen category, first asking for the adult password when the name
 * matches, with namePr2 and IDStream2 carrying the choice across dialog callbacks.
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
import com.obvolio.liveit.fragment.FragmentChildVODListSeries;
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

public class VODListSeriesActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    Map<String, ArrayList<ListJornaisGetSetterGetter>> catList = new TreeMap<>();
    /**
     * Filled by ArchiveTask.onPostExecute with one item per category object, then handed by
     * reference to the fragment's arguments in addstatus, so it must be complete before showList
     * runs.
     */
    ArrayList<ListJornaisGetSetterGetter> subcat_list = new ArrayList<>();
    ViewPagerAdapter adapter;
    private JSONObject jsonPraiasList;
    private ArrayList<ListJornaisGetSetterGetter> list_item_channel = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView tv_no_data;
    private SessionManager mSessionManager;
    /**
     * Written by doInBackground on the worker thread and read again in onPostExecute, which splits
     * and parses this field rather than the reply parameter.
     */
    private String jsonStr;
    private Context context;
    /**
     * Sent to the fragment as the "datavodlistget" argument of the single tab.
     */
    String statusdetails = "160";
    int selectedTabPosition;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    AlertDialog alert2;
    /**
     * Title given to the one tab that showList adds.
     */
    String details = "";
    public static final String SER_KEY = "VODLIST";
    String categories_url = "";
    JSONArray jsonArray;
    JSONObject objqua;

    String tipepassa;
    String namePr2 = "";
    String IDStream2 = "";
    String nomepassa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praias);

        mSessionManager = new SessionManager(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        // The adapter is given the pager and tab layout so that it can build the custom tab views
        // that setupTabLayout installs.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        // The tab strip stays hidden because only one page is ever added here.
        tabLayout.setVisibility(View.GONE);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Categorias Séries");
        setSupportActionBar(toolbar);

        // The drawer toggle supplies the toolbar's navigation button, so the default up/home
        // affordance is turned off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer so its icon follows open and close, and syncState
        // matches the icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        context = this;
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // When the setting is "false", no category list is fetched: the all-series screen opens
        // with fixed extras and finish removes this screen from the back stack.
        if (mSessionManager.getSeriesCat().equals("false")) {
            Intent i = new Intent(VODListSeriesActivity.this, VODListSeriesPrimActivity.class);
            i.putExtra("Canal", "Todas as Séries");
            i.putExtra("ID_Serie", "00000");
            startActivity(i);
            finish();
        } else {
            new ArchiveTask().execute();

        }

    }


    /**
     * Loads roboto_light.ttf from assets on each call and spans the whole title with it, inclusive
     * at both ends, so the span covers the full text.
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
        // Back closes an open drawer first; otherwise it opens the category-select screen and
        // finishes this one, instead of returning to whatever screen came before.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent i = new Intent(VODListSeriesActivity.this, VodCategorySelectActivity.class);
            startActivity(i);
            finish();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each handled id opens its screen and finishes this one; an id that matches no branch
        // only closes the drawer, and returning true marks the item as selected.
        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(VODListSeriesActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(VODListSeriesActivity.this, ContactInfoActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(VODListSeriesActivity.this, SettingsActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_logout) {
            // Logout clears the login flag and the stored wifi status before the login screen
            // opens.
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");

            Intent i = new Intent(VODListSeriesActivity.this, LoginActivity.class);
            startActivity(i);
            finish();

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Adds the tab for the fetched list, then hides the spinner even when addstatus failed, so the
     * spinner never stays on after a fetch.
     */
    private void showList() {

        addstatus(details, statusdetails);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call appends one more fragment page, titled by status, with statusid and the current
     * subcat_list in its arguments. Tabs are bound to the pager only once the adapter has a page,
     * and setupTabLayout then swaps in custom tab views. Any exception is printed and dropped,
     * leaving whatever pages were already added.
     */
    public void addstatus(final String status, String statusid) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("datavodlistget", statusid);
            bundle.putSerializable("subcat_vodlist", subcat_list);

            FragmentChildVODListSeries fragmentChildVODListSeries = new FragmentChildVODListSeries();
            fragmentChildVODListSeries.setArguments(bundle);

            adapter.addFrag(fragmentChildVODListSeries, status);
            adapter.notifyDataSetChanged();

            if (adapter.getCount() > 0) {
                tabLayout.setupWithViewPager(viewPager);

            }

            setupTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * A name such as "Filmes Adultos" lowercases to text containing "adult" and goes to the
     * password dialog, while "Drama" opens VODListSeriesPrimActivity straight away with the name
     * and id as extras.
     */
    public void setInfoProgram(String namePr, String IDStream) {


        // The match ignores case, so "Adultos", "ADULT" and "xxx" all ask for the password.
        if (namePr.toLowerCase().contains("adult") || namePr.toLowerCase().contains("xxx")) {

            showSearchFilmTextDialog(namePr, IDStream);

        } else {

            Intent i = new Intent(VODListSeriesActivity.this, VODListSeriesPrimActivity.class);
            i.putExtra("Canal", namePr);
            i.putExtra("ID_Serie", IDStream);
            startActivity(i);
            finish();
        }


    }

    /**
     * The name and id are stored in fields because the button listeners run after this method
     * returns, and both retry buttons reopen this dialog with those stored values.
     */
    public void showSearchFilmTextDialog(String namePr, String IDStream) {

        namePr2 = namePr;
        IDStream2 = IDStream;
        // inflate the adult password view
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_adult_password, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set the password view to the alertdialog builder
        alertDialogBuilder.setView(promptsView);

        final EditText password_Txt = (EditText) promptsView.findViewById(R.id.et_adult_password);
        TextView textView1 = (TextView) promptsView.findViewById(R.id.textView1);
        textView1.setText("Insira a senha Adultos:");

        alertDialogBuilder
                .setCancelable(true)
                .setNegativeButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                String password_txt = password_Txt.getText().toString();

                                // An empty entry gets its own error dialog, and a wrong one gets
                                // another; both offer a retry that builds a fresh password dialog.
                                if (!password_txt.equals("")) {

                                    // The entry must equal the session's adult password exactly,
                                    // case included, before the category opens and this screen
                                    // finishes.
                                    if (mSessionManager.getUserAdultos().equals(password_txt)) {

                                        Intent i = new Intent(VODListSeriesActivity.this, VODListSeriesPrimActivity.class);
                                        i.putExtra("Canal", namePr2);
                                        i.putExtra("ID_Serie", IDStream2);
                                        startActivity(i);
                                        finish();


                                    } else {

                                        String message = "A senha que inseriu não corresponde á sua!";
                                        AlertDialog.Builder builder = new AlertDialog.Builder(VODListSeriesActivity.this);
                                        builder.setTitle(mSessionManager.getNameAPP() + " - Erro");
                                        builder.setMessage(message);

                                        builder.setPositiveButton("Cancelar", null);
                                        builder.setNegativeButton("Tentar de novo", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                showSearchFilmTextDialog(namePr2, IDStream2);
                                            }
                                        });

                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                } else {

                                    String message = "Inserir a sua senha adultos!";
                                    AlertDialog.Builder builder = new AlertDialog.Builder(VODListSeriesActivity.this);
                                    builder.setTitle(mSessionManager.getNameAPP() + " - Erro");
                                    builder.setMessage(message);

                                    builder.setPositiveButton("Cancelar", null);
                                    builder.setNegativeButton("Tentar de novo", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            showSearchFilmTextDialog(namePr2, IDStream2);
                                        }
                                    });

                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            }
                        })
                .setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog, leaving the category list on screen.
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
     * Must run after setupWithViewPager, which rebuilds the tabs from the adapter and would
     * discard custom views set earlier. Each tab i receives adapter.getTabView(i), and the current
     * pager position is saved in selectedTabPosition.
     */
    public void setupTabLayout() {

        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));

        }

    }


    /**
     * Runs the category request on a background thread and builds the list on the main thread,
     * where the views may be touched.
     */
    public class ArchiveTask extends AsyncTask<String, String, String> {

        /**
         * Set to true only when the response text splits on "}" into more than one piece, meaning
         * it holds at least one closing brace.
         */
        public Boolean Passa = false;

        @Override
        protected String doInBackground(String... strings) {

            try {

                // The request is a query string on the session's base url, with
                // action=get_series_categories choosing the category list.
                categories_url = mSessionManager.getDNSUrl() + "player_api.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_series_categories";

                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The response text is stored in the shared jsonStr field; if the request throws,
                // the field keeps its earlier value, null on a first run, and that is returned.
                jsonStr = jsonPar.makeHttpRequest(categories_url, "GET2", nameValuePairs);


            } catch (Exception e) {
                e.printStackTrace();

            }


            return jsonStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner shows while the request runs and each path in onPostExecute hides it
            // again.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String reply) {
            super.onPostExecute(reply);


            // A null or empty reply shows the no-data text rather than an empty list.
            if (reply == null) {

                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);

            } else if (reply.equals("")) {

                tv_no_data.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {

                // Splitting on "user_info" gives more than one piece when that key appears with
                // text after it, as in {"user_info":{}}, and such a reply is treated as having no
                // categories.
                String[] teminfo = reply.split("user_info");

                if (teminfo.length > 1) {

                    tv_no_data.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);

                } else {
                    Passa = false;

                    try {

                        // "[]" splits into the single piece "[]" and leaves Passa false, while
                        // [{"a":1}] splits into [{"a":1 and ], two pieces, so Passa becomes true.
                        String[] split_tem = jsonStr.split("\\}");

                        if (split_tem.length > 1) {
                            Passa = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // A reply holding no object forwards to the all-series screen with the same
                    // extras used when the setting is "false".
                    if (Passa == false) {

                        Intent i = new Intent(VODListSeriesActivity.this, VODListSeriesPrimActivity.class);
                        i.putExtra("Canal", "Todas as Séries");
                        i.putExtra("ID_Serie", "00000");
                        startActivity(i);
                        finish();

                    } else {


                        try {
                            // The text is read as a JSON array of category objects, so a name
                            // holding a comma or a brace stays whole.
                            jsonArray = new JSONArray(jsonStr);

                            if (jsonArray.length() > 0) {

                                for (int n = 0; n < jsonArray.length(); ++n) {

                                    JSONObject tmpObj = jsonArray.getJSONObject(n);

                                    if (tmpObj != null) {

                                        // optString returns "" for a key the object lacks, so an
                                        // entry without one still produces an item with blank
                                        // fields.
                                        String category_id = tmpObj.optString("category_id");
                                        // The name passes through AlteraCaracteres before it is
                                        // used both as the shown title and as the key for the icon
                                        // lookup.
                                        String category_name = mSessionManager.AlteraCaracteres(tmpObj.optString("category_name"));
                                        String parent_id = tmpObj.optString("parent_id");

                                        // The icon is looked up by the converted name, with an
                                        // empty second argument.
                                        String icon_categ = mSessionManager.ProcuraImageGrupo(category_name, "", VODListSeriesActivity.this);


                                        ListJornaisGetSetterGetter mProgramSetterGetter = new ListJornaisGetSetterGetter();
                                        mProgramSetterGetter.setName(category_name);

                                        mProgramSetterGetter.setImagem(icon_categ);
                                        // parent_id is stored through setTipo and category_id
                                        // through setCanal, so code reading these items finds the
                                        // ids under those fields.
                                        mProgramSetterGetter.setTipo(parent_id);
                                        mProgramSetterGetter.setCanal(category_id);
                                        subcat_list.add(mProgramSetterGetter);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parse error keeps every item added before it, and showList still
                            // runs, so a partial or empty list can appear.
                            e.printStackTrace();
                        }


                        // Runs whether or not any category was parsed, adding the single tab and
                        // hiding the spinner.
                        showList();
                    }
                }
            }
        }
    }


}
