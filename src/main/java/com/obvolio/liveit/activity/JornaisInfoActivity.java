/*
 * Shows the pages of the newspaper held in the session. ArchiveTask POSTs that newspaper's Url,
 * turns the XML reply into page names and image URLs, and puts the whole list on one
 * FragmentChildInfoJornais page named after the newspaper. A tap calls setInfoProgram, which
 * starts PageTask to download the image URL then held in the session and open it in a dialog with
 * a zoomable TouchImageView. The session's name, Url and image values must be set before this
 * screen and setInfoProgram run, and Back returns to a new JornaisGetActivity.
 */
package com.obvolio.liveit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.adapter.ViewPagerAdapter;
import com.obvolio.liveit.fragment.FragmentChildInfoJornais;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * The pages of the newspaper chosen in JornaisGetActivity (read from the session). A tap on a page
 * (JornaisInfoAdapter) stores its image and calls setInfoProgram, which shows it zoomable.
 */
public class JornaisInfoActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ViewPagerAdapter adapter;
    private ProgressBar progressBar;
    private TextView tv_no_data;
    private SessionManager mSessionManager;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    int selectedTabPosition;
    /**
     * Holds the activity itself, so that PageTask's callbacks can build the image view and the
     * AlertDialog, which needs an activity context.
     */
    private Context context;
    private String sel_jornal;
    /**
     * Filled once by ArchiveTask and handed whole to the single page.
     */
    ArrayList<ListJornaisInfoSetterGetter> subcat_list_info = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        mSessionManager = new SessionManager(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);
        // Read only once: the toolbar, the page name and every image dialog use this value, even
        // if the session changes later.
        sel_jornal = mSessionManager.getNomePrograma();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(sel_jornal);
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
        context = JornaisInfoActivity.this;

        // The page list loads once each time this screen is created; subcat_list_info is only
        // appended to, so it relies on one run per instance.
        new ArchiveTask().execute();
    }

    /** Called by JornaisInfoAdapter once the chosen page's image is stored in the session. */
    public void setInfoProgram() {
        // The image URL is read when the tap happens, and every tap starts its own download, so
        // two quick taps open two dialogs once both downloads finish.
        new PageTask().execute(mSessionManager.getImagePrograma());
    }

    /** Loads the page image and shows it in a zoomable view. */
    public class PageTask extends AsyncTask<String, String, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                // Any failure, from a malformed URL to a network error, gives null; decodeStream
                // also returns null for bytes it cannot decode.
                return BitmapFactory.decodeStream(new URL(urls[0]).openStream());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap shows nothing, with no dialog and no message; the error is only in the
            // log.
            if (bitmap != null) {
                // A new view is built for each finished download, so each dialog has its own view
                // and bitmap.
                TouchImageView img = new TouchImageView(context);
                img.setImageBitmap(bitmap);
                img.setMaxZoom(4f);
                // A positive button with a null listener only dismisses the dialog.
                new AlertDialog.Builder(context)
                        .setTitle(sel_jornal)
                        .setView(img)
                        .setPositiveButton("Fechar", null)
                        .show();
            }
        }
    }

    /**
     * Uses the same request pattern as the newspaper list, but one POST form field selects the
     * newspaper; failures reach onPostExecute as null.
     */
    public class ArchiveTask extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject jsonPaginasList = null;
            try {
                // The request carries the chosen newspaper's Url.
                String paginas_url = mSessionManager.getUserAcess_Token() + "PHP/liveit/buscarpaginas.php?client_secret=" + mSessionManager.getClient_Secret();
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                // getUrlPrograma supplies the value, and the reply is parsed with the same canais
                // structure as the list.
                params1.add(new BasicNameValuePair("url", mSessionManager.getUrlPrograma()));
                String jsonStr = new JSONPar().makeHttpRequest(paginas_url, "POST", params1);
                jsonPaginasList = XML.toJSONObject(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonPaginasList;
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
                // and adds no page.
                if (s == null || s.length() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                } else {
                    JSONArray jsonCanais = s.optJSONArray("canais");
                    // A lone canais element converts to an object rather than an array, so it is
                    // wrapped to keep one loop; a reply without canais throws here, and the catch
                    // leaves no page.
                    if (jsonCanais == null) jsonCanais = new JSONArray().put(s.getJSONObject("canais"));
                    for (int n = 0; n < jsonCanais.length(); n++) {
                        JSONObject tmpObj = jsonCanais.getJSONObject(n);
                        // Every element becomes a page item in server order; unlike the list
                        // screen, nothing is filtered out or grouped.
                        ListJornaisInfoSetterGetter mPagina = new ListJornaisInfoSetterGetter();
                        mPagina.setName(tmpObj.optString("Nome"));
                        // A full URL: JornaisInfoAdapter loads it with no Logos prefix.
                        mPagina.setImagem(tmpObj.optString("Imagem"));
                        subcat_list_info.add(mPagina);
                    }
                    // Called after the loop, so the single page's arguments carry the complete
                    // list.
                    addPage(sel_jornal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wraps subcat_list_info in a FragmentChildInfoJornais under the given title and relinks the
     * tabs; each call adds another page that carries the same list.
     */
    public void addPage(String pagename) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("datajornaisinfo", pagename);
            bundle.putSerializable("subcat_list_jornais_info", subcat_list_info);
            FragmentChildInfoJornais fragmentChildInfoJornais = new FragmentChildInfoJornais();
            fragmentChildInfoJornais.setArguments(bundle);
            adapter.addFrag(fragmentChildInfoJornais, pagename);
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                // setupWithViewPager recreates the tabs from the adapter and drops their custom
                // views, so setupTabLayout follows it.
                tabLayout.setupWithViewPager(viewPager);
            }
            setupTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the adapter's tab view to each tab by index; it is needed after every tab rebuild.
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
            // Back always starts a new JornaisGetActivity and finishes this one, so the newspaper
            // list is fetched again.
            Intent i = new Intent(this, JornaisGetActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return MainActivity.navigate(this, mSessionManager, item);
    }
}
