/*
 * Fills a single film's details screen from the fragment arguments as text only. onCreateView
 * reads each string from the Bundle, loads the poster or draws a letter badge, and writes every
 * field into its TextView, showing a placeholder when a value is empty or the text "null".
 * film_trailer is shown as text in the release view rather than played. setUserVisibleHint can
 * refill a recycler list from subcat_list through filterChannel, and menu selections are handed to
 * MenuItemsViewArchive.
 */
package com.obvolio.liveit.fragment;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.adapter.VodFilmAdapter2;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListMoviesSetterGetter;
import com.obvolio.liveit.utilsview.EllipsizingTextView;
import com.obvolio.liveit.utilsview.LayoutManegerSession;
import com.obvolio.liveit.utilsview.MenuItemsViewArchive;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Fragment showing the details of a single film
 */
public class FragmentFilmInfo3 extends Fragment
{
	/**
	 * Passed unchanged to MenuItemsViewArchive with every menu selection.
	 */
	private final int STATUS = 2;
	TextView file_title_obj;
	TextView ano_obj;
	TextView rating_obj;
	TextView director_obj;

	//this field is to check whether fragment is visible to user
	private boolean isVisibleToUser;
	private boolean isLoaded = false;
	ImageView film_logo_obj;
	TextView program_no_data;
	EllipsizingTextView desc_obj;
	TextView atores_obj;
	TextView categoria_obj;
	TextView imdb_obj;
	TextView lancam_obj;
	ProgressBar progressbar_channels;
	private RecyclerView recycler_view;
	String[] split_01;
	private VodFilmAdapter2 filmAdapter;
	private ArrayList<ListMoviesSetterGetter> favourite_list_item = null;
	private ArrayList<ListMoviesSetterGetter> list_item_fchannel = null;
	private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
	/**
	 * Source list for filterChannel; while it is null setUserVisibleHint skips the reload.
	 */
	ArrayList<ListMoviesSetterGetter> subcat_list = null;
	private MethodCollection methodCollection;
	private SessionManager mSessionManager;
	/**
	 * Each is read from the arguments in onCreateView and written once into its view.
	 */
	String film_name, film_logo, film_desc, film_ano, film_categoria, film_actores, film_rating, film_imdb, film_director, film_trailer, childname;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Both helpers need the host activity, which is attached by the time onCreateView runs.
		mSessionManager = new SessionManager(getActivity());
		methodCollection = new MethodCollection(getActivity());
		// This layout has text views for IMDb and release, and no trailer or website buttons.
		View rootView = inflater.inflate(R.layout.fragment_film_info3, container, false);

		film_logo_obj = (ImageView) rootView.findViewById(R.id.film_logo);
		file_title_obj = (TextView) rootView.findViewById(R.id.film_title);
		atores_obj = (TextView) rootView.findViewById(R.id.txt_atores);
		imdb_obj = (TextView) rootView.findViewById(R.id.txt_imdb);
		lancam_obj = (TextView) rootView.findViewById(R.id.txt_lancam);
		desc_obj = (EllipsizingTextView) rootView.findViewById(R.id.txt_desc);
		director_obj = (TextView) rootView.findViewById(R.id.txt_director);
		rating_obj = (TextView) rootView.findViewById(R.id.txt_rating);
		categoria_obj = (TextView) rootView.findViewById(R.id.txt_categoria);

		//disable fragment menu
		setMenuVisibility(false);
		// get bundle data
		Bundle bundle = this.getArguments();
		// getArguments must be set by the caller, and these strings must not be null, since
		// methods are called on them directly below.
		film_name = bundle.getString("film_name");
		film_logo = bundle.getString("film_logo");
		film_desc = bundle.getString("film_desc");
		film_ano = bundle.getString("film_ano");
		film_categoria = bundle.getString("film_categoria");
		film_actores = bundle.getString("film_actores");
		film_rating = bundle.getString("film_rating");
		// The key is "film_imbd", which differs from the field name; callers must store the value
		// under that exact key.
		film_imdb = bundle.getString("film_imbd");
		film_director = bundle.getString("film_director");
		film_trailer = bundle.getString("film_trailer");

		// initialize arraylist to add data models
		favourite_list_item = new ArrayList<>();
		list_item_fchannel = new ArrayList<>();

		// A logo that is empty or only spaces gets a badge from the uppercased first letter of
		// film_name, so film_name must not be empty.
		if (film_logo.trim().equals(""))
		{
			// create a round image from the first letter of the film name
			TextDrawable drawable = TextDrawable.builder()
					.buildRound(String.valueOf(film_name.charAt(0)).toUpperCase(), colorGenerator.getRandomColor());
			film_logo_obj.setImageDrawable(drawable);
		}
		else
		{
			// Picasso loads the image asynchronously and shows login_logo if the load fails.
			Picasso.with(getContext()).load(film_logo).error(R.drawable.login_logo).into(film_logo_obj);
		}

