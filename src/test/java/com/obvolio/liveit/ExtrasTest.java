/*
 * Robolectric tests for the radio list and the Extras screens: beaches, newspapers and programmes.
 * These screens show their groups as ViewPager tabs, each holding a RecyclerView. pages and titles
 * read the tabs, and list switches to a tab, idles the main looper and returns that tab's list
 * laid out. The tests click rows and check either the intent that plays a stream (assertPlays) or
 * the empty-data view (assertNoData). Some tests change the shared "liveit" preferences, or read
 * StubServer's request log and AsyncTask's pool to see work that starts no activity.
 */
package com.obvolio.liveit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvolio.liveit.activity.ExtrasCategoryActivity;
import com.obvolio.liveit.activity.JornaisGetActivity;
import com.obvolio.liveit.activity.JornaisInfoActivity;
import com.obvolio.liveit.activity.MainActivity;
import com.obvolio.liveit.activity.PraiasActivity;
import com.obvolio.liveit.activity.ProgramGetActivity;
import com.obvolio.liveit.activity.RadioActivity;
import com.obvolio.liveit.activity.SettingsActivity;
import com.obvolio.liveit.activity.TouchImageView;
import com.obvolio.liveit.adapter.ViewPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11-J14: radio, and the Extras screens (beaches, newspapers, programmes). */
public class ExtrasTest extends AppTest {

    static ViewPagerAdapter pages(Activity a) throws Exception {
        ViewPager vp = (ViewPager) a.findViewById(R.id.my_viewpager);
        // Waits until at least one tab exists. assertNoData therefore reads the adapter count
        // directly instead of going through this method.
        waitFor(() -> vp.getAdapter().getCount() > 0);
        return (ViewPagerAdapter) vp.getAdapter();
    }

    static String titles(Activity a) throws Exception {
        ViewPagerAdapter pages = pages(a);
        StringBuilder sb = new StringBuilder();
        // Joins tab titles in order with commas, with no spaces, as in "Desporto,Diários".
        for (int i = 0; i < pages.getCount(); i++) sb.append(i > 0 ? "," : "").append(pages.getPageTitle(i));
        return sb.toString();
    }

    /** The list on a page, laid out. */
    static RecyclerView list(Activity a, int page, int id) throws Exception {
        ViewPagerAdapter pages = pages(a);
        ((ViewPager) a.findViewById(R.id.my_viewpager)).setCurrentItem(page, false);
        // Idling the main looper lets the tab switch and the fragment's view creation finish
        // before getView is read.
        ShadowLooper.idleMainLooper();
        return layout((RecyclerView) pages.getItem(page).getView().findViewById(id));
    }

    static void assertPlays(Intent play, String url, String title) {
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(url, play.getDataString());
        assertEquals("video/*", play.getType());
        assertEquals(title, play.getStringExtra("title"));
    }

