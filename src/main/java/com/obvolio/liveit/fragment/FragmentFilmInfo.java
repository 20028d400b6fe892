/*
 * Shows one film's details from string arguments: a poster loaded with Picasso, title,
 * description, director, rating, actors, a comma-joined category line and two buttons. The trailer
 * button opens the YouTube standalone player when the YouTube app is installed and otherwise sends
 * the user to install it; the other button opens the film's IMDb title page. An empty string or
 * the text "null" makes a field show "Não definido", or hides its button behind an indicator text.
 * Menu selections go to MenuItemsViewArchive with STATUS 2, and setUserVisibleHint rebuilds a
 * movie list only when one is supplied.
 */
package com.obvolio.liveit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.adapter.VodFilmAdapter;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListMoviesSetterGetter;
import com.obvolio.liveit.utilsview.EllipsizingTextView;
import com.obvolio.liveit.utilsview.LayoutManegerSession;
import com.obvolio.liveit.utilsview.MenuItemsViewArchive;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FragmentFilmInfo extends Fragment {

    private SessionManager mSessionManager;
    String childname;
    private MethodCollection methodCollection;
    TextView file_title_obj;
    TextView atores_obj;
    EllipsizingTextView desc_obj;
    ImageView film_logo_obj;
    TextView program_no_data;
    ProgressBar progressbar_channels;
    /**
     * Handed to MenuItemsViewArchive with every options menu selection.
     */
    private final int STATUS = 2;
    private boolean isVisibleToUser;
    ArrayList<ListMoviesSetterGetter> subcat_list = null;
    private boolean isLoaded = false;
    private ArrayList<ListMoviesSetterGetter> favourite_list_item = null;
    private ArrayList<ListMoviesSetterGetter> list_item_fchannel = null;
    private RecyclerView recycler_view;
    private VodFilmAdapter filmAdapter;
    /**
     * Values copied out of the Bundle; the first trailer click rewrites film_trailer to the bare
     * video id.
     */
    String film_logo, film_name, film_desc, film_ano, film_categoria, film_categoria2, film_categoria3, film_actores, film_rating, film_imdb, film_director, film_trailer;
    TextView ano_obj, categoria_obj, director_obj, rating_obj, trail_trailer_ind;
    TextView btn_lwebsite_ind;
    String[] split_01;
    TextView imdb_obj;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSessionManager = new SessionManager(getActivity());
        methodCollection = new MethodCollection(getActivity());
        View view = inflater.inflate(R.layout.fragment_film_info, container, false);

        film_logo_obj = (ImageView) view.findViewById(R.id.film_logo);
        file_title_obj = (TextView) view.findViewById(R.id.film_title);
        atores_obj = (TextView) view.findViewById(R.id.txt_atores);
        desc_obj = (EllipsizingTextView) view.findViewById(R.id.txt_desc);
        director_obj = (TextView) view.findViewById(R.id.txt_director);
        rating_obj = (TextView) view.findViewById(R.id.txt_rating);
        categoria_obj = (TextView) view.findViewById(R.id.txt_categoria);

        trail_trailer_ind = (TextView) view.findViewById(R.id.trail_trailer_ind);
        btn_lwebsite_ind = (TextView) view.findViewById(R.id.btn_lwebsite_ind);

        Button view_trailer = (Button) view.findViewById(R.id.view_trailer);
        Button btn_website = (Button) view.findViewById(R.id.btn_lwebsite);

        // Marks this fragment's menu as not visible while the details page is shown.
        setMenuVisibility(false);

        // film_trailer, film_director, film_rating, film_imdb, film_actores, film_categoria2 and
        // film_categoria3 are dereferenced below, so the caller must supply each of them. An empty
        // string or the text "null" marks a missing value.
        Bundle bundle = getArguments();
        film_name = bundle.getString("film_name");
        film_logo = bundle.getString("film_logo");
        film_desc = bundle.getString("film_desc");
        film_ano = bundle.getString("film_ano");
        film_categoria = bundle.getString("film_categoria");
        film_categoria2 = bundle.getString("film_categoria2");
        film_categoria3 = bundle.getString("film_categoria3");
        film_actores = bundle.getString("film_actores");
        film_rating = bundle.getString("film_rating");
        // The IMDb id is read from the key "film_imbd", so callers must store it under that
        // spelling.
        film_imdb = bundle.getString("film_imbd");
        film_director = bundle.getString("film_director");
        film_trailer = bundle.getString("film_trailer");

        favourite_list_item = new ArrayList<>();
        list_item_fchannel = new ArrayList<>();

        // The session's site prefix and the logo path are joined with no separator added; if
        // loading fails, Picasso shows the noimagefound drawable instead.
        String imageUrl = mSessionManager.getkodiSite() + film_logo;
        Picasso.with(getContext()).load(imageUrl).error(R.drawable.noimagefound).into(film_logo_obj);

        file_title_obj.setText(film_name);
        desc_obj.setText(film_desc);

        // INVISIBLE rather than GONE keeps the button's space, and the indicator text shown in its
        // place tells the user there is no trailer.
        if (film_trailer.equals("") || film_trailer.equals(null) || film_trailer.equals("null")) {

            view_trailer.setVisibility(View.INVISIBLE);
            trail_trailer_ind.setVisibility(View.VISIBLE);
        } else {

            trail_trailer_ind.setVisibility(View.INVISIBLE);
            view_trailer.setVisibility(View.VISIBLE);
            // Gives the trailer button focus so key navigation starts on it.
            view_trailer.requestFocus();

            view_trailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keep only the video id when a full YouTube URL was given
                    split_01 = film_trailer.split("v=");
                    // For example "watch?v=abc123" splits into "watch?" and "abc123", leaving
                    // "abc123"; a bare id has no "v=" and splits into one piece, so it is kept,
                    // which also makes this step do nothing on later clicks.
                    if (split_01.length > 1) {

                        film_trailer = split_01[1];
                    }

                    // The standalone player needs the YouTube app, so without its package the user
                    // is sent to install it instead.
                    boolean installed = methodCollection.appInstalledOrNot("com.google.android.youtube");
                    if (installed) {

                        // After the video id: start at 0 ms, autoplay on, and lightbox mode so the
                        // player opens over the current screen.
                        startActivity(YouTubeStandalonePlayer.createVideoIntent(getActivity(), "YOUR_YOUTUBE_API_KEY", film_trailer, 0, true, true));
                    } else {
                        methodCollection.installPlayerfromPlaystore(getActivity(), "Youtube", "com.google.android.youtube");
                    }
                }
            });
        }

        // Director, rating and actors each get this same three-way check, falling back to "Não
        // definido".
        if (film_director.equals("") || film_director.equals(null) || film_director.equals("null")) {
            director_obj.setText("Não definido");
        } else {
            director_obj.setText(film_director);
        }

        if (film_rating.equals("") || film_rating.equals(null) || film_rating.equals("null")) {
            rating_obj.setText("Não definido");
        } else {
            rating_obj.setText(film_rating);
        }

        // Only "" and "null" are checked here before the IMDb button is shown.
        if (film_imdb.equals("") || film_imdb.equals("null")) {

            btn_website.setVisibility(View.INVISIBLE);
            btn_lwebsite_ind.setVisibility(View.VISIBLE);

        } else {

            btn_lwebsite_ind.setVisibility(View.INVISIBLE);
            btn_website.setVisibility(View.VISIBLE);

            btn_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // film_imdb is appended to the IMDb title path as given, so it must be a bare
                    // title id.
                    i.setData(Uri.parse("http://www.imdb.com/title/" + film_imdb));
                    startActivity(i);
                }
            });


        }

        if (film_actores.equals("") || film_actores.equals(null) || film_actores.equals("null")) {
            atores_obj.setText("Não definido");
        } else {
            atores_obj.setText(film_actores);
        }

        // The first category is used as given; the second and third are added with ", " only when
        // present, so "Drama", "null", "Crime" becomes "Drama, Crime".
        String categorias = "";
        categorias += film_categoria;
        if (!film_categoria2.equals(null) && !film_categoria2.equals("null") && !film_categoria2.equals("")) {
            categorias += ", " + film_categoria2;
        }

        if (!film_categoria3.equals(null) && !film_categoria3.equals("null") && !film_categoria3.equals("")) {
            categorias += ", " + film_categoria3;
        }

        categoria_obj.setText(categorias);

        film_logo_obj.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the options menu callbacks below to run.
        setHasOptionsMenu(true);
    }

    /**
     * Reloads the list whenever the page becomes visible while attached, clearing it first so
     * entries are not duplicated. A details page is passed no list (subcat_list stays null and the
     * list views are never bound), so it has nothing to reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isAdded() && subcat_list != null) {
            program_no_data.setVisibility(View.VISIBLE);
            list_item_fchannel.clear();
            filterChannel();
            progressbar_channels.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only menu_archive's items in the action bar.
        menu.clear();
        // Inflate menu to add items to action bar if it is present.
        inflater.inflate(R.menu.menu_archive, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every selection is handed to MenuItemsViewArchive with STATUS.
        new MenuItemsViewArchive(getActivity(), item, recycler_view, progressbar_channels, program_no_data, childname, STATUS).menuItem();
        return super.onOptionsItemSelected(item);
    }

    private void filterChannel() {
        // Builds a new ListMoviesSetterGetter for each source entry with five copied fields,
        // appends it and rebuilds the adapter over the growing list, so the last adapter attached
        // covers every entry; program_no_data is hidden once any entry exists.
        for (ListMoviesSetterGetter mProgramSetterGetter : subcat_list) {
            recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

            ListMoviesSetterGetter mPraiasChannelSetterGetter = new ListMoviesSetterGetter();
            mPraiasChannelSetterGetter.setPraias_name(mProgramSetterGetter.getPraias_name());
            mPraiasChannelSetterGetter.setPraias_imagem(mProgramSetterGetter.getPraias_imagem());
            mPraiasChannelSetterGetter.setPraias_desc(mProgramSetterGetter.getPraias_desc());
            mPraiasChannelSetterGetter.setPraias_url(mProgramSetterGetter.getPraias_url());
            mPraiasChannelSetterGetter.setPraias_legenda(mProgramSetterGetter.getPraias_legenda());

            list_item_fchannel.add(mPraiasChannelSetterGetter);
            filmAdapter = new VodFilmAdapter(getActivity(), list_item_fchannel);
            recycler_view.setAdapter(filmAdapter);
            program_no_data.setVisibility(View.GONE);
        }
    }
}
