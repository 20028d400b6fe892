package com.obvolio.liveit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvolio.liveit.activity.LoginActivity;
import com.obvolio.liveit.activity.MainActivity;
import com.obvolio.liveit.activity.VodCategoryTypeActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the stand-in server, the login as a user types it, waiting, and the shared helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String SERVER = "http://panel.example/";

    @BeforeClass
    public static void startStubs() {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (the app's AsyncTasks run on real threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start another one and returns that Intent. */
    public static Intent nextStarted(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Types the login as a user would and presses the button on the login screen. */
    public static LoginActivity typeLogin(String server, String user, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_server)).setText(server);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in as the stand-in's demo account and opens the dashboard that the login started. */
    public static MainActivity dashboard() throws Exception {
        Intent next = nextStarted(typeLogin(SERVER, "demo", "demo123"));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Dashboard -> "Catálogo" -> the catalogue's entry; returns the Intent that entry starts. */
    public static Intent catalogue(String entry) throws Exception {
        VodCategoryTypeActivity catalogue = open(tap(dashboard(), "Catálogo"), VodCategoryTypeActivity.class);
        return tap(catalogue, entry);
    }

    /** Clicks the dashboard entry with that title (once it is there); returns the started Intent. */
    public static Intent tap(Activity a, String title) throws Exception {
        ViewGroup entries = (ViewGroup) a.findViewById(R.id.dashboard);
        Button[] found = new Button[1];
        waitFor(() -> {
            for (int i = 0; i < entries.getChildCount(); i++)
                if (title.equals(((Button) entries.getChildAt(i)).getText().toString())) found[0] = (Button) entries.getChildAt(i);
            return found[0] != null;
        });
        found[0].performClick();
        return nextStarted(a);
    }

    /** Starts the screen the Intent names, after checking that it names this one. */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen's list once its adapter holds at least that many rows (not laid out: row does it). */
    public static RecyclerView rows(Activity a, int recyclerId, int atLeast) throws Exception {
        waitFor(() -> {
            RecyclerView rv = (RecyclerView) a.findViewById(recyclerId);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= atLeast;
        });
        return (RecyclerView) a.findViewById(recyclerId);
    }

    /** Measures and lays out the list on a 1080x1920 screen. */
    public static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Row i of the list, after laying the list out. */
    public static View row(RecyclerView rv, int i) {
        return layout(rv).findViewHolderForAdapterPosition(i).itemView;
    }

    /** The name shown on row i (as shown, not trimmed). */
    public static String name(RecyclerView rv, int i) {
        return text(row(rv, i), R.id.tv_channel_name_list);
    }

    /** The text of the TextView with that id inside v. */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView with that id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a showing dialog other than `before` (null: any) and returns it. */
    @SuppressWarnings("unchecked")
    public static <D extends Dialog> D dialog(Dialog before) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return (D) ShadowDialog.getLatestDialog();
    }

    /** Fails if a request the stand-in served carried the app's client secret over plain http. */
    public static void assertSecretOnlyOverHttps() {
        for (String request : StubServer.log()) assertFalse(request, request.contains("client_secret") && request.contains(" http://"));
    }

    /** Makes the package manager report that package (a player app) as installed. */
    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
