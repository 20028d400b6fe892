/*
 * Drives the live TV screens through Robolectric: each test starts from a logged-in dashboard,
 * taps through to a screen, waits for its list, and checks rows, dialogs and the Intents the app
 * fires. started, channels, star and pin are shared steps. started idles the main looper and then
 * removes the next started Intent, so each call uses up one Intent and calls must follow the order
 * in which the app starts screens. Several tests write SessionManager settings before a screen
 * opens, because the screen reads them when it is built. Favourites persist within a test, so a
 * channel starred in one list appears when Favoritos is opened later.
 */
package com.obvolio.liveit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvolio.liveit.activity.MainActivity;
import com.obvolio.liveit.activity.PlayerTV;
import com.obvolio.liveit.activity.TVActivity;
import com.obvolio.liveit.activity.TVArquiveActivity;
import com.obvolio.liveit.activity.TVArquiveInfoActivity;
import com.obvolio.liveit.activity.TVChannelInfoActivity;
import com.obvolio.liveit.activity.TVChannelInfoTebActivity;
import com.obvolio.liveit.activity.TVInfoActivity;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.utilsview.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6-J10: live TV, the list menus, favourite channels, EPG and the archive. */
public class TvTest extends AppTest {

    /**
     * Base of every live stream address the tests expect: the stub server's root plus the demo
     * account's user and password, so a channel with stream id 101 plays at LIVE + "101.ts".
     */
    static final String LIVE = SERVER + "live/demo/demo123/";
    /**
     * One RecyclerView id serves the category, channel, favourite and archive lists, so every
     * screen here is read through it.
     */
    static final int LIST = R.id.recycler_view_program;