		file_title_obj.setText(film_name);
		desc_obj.setText(film_desc);

		// Only the empty string and the literal text "null" count as missing here and in the
		// checks below.
		if (!film_trailer.equals("") && !film_trailer.equals(null) && !film_trailer.equals("null")){
			// The trailer string is displayed in the release view exactly as given, with no URL
			// parsing.
			lancam_obj.setText(film_trailer);
		}else{
			lancam_obj.setText("Não definido");
		}

		if (!film_director.equals("") && !film_director.equals(null) && !film_director.equals("null")){
			director_obj.setText(film_director);
		} else{
			director_obj.setText("Não definido");
		}

		if (!film_rating.equals("") && !film_rating.equals(null) && !film_rating.equals("null")){
			rating_obj.setText(film_rating);
		} else{
			rating_obj.setText("Não definido");
		}

		if (!film_imdb.equals("") && !film_imdb.equals(null) && !film_imdb.equals("null")){
			imdb_obj.setText(film_imdb);
		} else{
			imdb_obj.setText("Não definido");
		}

		if (!film_actores.equals("") && !film_actores.equals(null) && !film_actores.equals("null")){
			atores_obj.setText(film_actores);
		} else{
			atores_obj.setText("Não definido");
		}

		// Unlike the joined category list in FragmentFilmInfo2, a single category is shown, and a
		// missing one gets the placeholder.
		if (!film_categoria.equals("") && !film_categoria.equals(null) && !film_categoria.equals("null")){
			categoria_obj.setText(film_categoria);
		} else{
			categoria_obj.setText("Não definido");
		}

		// The logo view is made visible only after its image or badge has been set.
		film_logo_obj.setVisibility(View.VISIBLE);

		return rootView;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The menu is enabled, but onCreateView sets the menu visibility to false, so
		// onCreateOptionsMenu waits until the visibility is set back to true.
		setHasOptionsMenu(true);
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;

		// isAdded skips hints that arrive while the fragment is not attached. The list is cleared
		// before refilling, so becoming visible again does not duplicate rows. A details page is
		// passed no list (subcat_list stays null and the list views are never bound), so it has
		// nothing to reload.
		if (isVisibleToUser && isAdded() && subcat_list != null)
		{
			program_no_data.setVisibility(View.VISIBLE);
			// empty the list
			list_item_fchannel.clear();
			filterChannel();
			progressbar_channels.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Clearing first removes items added by the activity or other fragments, so only
		// menu_archive remains.
		menu.clear();

		// menu view
		inflater.inflate(R.menu.menu_archive, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// let MenuItemsViewArchive handle the selected menu item
		new MenuItemsViewArchive(getActivity(), item, recycler_view, progressbar_channels, program_no_data, childname, STATUS).menuItem();
		// The base implementation returns false, so the item is reported as not consumed.
		return super.onOptionsItemSelected(item);
	}

	// copy the movies of subcat_list into the list shown by the recycler view
	private void filterChannel()
	{
		ListMoviesSetterGetter mPraiasChannelSetterGetter;

		// With an empty subcat_list the loop body never runs, so program_no_data stays visible as
		// setUserVisibleHint left it.
		for (ListMoviesSetterGetter mProgramSetterGetter : subcat_list)
		{
			// layout manager preparation
			recycler_view.setLayoutManager(new LayoutManegerSession(getActivity()).getRecylerviewLayout());

			// set data into class model
			mPraiasChannelSetterGetter = new ListMoviesSetterGetter();
			// Only these five fields are copied into the new row.
			mPraiasChannelSetterGetter.setPraias_name(mProgramSetterGetter.getPraias_name());
			mPraiasChannelSetterGetter.setPraias_imagem(mProgramSetterGetter.getPraias_imagem());
			mPraiasChannelSetterGetter.setPraias_desc(mProgramSetterGetter.getPraias_desc());
			mPraiasChannelSetterGetter.setPraias_url(mProgramSetterGetter.getPraias_url());
			mPraiasChannelSetterGetter.setPraias_legenda(mProgramSetterGetter.getPraias_legenda());
			list_item_fchannel.add(mPraiasChannelSetterGetter);

			// set data into the custom array list adapter
			filmAdapter = new VodFilmAdapter2(getActivity(), list_item_fchannel);
			// A new adapter is set on every pass; after the last pass it wraps the full list.
			recycler_view.setAdapter(filmAdapter);

			// The empty-list message is hidden once at least one row has been added.
			program_no_data.setVisibility(View.GONE);
		}
	}
}
