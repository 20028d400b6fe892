/*
 * Robolectric tests that drive the film, series and anime catalogue from the dashboard menu,
 * through list screens and chooser dialogs, to the intent that starts the external player. Each
 * test opens a menu screen with menu, then moves through rows, which waits for a list's full row
 * text, and pick, which clicks a labelled item in a dialog newer than the one the caller recorded.
 * The flow ends at assertPlayer, which checks the next started intent. Tests record the latest
 * alert dialog before each click, so that pick never reuses a dialog that was already showing.
 * Some tests also share the session token kept by SessionManager and the request log of
 * StubServer.
 */
package com.obvolio.liveit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obvolio.liveit.activity.EpisodeActivity;
import com.obvolio.liveit.activity.VodAnimesListActivity;
import com.obvolio.liveit.activity.VodFilmListActivity;
import com.obvolio.liveit.activity.VodSeriesListActivity;
import com.obvolio.liveit.helper.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17-J19: the REST catalogue (films, series, animes) to the player, and its faults. */
public class CatalogTest extends AppTest {

    /**
     * MX is the package that every player intent must target. SUBS is the prefix that each
     * expected subtitle address starts with, followed by a per-title file name.
     */
    static final String MX = "com.mxtech.videoplayer.ad", SUBS = "http://kodi-api.example/subs/";

    /**
     * Installs MX before every test, so the package checked in assertPlayer is present on the
     * device.
     */
    @Before
    public void installPlayer() {
        install(MX);
    }

    /** Dashboard -> Catálogo -> the entry -> the menu screen it opens, with its buttons loaded. */
    static Activity menu(String entry, int button) throws Exception {
        // The screen class is read from the component of the intent that catalogue returns. This
        // lets one helper open the Filmes, Séries and Animes menus without naming their classes.
        Intent type = catalogue(entry);
        Activity a = open(type, Class.forName(type.getComponent().getClassName()).asSubclass(Activity.class));
        // Returns only once the requested button exists, so callers can click it at once.
        waitFor(() -> a.findViewById(button) != null);
        return a;
    }

