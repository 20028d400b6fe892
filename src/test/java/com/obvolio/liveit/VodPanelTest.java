/*
 * Drives the VOD screens for films and series, starting from the dashboard or from hand-built
 * Intents, and checks lists, search filtering, detail pages, password dialogs and the Intents sent
 * to players. list, vodRoot, films and details are shared steps: films builds the Intent the film
 * category screen expects, so a test can open a category without walking the menus, and details
 * waits for the info page a detail button opens. Writing "series" as "false" into the session
 * preferences before a list loads switches the film lists to another data source, whose requests
 * show up in StubServer's log. In these password dialogs the positive button cancels and the
 * negative one submits.
 */
package com.obvolio.liveit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvolio.liveit.activity.MainActivity;
import com.obvolio.liveit.activity.SettingsActivity;
import com.obvolio.liveit.activity.TouchImageView;
import com.obvolio.liveit.activity.VODListActivity;
import com.obvolio.liveit.activity.VODListInfoActivity;
import com.obvolio.liveit.activity.VODListSeriesActivity;
import com.obvolio.liveit.activity.VODListSeriesPrimActivity;
import com.obvolio.liveit.activity.VODListSeriesTempActivity;
import com.obvolio.liveit.activity.VodCategorySelectActivity;
import com.obvolio.liveit.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15-J16: the panel's films and series, from the dashboard's VOD entry to the player. */
public class VodPanelTest extends AppTest {

    /** Waits for the screen's list page (its adapter set). */
    static RecyclerView list(Activity a) throws Exception {
        // Every VOD list, whether films, series or episodes, uses this one RecyclerView id.
        return rows(a, R.id.recycler_view_program, 0);
    }

    /** Dashboard -> VOD -> the given entry of the VOD root. */
    static Intent vodRoot(String title) throws Exception {
        MainActivity main = dashboard();
        // A new dashboard is built on each call, and tap picks the VOD root entry by its visible
        // title.
        return tap(open(tap(main, "VOD"), VodCategorySelectActivity.class), title);
    }

    static Intent films(String category) {
        // Stream_ID is the category id the screen loads and reuses when it restarts on refresh, as
        // searchTilesAndRefreshMenus checks; tipoPassa "filmes" marks it as a film list.
        return new Intent(RuntimeEnvironment.getApplication(), VODListInfoActivity.class).putExtra("Canal", "C")
                .putExtra("Stream_ID", category).putExtra("tipoPassa", "filmes").putExtra("nomePassa", "Filmes");
    }

    /** Waits for the info page that (i) opens. */
    static View details(Activity a) throws Exception {
        // The title view exists only once the info page is built, so polling for it waits for the
        // page. The root view is returned so the caller can search the whole page.
        waitFor(() -> a.findViewById(R.id.film_title) != null);
        return a.findViewById(R.id.film_title).getRootView();
    }

