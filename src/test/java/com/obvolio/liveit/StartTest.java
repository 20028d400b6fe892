/*
 * Robolectric tests for login, the dashboard drawer, the profile, the settings and start on boot.
 * Most tests log in through dashboard or typeLogin and then read what was stored, with a new
 * SessionManager over the same preferences the activities write. Error cases are checked through
 * the latest toast, and by confirming that no activity was started.
 */
package com.obvolio.liveit;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.obvolio.liveit.activity.ContactInfoActivity;
import com.obvolio.liveit.activity.LoginActivity;
import com.obvolio.liveit.activity.MainActivity;
import com.obvolio.liveit.activity.SettingsActivity;
import com.obvolio.liveit.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J5: login, dashboard and drawer, profile, settings, start on boot. */
public class StartTest extends AppTest {

    @Test
    public void loginFillsTheSessionAndOpensTheDashboard() throws Exception {
        // After login, the session holds the server address, the user name and password typed, and
        // the account status returned for "demo".
        MainActivity main = dashboard();
        SessionManager session = new SessionManager(main);
        assertEquals(SERVER, session.getDNSUrl());
        assertEquals("demo", session.getUserName());
        assertEquals("demo123", session.getUserPASSWORD());
        assertEquals("Active", session.getUserStatus());
    }

    @Test
    public void emptyFieldWrongPasswordOrExpiredAccountStaysOnTheForm() throws Exception {
        // An empty password is refused at once, with a toast starting "Preencha" and no wait. The
        // wrong password and the expired account are checked only after their toasts appear.
        LoginActivity empty = typeLogin(SERVER, "demo", "");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Preencha"));
        assertNull(shadowOf(empty).getNextStartedActivity());

        LoginActivity wrong = typeLogin(SERVER, "demo", "wrong");
        waitFor(() -> "Login inválido".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());

        LoginActivity expired = typeLogin(SERVER, "expired", "expired123");
        waitFor(() -> "Conta Expired".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(expired).getNextStartedActivity());
        // An expired account leaves no user name stored, so the session reads "".
        assertEquals("", new SessionManager(expired).getUserName());
    }

    @Test
    public void drawerOpensProfileSettingsAndLogsOut() throws Exception {
        MainActivity main = dashboard();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // Parallel arrays: each drawer item must start the activity at the same index. Each
        // getNextStartedActivity call consumes that intent.
        int[] items = {R.id.nav_my_profile, R.id.nav_settings, R.id.nav_logout};
        Class<?>[] targets = {ContactInfoActivity.class, SettingsActivity.class, LoginActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            assertEquals(targets[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void profileShowsTheAccountTheLoginStored() throws Exception {
        // Called only for the login, which fills the session that the profile screen reads.
        dashboard();
        ContactInfoActivity profile = Robolectric.buildActivity(ContactInfoActivity.class).setup().get();
        assertEquals("demo", text(profile, R.id.tv_username));
        assertEquals("Active", text(profile, R.id.tv_status));
        // For "demo" the profile shows 1 connection and an expiry date of "2100-01-01".
        assertEquals("1", text(profile, R.id.tv_max_connections));
        assertEquals("2100-01-01", text(profile, R.id.tv_expiry_date));

        // Logging in as "forever" replaces the stored account, and its profile shows an empty
        // expiry date.
        nextStarted(typeLogin(SERVER, "forever", "forever123"));
        profile = Robolectric.buildActivity(ContactInfoActivity.class).setup().get();
        assertEquals("", text(profile, R.id.tv_expiry_date));
    }

    @Test
    public void settingsAreReadBackAndBootStartsTheLogin() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Spinner) settings.findViewById(R.id.spinner_player_tv)).setSelection(1);
        ((CheckBox) settings.findViewById(R.id.CH_boot)).performClick();
        // Idling delivers the spinner selection and the checkbox click before the session is read.
        ShadowLooper.idleMainLooper();
        SessionManager session = new SessionManager(settings);
        // Index 1 of the TV player spinner stores both a player name and its package.
        assertEquals("VLC", session.getPlayerSelectedTV());
        assertEquals("org.videolan.vlc", session.getPackageSelectedTV());
        assertTrue(session.isBoot());

        // With the boot option set, the boot-completed broadcast must start LoginActivity.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
