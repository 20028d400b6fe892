/*
 * Drives the second and third XML catalogues end to end under Robolectric. Each test logs in
 * through AppTest and opens a catalogue root from the dashboard. It then moves through lists,
 * details, seasons, episodes and the server and quality dialogs, and checks the Intent finally
 * handed to the video player. A player package is registered as installed before every test, so
 * flows that carry a subtitle pass through PlayerMovieActivity. The local rows overload waits for
 * an exact row count on recycler_view_film, pick chooses entries in list dialogs, and playerOf
 * builds PlayerMovieActivity to capture what it launches.
 */
package com.obvolio.liveit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvolio.liveit.activity.EpisodeActivity2;
import com.obvolio.liveit.activity.EpisodeActivity3;
import com.obvolio.liveit.activity.PlayerMovieActivity;
import com.obvolio.liveit.activity.VodFilmListActivity2;
import com.obvolio.liveit.activity.VodFilmListActivity3;
import com.obvolio.liveit.activity.VodFilmesTypeActivity2;
import com.obvolio.liveit.activity.VodFilmesTypeActivity3;
import com.obvolio.liveit.activity.VodSeriesListActivity2;
import com.obvolio.liveit.activity.VodSeriesListActivity3;
import com.obvolio.liveit.activity.VodSeriesTypeActivity2;
import com.obvolio.liveit.activity.VodSeriesTypeActivity3;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J20-J23: the XML catalogues 2 and 3, from the dashboard's catalogue entry to the player. */
public class Catalog23Test extends AppTest {

    /**
     * This is the package that the player Intents below must name. ListMovieInfoGetVideo checks
     * the other player package first and then this one, so installing only this one makes it the
     * choice.
     */
    static final String MX = "com.mxtech.videoplayer.ad";

    @Before
    public void installMxPlayer() {
        // Runs before each test, so every flow sees this player as installed.
        install(MX);
    }

