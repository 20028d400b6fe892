/*
 * Shows the episodes of one series season, plus an info page for a chosen episode. The screen is
 * set up from Intent extras and an episode JSON array that SessionManager loads under the key
 * "Episodios". onCreate turns each array entry into a ListJornaisInfoSetterGetter with placeholder
 * text, a stream URL and any usable fields. showList then hands the whole list to a
 * FragmentChildVODSerieTemp, which becomes the single page of a ViewPager whose tabs stay hidden.
 * goFilmDetailInfo swaps in a fresh adapter holding a FragmentFilmInfoList and sets tipo to
 * "info", which onBackPressed reads to choose between reopening the list and returning to
 * VODListSeriesPrimActivity.
 */
package com.obvolio.liveit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.obvolio.liveit.fragment.FragmentChildVODSerieTemp;
import com.obvolio.liveit.fragment.FragmentFilmInfoList;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also receives drawer menu clicks as the NavigationView listener. The Intent extras are kept in
 * fields so onBackPressed can send them again when it relaunches this screen.
 */
public class VODListSeriesTempActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    String episodios_num;
    private JSONObject jsonPraiasList;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ViewPagerAdapter adapter;
    private ProgressBar progressBar;
    private TextView tv_no_data;
    private String jsonStr;
    private SessionManager mSessionManager;
    private Context context;
    String id_serie;
    String nomepassa;
    String nome_categoria;
    String id_categoria;
    JSONArray arraycanais;
    JSONArray jsonArray;
    AlertDialog alert2;
    public ListJornaisInfoSetterGetter selectedItem;
    JSONObject objqua;
    int selectedTabPosition;
    public static final String SER_KEY = "VODLIST";
    String imagem_temporada;
    Map<String, ArrayList<ListJornaisGetSetterGetter>> catList = new TreeMap<>();
    /**
     * Episodes in the same order as the session array. It is filled once in onCreate and passed
     * whole to the list fragment as a Serializable argument.
     */
    ArrayList<ListJornaisInfoSetterGetter> subcat_list = new ArrayList<>();
    String statusdetails = "160";
    String details = "";
    public String erros = "";
    /**
     * Either "lista", set in onCreate, or "info", set in goFilmDetailInfo; onBackPressed branches
     * on it.
     */
    public String tipo = "";
    String tmdb_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praias);

        mSessionManager = new SessionManager(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        // The adapter is created empty here; addstatus later adds the one list page to it once
        // subcat_list is complete.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        // Each adapter in this activity gets one page, so the tab strip is hidden rather than
        // shown with a single tab.
        tabLayout.setVisibility(View.GONE);
        nomepassa = getIntent().getStringExtra("selnome");
        id_serie = getIntent().getStringExtra("id_serie_ep");
        id_categoria = getIntent().getStringExtra("ID_Serie");
        nome_categoria = getIntent().getStringExtra("Canal");
        episodios_num = getIntent().getStringExtra("episodios_num");
        imagem_temporada = getIntent().getStringExtra("imagem_temporada");
        tmdb_id = getIntent().getStringExtra("tmdb_id");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // tmdb_id works as a mode switch and must be present, since equals is called on it
        // directly. Any value other than "1" gives a title such as "Name - 10 Episódios" and makes
        // every episode use the season image. With "1" the title is the bare name and each
        // episode's own movie_image is used.
        if (!tmdb_id.equals("1")) {
            toolbar.setTitle(nomepassa + " - " + episodios_num + " Episódios");
        } else {
            toolbar.setTitle(nomepassa);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer toggle is bound to the toolbar in place of the home/up button disabled above.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        tipo = "lista";
        context = this;
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Episode data comes from SessionManager rather than the Intent, so it has to be stored
        // under "Episodios" before this activity starts.
        arraycanais = mSessionManager.loadArrayEpisodios("Episodios");
        context = this;
        erros = "";

        // Each entry becomes one list item, and n is stored as its number so the item keeps its
        // array position. A JSON error on one entry is printed and skips only that entry.
        for (int n = 0; n < arraycanais.length(); n++) {

            try {
                JSONObject tmpObj = arraycanais.getJSONObject(n);
                String id_episodio = tmpObj.optString("id");
                // AlteraCaracteres is applied to the free-text fields (title, plot, cast,
                // director, genre) but not to ids, ratings, dates or durations.
                String title_episodio = mSessionManager.AlteraCaracteres(tmpObj.optString("title"));
                String container_extension_episodio = tmpObj.optString("container_extension");
                String plot_episodio =mSessionManager.AlteraCaracteres(tmpObj.optString("plot"));
                String cast_episodio = mSessionManager.AlteraCaracteres(tmpObj.optString("cast"));
                String director_episodio =  mSessionManager.AlteraCaracteres(tmpObj.optString("director"));
                String rating_episodio = tmpObj.optString("rating");
                String releasedate_episodio = tmpObj.optString("releasedate");
                String movie_image_episodio;
                if (!tmdb_id.equals("1")) {
                     movie_image_episodio= imagem_temporada;
                } else {
                     movie_image_episodio = tmpObj.optString("movie_image");
                }
                String genre_episodio = mSessionManager.AlteraCaracteres(tmpObj.optString("genre"));
                String imdb_id_episodio = tmpObj.optString("imdb_id");
                String duration_episodio = tmpObj.optString("duration");
                // Stream URL layout: DNS base, "series/", user name, "/", password, "/", episode
                // id, ".", extension. For example, id 42 with extension mkv ends in "/42.mkv".
                String Url_Channel= mSessionManager.getDNSUrl() + "series/" + mSessionManager.getUserName() + "/" + mSessionManager.getUserPASSWORD()+"/"+id_episodio+"."+container_extension_episodio;
                String youtube_trailer = tmpObj.optString("youtube_trailer");
                String backdrop_path = tmpObj.optString("backdrop_path");
                // Placeholders come first: the season image, name "1", and "Não específicado" for
                // the text fields. A field missing from the entry therefore still has a value to
                // display.
                ListJornaisInfoSetterGetter mProgramSetterGetter = new ListJornaisInfoSetterGetter();
                mProgramSetterGetter.setImagem(imagem_temporada);
                mProgramSetterGetter.setName("1");
                mProgramSetterGetter.setNum(n);
                mProgramSetterGetter.setStream_url(Url_Channel);
                mProgramSetterGetter.setDescricao("Não específicado");
                mProgramSetterGetter.setCategoria("Não específicado");
                mProgramSetterGetter.setAtores("Não específicado");
                mProgramSetterGetter.setRating("Não específicado");
                mProgramSetterGetter.setRealisado("Não específicado");
                mProgramSetterGetter.setDirector("Não específicado");
                mProgramSetterGetter.setDuracao("Não específicado");
                mProgramSetterGetter.setTrailer("Não específicado");
                mProgramSetterGetter.setImagens("Não específicado");

                // A value replaces its placeholder only if it is not "", "n/A" or a single space.
                // optString returns "" for a missing key, so absent fields keep their defaults.
                if (!movie_image_episodio.equals("") && !movie_image_episodio.equals("n/A") && !movie_image_episodio.equals(" ") && !movie_image_episodio.equals(null)) {
                    mProgramSetterGetter.setImagem(movie_image_episodio);
                }
                if (!title_episodio.equals("") && !title_episodio.equals("n/A") && !title_episodio.equals(" ") && !title_episodio.equals(null)) {
                    mProgramSetterGetter.setName(title_episodio);

                }
                if (!plot_episodio.equals("") && !plot_episodio.equals("n/A") && !plot_episodio.equals(" ") && !plot_episodio.equals(null)) {
                    mProgramSetterGetter.setDescricao(plot_episodio);

                }
                if (!duration_episodio.equals("") && !duration_episodio.equals("n/A") && !duration_episodio.equals(" ") && !duration_episodio.equals(null)) {
                    mProgramSetterGetter.setDuracao(duration_episodio);
                }
                if (!genre_episodio.equals("") && !genre_episodio.equals("n/A") && !genre_episodio.equals(" ") && !genre_episodio.equals(null)) {
                    mProgramSetterGetter.setCategoria(genre_episodio);
                }
                if (!cast_episodio.equals("") && !cast_episodio.equals("n/A") && !cast_episodio.equals(" ") && !cast_episodio.equals(null)) {
                    mProgramSetterGetter.setAtores(cast_episodio);
                }
                if (!director_episodio.equals("") && !director_episodio.equals("n/A") && !director_episodio.equals(" ") && !director_episodio.equals(null)) {
                    mProgramSetterGetter.setDirector(director_episodio);
                }
                // Imdb has no placeholder, so it stays unset when the value is blank.
                if (!imdb_id_episodio.equals("") && !imdb_id_episodio.equals("n/A") && !imdb_id_episodio.equals(" ") && !imdb_id_episodio.equals(null)) {
                    mProgramSetterGetter.setImdb(imdb_id_episodio);
                }
                if (!rating_episodio.equals("") && !rating_episodio.equals("n/A") && !rating_episodio.equals(" ") && !rating_episodio.equals(null)) {
                    mProgramSetterGetter.setRating(rating_episodio);
                }

                if (!releasedate_episodio.equals("") && !releasedate_episodio.equals("n/A") && !releasedate_episodio.equals(" ") && !releasedate_episodio.equals(null)) {
                    mProgramSetterGetter.setRealisado(releasedate_episodio);
                }
                // These last two checks compare against two spaces and the text "null" instead of
                // a single space.
                if (!youtube_trailer.equals("") && !youtube_trailer.equals("n/A") && !youtube_trailer.equals("  ") && !youtube_trailer.equals("null")) {
                    mProgramSetterGetter.setTrailer(youtube_trailer);
                }
                if (!backdrop_path.equals("") && !backdrop_path.equals("n/A") && !backdrop_path.equals("  ") && !backdrop_path.equals("null")) {
                    mProgramSetterGetter.setImagens(backdrop_path);
                }

                subcat_list.add(mProgramSetterGetter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

       // Called after the loop, so the fragment receives the full episode list in one Bundle.
       showList();
    }

    /**
     * Copies the chosen episode's fields into a Bundle under film_* keys for FragmentFilmInfoList.
     * It then replaces the ViewPager's adapter with one holding only that fragment, so the list
     * page is gone until the activity is relaunched.
     */
    public void goFilmDetailInfo(ListJornaisInfoSetterGetter selItem) {
        Bundle bundle = new Bundle();
        bundle.putString("film_name",selItem.getName());
        bundle.putString("film_logo",selItem.getImagem());
        bundle.putString("film_desc",selItem.getDescricao());
        bundle.putString("film_ano",selItem.getRealisado());
        bundle.putString("film_categoria",selItem.getCategoria());
        bundle.putString("film_actores",selItem.getAtores());
        bundle.putString("film_rating",selItem.getRating());
        bundle.putString("film_imbd",selItem.getImdb());
        bundle.putString("film_director",selItem.getDirector());
        bundle.putString("film_trailer",selItem.getTrailer());
        bundle.putString("film_imagens",selItem.getImagens());
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment detailFragment = new FragmentFilmInfoList();
        detailFragment.setArguments(bundle);
        // Set before the swap so that a back press from here reopens the list instead of leaving
        // the series.
        tipo = "info";
        // A new adapter is needed because the old one still holds the list fragment; adding INFO
        // to it would create a second page next to the list.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.GONE);
        adapter.addFrag(detailFragment, "INFO");
        adapter.notifyDataSetChanged();

        if (adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }
        // The stored page index is applied to an adapter with one page, so ViewPager clamps it to
        // index 0.
        viewPager.setCurrentItem(mSessionManager.getcheckedpage());
        setupTabLayout();

    }

    /**
     * Wraps the item title in a SpannableString with one span over its full length, and
     * CustomTypefaceSpan draws it in roboto_light.ttf loaded from assets.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset( getAssets(), "roboto_light.ttf" );
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("" , font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }


    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it and the screen stays as it is.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            // From the info page, this relaunches the activity with every extra it received, so
            // onCreate rebuilds the list from session data. From the list, it returns to
            // VODListSeriesPrimActivity with only the category id and name.
            if (tipo.equals("info")) {
                Intent i = new Intent(VODListSeriesTempActivity.this, VODListSeriesTempActivity.class);
                i.putExtra("selnome", nomepassa);
                i.putExtra("id_serie_ep", id_serie);
                i.putExtra("ID_Serie", id_categoria);
                i.putExtra("Canal", nome_categoria);
                i.putExtra("episodios_num", episodios_num);
                i.putExtra("imagem_temporada", imagem_temporada);
                i.putExtra("tmdb_id", tmdb_id);
                startActivity(i);
            } else {
                Intent i = new Intent(VODListSeriesTempActivity.this, VODListSeriesPrimActivity.class);
                i.putExtra("ID_Serie", id_categoria);
                i.putExtra("Canal", nome_categoria);
                startActivity(i);
            }

            // This instance finishes in both branches, so each back press replaces the screen
            // rather than stacking copies.
            finish();
            super.onBackPressed();
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each handled item starts its screen and finishes this one. Logout also clears the login
        // flag and the Wi-Fi status before opening LoginActivity.
        if (id == R.id.nav_dashboard) {
            Intent i = new Intent(VODListSeriesTempActivity.this, MainActivity.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_my_profile) {
            Intent i = new Intent(VODListSeriesTempActivity.this, ContactInfoActivity.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(VODListSeriesTempActivity.this, SettingsActivity.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_logout) {
            // Launching the login activity
            mSessionManager.setLogin(false);
            mSessionManager.setWifiStatus("");
            Intent intent = new Intent(VODListSeriesTempActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();

        }

        // The drawer closes for any item, including ids not matched above, and returning true
        // marks the click as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Adds the list page and hides the spinner. No loading happens here, because the list was
     * built synchronously in onCreate.
     */
    private void showList() {
        addstatus(details, statusdetails);
        progressBar.setVisibility(View.INVISIBLE);

    }



    /**
     * status becomes the page title given to addFrag. The fragment receives subcat_list itself
     * under "subcat_vod_ep_se". The TabLayout is linked to the pager only once the adapter reports
     * at least one page, and any exception is printed and not rethrown.
     */
    public void addstatus(String status, String statusid) {
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("subcat_vod_ep_se", subcat_list);

            FragmentChildVODSerieTemp fragmentChildVODSerieTemp = new FragmentChildVODSerieTemp();
            fragmentChildVODSerieTemp.setArguments(bundle);
            adapter.addFrag(fragmentChildVODSerieTemp, status);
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
     * Records the current page in selectedTabPosition and gives each tab the custom view the
     * adapter builds for its index. It must run after setupWithViewPager, which recreates the tabs
     * and would drop custom views set earlier.
     */
    public void setupTabLayout() {
        selectedTabPosition = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }


}