    /** The next Intent the app started (null if none). */
    static Intent started() {
        // Idling first runs the work that clicks posted, so an Intent started from a handler is
        // recorded. getNextStartedActivity removes what it returns, so two calls in a row give two
        // different Intents, or null when nothing more was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Dashboard -> TV -> the category at row cat -> its channels. */
    static TVInfoActivity channels(MainActivity main, int cat) throws Exception {
        // The category list is waited for before the tap. Row cat starts TVInfoActivity, and that
        // Intent is taken from tv and opened.
        TVActivity tv = open(tap(main, "TV"), TVActivity.class);
        row(rows(tv, LIST, 3), cat).performClick();
        return open(nextStarted(tv), TVInfoActivity.class);
    }

    /** Taps the star of a channel row and confirms; returns the question asked. */
    static String star(RecyclerView rv, int i) {
        // The question is read before the positive button is pressed, so the caller can tell an
        // add from a remove: the first confirm on a row asks to add, and a second confirm on the
        // same row asks to remove.
        row(rv, i).findViewById(R.id.view_favorite).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String question = shadowOf(d).getMessage().toString();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling here makes the favourite change posted by the confirm finish before the caller
        // opens Favoritos.
        ShadowLooper.idleMainLooper();
        return question;
    }

    @Test
    public void j6LiveChannelPlaysInMxWithItsCategoryAsPlaylist() throws Exception {
        MainActivity main = dashboard();
        SessionManager session = new SessionManager(main);
        // A new String object is used instead of the interned literal, so the app's check passes
        // only if it compares contents.
        session.setPlayerSelectedTV(new String("MXplayer")); // as read back after a restart
        session.setPackageSelectedTV("com.mxtech.videoplayer.ad");
        // Installing the package lets the player choice take effect; without it the app offers the
        // install instead, as the last test shows.
        install("com.mxtech.videoplayer.ad");

        TVInfoActivity info = channels(main, 0);
        // Category row 0 carries Stream_ID "1" to the channel screen.
        assertEquals("1", info.getIntent().getStringExtra("Stream_ID"));
        RecyclerView rv = rows(info, LIST, 3);
        assertEquals("Atlântico 24", name(rv, 2).trim());
        // Row 2 is the third channel, stream 103. PlayerTV is started first, and only PlayerTV
        // hands off to the external player.
        row(rv, 2).performClick();
        Intent player = started();
        assertEquals(new ComponentName(main, PlayerTV.class), player.getComponent());

        open(player, PlayerTV.class);
        Intent mx = started();
        assertEquals(Intent.ACTION_VIEW, mx.getAction());
        assertEquals("com.mxtech.videoplayer.ad", mx.getPackage());
        assertEquals(LIVE + "103.ts", mx.getDataString());
        // The whole category goes along as a playlist of three channels led by stream 101, even
        // though playback starts at 103.
        Parcelable[] list = mx.getParcelableArrayExtra("video_list");
        assertEquals(3, list.length);
        assertEquals(LIVE + "101.ts", list[0].toString());
    }

    @Test
    @Config(qualifiers = "w600dp")
    public void j7ListMenusSortSearchAndSwitchToGrid() throws Exception {
        TVInfoActivity info = channels(dashboard(), 0);
        RecyclerView rv = rows(info, LIST, 3);
        // Name order puts "Atlântico 24" first; number order brings "Canal Um" (stream 101) back
        // to the top.
        shadowOf(info).clickMenuItem(R.id.submenu_sort_name);
        assertEquals("Atlântico 24", name(rv, 0).trim());
        shadowOf(info).clickMenuItem(R.id.submenu_sort_number);
        assertEquals("Canal Um", name(rv, 0).trim());

        // The search field is the action view of the toolbar's search item, so the query is set on
        // it directly.
        SearchView search = (SearchView) ((Toolbar) info.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        search.setQuery("dois", false);
        // The filter does not finish within setQuery, so the count is polled until only "Canal
        // Dois" matches "dois".
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Canal Dois", name(rv, 0).trim());

        // Switching to grid restarts the screen with the same Stream_ID. The new instance reads
        // the layout choice and lays out a GridLayoutManager.
        shadowOf(info).clickMenuItem(R.id.submenu_grid);
        Intent again = started();
        assertEquals("1", again.getStringExtra("Stream_ID"));
        GridLayoutManager grid = (GridLayoutManager) rows(open(again, TVInfoActivity.class), LIST, 3).getLayoutManager();
        assertEquals(7, grid.getSpanCount()); // one column per 100 dp

        // Refresh also restarts the screen with the category's Stream_ID instead of reloading in
        // place.
        shadowOf(info).clickMenuItem(R.id.submenu_refresh);
        assertEquals("1", started().getStringExtra("Stream_ID"));
    }

    @Test
    public void j7SortKeptWhenTheScreenTurnsAndMenusOfAnEmptyCategory() throws Exception {
        TVActivity tv = open(tap(dashboard(), "TV"), TVActivity.class);
        RecyclerView cats = rows(tv, LIST, 6);
        row(cats, 0).performClick();
        // The screen is built with an ActivityController so that recreate can be called on it
        // later.
        ActivityController<TVInfoActivity> info = Robolectric.buildActivity(TVInfoActivity.class, nextStarted(tv)).setup();
        rows(info.get(), LIST, 3);
        shadowOf(info.get()).clickMenuItem(R.id.submenu_sort_name);
        // The sort chosen before recreation must survive, so after the reload name order still
        // puts "Atlântico 24" first.
        info.recreate(); // the screen turns: the system builds it again and the list reloads
        // The hidden progress bar marks the reload as done; asserting earlier would read the old
        // rows.
        waitFor(() -> info.get().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertEquals("Atlântico 24", name(rows(info.get(), LIST, 3), 0).trim());

        // Row 5 is a category with no channels, opened through the same TVActivity.
        row(cats, 5).performClick();
        TVInfoActivity empty = open(nextStarted(tv), TVInfoActivity.class);
        waitFor(() -> empty.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        // The menus still work on the empty list: the sort choice is saved in the session, and
        // refresh restarts with Stream_ID "6".
        shadowOf(empty).clickMenuItem(R.id.submenu_sort_number);
        assertTrue(new SessionManager(empty).isSortedbynumber());
        shadowOf(empty).clickMenuItem(R.id.submenu_refresh);
        assertEquals("6", started().getStringExtra("Stream_ID"));
    }

    @Test
    public void j8StarredChannelIsListedInFavouritesAndPlays() throws Exception {
        MainActivity main = dashboard();
        // Stars row 1, "Canal Dois", and checks that the add question was asked.
        assertEquals("Pretende adicionar aos Favoritos?", star(rows(channels(main, 0), LIST, 3), 1));

        TVInfoActivity fav = open(tap(main, "Favoritos"), TVInfoActivity.class);
        RecyclerView rv = rows(fav, LIST, 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Canal Dois", name(rv, 0).trim());
        // The favourites screen hides its fragment's menu.
        assertFalse(fav.getSupportFragmentManager().getFragments().get(0).isMenuVisible());
        row(rv, 0).performClick();
        Intent play = started();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(LIVE + "102.ts", play.getDataString());
        // No player was chosen in this test, so the Intent names no package and the system picks
        // the app.
        assertNull(play.getPackage());
    }

    @Test
    public void j9EpgButtonOpensFiveDayTabsAndTodaysScreen() throws Exception {
        TVInfoActivity info = channels(dashboard(), 0);
        // The EPG button on row 0 passes the channel's stream id as UrlID, not the category id.
        row(rows(info, LIST, 3), 0).findViewById(R.id.view_detail_epg).performClick();
        Intent epg = started();
        assertEquals("101", epg.getStringExtra("UrlID"));

        TVChannelInfoTebActivity teb = open(epg, TVChannelInfoTebActivity.class);
        ViewPager pager = (ViewPager) teb.findViewById(R.id.viewpager);
        // The pager gets its adapter only after the guide loads, which is the signal to read the
        // tabs.
        waitFor(() -> pager.getAdapter() != null);
        TabLayout tabs = (TabLayout) teb.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        // There are five day tabs with today in the middle: tab 2 is labelled with today's date in
        // yyyy-MM-dd, and the pager opens there. The static lists date1List to date5List follow
        // tab order, so today is date3List.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), tabs.getTabAt(2).getText().toString());
        assertEquals(2, pager.getCurrentItem());
        List<?>[] days = {TVChannelInfoTebActivity.date1List, TVChannelInfoTebActivity.date2List,
                TVChannelInfoTebActivity.date3List, TVChannelInfoTebActivity.date4List, TVChannelInfoTebActivity.date5List};
        for (List<?> day : days) assertFalse(day.isEmpty());
        // getItem builds the fragment for today. Its RecyclerView must show every entry of
        // date3List, with the list's first title in row 0.
        Fragment today = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        RecyclerView rv = (RecyclerView) today.getView().findViewById(R.id.fragment_tv_channel_info_teb_recyclerView);
        assertEquals(days[2].size(), rv.getAdapter().getItemCount());
        String title = TVChannelInfoTebActivity.date3List.get(0).getTitle();
        assertEquals(title, text(row(rv, 0), R.id.tv_show_title));

        // The single-day screen, fed the EPG Intent, must list today's entries in the same order
        // as the tab.
        TVChannelInfoActivity day = Robolectric.buildActivity(TVChannelInfoActivity.class, epg).setup().get(); // same Intent, other screen
        RecyclerView list = (RecyclerView) day.findViewById(R.id.activity_tv_channel_info_recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == days[2].size());
        assertEquals(title, text(row(list, 0), R.id.tv_show_title));

        // Port 1 on the loopback address refuses the connection, so the guide load fails and the
        // screen must show its no-data view instead of an empty list.
        new SessionManager(day).setDNSUrl("http://127.0.0.1:1/"); // the panel out of reach
        TVChannelInfoActivity none = Robolectric.buildActivity(TVChannelInfoActivity.class, epg).setup().get();
        waitFor(() -> none.findViewById(R.id.activity_tv_channel_info_tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j10ArchiveProgrammePlaysThroughTimeshift() throws Exception {
        TVArquiveActivity archive = open(tap(dashboard(), "Arquivo"), TVArquiveActivity.class);
        RecyclerView channels = rows(archive, LIST, 2);
        assertEquals(2, channels.getAdapter().getItemCount()); // only those with tv_archive
        assertEquals("Sport Mais", name(channels, 1).trim());
        // Row 0 opens its programmes with Stream_ID "101".
        row(channels, 0).performClick();
        Intent next = started();
        assertEquals("101", next.getStringExtra("Stream_ID"));

        RecyclerView shows = rows(open(next, TVArquiveInfoActivity.class), LIST, 3);
        // Programme names carry a bracketed prefix that ends just before the title.
        assertTrue(name(shows, 0).trim().endsWith(") Jornal da Tarde"));
        row(shows, 0).performClick();
        // The expected start is two days before today at 12:00 in the panel's time zone, taken
        // from the stub's panel record. SimpleDateFormat then writes that instant in the JVM's
        // default zone, so a panel zone one hour behind the default gives 13:00 in the URL.
        ZoneId panel = ZoneId.of(StubServer.first("panel").get("timezone"));
        long start = LocalDate.now(panel).minusDays(2).atTime(12, 0).atZone(panel).toEpochSecond();
        String when = new SimpleDateFormat("yyyy-MM-dd:HH:mm").format(new Date(start * 1000));
        assertEquals(SERVER + "streaming/timeshift.php?username=demo&password=demo123&stream=101&start=" + when
                + "&duration=60", started().getDataString());
    }

    @Test
    public void categoryNamedWithACommaOpensItsOnlyChannelAndXxxAsksThePassword() throws Exception {
        TVActivity tv = open(tap(dashboard(), "TV"), TVActivity.class);
        RecyclerView rv = rows(tv, LIST, 5);
        // "Canais xxx" at row 4 is gated by the adult password: no Intent is started and the
        // password field shows.
        assertEquals("Canais xxx", name(rv, 4).trim());
        row(rv, 4).performClick();
        assertNull(started());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.et_adult_password).isShown());

        // A category name containing a comma is shown whole, and its one channel, "Canal Ilhas",
        // opens.
        assertEquals("Madeira, Açores", name(rv, 3).trim());
        row(rv, 3).performClick();
        RecyclerView channels = rows(open(started(), TVInfoActivity.class), LIST, 1);
        assertEquals("Canal Ilhas", name(channels, 0).trim());
    }

    @Test
    public void taggedChannelsAreListedWithTheirProgrammeAndKeptAsFavourites() throws Exception {
        MainActivity main = dashboard();
        RecyclerView rv = rows(channels(main, 1), LIST, 4);
        // Bracketed tags stay part of the name, and row 3's subtitle shows its current programme.
        assertEquals("Bancada [HD]", name(rv, 2).trim());
        assertEquals("Estádio [HD]", name(rv, 3).trim());
        assertEquals("Domingo Desportivo", text(row(rv, 3), R.id.tv_subtitle).trim());
        star(rv, 2);
        star(rv, 3);

        // Both starred channels are listed in the order they were starred, and the programme
        // subtitle follows them into favourites.
        RecyclerView fav = rows(open(tap(main, "Favoritos"), TVInfoActivity.class), LIST, 2);
        assertEquals("Bancada [HD]", name(fav, 0).trim());
        assertEquals("Estádio [HD]", name(fav, 1).trim());
        assertEquals("Domingo Desportivo", text(row(fav, 1), R.id.tv_subtitle).trim());
    }

    @Test
    public void passwordWithBracketsGivesTheChannelsAndFavouritesTheirIds() throws Exception {
        // Logs in through the login screen with a password that contains brackets, instead of
        // using the demo session.
        MainActivity main = open(nextStarted(typeLogin(SERVER, "ivan", "Azul(2020)")), MainActivity.class);
        RecyclerView rv = rows(channels(main, 0), LIST, 3);
        row(rv, 0).findViewById(R.id.view_detail_epg).performClick();
        // With that password the EPG id must still come out as "101", both from the channel list
        // and later from favourites.
        assertEquals("101", started().getStringExtra("UrlID"));
        star(rv, 0);

        RecyclerView fav = rows(open(tap(main, "Favoritos"), TVInfoActivity.class), LIST, 1);
        row(fav, 0).findViewById(R.id.view_detail_epg).performClick();
        assertEquals("101", started().getStringExtra("UrlID"));
    }

    @Test
    public void adultCategoryNeedsTheAdultPassword() throws Exception {
        TVActivity tv = open(tap(dashboard(), "TV"), TVActivity.class);
        RecyclerView rv = rows(tv, LIST, 3);
        // Each pair is the typed PIN and the message the app must answer with: an empty PIN asks
        // for the password, and a wrong one reports the mismatch.
        String[][] tries = {{"", "Inserir a sua senha adultos!"}, {"errada", "A senha que inseriu não corresponde á sua!"}};
        for (String[] t : tries) {
            row(rv, 2).performClick();
            pin(t[0]);
            // The latest dialog is the error dialog that the submit opened, and no screen may have
            // started.
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(t[1], message.getText().toString());
            assertNull(started());
        }
        row(rv, 2).performClick();
        pin("demo123"); // the login password until one is set
        Intent next = started();
        // The adult category opens with its name and Stream_ID "3".
        assertEquals("Adultos", next.getStringExtra("Categoria"));
        assertEquals("3", next.getStringExtra("Stream_ID"));
    }

    static void pin(String pin) {
        // Submitting sits on the dialog's negative button, reached through the support AlertDialog
        // the app builds. The looper is then idled so the check, and any screen start it posts,
        // has run.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_adult_password)).setText(pin);
        ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void favouritesEmptyStarredUnstarredAndSavedLayout() throws Exception {
        MainActivity main = dashboard();
        TVInfoActivity none = open(tap(main, "Favoritos"), TVInfoActivity.class);
        // With nothing starred, favourites shows its no-data view.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_data).getVisibility());

        RecyclerView rv = rows(channels(main, 0), LIST, 3);
        star(rv, 0);
        star(rv, 1);
        // Row 0 is confirmed twice: the second confirm asks to remove and unstars it, which leaves
        // only "Canal Dois".
        assertEquals("Pretende Remover dos Favoritos?", star(rv, 0));

        // a grid chosen in another list, read back after a restart
        new SessionManager(main).setlayout(new String(Constant.GRIDVIEW));
        // The grid setting, stored as a new String object, must still give favourites a
        // GridLayoutManager, which holds only if the saved layout is compared by content.
        RecyclerView fav = rows(open(tap(main, "Favoritos"), TVInfoActivity.class), LIST, 1);
        assertEquals(1, fav.getAdapter().getItemCount());
        assertEquals("Canal Dois", name(fav, 0).trim());
        assertTrue(fav.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void playerChoiceTargetsItsPackageOrOffersTheInstall() throws Exception {
        MainActivity main = dashboard();
        SessionManager session = new SessionManager(main);
        session.setPlayerSelectedTV("VLC");
        session.setPackageSelectedTV("org.videolan.vlc");
        RecyclerView rv = rows(channels(main, 0), LIST, 3);

        row(rv, 0).performClick();
        // With the player chosen but not installed, tapping a channel starts nothing and raises an
        // install prompt titled with the player's name.
        assertNull(started());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("VLC não instalado", shadowOf(prompt).getTitle().toString());
        // Accepting the prompt opens the store page for the chosen package id.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.videolan.vlc", started().getDataString());

        // Once the player is installed, the same tap targets its package directly, with the stream
        // URL, the channel name as title and decode_mode set to 2.
        install("org.videolan.vlc");
        row(rv, 0).performClick();
        Intent play = started();
        assertEquals("org.videolan.vlc", play.getPackage());
        assertEquals(LIVE + "101.ts", play.getDataString());
        assertEquals("Canal Um", play.getStringExtra("title").trim());
        assertEquals((byte) 2, play.getByteExtra("decode_mode", (byte) 0));
    }
}