    @Test
    public void films2GenreDetailsAndPlayWithSubtitle() throws Exception {
        // catalogue() logs in again each time it is called, so every root a test opens starts from
        // a fresh dashboard.
        VodFilmesTypeActivity2 root = open(catalogue("Filmes 2"), VodFilmesTypeActivity2.class);
        VodFilmListActivity2 list = open(tap(root, "Género: Drama"), VodFilmListActivity2.class);
        // This genre must give exactly two rows; rows() times out if the adapter settles on any
        // other count.
        RecyclerView rv = rows(list, 2);
        assertEquals("O Último Comboio", name(rv, 1));
        // The info icon, not the row itself, opens the details inside the same activity, so the
        // test waits for txt_desc to appear rather than for a new Intent.
        row(rv, 0).findViewById(R.id.view_detail_info).performClick();
        waitFor(() -> list.findViewById(R.id.txt_desc) != null);
        assertEquals("Um detective percorre a cidade numa noite de chuva.", text(list, R.id.txt_desc));
        assertEquals("Marta Reis", text(list, R.id.txt_director));
        // Back closes the details, and rows() is called again to wait for the list and lay it out
        // before row 0 is clicked.
        list.onBackPressed();
        row(rows(list, 2), 0).performClick();
        // Picking the second server in the first dialog selects the beta links that are checked
        // below.
        assertEquals("Servidor Beta", pick(null, 1));
        Intent player = nextStarted(list);
        assertEquals(PlayerMovieActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("A Longa Noite de Lisboa", player.getStringExtra("nameMovie"));
        // playerOf starts PlayerMovieActivity and returns the Intent it launches: its data is the
        // film link and its subs extra holds the subtitle.
        Intent mx = playerOf(player);
        assertEquals(MX, mx.getPackage());
        assertEquals("http://media-host.example/vod/f2-1/beta.mp4", mx.getData().toString());
        assertEquals("http://media-host.example/subs/f2-1.beta.srt", mx.getParcelableArrayExtra("subs")[0].toString());
    }

    @Test
    public void films2And3DetailsStayWhenTheScreenTurns() throws Exception {
        VodFilmesTypeActivity2 root2 = open(catalogue("Filmes 2"), VodFilmesTypeActivity2.class);
        // An ActivityController is kept, not just the activity, so that recreate() can rebuild the
        // screen later.
        ActivityController<VodFilmListActivity2> list2 = Robolectric.buildActivity(VodFilmListActivity2.class, tap(root2, "Género: Drama")).setup();
        row(rows(list2.get(), 2), 0).findViewById(R.id.view_detail_info).performClick();
        waitFor(() -> list2.get().findViewById(R.id.txt_desc) != null);
        list2.recreate(); // the screen turns: the system builds it again and the list reloads
        // The reload shows progressBar; waiting until it is no longer visible makes the director
        // checked next come from after the rebuild.
        waitFor(() -> list2.get().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertEquals("Marta Reis", text(list2.get(), R.id.txt_director));
        assertEquals(View.GONE, list2.get().findViewById(R.id.tv_no_data).getVisibility()); // no "no data" from a failed reload

        VodFilmesTypeActivity3 root3 = open(catalogue("Filmes 3"), VodFilmesTypeActivity3.class);
        // Catalogue 3 filters by year here and expects three rows; its details are detected
        // through txt_lancam rather than txt_desc.
        ActivityController<VodFilmListActivity3> list3 = Robolectric.buildActivity(VodFilmListActivity3.class, tap(root3, "Ano: 2019")).setup();
        row(rows(list3.get(), 3), 0).findViewById(R.id.view_detail_info).performClick();
        waitFor(() -> list3.get().findViewById(R.id.txt_lancam) != null);
        list3.recreate();
        waitFor(() -> list3.get().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertEquals("2019-06-20", text(list3.get(), R.id.txt_lancam));
        assertEquals(View.GONE, list3.get().findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void series2SeasonEpisodeAndPlay() throws Exception {
        VodSeriesTypeActivity2 root = open(catalogue("Séries 2"), VodSeriesTypeActivity2.class);
        VodSeriesListActivity2 list = open(tap(root, "Todos"), VodSeriesListActivity2.class);
        row(rows(list, 2), 0).performClick();
        // The season dialog comes before any Intent, and nextStarted below only returns once the
        // choice has been made.
        assertEquals("Temporada 1", pick(null, 0));
        Intent next = nextStarted(list);
        assertEquals("Comédia", next.getStringExtra("selvideo"));
        // Built directly from the Intent rather than through open(), so the target class is not
        // asserted at this step.
        EpisodeActivity2 episodes = Robolectric.buildActivity(EpisodeActivity2.class, next).setup().get();
        RecyclerView rv = rows(episodes, 2);
        assertEquals("Episódio 2", name(rv, 1));
        row(rv, 1).performClick();
        // Catalogue 2 episodes need only a server pick before PlayerMovieActivity, while the
        // catalogue 3 flows below also ask for a quality.
        assertEquals("Servidor Alfa", pick(null, 0));
        Intent mx = playerOf(nextStarted(episodes));
        assertEquals("http://media-host.example/vod/s2-1/s01e02.mp4", mx.getData().toString());
        assertEquals("Episódio 2", mx.getStringExtra("title"));
        assertEquals("http://media-host.example/subs/s2-1/s01e02.srt", mx.getParcelableArrayExtra("subs")[0].toString());
        // Checks every request the server has logged up to this point, which includes those made
        // for the login, the lists and the episodes.
        assertSecretOnlyOverHttps();
    }

    @Test
    public void films3YearDetailsServerQualityAndPlay() throws Exception {
        VodFilmesTypeActivity3 root = open(catalogue("Filmes 3"), VodFilmesTypeActivity3.class);
        VodFilmListActivity3 list = open(tap(root, "Ano: 2019"), VodFilmListActivity3.class);
        RecyclerView rv = rows(list, 3);
        assertEquals("O Segredo do Farol", name(rv, 1));
        assertEquals("Noites de Verão", name(rv, 2));
        row(rv, 0).findViewById(R.id.view_detail_info).performClick();
        waitFor(() -> list.findViewById(R.id.txt_lancam) != null);
        assertEquals("2019-06-20", text(list, R.id.txt_lancam));
        // In this catalogue txt_imdb holds a running time, so the assertion expects minutes rather
        // than a rating.
        assertEquals("104 min", text(list, R.id.txt_imdb));
        list.onBackPressed();
        row(rows(list, 3), 0).performClick();
        // The server dialog is captured first so that the second pick waits for a different
        // dialog, the quality one; otherwise it could find the server dialog again.
        Dialog servers = dialog(null);
        assertEquals("Servidor Alfa", pick(null, 0));
        assertEquals("1080p", pick(servers, 1));
        // Here the list starts the player Intent itself, with no PlayerMovieActivity step in
        // between.
        Intent mx = nextStarted(list);
        assertEquals(MX, mx.getPackage());
        assertEquals("http://media-host.example/vod/f3-1/1080.mp4", mx.getData().toString());
        assertEquals("Maré Alta", mx.getStringExtra("title"));
    }

    @Test
    public void series3CategorySeasonEpisodeServerQualityAndPlay() throws Exception {
        VodSeriesTypeActivity3 root = open(catalogue("Séries 3"), VodSeriesTypeActivity3.class);
        // The category button only exists after the root has finished loading, so the click waits
        // for it.
        waitFor(() -> root.findViewById(R.id.btn_ser_prct) != null);
        root.findViewById(R.id.btn_ser_prct).performClick();
        // Categories come from a list dialog on this root, not from dashboard buttons, so tap() is
        // not used here.
        assertEquals("Drama", pick(null, 0));
        VodSeriesListActivity3 list = open(nextStarted(root), VodSeriesListActivity3.class);
        row(rows(list, 2), 0).performClick();
        assertEquals("Temporada 1", pick(null, 0));
        EpisodeActivity3 episodes = open(nextStarted(list), EpisodeActivity3.class);
        row(rows(episodes, 2), 1).performClick();
        Dialog servers = dialog(null);
        assertEquals("Servidor Alfa", pick(null, 0));
        // Quality index 0 is 720p, which matches the t1e2-720 link asserted below.
        assertEquals("720p", pick(servers, 0));
        Intent mx = nextStarted(episodes);
        assertEquals(MX, mx.getPackage());
        assertEquals("http://media-host.example/vod/s3-1/t1e2-720.mp4", mx.getData().toString());
        assertEquals("Episódio 2", mx.getStringExtra("title"));
        assertSecretOnlyOverHttps();
    }

    /** Page rows, a film played without opening its details, one server, no subtitle. */
    @Test
    public void films2SecondPageOneServerWithoutSubtitle() throws Exception {
        VodFilmesTypeActivity2 root = open(catalogue("Filmes 2"), VodFilmesTypeActivity2.class);
        VodFilmListActivity2 list = open(tap(root, "Todos"), VodFilmListActivity2.class);
        RecyclerView rv = rows(list, 3);
        // The third row is a paging row, not a film; on the first page its label gives the current
        // page and the total.
        assertEquals("Página: 1 de 2", name(rv, 2));
        // view_detail_info_page loads the next page into the same list, so the activity stays and
        // only the rows change.
        row(rv, 2).findViewById(R.id.view_detail_info_page).performClick();
        // On the second page the paging row reads without a total, and that change is what tells
        // the wait that page 2 has arrived.
        waitFor(() -> "Página: 2".equals(name(rows(list, 3), 2)));
        row(rows(list, 3), 1).performClick();
        assertEquals("Servidor Alfa", pick(null, 0));
        Intent mx = nextStarted(list);
        assertEquals(MX, mx.getPackage());
        assertEquals("http://media-host.example/vod/f2-4/fuga-no-deserto.mp4", mx.getData().toString());
        assertEquals("Fuga no Deserto", mx.getStringExtra("title"));
        // This film has no subtitle, so the player Intent carries no subs extra at all.
        assertFalse(mx.hasExtra("subs"));
    }

    /** A list opened again from a root left open, after paging to page 2, shows its first page. */
    @Test
    public void listsOpenedAfterPagingShowTheirFirstPage() throws Exception {
        // Three roots are opened first and left open, so the lists below are opened again from
        // roots that existed before the paging.
        VodSeriesTypeActivity2 series2 = open(catalogue("Séries 2"), VodSeriesTypeActivity2.class);
        VodFilmesTypeActivity3 films3 = open(catalogue("Filmes 3"), VodFilmesTypeActivity3.class);
        VodFilmesTypeActivity2 root = open(catalogue("Filmes 2"), VodFilmesTypeActivity2.class);
        VodFilmListActivity2 list = open(tap(root, "Todos"), VodFilmListActivity2.class);
        row(rows(list, 3), 2).findViewById(R.id.view_detail_info_page).performClick();
        waitFor(() -> "Página: 2".equals(name(rows(list, 3), 2)));

        // Same root and same entry: if the page reached above carried over into the new list, row
        // 2 would read page 2 instead of page 1 of 2.
        VodFilmListActivity2 again = open(tap(root, "Todos"), VodFilmListActivity2.class);
        assertEquals("Página: 1 de 2", name(rows(again, 3), 2));
        // Lists from the other catalogue roots are checked as well, so paging in one list must not
        // change which page another list opens on.
        VodSeriesListActivity2 seriesList = open(tap(series2, "Todos"), VodSeriesListActivity2.class);
        assertEquals("Os Vizinhos do Lado", name(rows(seriesList, 2), 0));
        VodFilmListActivity3 films3List = open(tap(films3, "Todos"), VodFilmListActivity3.class);
        assertEquals("Maré Alta", name(rows(films3List, 3), 0));
    }

    /** A single result and a single episode (one XML element, not an array), its details, Back to the list. */
    @Test
    public void series2SingleResultAndSingleEpisode() throws Exception {
        VodSeriesTypeActivity2 root = open(catalogue("Séries 2"), VodSeriesTypeActivity2.class);
        VodSeriesListActivity2 list = open(tap(root, "Género: Drama"), VodSeriesListActivity2.class);
        // A single row: the reply held one element rather than an array, and the list must still
        // show it.
        row(rows(list, 1), 0).performClick();
        assertEquals("Temporada 1", pick(null, 0));
        EpisodeActivity2 episodes = open(nextStarted(list), EpisodeActivity2.class);
        // The details for the single episode open inside the episode screen itself.
        row(rows(episodes, 1), 0).findViewById(R.id.view_detail_info).performClick();
        waitFor(() -> episodes.findViewById(R.id.txt_desc) != null);
        assertEquals("Uma tripulação de pesca perdida no Atlântico.", text(episodes, R.id.txt_desc));
        // The first Back closes only the details, and the episode row is still shown.
        episodes.onBackPressed();
        assertEquals("Episódio 1", name(rows(episodes, 1), 0));
        // The second Back leaves the episodes by starting the series list again, which nextStarted
        // catches as a new Intent.
        episodes.onBackPressed();
        VodSeriesListActivity2 back = open(nextStarted(episodes), VodSeriesListActivity2.class);
        assertEquals("Mar Profundo", name(rows(back, 1), 0));
    }

    /** Back from the episodes returns to the list's page; a single search result keeps its year. */
    @Test
    public void series3PageAfterEpisodesAndSingleSearchResult() throws Exception {
        VodSeriesTypeActivity3 root = open(catalogue("Séries 3"), VodSeriesTypeActivity3.class);
        waitFor(() -> root.findViewById(R.id.btn_ser_to) != null);
        root.findViewById(R.id.btn_ser_to).performClick();
        VodSeriesListActivity3 list = open(nextStarted(root), VodSeriesListActivity3.class);
        // Page 1 has three rows and page 2 has two, so the second page holds one series plus the
        // paging row.
        row(rows(list, 3), 2).findViewById(R.id.view_detail_info_page).performClick();
        waitFor(() -> "Página: 2".equals(name(rows(list, 2), 1)));
        row(rows(list, 2), 0).performClick();
        assertEquals("Temporada 1", pick(null, 0));
        EpisodeActivity3 episodes = open(nextStarted(list), EpisodeActivity3.class);
        assertEquals("Episódio 1", name(rows(episodes, 1), 0));
        // Back from the episodes starts the list again, and that list must show page 2's series
        // rather than page 1's first entry.
        episodes.onBackPressed();
        VodSeriesListActivity3 back = open(nextStarted(episodes), VodSeriesListActivity3.class);
        assertEquals("Linha da Frente", name(rows(back, 2), 0));

        // Back from the list starts its root again rather than just finishing, so the search
        // button is reached on root2.
        back.onBackPressed();
        VodSeriesTypeActivity3 root2 = open(nextStarted(back), VodSeriesTypeActivity3.class);
        waitFor(() -> root2.findViewById(R.id.btn_ser_pesq) != null);
        root2.findViewById(R.id.btn_ser_pesq).performClick();
        Dialog search = dialog(null);
        ((EditText) search.findViewById(R.id.et_adult_password)).setText("estrada");
        ((android.support.v7.app.AlertDialog) search).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // The dialog's negative button runs the search here and starts a list for the typed word.
        VodSeriesListActivity3 found = open(nextStarted(root2), VodSeriesListActivity3.class);
        RecyclerView rv = rows(found, 1);
        assertEquals("Estrada Velha", name(rv, 0));
        // Even as the only search result, the series still shows its year in tv_estreia.
        assertEquals("Ano(s): 2019", text(row(rv, 0), R.id.tv_estreia));
    }

    /** A category, or a film's page, whose link takes more than one line of Base64 (57 bytes). */
    @Test
    public void catalogue3LongLinks() throws Exception {
        VodSeriesTypeActivity3 series = open(catalogue("Séries 3"), VodSeriesTypeActivity3.class);
        waitFor(() -> series.findViewById(R.id.btn_ser_prct) != null);
        series.findViewById(R.id.btn_ser_prct).performClick();
        // The category at index 1 has a multi-word name whose link spans more than one encoded
        // line, and the list must still open it.
        assertEquals("Policial e Mistério", pick(null, 1));
        VodSeriesListActivity3 list = open(nextStarted(series), VodSeriesListActivity3.class);
        assertEquals("Estrada Velha", name(rows(list, 1), 0));

        VodFilmesTypeActivity3 films = open(catalogue("Filmes 3"), VodFilmesTypeActivity3.class);
        // The same long-link case for a film category: both the list and the film's details must
        // load.
        VodFilmListActivity3 filmList = open(tap(films, "Categoria: Ficção Científica"), VodFilmListActivity3.class);
        RecyclerView rv = rows(filmList, 1);
        assertEquals("Viagem ao Fim do Universo", name(rv, 0));
        row(rv, 0).findViewById(R.id.view_detail_info).performClick();
        waitFor(() -> filmList.findViewById(R.id.txt_lancam) != null);
        assertEquals("2021-03-18", text(filmList, R.id.txt_lancam));
    }

    // ---------------------------------------------------------------- helpers

    /** The list's RecyclerView once it holds exactly n rows (a test's row count is part of what it checks). */
    static RecyclerView rows(Activity a, int n) throws Exception {
        // Polls until the count equals n exactly, unlike AppTest's atLeast version, so one extra
        // or one missing row fails by timeout.
        waitFor(() -> {
            RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_view_film);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == n;
        });
        // The list is laid out before it is returned, so row() and name() find their view holders
        // at once.
        return layout((RecyclerView) a.findViewById(R.id.recycler_view_film));
    }

    /** Picks item i of the list dialog shown after `before`; returns its label. */
    static String pick(Dialog before, int i) throws Exception {
        Dialog d = dialog(before);
        // Dialogs here are either the platform AlertDialog or the support one, so the list view is
        // read from whichever class d turns out to be.
        ListView lv = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
                : ((android.support.v7.app.AlertDialog) d).getListView();
        assertNotNull(lv);
        // The label is taken from the adapter at position i, so the caller can assert which entry
        // was chosen.
        String label = lv.getAdapter().getItem(i).toString();
        // A click with a null view still reaches the dialog's item listener for position i, just
        // as a tap on that row would.
        lv.performItemClick(null, i, i);
        return label;
    }

    /** What PlayerMovieActivity, started with that Intent, hands to the player. */
    static Intent playerOf(Intent intent) {
        // Fails at once if the Intent targets some other screen, for example when a flow skipped
        // PlayerMovieActivity.
        assertEquals(PlayerMovieActivity.class.getName(), intent.getComponent().getClassName());
        PlayerMovieActivity player = Robolectric.buildActivity(PlayerMovieActivity.class, intent).setup().get();
        // Returns the first Intent that PlayerMovieActivity started during setup, or null if it
        // started none.
        return shadowOf(player).getNextStartedActivity();
    }
}
