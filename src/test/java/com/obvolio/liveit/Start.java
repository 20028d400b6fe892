package com.obvolio.liveit;

import android.view.ViewGroup;
import android.widget.TextView;

import com.obvolio.liveit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the host's part only. Launches the launcher activity against the running
 * stand-in, types -Dserver, -Duser and -Dpass, and prints what the dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTest.nextStarted(AppTest.typeLogin(
                System.getProperty("server"), System.getProperty("user"), System.getProperty("pass")))).setup().get();
        System.out.println("Dashboard: " + main.getTitle());
        ViewGroup dashboard = (ViewGroup) main.findViewById(R.id.dashboard);
        for (int i = 0; i < dashboard.getChildCount(); i++) {
            System.out.println("  " + ((TextView) dashboard.getChildAt(i)).getText());
        }
    }
}
