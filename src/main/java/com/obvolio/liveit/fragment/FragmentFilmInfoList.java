/*
 * Shows the details of one film passed in the fragment's arguments: logo, title, description,
 * director, rating, actors, category, a trailer button and a row of image thumbnails. onCreateView
 * reads each value by string key from the argument Bundle and fills the views. It treats
 * placeholder values as "none", which decides whether the trailer button or the no-trailer
 * indicator shows, and whether thumbnails or the no-images indicator show. A trailer click reduces
 * a "watch?v=" link to its video id and opens it in the standalone YouTube player, or offers to
 * install the YouTube app when it is missing. Options-menu selections are handed to
 * MenuItemsViewArchive.
 */
package com.obvolio.liveit.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.activity.TouchImageView;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListMoviesSetterGetter;
import com.obvolio.liveit.utilsview.EllipsizingTextView;
import com.obvolio.liveit.utilsview.MenuItemsViewArchive;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FragmentFilmInfoList extends Fragment {

    /**
     * Status code passed to MenuItemsViewArchive on every options-menu selection.
     */
    private final int STATUS = 2;

    private RecyclerView recycler_view;

    ImageView film_logo_obj;
    String film_logo, childname;

    TextView file_title_obj, director_obj, rating_obj, categoria_obj;

    EllipsizingTextView desc_obj, atores_obj;

    String film_name;
    String film_desc;
    String film_rating;
    String film_criacao;
    String film_categoria;
    String film_categoria2;
    String film_categoria3;
    String film_ano;
    String film_director;
    String film_actores;
    String film_imdb;
    String film_trailer;

    TextView imdb_obj;
    ProgressBar progressbar_channels;
    TextView program_no_data, trail_trailer_ind, trail_images_ind;
    private boolean isVisibleToUser;
    private boolean isLoaded = false;
    ArrayList<ListMoviesSetterGetter> subcat_list = null;

    RelativeLayout trailer_mov;

    private SessionManager mSessionManager;
    private MethodCollection methodCollection;

    /**
     * film_trailer starts empty, and onCreateView overwrites it from the arguments.
     */
    public FragmentFilmInfoList() {
        film_trailer = "";
    }
    AlertDialog alert;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

    /**
     * Pieces of the trailer link after splitting on "v="; written by the trailer click listener.
     */
    String[] split_01;
    @Nullable
    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {

        mSessionManager= new SessionManager(getActivity());
        methodCollection = new MethodCollection(getActivity());
        View view = inflater.inflate ( R.layout.fragment_film_info_list, container, false );
        film_logo_obj = (ImageView) view.findViewById(R.id.film_logo);
        file_title_obj = (TextView) view.findViewById(R.id.film_title);
        atores_obj = (EllipsizingTextView) view.findViewById(R.id.txt_atores);
        desc_obj = (EllipsizingTextView) view.findViewById(R.id.txt_desc);
        director_obj = (TextView) view.findViewById(R.id.txt_director);
        rating_obj = (TextView) view.findViewById(R.id.txt_rating);
        categoria_obj = (TextView) view.findViewById(R.id.txt_categoria);
        trail_trailer_ind = (TextView) view.findViewById(R.id.trail_trailer_ind);
        trail_images_ind = (TextView) view.findViewById(R.id.trail_images_ind);

        // Hides this fragment's menu items even though onCreate registers an options menu.
        setMenuVisibility(false);

        // film_logo, film_trailer and film_imagens are used with trim or equals without a null
        // check, so callers must supply these keys.
        Bundle bundle = getArguments ( );

        film_name = bundle.getString ( "film_name" );
        film_logo = bundle.getString ( "film_logo" );
        film_desc = bundle.getString ( "film_desc" );
        film_ano = bundle.getString ( "film_ano" );
        film_criacao = bundle.getString ( "film_criacao" );
        film_categoria = bundle.getString ( "film_categoria" );
        film_actores = bundle.getString ( "film_actores" );
        film_rating = bundle.getString ( "film_rating" );
        film_director = bundle.getString ( "film_director" );
        film_trailer = bundle.getString ( "film_trailer" );
        final Button view_trailer = (Button) view.findViewById(R.id.view_trailer);

        // A blank or whitespace-only logo gives a round badge instead. For "matrix" the badge
        // shows "M" on a random material colour, and film_name must be non-empty for charAt(0).
        // Otherwise Picasso loads the URL and falls back to login_logo on failure.
        if(film_logo.trim().equals("")){
            // No logo: show a round badge with the first letter of the title
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(film_name.charAt(0)).toUpperCase(), colorGenerator.getRandomColor());

            film_logo_obj.setImageDrawable(drawable);
        }
        else
            Picasso.with(getContext()).load ( film_logo).error(R.drawable.login_logo).into(film_logo_obj);
        file_title_obj.setText(film_name);
        desc_obj.setText(film_desc);
        director_obj.setText(film_director);
        rating_obj.setText(film_rating);
        atores_obj.setText(film_actores);
        categoria_obj.setText(film_categoria);
        film_logo_obj.setVisibility(View.VISIBLE);

        // A placeholder value uses INVISIBLE, not GONE, so the button keeps its space in the
        // layout while the indicator shows.
        if(film_trailer.equals("Não específicado") || film_trailer.equals("") || film_trailer.equals(null) || film_trailer.equals("null")) {
            view_trailer.setVisibility(View.INVISIBLE);
            trail_trailer_ind.setVisibility(View.VISIBLE);
            }
        else {
            trail_trailer_ind.setVisibility(View.INVISIBLE);
            view_trailer.setVisibility(View.VISIBLE);
            // Gives the trailer button focus so a D-pad starts on it.
            view_trailer.requestFocus();
            view_trailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Keep only the video id from a YouTube "watch?v=" link
                    split_01 = film_trailer.split("v=");

                    if (split_01.length > 1) {
                        film_trailer = split_01[1];
                    }

                    // The session's app name decides which YouTube package is required: the TV
                    // package for the TV name, the phone package otherwise.
                    if (mSessionManager.getNameAPP().equals("Liveit-AndroidTV")) {
                        boolean installed = methodCollection.appInstalledOrNot("com.google.android.youtube.tv");
                        if (installed) {
                            // Start time 0 ms, autoplay on, and lightbox mode on.
                            startActivity(YouTubeStandalonePlayer.createVideoIntent(getActivity(), "YOUR_YOUTUBE_API_KEY",
                                    film_trailer, 0, true, true));
                        } else {
                            // No YouTube TV app is installed, so the user is sent to install it
                            // instead of playing.
                            methodCollection.installPlayerfromPlaystore(getActivity(), "Youtube", "com.google.android.youtube.tv");
                        }
                    } else {
                        boolean installed = methodCollection.appInstalledOrNot("com.google.android.youtube");
                        if (installed) {
                            startActivity(YouTubeStandalonePlayer.createVideoIntent(getActivity(), "YOUR_YOUTUBE_API_KEY",
                                    film_trailer, 0, true, true));
                        } else {
                            methodCollection.installPlayerfromPlaystore(getActivity(), "Youtube", "com.google.android.youtube");
                        }
                    }
                }
            });
        }

        String film_imagens;
        film_imagens = bundle.getString("film_imagens");

        // A missing value, an empty one, the literal text "null" or "Não específicado" shows the
        // no-images indicator and adds no thumbnails.
        if(!film_imagens.equals(null) && !film_imagens.equals("") && !film_imagens.equals("null") && !film_imagens.equals("Não específicado")) {
        trail_images_ind.setVisibility(View.INVISIBLE);
        // Strip the JSON array brackets and quotes, leaving a comma separated list
        film_imagens = film_imagens.replaceAll("\\[","");
        film_imagens = film_imagens.replaceAll("\\]","");
        film_imagens = film_imagens.replaceAll("\"","");

        // For ["u1","u2"] the text becomes u1,u2 and splits into two URLs.
        final String[] images_array = film_imagens.split(",");
        // Thumbnails are added in the order of images_array.
        LinearLayout gallery = (LinearLayout) view.findViewById(R.id.imageGallery);

        for(int i=0; i<images_array.length; i++){

            // Final copy so the click listener below opens the URL of this thumbnail.
            final String imageurl = images_array[i];

            /**Linear Layout Params**/
            LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(150,150);
            // The 150 by 150 params are applied when the view is added to the gallery.
            tParams.gravity = Gravity.LEFT;

            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The 30 pixels of right padding space the thumbnails apart.
            iv.setPadding(0,0,30,0);

            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Shows the full image in a zoomable view, up to 4x, inside a dialog with a
                    // "Fechar" button. The alert field keeps only the most recently opened dialog.
                    TouchImageView img = new TouchImageView(getContext());
                    Picasso.with(getContext()).load(imageurl).into(img);

                    img.setMaxZoom(4f);
                    alert = new AlertDialog.Builder(getContext()).setView(img).setPositiveButton("Fechar", null).show();
                }
            });
            setImage(iv, images_array[i]);
            gallery.addView(iv, tParams);

        }

        if(images_array.length > 1) {
        }
    } else {
        trail_images_ind.setVisibility(View.VISIBLE);
    }

        return view;
    }

    /**
     * Loads a thumbnail scaled to fill its view and cropped to the centre, with login_logo shown
     * if the load fails.
     */
    private void setImage(ImageView imagev, String imgURL)
    {
        Picasso.with(getContext()).load(imgURL).fit().centerCrop().error(R.drawable.login_logo).
                into(imagev);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu ( true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clears items already in the menu so only the archive menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_archive, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A new handler is built on each selection from the fragment's list, progress and no-data
        // view fields, childname and STATUS.
        MenuItemsViewArchive menuobj = new MenuItemsViewArchive (
                getActivity(), item, recycler_view,progressbar_channels, program_no_data
                , childname, STATUS );
        menuobj.menuItem ();
        // Runs after the handler, so the superclass result is what the system receives.
        return super.onOptionsItemSelected ( item );
    }
}
