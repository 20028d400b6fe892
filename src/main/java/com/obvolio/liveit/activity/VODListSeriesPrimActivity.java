/*
 * Lists the series returned by a player_api endpoint and lets the user open a series' season
 * picker, which in turn launches the episode screen. onCreate reads the category id and title
 * extras, builds the toolbar, drawer and pager, then starts ArchiveTask, whose reply is split by
 * hand into JSON objects, turned into ListJornaisInfoSetterGetter items and shown through a
 * FragmentChildVODSerie page. goFilmTemporadas stores the chosen series in ReiSelect and runs
 * BuscaTMDB first when the item carries an id, which fills TempTMDB and then chains
 * BuscaTemporadas; otherwise it runs BuscaTemporadas alone. BuscaTemporadas groups episodes by
 * season, shows a season dialog, hands the chosen season's episodes to the session and starts
 * VODListSeriesTempActivity. The tasks share jsonStr, jsonArray and objqua, and tipo decides where
 * the back button goes.
 */
package com.obvolio.liveit.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import com.obvolio.liveit.fragment.FragmentChildVODSerie;
import com.obvolio.liveit.fragment.FragmentFilmInfoList;
import com.obvolio.liveit.helper.CustomTypefaceSpan;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VODListSeriesPrimActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {
	////SHOW VOD LISTS
	private JSONObject jsonPraiasList, jobj_usertodo;
	/**
	 * Reused scratch array: ArchiveTask fills it with one object per parsed series, and
	 * BuscaTemporadas rebuilds it per season chunk as that season's episode list.
	 */
	JSONArray jsonArray;
	/**
	 * Raw reply of the most recent HTTP request, written on the background thread by whichever
	 * task ran last and read back in that task's onPostExecute.
	 */
	private String jsonStr;
	private Context context;
	private List<ListJornaisInfoSetterGetter> mFilteredList;
	private ArrayList<ListJornaisInfoSetterGetter> mArrayList;
	private ProgressBar progressBar;
	private TextView tv_no_data;
	JSONArray jsonArrayTemporadas;
	ListJornaisGetSetterGetter ObjTemporada;
	/**
	 * One entry per distinct season name found by BuscaTemporadas, each holding that season's
	 * episode array; its index order matches selTemporadaMenu.
	 */
	private ArrayList<ListJornaisGetSetterGetter> list_item_channel;
	/**
	 * ReiSelect is the series whose seasons are being fetched; goFilmTemporadas sets it before
	 * BuscaTMDB or BuscaTemporadas run, since both build their URLs from it.
	 */
	public ListJornaisInfoSetterGetter selectedItem, ReiSelect;
	ViewPagerAdapter adapter;
	Map<String, ArrayList<ListJornaisGetSetterGetter>> catList = new TreeMap<>();
	/**
	 * Filled once by ArchiveTask and passed whole to the list fragment as a Serializable argument.
	 */
	ArrayList<ListJornaisInfoSetterGetter> subcat_list = new ArrayList<>();
	/**
	 * Season dialog labels, rebuilt by BuscaTemporadas with one label per list_item_channel entry
	 * at the same index.
	 */
	CharSequence[] selTemporadaMenu = {"Temporada"};
	String statusdetails = "160";
	String details = "";
	private SessionManager mSessionManager;
	private JSONObject jsonObject;
	public static final String SER_KEY = "VODLIST";
	/**
	 * "lista" while the series list is shown and "info" after goFilmDetailInfo; onBackPressed
	 * branches on it.
	 */
	public String tipo = "";
	private ViewPager viewPager;
	int selectedTabPosition;
	private TabLayout tabLayout;
	String nomepassa;
	String id_categoria;
	/**
	 * Text log built up by BuscaTemporadas (request URL, then every parsed key and value); it is
	 * reset at the start of each run.
	 */
	public String erros = "";
	JSONObject objqua,objqua2;
	String series_url = "";
	AlertDialog alert,alert2;
	/**
	 * Season records parsed by BuscaTMDB, each with keys such as season_number, episode_count and
	 * poster_path as strings; goFilmTemporadas resets it so only the current series' seasons are
	 * matched.
	 */
	public JSONArray TempTMDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praias);
		mSessionManager = new SessionManager(this);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		viewPager = (ViewPager) findViewById(R.id.my_viewpager);
		tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
		// The adapter starts empty; the list page is added only after ArchiveTask parses the
		// reply, and goFilmDetailInfo replaces the adapter entirely.
		adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
		viewPager.setAdapter(adapter);
		tabLayout.setVisibility(View.GONE);

		// These two extras are sent again by onBackPressed and passed on to the season screen, so
		// the same list can be rebuilt later.
		id_categoria = getIntent().getStringExtra("ID_Serie");
		nomepassa = getIntent().getStringExtra("Canal");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(nomepassa);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();
		context = this;
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		// tipo must be "lista" before the list loads so a back press from the list leaves for the
		// category screens rather than reloading this one.
		tipo = "lista";
		new ArchiveTask().execute();

	}

	/**
	 * Wraps the item title in a SpannableString spanning its full length with a
	 * CustomTypefaceSpan, loading the font from assets on every call.
	 */
	private void applyFontToMenuItem(MenuItem mi) {
		Typeface font = Typeface.createFromAsset(getAssets(), "roboto_light.ttf");
		SpannableString mNewTitle = new SpannableString(mi.getTitle());
		mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mi.setTitle(mNewTitle);
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// An open drawer only closes; no navigation happens on that press.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			// From the detail page, back restarts this activity with the same extras, which
			// reloads the series list from the server.
			if (tipo.equals("info")) {
				Intent i = new Intent(VODListSeriesPrimActivity.this, VODListSeriesPrimActivity.class);
				i.putExtra("Canal", nomepassa);
				i.putExtra("ID_Serie", id_categoria);
				startActivity(i);
			} else {
				// The "00000" category id is the same case in which ArchiveTask requests every
				// series without a category_id, so back returns to VodCategorySelectActivity
				// instead of VODListSeriesActivity.
				if (id_categoria.equals("00000")) {
					Intent i = new Intent(VODListSeriesPrimActivity.this, VodCategorySelectActivity.class);
					startActivity(i);
				} else {
					Intent i = new Intent(VODListSeriesPrimActivity.this, VODListSeriesActivity.class);
					startActivity(i);
				}
			}
			// The activity finishes after starting its replacement, so the back stack does not
			// keep this screen.
			finish();
			super.onBackPressed();
		}
	}

	/**
	 * Copies the item's fields into film_* arguments for FragmentFilmInfoList (film_imbd is always
	 * empty) and swaps the pager to a fresh adapter holding only that INFO page.
	 */
	public void goFilmDetailInfo(ListJornaisInfoSetterGetter selItem) {
		Bundle bundle = new Bundle();
		bundle.putString("film_name", selItem.getName());
		bundle.putString("film_logo", selItem.getImagem());
		bundle.putString("film_desc", selItem.getDescricao());
		bundle.putString("film_ano", selItem.getRealisado());
		bundle.putString("film_categoria", selItem.getCategoria());
		bundle.putString("film_actores", selItem.getAtores());
		bundle.putString("film_rating", selItem.getRating());
		bundle.putString("film_imbd", "");
		bundle.putString("film_director", selItem.getDirector());
		bundle.putString("film_trailer", selItem.getTrailer());
		bundle.putString("film_imagens", selItem.getImagens());
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Setting tipo here makes the next back press reload the list instead of leaving the
		// screen.
		tipo = "info";

		Fragment detailFragment = new FragmentFilmInfoList();
		detailFragment.setArguments(bundle);

		// A new adapter drops the list page, so the pager shows the detail fragment as its only
		// page.
		adapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseContext(), viewPager, tabLayout);
		viewPager.setAdapter(adapter);
		tabLayout.setVisibility(View.GONE);
		adapter.addFrag(detailFragment, "INFO");
		adapter.notifyDataSetChanged();
		if (adapter.getCount() > 0) {
			tabLayout.setupWithViewPager(viewPager);
		}
		// With one page, ViewPager clamps any stored index outside its range to that single page.
		viewPager.setCurrentItem(mSessionManager.getcheckedpage());
		setupTabLayout();

	}

	/**
	 * ArchiveTask sets imdb to "1" when a series has no usable imdb_id, so only series with a real
	 * id go through the TMDB lookup before the season request.
	 */
	public void goFilmTemporadas(ListJornaisInfoSetterGetter selItem) {
		ReiSelect = selItem;
		TempTMDB = new JSONArray();
		if (!ReiSelect.getImdb().equals("1")) {
			new BuscaTMDB().execute();
		} else {
			new BuscaTemporadas().execute();
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();
		// Every recognised item starts its target screen and finishes this one; logout also clears
		// the login flag and the stored wifi status first.
		if (id == R.id.nav_dashboard) {
			Intent i = new Intent(VODListSeriesPrimActivity.this, MainActivity.class);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_my_profile) {
			Intent i = new Intent(VODListSeriesPrimActivity.this, ContactInfoActivity.class);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_settings) {
			Intent i = new Intent(VODListSeriesPrimActivity.this, SettingsActivity.class);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_logout) {
			mSessionManager.setLogin(false);
			mSessionManager.setWifiStatus("");
			Intent i = new Intent(VODListSeriesPrimActivity.this, LoginActivity.class);
			startActivity(i);
			finish();
		}

		// The drawer closes and true is returned for any item, recognised or not.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);

		return true;
	}

	/**
	 * Downloads the series catalogue and turns it into subcat_list, then shows it.
	 */
	public class ArchiveTask extends AsyncTask<String, String, String> {
		public Boolean Passa = false;

		@Override
		protected String doInBackground(String... args) {
			try {
				// The "00000" id requests get_series with no category_id parameter; any other id
				// adds it as a filter.
				if (id_categoria.equals("00000")) {
					series_url = mSessionManager.getDNSUrl() + "player_api.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_series";
				} else {
					series_url = mSessionManager.getDNSUrl() + "player_api.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_series&category_id=" + id_categoria;
				}
				JSONPar jsonParser = new JSONPar();
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// A thrown exception is only printed, so jsonStr keeps its earlier value (null on
				// the first run), and onPostExecute then shows the no-data text.
				jsonStr = jsonParser.makeHttpRequest(series_url, "GET2", nameValuePairs);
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
			String Imagens = "Não específicado";
			// A null or empty reply shows the no-data text and hides the progress bar; nothing is
			// added to the pager.
			if (reply == null) {
				tv_no_data.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
			} else {
				if (reply.equals("")) {
					tv_no_data.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					jsonArray = new JSONArray();
					try {
						// The response is taken apart by splitting on JSON delimiters instead of a JSON parser
						String[] split_1 = jsonStr.split("\\}");
						if (split_1.length > 1) {
							jsonArray = new JSONArray();
							for (int i = 0; i < split_1.length; i++) {
								Imagens = "Não específicado";
								// backdrop_path is read on its own because its value is an array
								// whose commas would break the ,\" split below; the text up to the
								// first ] loses its [ and each \/ becomes /, so ["a\/b.jpg"]
								// yields "a/b.jpg" with its quotes kept.
								String[] split_33 = split_1[i].split("\"backdrop_path\":");
								if (split_33 != null) {
									if (split_33.length > 1) {
										String[] split_44 = split_33[1].split("]");
										if (split_44 != null) {
											if (split_44.length > 1) {
												Imagens = split_44[0].replaceAll("\\[", "");
												Imagens = Imagens.replaceAll("\\/", "/");
												Imagens = Imagens.replaceAll("\\\\/", "/");
											}
										}
									}
								}

								// Splitting on ," separates key/value pairs; a chunk with a single
								// piece, such as the trailing ], never becomes an object.
								String[] split_2 = split_1[i].split(",\"");
								if (split_2 != null) {
									if (split_2.length > 1) {
										objqua = new JSONObject();
										for (int v = 0; v < split_2.length; v++) {
											if (!split_2[v].equals("")) {
												// Key and value are split at ": and cleaned:
												// {"num":1 gives key num and value 1, and "name":"A"
												// gives name and A.
												String[] split_3 = split_2[v].split("\":");
												if (split_3 != null) {
													if (split_3.length > 1) {
														String key = split_3[0].replaceAll("\"", "");
														key = key.replaceAll("\\{", "");
														key = key.replaceAll(",", "");
														key = key.replaceAll("\\[", "");

														String value = split_3[1].replaceAll("\"", "");
														value = value.replaceAll("\\/", "/");
														value = value.replaceAll("\\}", "");
														value = value.replaceAll("\\\\/", "/");
														// The backdrop_path pair from the generic split is
														// skipped so that the value extracted above is the
														// only one stored, defaulting to "Não específicado"
														// when none was found.
														if (!key.equals("backdrop_path")) {
															objqua.put(key, value);
														}
													}
												}
											}
										}
										objqua.put("backdrop_path", Imagens);
										jsonArray.put(objqua);
									}
								}
							}
						}
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject tmpObj = jsonArray.getJSONObject(i);
							if (tmpObj != null) {
								// Each field starts at a placeholder; image and imdb use "1" as a
								// marker that later code tests for.
								ListJornaisInfoSetterGetter fItemSetterGetter = new ListJornaisInfoSetterGetter();
								fItemSetterGetter.setDescricao("Não especificado");
								fItemSetterGetter.setCategoria("Não especificado");
								fItemSetterGetter.setAtores("Não especificado");
								fItemSetterGetter.setRating("Não especificado");
								fItemSetterGetter.setRealisado("Não especificado");
								fItemSetterGetter.setDirector("Não especificado");
								fItemSetterGetter.setTrailer("Não específicado");
								fItemSetterGetter.setImagem("1");
								fItemSetterGetter.setImagens("Não específicado");
								fItemSetterGetter.setImdb("1");
								// optInt gives 0 when num or series_id is missing or not numeric,
								// and it parses numeric strings such as "7" to 7.
								Integer num = tmpObj.optInt("num");
								Integer series_id = tmpObj.optInt("series_id");

								String name_m = tmpObj.optString("name");
								// AlteraCaracteres is applied to name, plot, cast, director and
								// genre only; cover, rating, release date, trailer and backdrop
								// stay as parsed.
								name_m = mSessionManager.AlteraCaracteres(name_m);

								String cover = tmpObj.optString("cover");

								tmpObj.optString("stream_type");

								String plot = tmpObj.optString("plot");
								plot = mSessionManager.AlteraCaracteres(plot);

								String cast = tmpObj.optString("cast");
								cast = mSessionManager.AlteraCaracteres(cast);

								String director = tmpObj.optString("director");
								director = mSessionManager.AlteraCaracteres(director);

								String genre = tmpObj.optString("genre");
								genre = mSessionManager.AlteraCaracteres(genre);

								String releaseDate = tmpObj.optString("releaseDate");
								tmpObj.optString("last_modified");

								String rating = tmpObj.optString("rating");

								String imdb_id = tmpObj.optString("imdb_id");
								String youtube_trailer = tmpObj.optString("youtube_trailer");
								String backdrop_path = tmpObj.optString("backdrop_path");

								// Each text field replaces its placeholder only when it is not
								// empty, "n/A" or two spaces; the trailer and backdrop checks also
								// reject the literal string "null".
								if(!imdb_id.equals("")) {
									if(!imdb_id.equals("n/A")) {
										if(!imdb_id.equals("  ")){
											if(!imdb_id.equals(null)) {
												fItemSetterGetter.setImdb(imdb_id);
											}
										}
									}
								}

								if(!plot.equals("")) {
									if(!plot.equals("n/A")) {
										if(!plot.equals("  ")) {
											fItemSetterGetter.setDescricao(plot);
										}
									}
								}

								if(!genre.equals("")) {
									if(!genre.equals("n/A")) {
										if(!genre.equals("  ")) {
											fItemSetterGetter.setCategoria(genre);
										}
									}
								}


								if(!cast.equals("")) {
									if(!cast.equals("n/A")) {
										if(!cast.equals("  ")) {
											fItemSetterGetter.setAtores(cast);
										}
									}
								}

								if(!rating.equals("")) {
									if(!rating.equals("n/A")) {
										if(!rating.equals("  ")) {
											fItemSetterGetter.setRating(rating);
										}
									}
								}


								if(!cover.equals("")) {
									if(!cover.equals("n/A")) {
										if(!cover.equals("  ")) {
											fItemSetterGetter.setImagem(cover);
										}
									}
								}

								if(!releaseDate.equals("")) {
									if(!releaseDate.equals("n/A")) {
										if(!releaseDate.equals("  ")) {
											fItemSetterGetter.setRealisado(releaseDate);
										}
									}
								}


								if(!director.equals("")) {
									if(!director.equals("n/A")) {
										if(!director.equals("  ")) {
											fItemSetterGetter.setDirector(director);
										}
									}
								}

								// An image still equal to "1" means no usable cover came back, so
								// a picture is looked up by the series name instead.
								if (fItemSetterGetter.getImagem().equals("1")) {
									String Movie_image = mSessionManager.ProcuraImageGrupo(name_m, "", VODListSeriesPrimActivity.this);
									fItemSetterGetter.setImagem(Movie_image);
								}

								if(!youtube_trailer.equals("")) {
									if(!youtube_trailer.equals("n/A")) {
										if(!youtube_trailer.equals("  ")) {
											if(!youtube_trailer.equals("null")) {
												fItemSetterGetter.setTrailer(youtube_trailer);
											}
										}
									}
								}

								if(!backdrop_path.equals("")) {
									if(!backdrop_path.equals("n/A")) {
										if(!backdrop_path.equals("  ")) {
											if(!backdrop_path.equals("null")) {
												fItemSetterGetter.setImagens(backdrop_path);
											}
										}
									}
								}

								fItemSetterGetter.setName(name_m);
								fItemSetterGetter.setUrlID(series_id);
								fItemSetterGetter.setNum(num);

								subcat_list.add(fItemSetterGetter);

							}
						}
						// showList runs only after every object has parsed; an exception anywhere
						// above skips it and leaves the progress bar visible.
						showList();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void showList() {
		addstatus(details, statusdetails);
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Puts subcat_list into a new FragmentChildVODSerie as the page titled by status; exceptions
	 * are printed and no page is added.
	 */
	public void addstatus(String status, String statusid) {
		try {
			Bundle bundle = new Bundle();
			bundle.putSerializable("subcat_vod_series", subcat_list);
			FragmentChildVODSerie fragmentChildVODSerie = new FragmentChildVODSerie();
			fragmentChildVODSerie.setArguments(bundle);
			adapter.addFrag(fragmentChildVODSerie, status);
			adapter.notifyDataSetChanged();
			// Tabs are rebuilt from the adapter only when it holds a page, and setupTabLayout must
			// follow because that rebuild replaces the tab views.
			if (adapter.getCount() > 0) {
				tabLayout.setupWithViewPager(viewPager);
			}
			setupTabLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setupTabLayout() {
		// Records the current page, then gives each tab the adapter's custom view for its
		// position.
		selectedTabPosition = viewPager.getCurrentItem();
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
		}

	}

	/**
	 * Fetches get_series_info for ReiSelect, groups episodes by season and shows the season
	 * dialog; when BuscaTMDB ran first, its TempTMDB data adds episode counts.
	 */
	public class BuscaTemporadas extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... args) {
			try {
				String series_info_url = mSessionManager.getDNSUrl() + "player_api.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_series_info&series_id=" + ReiSelect.getUrlID();
				JSONPar jsonParser = new JSONPar();
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				erros = "";
				erros += series_info_url + "\n\n";
				jsonStr = jsonParser.makeHttpRequest(series_info_url, "GET2", nameValuePairs);
			} catch (Exception e) {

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
			if (reply == null) {
				tv_no_data.setVisibility(View.VISIBLE);
			} else {
				if (reply.equals("")) {
					tv_no_data.setVisibility(View.VISIBLE);
				} else {
					try {
						list_item_channel = new ArrayList<ListJornaisGetSetterGetter>();
						jsonArrayTemporadas = new JSONArray();
						// Only the text after "episodes":{ is used; a reply without it shows no
						// dialog.
						String[] split_p = jsonStr.split("\"episodes\":\\{");
						if (split_p.length > 1) {
							// The sequence of an empty string, } and ] is taken as the end of one
							// season's episode array, so each chunk holds one season.
							String[] split_1 = split_p[1].split("\"\"\\}\\]");
							if (split_1.length > 1) {
								for (int uu = 0; uu < split_1.length; uu++) {
									// The text after the first [{ in a chunk is its episode list,
									// split into episodes at each empty string followed by }.
									String[] split_gg = split_1[uu].split("\\[\\{");
									jsonArray = new JSONArray();

									if (split_gg.length > 1) {
										String[] split_ww = split_gg[1].split("\"\"\\}");
										String TempFal = "";
										for (int mm = 0; mm < split_ww.length; mm++) {
											// passou keeps only the first duration met in an
											// episode, so a later duration key cannot overwrite
											// it.
											Boolean passou = false;
											String[] split_2 = split_ww[mm].split(",\"");
											if (split_2 != null) {
												if (split_2.length > 1) {
													objqua = new JSONObject();
													for (int v = 0; v < split_2.length; v++) {

														// A pair containing :{ opens a nested object; its
														// fields are split on plain commas and merged into
														// the same flat episode object.
														String[] split_tt = split_2[v].split(":\\{");
														if (split_tt.length > 1) {
															if (!split_tt.equals(null)) {
																String[] split_4 = split_tt[1].split(",");
																for (int h = 0; h < split_4.length; h++) {
																	String[] split_6 = split_4[h].split("\":");
																	if (split_6.length > 1) {
																		String key = split_6[0].replaceAll("\"", "");
																		key = key.replaceAll("\\{", "");
																		key = key.replaceAll(",", "");
																		key = key.replaceAll("\\[", "");

																		String value = split_6[1].replaceAll("\"", "");
																		value = value.replaceAll("\\/", "/");
																		value = value.replaceAll("\\}", "");
																		value = value.replaceAll("\\\\/", "/");
																		if (key.equals("duration")) {
																			if (!passou) {
																				objqua.put(key, value);
																				passou = true;
																			}
																		} else {
																			objqua.put(key, value);
																		}

																		erros += "Nome: " + key + "\n";
																		erros += "Data: " + value + "\n\n";
																	}

																}

															}
														} else {

															String[] split_3 = split_2[v].split("\":");
															if (split_3.length > 1) {
																if (!split_3.equals(null)) {
																	String key = split_3[0].replaceAll("\"", "");
																	key = key.replaceAll("\\{", "");
																	key = key.replaceAll(",", "");
																	key = key.replaceAll("\\[", "");

																	String value = split_3[1].replaceAll("\"", "");
																	value = value.replaceAll("\\/", "/");
																	value = value.replaceAll("\\}", "");
																	value = value.replaceAll("\\\\/", "/");
																	if (key.equals("duration")) {
																		if (!passou) {
																			objqua.put(key, value);
																			passou = true;
																		}
																	} else {
																		objqua.put(key, value);
																	}

																	erros += "Nome: " + key + "\n";
																	erros += "Data: " + value + "\n\n";
																}
															}
														}

													}

													// A season name seen for the first time adds a new
													// entry with an empty episode array; TempFal
													// remembers it so this chunk's episodes can be
													// attached below.
													if (!objqua.optString("season").equals("")) {
														String encontrou = "";
														for (int j = 0; j < list_item_channel.size(); j++) {
															ListJornaisGetSetterGetter tmpObj = list_item_channel.get(j);
															if (objqua.optString("season").equals(tmpObj.getName())) {
																encontrou = "SIM";
																break;
															}
														}
														if (encontrou.equals("")) {
															TempFal = objqua.optString("season");
															ObjTemporada = new ListJornaisGetSetterGetter();
															ObjTemporada.setName(objqua.optString("season"));
															ObjTemporada.setEpisodios(new JSONArray());
															list_item_channel.add(ObjTemporada);
														}
													}

													// Objects whose title is "1" are left out of the
													// episode array.
													if (!objqua.optString("title").equals("1")) {
														jsonArray.put(objqua);
													}
												}
											}

										}

										// The whole chunk's episode array is attached to the
										// season recorded in TempFal; a chunk that added no new
										// season attaches nothing.
										if (!TempFal.equals("")) {
											if (!TempFal.equals(null)) {
												for (int p = 0; p < list_item_channel.size(); p++) {
													ListJornaisGetSetterGetter tmpObj = list_item_channel.get(p);
													if (TempFal.equals(tmpObj.getName())) {
														tmpObj.setEpisodios(jsonArray);
														break;
													}
												}
											}
										}
									}

								}
							}
							selTemporadaMenu = new CharSequence[list_item_channel.size()];
							// With TMDB data, a season whose name matches a season_number gets its
							// episode count, giving labels like "Temporada 2- 10 Episódios";
							// otherwise the label is "Temporada 2".
							if (!ReiSelect.getImdb().equals("1")) {
								for (int b = 0; b < list_item_channel.size(); b++) {
									String episode_count_1 = "";
									for (int n = 0; n < TempTMDB.length(); n++) {
										try {
											JSONObject tmpObj = TempTMDB.getJSONObject(n);
											String season_number = tmpObj.optString("season_number");
											if (list_item_channel.get(b).getName().equals(season_number)) {
												episode_count_1 = tmpObj.optString("episode_count");
												break;

											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									if (!episode_count_1.equals("")) {
										selTemporadaMenu[b] = "Temporada " + list_item_channel.get(b).getName() + "- " + episode_count_1 + " Episódios";
									} else {
										selTemporadaMenu[b] = "Temporada " + list_item_channel.get(b).getName();
									}
								}

							} else {
								for (int b = 0; b < list_item_channel.size(); b++) {
									erros += "\nItems: " + list_item_channel.get(b).getName() + "\n\n";
									selTemporadaMenu[b] = "Temporada " + list_item_channel.get(b).getName();
								}
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(VODListSeriesPrimActivity.this, 4);
							builder.setTitle(mSessionManager.getNameAPP() + " - Escolha a Temporada");
							builder.setItems(selTemporadaMenu, new DialogInterface.OnClickListener() {
								@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
								@Override
								public void onClick(DialogInterface dialog, int item) {
									// The season number sits between "Temporada " and an optional "- <n> Episódios" suffix
									String[] split_tee = ((String) selTemporadaMenu[item]).split("Temporada |- ");
									Intent i = new Intent(VODListSeriesPrimActivity.this, VODListSeriesTempActivity.class);
									JSONArray jsonArray2 = new JSONArray();
									String episode_count = "";
									String poster_path = "";
									try {
										for (int j = 0; j < list_item_channel.size(); j++) {
											ListJornaisGetSetterGetter tmpObj = list_item_channel.get(j);
											// Comparing as Integer lets "02" match "2"; a
											// non-numeric season name throws, is caught below, and
											// an empty episode array is sent.
											Integer season = new Integer(tmpObj.getName());
											Integer chosen_season = new Integer(split_tee[1]);

											if (season.equals(chosen_season)) {
												for (int n = 0; n < TempTMDB.length(); n++) {
													try {
														JSONObject tmpObjtmdb = TempTMDB.getJSONObject(n);
														String season_number = tmpObjtmdb.optString("season_number");
														if (season.toString().equals(season_number)) {
															episode_count = tmpObjtmdb.optString("episode_count");
															// The TMDB poster path is prefixed with the
															// session's image base; both extras stay empty when
															// no TMDB season matches.
															poster_path = mSessionManager.getTMDBIMG() + tmpObjtmdb.optString("poster_path");
															break;

														}
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
												jsonArray2 = tmpObj.getEpisodios();
												break;
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									// The episode array travels through the session under
									// "Episodios", not as an intent extra; the receiving screen
									// gets the series name, season, ids and title extras.
									mSessionManager.setArrayEpisodios(jsonArray2, "Episodios");
									i.putExtra("selnome", ReiSelect.getName());
									i.putExtra("id_serie_ep", split_tee[1]);

									i.putExtra("ID_Serie", id_categoria);
									i.putExtra("episodios_num", episode_count);
									i.putExtra("imagem_temporada", poster_path);
									i.putExtra("tmdb_id", ReiSelect.getImdb());
									i.putExtra("Canal", nomepassa);
									startActivity(i);
									finish();
								}
							});
							alert = builder.create();
							alert.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Fetches TMDB details for ReiSelect's id, parses its seasons into TempTMDB and then starts
	 * BuscaTemporadas, so season labels can show episode counts.
	 */
	public class BuscaTMDB extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... args) {
			try {
				// The URL is the session's TMDB base, then the item's id, then the session's API
				// suffix, joined in that order.
				String tmdb_url = mSessionManager.getTMDBUrl() + ReiSelect.getImdb() + mSessionManager.getTMDBAPI();
				JSONPar jsonParser = new JSONPar();
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				jsonStr = jsonParser.makeHttpRequest(tmdb_url, "GET2", nameValuePairs);
			} catch (Exception e) {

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
			if (reply == null) {
				tv_no_data.setVisibility(View.VISIBLE);
			} else {
				if (reply.equals("")) {
					tv_no_data.setVisibility(View.VISIBLE);
				} else {
					try {
						list_item_channel = new ArrayList<ListJornaisGetSetterGetter>();
						// Only text after "seasons":[ is parsed; each } closes one season and its
						// fields are split on commas, so {"episode_count":10,"season_number":1}
						// gives episode_count "10" and season_number "1".
						String[] split_p = jsonStr.split("\"seasons\":\\[");
						if (split_p.length > 1) {
							String[] split_1 = split_p[1].split("\\]");
							if (split_1.length > 1) {
								for (int uu = 0; uu < split_1.length; uu++) {
									String[] split_ww = split_1[uu].split("\\}");
									for (int v = 0; v < split_ww.length; v++) {
										objqua = new JSONObject();

										String[] split_4 = split_ww[v].split(",");
										for (int h = 0; h < split_4.length; h++) {
											String[] split_6 = split_4[h].split("\":");
											if (split_6.length > 1) {
												String key = split_6[0].replaceAll("\"", "");
												key = key.replaceAll("\\{", "");
												key = key.replaceAll(",", "");
												key = key.replaceAll("\\[", "");

												String value = split_6[1].replaceAll("\"", "");
												value = value.replaceAll("\\/", "/");
												value = value.replaceAll("\\}", "");
												value = value.replaceAll("\\\\/", "/");
												objqua.put(key, value);
											}

										}
										// Every chunk is added, even one that yielded no keys;
										// BuscaTemporadas only reads entries whose season_number
										// matches.
										TempTMDB.put(objqua);
									}
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Chaining here makes BuscaTemporadas start after TempTMDB is filled and after
				// this task has finished reading jsonStr; a null or empty TMDB reply stops the
				// flow with no season dialog.
				new BuscaTemporadas().execute();
			}
		}
	}


}
