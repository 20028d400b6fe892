package com.obvolio.liveit;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obvolio.liveit.activity.LoginActivity;
import com.obvolio.liveit.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubs.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the stand-in server, the login as a user types it, and waiting. */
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
}