    /** The list's rows once they read as expected (first names), laid out. */
    static RecyclerView rows(Activity a, String... names) throws Exception {
        // A one-slot array lets the lambda hand back the view it found, because captured locals
        // must be effectively final.
        RecyclerView[] rv = new RecyclerView[1];
        // The condition both finds the list and compares every row's text in order, including the
        // trailing pager row such as "Page: 1 de 2". Any missing, extra or reordered row keeps it
        // false.
        waitFor(() -> (rv[0] = (RecyclerView) a.findViewById(R.id.recycler_view_film)) != null && names(rv[0]).equals(Arrays.asList(names)));
        return rv[0];
    }

    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<String>();
        // A null adapter ends the loop at once and yields an empty list instead of throwing. The
        // search test relies on this when it expects zero rows.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) out.add(name(rv, i));
        return out;
    }

    /** Waits for a new list dialog and picks the item with this label. */
    static void pick(AlertDialog before, String label) throws Exception {
        AlertDialog[] d = new AlertDialog[1];
        // The dialog must be newer than before and also showing. Otherwise the dialog that was
        // latest before the click, which is still reported as latest, would be picked again.
        waitFor(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0] != before && d[0].isShowing());
        CharSequence[] items = shadowOf(d[0]).getItems();
        // The label must match the item text exactly, and the first match is the one clicked.
        for (int i = 0; i < items.length; i++)
            if (items[i].toString().equals(label)) {
                shadowOf(d[0]).clickOnItem(i);
                return;
            }
        // The failure lists every offered item, so a renamed label is easy to spot.
        throw new AssertionError(label + " not in " + Arrays.toString(items));
    }

    static void assertPlayer(Activity a, String url, String subtitle) throws Exception {
        Intent play = nextStarted(a);
        assertEquals(MX, play.getPackage());
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(url, play.getDataString());
        // Only the first element of the "subs" array is compared, by its string form. A missing
        // extra becomes null, so callers pass null when no subtitle is expected.
        Parcelable[] subs = play.getParcelableArrayExtra("subs");
        assertEquals(subtitle, subs == null ? null : subs[0].toString());
    }

    static Dialog typeInDialog(int field, String text) throws Exception {
        // Waits until the latest dialog actually contains the field, since the dialog can appear
        // after the click returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(field) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(text);
        return d;
    }

    @Test
    public void filmsFromTheCatalogueToDetailsAndThePlayerThroughOpenload() throws Exception {
        // btn_ani_to on the film menu opens the full film list, which has two films on page 1 of
        // 2.
        Activity type = menu("Filmes", R.id.btn_ani_to);
        type.findViewById(R.id.btn_ani_to).performClick();
        VodFilmListActivity films = open(nextStarted(type), VodFilmListActivity.class);
        RecyclerView rv = rows(films, "O Caminho (2017)", "Noite Fria (2016)", "Page: 1 de 2");

        // The detail icon inside row 0, not the row itself, opens the details inside the same
        // activity.
        row(rv, 0).findViewById(R.id.view_detail_info).performClick();
        waitFor(() -> films.findViewById(R.id.film_title) != null);
        assertEquals("O Caminho (2017)", text(films, R.id.film_title));
        assertEquals("Acção, Drama", text(films, R.id.txt_categoria));
        // The website button must start an intent carrying the film's page address.
        films.findViewById(R.id.btn_lwebsite).performClick();
        assertEquals("http://www.imdb.com/title/tt0101", nextStarted(films).getDataString());
        // Going back from the details must bring the same list rows back, which is checked again
        // here.
        films.onBackPressed();
        rv = rows(films, "O Caminho (2017)", "Noite Fria (2016)", "Page: 1 de 2");

        // Recorded before the row click, so pick waits for the source chooser that this click
        // opens.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row(rv, 0).performClick();
        // The third-choice source asks for a captcha. After it is typed and confirmed, the
        // resolved file plays with a subtitle address made of SUBS plus the film's id.
        pick(before, "Open Load - 3ª Escolha");
        Dialog captcha = typeInDialog(R.id.captcha_edit, "k7x2");
        captcha.findViewById(R.id.button_ok).performClick();
        assertPlayer(films, "https://cdn.openload.example/dl/OL101/o_caminho.mp4", SUBS + "tt0101.srt");
    }

    @Test
    public void filmDetailsStayWhenTheScreenTurns() throws Exception {
        Activity type = menu("Filmes", R.id.btn_ani_to);
        type.findViewById(R.id.btn_ani_to).performClick();
        ActivityController<VodFilmListActivity> films = Robolectric.buildActivity(VodFilmListActivity.class, nextStarted(type)).setup();
        RecyclerView rv = rows(films.get(), "O Caminho (2017)", "Noite Fria (2016)", "Page: 1 de 2");
        row(rv, 0).findViewById(R.id.view_detail_info).performClick();
        waitFor(() -> films.get().findViewById(R.id.film_title) != null);
        films.recreate(); // the screen turns: the system builds it again and the list reloads
        // A hidden progress bar marks the end of the reload. The details must still show the same
        // title after the activity is recreated.
        waitFor(() -> films.get().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertEquals("O Caminho (2017)", text(films.get(), R.id.film_title));
    }

    @Test
    public void imdbRankingAndPortugueseFilmsFromTheFilmsMenu() throws Exception {
        // The ranking list starts with a title that carries a " (S/ LEGENDA)" prefix. Its leading
        // space is part of the expected text.
        Activity type = menu("Filmes", R.id.btn_ani_imdb);
        type.findViewById(R.id.btn_ani_imdb).performClick();
        VodFilmListActivity films = open(nextStarted(type), VodFilmListActivity.class);
        RecyclerView rv = rows(films, " (S/ LEGENDA) Mar Alto (2017)", "O Caminho (2017)", "Page: 1 de 2");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row(rv, 0).performClick();
        // For this film the first-choice source opens a quality dialog. Picking 360p plays that
        // file with no subtitle extra, so null is expected.
        pick(before, "LiveIT - 1ª Escolha");
        pick(ShadowAlertDialog.getLatestAlertDialog(), "360p");
        assertPlayer(films, "http://media-host.example/media/GD103/360p.mp4", null);

        // The menu is opened again to reach btn_ani_crian, a list with a single film. Its
        // first-choice source plays directly, with no quality dialog, and carries a subtitle.
        type = menu("Filmes", R.id.btn_ani_crian);
        type.findViewById(R.id.btn_ani_crian).performClick();
        VodFilmListActivity pt = open(nextStarted(type), VodFilmListActivity.class);
        rv = rows(pt, "Noite Fria (2016)", "Page: 1 de 1");
        before = ShadowAlertDialog.getLatestAlertDialog();
        row(rv, 0).performClick();
        pick(before, "LiveIT - 1ª Escolha");
        assertPlayer(pt, "https://cloclo.datacloudmail.example/weblink/view/Ab12/noite.mp4?key=dl102", SUBS + "noite_fria.srt");
    }

    @Test
    public void seriesByCategoryToASeasonsEpisodeThroughVidoza() throws Exception {
        Activity type = menu("Séries", R.id.btn_ani_prct);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // btn_ani_prct opens a category dialog first; picking a category starts the series list.
        type.findViewById(R.id.btn_ani_prct).performClick();
        pick(before, "Mistério");
        VodSeriesListActivity series = open(nextStarted(type), VodSeriesListActivity.class);
        RecyclerView rv = rows(series, "Vale Escuro", "Page: 1 de 1");

        before = ShadowAlertDialog.getLatestAlertDialog();
        row(rv, 0).performClick();
        // Clicking a series row offers its seasons. Picking "Temporada2" opens EpisodeActivity for
        // that season.
        pick(before, "Temporada2");
        EpisodeActivity episodes = open(nextStarted(series), EpisodeActivity.class);
        rv = rows(episodes, "E01 - O Incêndio", "Page: 1 de 1");
        // Episode rows hide the detail icon as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.view_detail_info).getVisibility());

        before = ShadowAlertDialog.getLatestAlertDialog();
        row(rv, 0).performClick();
        pick(before, "Vidoza - 2ª Escolha");
        // This source's quality items carry an index prefix, as in "1 - 720p".
        pick(ShadowAlertDialog.getLatestAlertDialog(), "1 - 720p");
        assertPlayer(episodes, "https://str.vidoza.example/vz2021/720p.mp4", SUBS + "tt0201e21.srt");
    }

    @Test
    public void animesToAnEpisodeThroughCloudMailRu() throws Exception {
        Activity type = menu("Animes", R.id.btn_ani_to);
        type.findViewById(R.id.btn_ani_to).performClick();
        VodAnimesListActivity animes = open(nextStarted(type), VodAnimesListActivity.class);
        RecyclerView rv = rows(animes, "Kaze no Michi", "Page: 1 de 1");

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row(rv, 0).performClick();
        pick(before, "Temporada1");
        EpisodeActivity episodes = open(nextStarted(animes), EpisodeActivity.class);
        rv = rows(episodes, "E01 - Vento Norte", "E02 - Vento Sul", "Page: 1 de 1");

        before = ShadowAlertDialog.getLatestAlertDialog();
        row(rv, 0).performClick();
        pick(before, "LiveIT - 1ª Escolha");
        // The first episode resolves to a file with its own subtitle address.
        assertPlayer(episodes, "https://cloclo.datacloudmail.example/weblink/view/Kz30/ep1.mp4?key=dl3011", SUBS + "kaze_01.srt");

        // the next episode's page is gone: an error, not the episode played before
        before = ShadowAlertDialog.getLatestAlertDialog();
        row(rv, 1).performClick();
        pick(before, "LiveIT - 1ª Escolha");
        // The chooser that pick just clicked is recorded. The test then waits for a newer dialog
        // whose message starts with the lookup error. No player may start, so the previous
        // episode's address is not reused.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != choice);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Erro ao encontrar o Link"));
        assertNull(shadowOf(episodes).getNextStartedActivity());
    }

    @Test
    public void aCategoryNameWithACommaIsShownWholeInEachMenu() throws Exception {
        // Each pair holds a menu and the one row it should list for the category "Crime,
        // Policial".
        String[][] menus = {{"Filmes", "Noite Fria (2016)"}, {"Séries", "Ponte Velha"}, {"Animes", "Kaze no Michi"}};
        for (String[] m : menus) {
            Activity type = menu(m[0], R.id.btn_ani_prct);
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            type.findViewById(R.id.btn_ani_prct).performClick();
            // The label is matched whole, so the comma must not split the category into two items.
            pick(before, "Crime, Policial");
            Intent next = nextStarted(type);
            Activity list = open(next, Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
            rows(list, m[1], "Page: 1 de 1");
            // The toolbar repeats the full category name after "Categoria: ".
            assertEquals("Categoria: Crime, Policial", ((android.support.v7.widget.Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        }
    }

    @Test
    public void aListOpenedAgainOnAStoredPageShowsThatPage() throws Exception {
        Activity type = menu("Filmes", R.id.btn_ani_to);
        type.findViewById(R.id.btn_ani_to).performClick();
        VodFilmListActivity films = open(nextStarted(type), VodFilmListActivity.class);
        RecyclerView rv = rows(films, "O Caminho (2017)", "Noite Fria (2016)", "Page: 1 de 2");
        // The next-page control sits in the pager row, which is row 2 on page 1.
        row(rv, 2).findViewById(R.id.view_detail_info_page).performClick();
        rows(films, " (S/ LEGENDA) Mar Alto (2017)", "Page: 2 de 2");

        // A new activity built from the same intent must open on page 2, not page 1.
        VodFilmListActivity again = Robolectric.buildActivity(VodFilmListActivity.class, films.getIntent()).setup().get();
        rv = rows(again, " (S/ LEGENDA) Mar Alto (2017)", "Page: 2 de 2");
        // On page 2 the pager row is row 1, and its previous control returns the list to page 1.
        row(rv, 1).findViewById(R.id.preback_btn).performClick();
        rows(again, "O Caminho (2017)", "Noite Fria (2016)", "Page: 1 de 2");

        // A fresh anime list built from a list() intent must still show its single page.
        VodAnimesListActivity animes = Robolectric.buildActivity(VodAnimesListActivity.class,
                list("todo", "", "Todos").setClass(RuntimeEnvironment.getApplication(), VodAnimesListActivity.class)).setup().get();
        rows(animes, "Kaze no Michi", "Page: 1 de 1");
    }

    /**
     * Builds the extras the list screens read. selQuality is always "0". For example, list("pesq",
     * "mar", "Pesquisa de: mar") describes a search for "mar" with that text as the title. Callers
     * add the target class with setClass.
     */
    static Intent list(String selType, String selyear, String selnome) {
        return new Intent().putExtra("selType", selType).putExtra("selyear", selyear).putExtra("selnome", selnome).putExtra("selQuality", "0");
    }

    @Test
    public void anExpiredTokenIsRenewedKeepingTheSearchAndARefusedLoginKeepsTheToken() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Storing "expired" before an activity is built makes its first request use a stale token,
        // so the list only appears if the token is renewed.
        session.setkodiToken("expired");
        VodFilmListActivity films = Robolectric.buildActivity(VodFilmListActivity.class,
                list("pesq", "mar", "Pesquisa de: mar").setClass(RuntimeEnvironment.getApplication(), VodFilmListActivity.class)).setup().get();
        rows(films, " (S/ LEGENDA) Mar Alto (2017)", "Mar de Fundo (2015)", "Page: 1 de 1");
        String renewed = session.getkodiToken();
        // The renewed token must differ from the one that was planted.
        assertNotEquals("expired", renewed);

        session.setkodiToken("expired");
        // The log is cleared so that the check below sees only the requests made by the series and
        // anime lists.
        StubServer.clearLog();
        VodSeriesListActivity series = Robolectric.buildActivity(VodSeriesListActivity.class,
                list("todo", "", "Todos").setClass(RuntimeEnvironment.getApplication(), VodSeriesListActivity.class)).setup().get();
        rows(series, "Vale Escuro", "Casa Cheia", "Page: 1 de 2");
        session.setkodiToken("expired");
        VodAnimesListActivity all = Robolectric.buildActivity(VodAnimesListActivity.class,
                list("todo", "", "Todos").setClass(RuntimeEnvironment.getApplication(), VodAnimesListActivity.class)).setup().get();
        rows(all, "Kaze no Michi", "Page: 1 de 1");
        // Every logged series or anime list request must carry qualidade=0, taken from selQuality.
        // allMatch is true on an empty stream, so the rows checks above are what prove the
        // requests were made.
        assertTrue(StubServer.log().stream().filter(l -> l.contains("/api/series?") || l.contains("/api/animes?")).allMatch(l -> l.contains("qualidade=0")));

        session.setkodiToken("expired");
        VodSeriesListActivity seriesFound = Robolectric.buildActivity(VodSeriesListActivity.class,
                list("pesq", "ponte", "Pesquisa de: ponte").setClass(RuntimeEnvironment.getApplication(), VodSeriesListActivity.class)).setup().get();
        rows(seriesFound, "Ponte Velha", "Page: 1 de 1");
        session.setkodiToken("expired");
        VodAnimesListActivity animesFound = Robolectric.buildActivity(VodAnimesListActivity.class,
                list("pesq", "kaze", "Pesquisa de: kaze").setClass(RuntimeEnvironment.getApplication(), VodAnimesListActivity.class)).setup().get();
        rows(animesFound, "Kaze no Michi", "Page: 1 de 1");

        session.setkodiToken("expired");
        // Writes "revoked" under the kodisecret key in SessionManager.PREF_NAME, so the renewal
        // login is refused.
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, 0).edit().putString("kodisecret", "revoked").commit();
        StubServer.clearLog();
        VodAnimesListActivity animes = Robolectric.buildActivity(VodAnimesListActivity.class,
                list("todo", "", "Todos").setClass(RuntimeEnvironment.getApplication(), VodAnimesListActivity.class)).setup().get();
        // No rows are expected, so the hidden progress bar is the only sign that loading ended.
        waitFor(() -> animes.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertTrue(StubServer.log().stream().anyMatch(l -> l.contains("/api/login")));
        assertEquals("expired", session.getkodiToken());
        // A login was tried, the old token was kept, and no request was sent with an empty
        // access_token value. The "&" right after "=" is what marks the value as empty.
        assertFalse(StubServer.log().stream().anyMatch(l -> l.contains("access_token=&")));
    }

    @Test
    public void pagesStopAtTheLastAndAStoredPageIsShownOnReturn() throws Exception {
        Activity type = menu("Séries", R.id.btn_ani_to);
        type.findViewById(R.id.btn_ani_to).performClick();
        VodSeriesListActivity series = open(nextStarted(type), VodSeriesListActivity.class);
        RecyclerView rv = rows(series, "Vale Escuro", "Casa Cheia", "Page: 1 de 2");
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking the pager row itself must open no dialog, so the latest dialog stays the same.
        row(rv, 2).performClick();
        assertEquals(none, ShadowAlertDialog.getLatestAlertDialog());
        // On the first page the previous control is hidden. On the last page the next control is
        // hidden and the previous one is shown.
        assertEquals(View.INVISIBLE, row(rv, 2).findViewById(R.id.preback_btn).getVisibility());
        row(rv, 2).findViewById(R.id.view_detail_info_page).performClick();
        rv = rows(series, "Ponte Velha", "Page: 2 de 2");
        assertEquals(View.INVISIBLE, row(rv, 1).findViewById(R.id.view_detail_info_page).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.preback_btn).getVisibility());

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row(rv, 0).performClick();
        pick(before, "Temporada1");
        EpisodeActivity episodes = open(nextStarted(series), EpisodeActivity.class);
        rows(episodes, "E01 - A Cheia", "Page: 1 de 1");
        episodes.onBackPressed();
        Intent back = nextStarted(episodes);
        assertEquals("Todos", back.getStringExtra("selnome"));
        VodSeriesListActivity again = Robolectric.buildActivity(VodSeriesListActivity.class, back).setup().get();
        rv = rows(again, "Ponte Velha", "Page: 2 de 2");
        row(rv, 1).findViewById(R.id.preback_btn).performClick();
        rows(again, "Vale Escuro", "Casa Cheia", "Page: 1 de 2");
    }

    @Test
    public void searchNeedsTextAndShowsOnlyMatches() throws Exception {
        Activity type = menu("Filmes", R.id.btn_ani_pesq);
        // btn_ani_pesq opens a search dialog whose text field is et_adult_password, and its
        // negative button submits the search. With empty text the dialog closes and nothing
        // starts.
        type.findViewById(R.id.btn_ani_pesq).performClick();
        Dialog d = typeInDialog(R.id.et_adult_password, "");
        ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != d);
        assertNull(shadowOf(type).getNextStartedActivity());

        type.findViewById(R.id.btn_ani_pesq).performClick();
        // "zzz" matches nothing. The list opens with no rows at all, not even a pager row, and the
        // toolbar shows "Pesquisa de: zzz".
        Dialog d2 = typeInDialog(R.id.et_adult_password, "zzz");
        ((android.support.v7.app.AlertDialog) d2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        VodFilmListActivity films = open(nextStarted(type), VodFilmListActivity.class);
        waitFor(() -> films.findViewById(R.id.recycler_view_film) != null);
        assertEquals(0, names((RecyclerView) films.findViewById(R.id.recycler_view_film)).size());
        assertEquals("Pesquisa de: zzz", ((android.support.v7.widget.Toolbar) films.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void googleLinksResolveThroughGetUrlDataAndAWrongCaptchaIsRefused() throws Exception {
        Activity type = menu("Filmes", R.id.btn_ani_pran);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // btn_ani_pran opens a year dialog first; picking "2017" lists both films from that year.
        type.findViewById(R.id.btn_ani_pran).performClick();
        pick(before, "2017");
        VodFilmListActivity films = open(nextStarted(type), VodFilmListActivity.class);
        RecyclerView rv = rows(films, "O Caminho (2017)", " (S/ LEGENDA) Mar Alto (2017)", "Page: 1 de 1");

        before = ShadowAlertDialog.getLatestAlertDialog();
        row(rv, 1).performClick();
        pick(before, "LiveIT - 1ª Escolha");
        // The same first-choice source that gave 360p earlier now resolves the 1080p file.
        pick(ShadowAlertDialog.getLatestAlertDialog(), "1080p");
        assertPlayer(films, "http://media-host.example/media/GD103/1080p.mp4", null);

        before = ShadowAlertDialog.getLatestAlertDialog();
        row(rv, 0).performClick();
        pick(before, "Open Load - 3ª Escolha");
        // A wrong captcha produces the toast below and starts no player.
        typeInDialog(R.id.captcha_edit, "nope").findViewById(R.id.button_ok).performClick();
        waitFor(() -> "Captcha inválido. Insira de novo.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(films).getNextStartedActivity());
    }
}