    @Test
    public void filmPlaysInTheChosenPlayerAndShowsDetailsAndTrailer() throws Exception {
        // Index 1 of the film player spinner is picked before any list opens, and the looper is
        // idled so the selection settles.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Spinner) settings.findViewById(R.id.spinner_player_filmes_lista)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Both the player and the trailer app are installed, so their Intents target those
        // packages instead of a chooser or an install prompt.
        install("org.videolan.vlc");
        install("com.google.android.youtube");

        Intent next = vodRoot("Filmes");
        VODListActivity cats = open(next, VODListActivity.class);
        RecyclerView rv = list(cats);
        assertEquals("Ação", name(rv, 0));
        row(rv, 0).performClick();
        VODListInfoActivity films = open(nextStarted(cats), VODListInfoActivity.class);
        rv = list(films);
        // Category "Ação" holds two films, with "O Farol" first.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("O Farol", name(rv, 0));

        row(rv, 0).performClick();
        // The film goes straight to the chosen player's package with its movie URL (stream 42) and
        // its title.
        Intent play = nextStarted(films);
        assertEquals("org.videolan.vlc", play.getPackage());
        assertEquals(SERVER + "movie/demo/demo123/42.mp4", play.getDataString());
        assertEquals("O Farol", play.getStringExtra("title"));

        row(rv, 0).findViewById(R.id.view_detail_info).performClick();
        View info = details(films);
        assertEquals("Marta Sousa", text(info, R.id.txt_director));
        assertEquals("Um faroleiro guarda um segredo numa ilha isolada.", text(info, R.id.txt_desc));
        assertEquals(2, ((ViewGroup) info.findViewById(R.id.imageGallery)).getChildCount());
        // Tapping the second of the two gallery images opens the backdrop in a dialog whose custom
        // frame holds a TouchImageView.
        Dialog before = ShadowDialog.getLatestDialog();
        ((ViewGroup) info.findViewById(R.id.imageGallery)).getChildAt(1).performClick();
        Dialog backdrop = dialog(before);
        TouchImageView img = (TouchImageView) ((ViewGroup) backdrop.findViewById(android.R.id.custom)).getChildAt(0);
        // Picasso's dispatcher hands its results on after a delay: the test moves the clock.
        waitFor(() -> {
            // Each poll advances the clock by 200 ms and runs what is due, until the image has a
            // drawable.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return img.getDrawable() != null;
        });
        // The backdrop is dismissed so the trailer button on the info page can take the click.
        backdrop.dismiss();
        info.findViewById(R.id.view_trailer).performClick();
        Intent trailer = nextStarted(films);
        assertEquals("com.google.android.youtube", trailer.getPackage());
        // The trailer goes to the video app's package as a vnd.youtube URI carrying the trailer
        // id.
        assertEquals("vnd.youtube:farolTrailer1", trailer.getDataString());
    }

    @Test
    public void filmsThroughTheCompanionApiAndEnigma2() throws Exception {
        Intent next = vodRoot("Filmes");
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, 0).edit()
                .putString("series", "false").commit();
        // The "series" preference was set to "false" after vodRoot but before this screen loads,
        // so this list and later film requests use the other source; the request log confirms
        // which host was asked.
        VODListActivity cats = open(next, VODListActivity.class);
        RecyclerView rv = list(cats);
        assertTrue(StubServer.log().toString().contains("https://tvapi.example/androidApi.php?"));
        // That source keeps comma-separated category names whole and puts ratings in the film
        // subtitle.
        assertEquals("Documentários, Natureza", name(rv, 2));
        row(rv, 0).performClick();
        VODListInfoActivity films = open(nextStarted(cats), VODListInfoActivity.class);
        rv = list(films);
        assertEquals("Maré Alta", name(rv, 1));
        assertTrue(text(row(rv, 0), R.id.tv_subtitle).contains("7.4"));

        row(rv, 0).performClick();
        Intent play = nextStarted(films);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Without a chosen player, the film starts as a plain ACTION_VIEW on the same movie URL.
        assertEquals(SERVER + "movie/demo/demo123/42.mp4", play.getDataString());