    static void assertNoData(Activity a) throws Exception {
        // The no-data view is shown and the pager has no tabs at all.
        waitFor(() -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewPager) a.findViewById(R.id.my_viewpager)).getAdapter().getCount());
    }

    @Test
    public void radioPlaysTheStationInThePlayerChosenForRadios() throws Exception {
        MainActivity main = dashboard();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Spinner) settings.findViewById(R.id.spinner_player_radios)).setSelection(1);
        ShadowLooper.idleMainLooper();
        install("org.videolan.vlc");

        RadioActivity radio = open(tap(main, "Rádios"), RadioActivity.class);
        RecyclerView rv = list(radio, 0, R.id.recycler_view_radio);
        row(rv, 0).performClick();
        // The next started intent is read directly, with no waiting step.
        Intent play = shadowOf(radio).getNextStartedActivity();
        assertEquals("org.videolan.vlc", play.getPackage());
        assertEquals("http://media-server.example/radio/antenanorte.mp3", play.getDataString());
        assertEquals("Antena Norte", play.getStringExtra("title"));
    }

    @Test
    public void beachCameraPlaysFromTheExtras() throws Exception {
        ExtrasCategoryActivity extras = open(tap(dashboard(), "Extras"), ExtrasCategoryActivity.class);
        PraiasActivity praias = open(tap(extras, "Praias"), PraiasActivity.class);
        // Row 0 on the second beach tab opens that camera stream.
        row(list(praias, 1, R.id.recycler_view_praias), 0).performClick();
        assertPlays(shadowOf(praias).getNextStartedActivity(), "http://media-server.example/cam/matosinhos.m3u8", "Praia de Matosinhos");
    }

    @Test
    public void newspaperPageIsShown() throws Exception {
        ExtrasCategoryActivity extras = open(tap(dashboard(), "Extras"), ExtrasCategoryActivity.class);
        JornaisGetActivity jornais = open(tap(extras, "Jornais"), JornaisGetActivity.class);
        assertEquals("Desporto,Diários", titles(jornais));
        // Row 1 on the second newspaper tab opens the info screen for that newspaper, which lists
        // two pages.
        row(list(jornais, 1, R.id.recycler_view_program), 1).performClick();
        JornaisInfoActivity info = open(nextStarted(jornais), JornaisInfoActivity.class);
        RecyclerView rv = list(info, 0, R.id.recycler_view_program);
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 1).performClick();
        // Clicking a page opens a dialog whose custom area holds a TouchImageView. The image must
        // have a drawable loaded.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        assertEquals("Jornal do Norte", ((TextView) page.findViewById(R.id.alertTitle)).getText().toString());
        TouchImageView img = (TouchImageView) ((ViewGroup) page.findViewById(R.id.custom)).getChildAt(0);
        assertNotNull(img.getDrawable());
    }

    @Test
    public void programmeEpisodeIsResolvedAndPlayed() throws Exception {
        ExtrasCategoryActivity extras = open(tap(dashboard(), "Extras"), ExtrasCategoryActivity.class);
        ProgramGetActivity programas = open(tap(extras, "Programas"), ProgramGetActivity.class);
        assertEquals("Entretenimento,Informação", titles(programas));
        row(list(programas, 1, R.id.recycler_view_program), 0).performClick();
        // Clicking a programme replaces the tabs in the same activity with one tab named after
        // that programme.
        waitFor(() -> "Telejornal".equals(titles(programas)));
        RecyclerView rv = list(programas, 0, R.id.recycler_view_program);
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 1).performClick();
        assertPlays(nextStarted(programas), "http://media-server.example/vod/telejornal-20h.m3u8", "Edição das 20h");
    }

    @Test
    public void newspaperOfOnePageAndProgrammeOfOneEpisodeAreShown() throws Exception {
        // Built directly, without logging in through the dashboard first.
        JornaisGetActivity jornais = Robolectric.buildActivity(JornaisGetActivity.class).setup().get();
        row(list(jornais, 0, R.id.recycler_view_program), 0).performClick();
        JornaisInfoActivity info = open(nextStarted(jornais), JornaisInfoActivity.class);
        assertEquals(1, list(info, 0, R.id.recycler_view_program).getAdapter().getItemCount());

        ProgramGetActivity programas = Robolectric.buildActivity(ProgramGetActivity.class).setup().get();
        row(list(programas, 1, R.id.recycler_view_program), 1).performClick();
        // Here the second programme has one episode, which plays as an mp4 file.
        waitFor(() -> "Jornal da Noite".equals(titles(programas)));
        row(list(programas, 0, R.id.recycler_view_program), 0).performClick();
        assertPlays(nextStarted(programas), "http://media-server.example/vod/jornaldanoite.mp4", "Edição de hoje");
    }

    @Test
    public void placeholderEntriesAreLeftOutAndEveryGroupIsShown() throws Exception {
        // The radio list starts with a placeholder; the beaches have one inside a group and a
        // single-entry group last.
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class).setup().get();
        // The placeholder is left out of the radio list, while both groups remain.
        assertEquals("Nacionais,Regionais", titles(radio));
        assertEquals(2, list(radio, 0, R.id.recycler_view_radio).getAdapter().getItemCount());
        assertEquals(1, list(radio, 1, R.id.recycler_view_radio).getAdapter().getItemCount());

        PraiasActivity praias = Robolectric.buildActivity(PraiasActivity.class).setup().get();
        // All three beach groups appear, including the single-entry group listed last.
        assertEquals("Algarve,Norte,Oeste", titles(praias));
        assertEquals(1, list(praias, 0, R.id.recycler_view_praias).getAdapter().getItemCount());
        assertEquals(1, list(praias, 2, R.id.recycler_view_praias).getAdapter().getItemCount());
    }

    @Test
    public void unreachableServiceOrRefusedSecretShowsNoData() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("liveit", Context.MODE_PRIVATE);
        // Points "useracesstoken" in the "liveit" preferences at port 1 on the local host, which
        // cannot be reached.
        prefs.edit().putString("useracesstoken", "http://127.0.0.1:1/").commit();
        assertNoData(Robolectric.buildActivity(RadioActivity.class).setup().get());

        // The unreachable address is removed and a wrong "clientsecret" is stored instead. The
        // remaining three screens must each show no data.
        prefs.edit().remove("useracesstoken").putString("clientsecret", "wrong").commit();
        assertNoData(Robolectric.buildActivity(PraiasActivity.class).setup().get());
        assertNoData(Robolectric.buildActivity(JornaisGetActivity.class).setup().get());
        assertNoData(Robolectric.buildActivity(ProgramGetActivity.class).setup().get());
    }

    @Test
    public void episodeWithUnknownStreamPlaysNothingAndDirectUrlPlaysAsIs() throws Exception {
        ProgramGetActivity programas = Robolectric.buildActivity(ProgramGetActivity.class).setup().get();
        row(list(programas, 0, R.id.recycler_view_program), 0).performClick();
        waitFor(() -> "Praça Viva".equals(titles(programas)));
        RecyclerView rv = list(programas, 0, R.id.recycler_view_program);

        // An unknown stream starts nothing that could be waited for. A rise in AsyncTask's
        // completed count marks the end of the lookup instead.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = tasks.getCompletedTaskCount();
        row(rv, 2).performClick();
        waitFor(() -> tasks.getCompletedTaskCount() > done);
        // The lookup receives the episode page address percent-encoded, together with its channel.
        assertTrue(StubServer.log().toString().contains("searchurl.php?url=http%3A%2F%2Ftv1.example%2Fpracaviva%2Fep3&canal=tv1"));
        assertNull(shadowOf(programas).getNextStartedActivity());
        assertSecretOnlyOverHttps();

        row(rv, 1).performClick();
        // Row 1 holds a direct address, which plays exactly as stored.
        assertPlays(shadowOf(programas).getNextStartedActivity(), "http://media-server.example/vod/pracaviva-ep2.mp4", "Episódio 2");

        // a page address with its own query reaches the lookup whole
        row(rv, 3).performClick();
        assertPlays(nextStarted(programas), "http://media-server.example/vod/pracaviva-ep4.m3u8", "Episódio 4");
    }
}