        row(rv, 0).findViewById(R.id.view_detail_info).performClick();
        View info = details(films);
        // From this source the director text carries a leading space, and no trailer is offered,
        // so the trailer button is invisible.
        assertEquals(" Marta Sousa", text(info, R.id.txt_director));
        assertEquals(View.INVISIBLE, info.findViewById(R.id.view_trailer).getVisibility());
    }

    @Test
    public void seriesSeasonFromTmdbAndEpisodePlays() throws Exception {
        VODListSeriesActivity cats = open(vodRoot("Séries"), VODListSeriesActivity.class);
        // Row 3, "Séries xxx", is gated by the adult password: the dialog shows and nothing
        // starts.
        RecyclerView rv = rows(cats, R.id.recycler_view_program, 4);
        assertEquals("Crime, Mistério", name(rv, 2));
        row(rv, 3).performClick(); // "Séries xxx"
        AlertDialog ask = dialog(null);
        assertTrue(ask.findViewById(R.id.et_adult_password).isShown());
        assertNull(shadowOf(cats).getNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Cancel
        // After the cancel, row 0 opens its series list with "Costa Norte" first.
        row(rv, 0).performClick();
        VODListSeriesPrimActivity series = open(nextStarted(cats), VODListSeriesPrimActivity.class);
        rv = list(series);
        assertEquals("Costa Norte", name(rv, 0));

        row(rv, 0).performClick();
        // Tapping a series lists its seasons as "Temporada N- K Episódios": two episodes in season
        // 1 and one in season 2. Picking item 0 opens that season's episodes, with the toolbar
        // showing the series name and the episode count.
        AlertDialog seasons = dialog(null);
        assertEquals("Temporada 1- 2 Episódios", seasons.getListView().getAdapter().getItem(0).toString());
        assertEquals("Temporada 2- 1 Episódios", seasons.getListView().getAdapter().getItem(1).toString());
        seasons.getListView().performItemClick(null, 0, 0);
        VODListSeriesTempActivity episodes = open(nextStarted(series), VODListSeriesTempActivity.class);
        assertEquals("Costa Norte - 2 Episódios", ((Toolbar) episodes.findViewById(R.id.toolbar)).getTitle().toString());
        rv = list(episodes);
        // The second episode's subtitle carries its 47-minute duration; it plays from the series
        // path as 102.mkv, titled S01E02.
        assertTrue(text(row(rv, 1), R.id.tv_subtitle).contains("00:47:00"));

        row(rv, 1).performClick();
        Intent play = nextStarted(episodes);
        assertEquals(SERVER + "series/demo/demo123/102.mkv", play.getDataString());
        assertEquals("Costa Norte S01E02", play.getStringExtra("title"));
    }

    @Test
    public void filmListsKeepNamesAndAddressesWholeAndShowAOneFilmCategory() throws Exception {
        // Logs in with a password that contains brackets, so the player URLs must carry it exactly
        // as typed.
        open(nextStarted(typeLogin(SERVER, "ivan", "Azul(2020)")), MainActivity.class);
        VODListInfoActivity comedies = open(films("12"), VODListInfoActivity.class);
        // Category 12 keeps a comma-separated film name whole.
        assertEquals("Sol, Mar e Serra", name(rows(comedies, R.id.recycler_view_program, 3), 2));

        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, 0).edit()
                .putString("series", "false").commit(); // enigma2's list
        // With the other source active, the movie URL keeps "Azul(2020)" as typed, brackets
        // included.
        VODListInfoActivity films = open(films("11"), VODListInfoActivity.class);
        row(rows(films, R.id.recycler_view_program, 2), 0).performClick();
        assertEquals(SERVER + "movie/ivan/Azul(2020)/42.mp4", nextStarted(films).getDataString());
        // Category 99 holds a single film, and the list still shows it.
        VODListInfoActivity one = open(films("99"), VODListInfoActivity.class);
        assertEquals("Sala Privada", name(rows(one, R.id.recycler_view_program, 1), 0));
    }

    @Test
    @Config(qualifiers = "w500dp")
    public void searchTilesAndRefreshMenus() throws Exception {
        dashboard();
        // Searching "maré" leaves one film in category 11.
        VODListInfoActivity films = open(films("11"), VODListInfoActivity.class);
        RecyclerView rv = list(films);
        Toolbar bar = (Toolbar) films.findViewById(R.id.toolbar);
        ((SearchView) bar.getMenu().findItem(R.id.search).getActionView()).setQuery("maré", false);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);

        // The tiles choice restarts the screen: the new screen lays out a
        // StaggeredGridLayoutManager, and the session records orientation 2.
        bar.getMenu().performIdentifierAction(R.id.submenu_tiles, 0);
        films = open(nextStarted(films), VODListInfoActivity.class);
        assertTrue(list(films).getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(3, ((StaggeredGridLayoutManager) list(films).getLayoutManager()).getSpanCount()); // one span per 250 dp
        assertEquals(2, new SessionManager(films).getorientationVODList());

        // Category 13 has no films; the list view still exists, and refresh restarts the screen
        // with the same Stream_ID.
        VODListInfoActivity empty = open(films("13"), VODListInfoActivity.class);
        waitFor(() -> empty.findViewById(R.id.recycler_view_program) != null);
        ((Toolbar) empty.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.submenu_refresh, 0);
        assertEquals("13", nextStarted(empty).getStringExtra("Stream_ID"));

        // The series screen is built only from its ID_Serie and Canal extras, and its search also
        // filters by name.
        VODListSeriesPrimActivity series = Robolectric.buildActivity(VODListSeriesPrimActivity.class,
                new Intent().putExtra("ID_Serie", "21").putExtra("Canal", "Drama")).setup().get();
        RecyclerView srv = list(series);
        bar = (Toolbar) series.findViewById(R.id.toolbar);
        ((SearchView) bar.getMenu().findItem(R.id.search).getActionView()).setQuery("vale", false);
        waitFor(() -> srv.getAdapter().getItemCount() == 1);
    }

    /** A film row that a search binds to another film shows that film's own subtitle and detail button. */
    @Test
    public void searchedRowsShowTheirOwnSubtitleAndDetailButton() throws Exception {
        dashboard();
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, 0).edit()
                .putString("series", "false").commit();
        VODListInfoActivity films = open(films("12"), VODListInfoActivity.class);
        RecyclerView rv = list(films);
        // All three films must be loaded before the first row's rating is read.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(text(row(rv, 0), R.id.tv_subtitle).contains("6.1"));
        SearchView search = (SearchView) ((Toolbar) films.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // Narrowing to one film rebinds row 0 to "Noite Longa", which has no subtitle and no
        // detail button. Clearing the query brings back three rows, "Rua Sete" first, with the
        // button visible again.
        search.setQuery("noite", false);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Noite Longa", name(rv, 0));
        assertEquals("", text(row(rv, 0), R.id.tv_subtitle));
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.view_detail_info).getVisibility());
        search.setQuery("", false);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("Rua Sete", name(rv, 0));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.view_detail_info).getVisibility());
    }

    @Test
    public void adultCategoryOpensOnlyWithTheAdultPassword() throws Exception {
        VODListActivity cats = open(vodRoot("Filmes"), VODListActivity.class);
        RecyclerView rv = list(cats);
        assertEquals("Documentários, Natureza", name(rv, 2));
        assertEquals("Adultos XXX", name(rv, 3));
        row(rv, 4).performClick(); // "Filmes xxx": the check ignores letter case
        // The dialog is dismissed without submitting, so nothing starts.
        dialog(null).dismiss();
        assertNull(shadowOf(cats).getNextStartedActivity());
        row(rv, 3).performClick();
        // An empty entry brings a message starting "Inserir", and a wrong one a message starting
        // "A senha". The error dialog is closed with its negative button, and the next pass reads
        // the latest dialog as the password prompt again.
        for (String typed : new String[] {"", "wrong"}) {
            AlertDialog ask = dialog(null);
            ((EditText) ask.findViewById(R.id.et_adult_password)).setText(typed);
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AlertDialog error = dialog(null);
            assertTrue(((TextView) error.findViewById(android.R.id.message)).getText().toString()
                    .startsWith(typed.isEmpty() ? "Inserir" : "A senha"));
            assertNull(shadowOf(cats).getNextStartedActivity());
            error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // The login password opens the category, which starts with Stream_ID "99".
        AlertDialog ask = dialog(null);
        ((EditText) ask.findViewById(R.id.et_adult_password)).setText("demo123");
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("99", nextStarted(cats).getStringExtra("Stream_ID"));
    }

    @Test
    public void detailsWithoutTrailerOrBackdropsShowNeither() throws Exception {
        dashboard();
        VODListInfoActivity films = open(films("11"), VODListInfoActivity.class);
        // Film row 1 has no backdrops: the gallery stays empty and the indicator view shows
        // instead.
        row(list(films), 1).findViewById(R.id.view_detail_info).performClick();
        View info = details(films);
        assertEquals(0, ((ViewGroup) info.findViewById(R.id.imageGallery)).getChildCount());
        assertEquals(View.VISIBLE, info.findViewById(R.id.trail_images_ind).getVisibility());

        // Series row 1, "Vale Escuro", has neither a trailer nor backdrops.
        VODListSeriesPrimActivity series = Robolectric.buildActivity(VODListSeriesPrimActivity.class,
                new Intent().putExtra("ID_Serie", "21").putExtra("Canal", "Drama")).setup().get();
        row(list(series), 1).findViewById(R.id.view_detail_info).performClick();
        info = details(series);
        assertEquals("Vale Escuro", text(info, R.id.film_title));
        assertEquals(View.INVISIBLE, info.findViewById(R.id.view_trailer).getVisibility());
        assertEquals(0, ((ViewGroup) info.findViewById(R.id.imageGallery)).getChildCount());
    }
}
