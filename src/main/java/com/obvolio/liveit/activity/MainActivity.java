/*
 * Builds the dashboard, with a toolbar, a drawer and a column of buttons, and holds the drawer
 * handler that the other screens call. onCreate chooses its content through two hooks: a non-null
 * getPanel fragment hides the dashboard view and fills container_body, and otherwise addEntries
 * adds buttons through addEntry. navigate starts the dashboard, profile, settings or login screen
 * and finishes the caller; logout also clears the login flag and resets the session's
 * setWifiStatus value.
 */
package com.obvolio.liveit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvolio.liveit.R;
import com.obvolio.liveit.helper.SessionManager;

/**
 * Dashboard: one entry per section root, and the drawer. The drawer screens (profile, settings)
 * extend it and show their panel in place of the entries; the section menus extend it with
 * entries of their own.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    SessionManager mSessionManager;

    /** The drawer panel this screen shows; the dashboard has none. */
    protected Fragment getPanel() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSessionManager = new SessionManager(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // onBackPressed calls getPanel again only to test for null, so an override must return
        // non-null both times for Back to lead to the dashboard.
        Fragment panel = getPanel();
        if (panel != null) {
            findViewById(R.id.dashboard).setVisibility(View.GONE);
            // The panel replaces whatever sits in container_body; commit runs the transaction
            // after onCreate rather than immediately.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, panel).commit();
        } else {
            // Only screens without a panel get entries, and an override of addEntries replaces
            // this whole list.
            addEntries();
        }
    }

    /** The entries of this dashboard, each opening a section root. */
    protected void addEntries() {
        addEntry("TV", new Intent(this, TVActivity.class));
        // Favoritos reuses TVInfoActivity and is told apart by these two extras.
        addEntry("Favoritos", new Intent(this, TVInfoActivity.class)
                .putExtra("Categoria", "Favoritos").putExtra("Stream_ID", "9999999"));
        addEntry("Arquivo", new Intent(this, TVArquiveActivity.class));
        addEntry("VOD", new Intent(this, VodCategorySelectActivity.class));
        addEntry("Rádios", new Intent(this, RadioActivity.class));
        addEntry("Extras", new Intent(this, ExtrasCategoryActivity.class));
        addEntry("Catálogo", new Intent(this, VodCategoryTypeActivity.class));
    }

    /** Adds an entry that starts the given screen. */
    protected void addEntry(String title, final Intent intent) {
        // Each call appends one button to the dashboard view, in call order, and the same Intent
        // is reused for every tap on that button.
        Button entry = new Button(this);
        entry.setText(title);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        ((ViewGroup) findViewById(R.id.dashboard)).addView(entry);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getPanel() != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return navigate(this, mSessionManager, item);
    }

    /** The drawer's entries, for every screen with the drawer: the chosen screen replaces it. */
    static boolean navigate(AppCompatActivity a, SessionManager session, MenuItem item) {
        // Items other than the four handled ids only close the drawer; returning true marks the
        // item as selected in the NavigationView.
        int id = item.getItemId();
        if (id == R.id.nav_dashboard) {
            a.startActivity(new Intent(a, MainActivity.class));
            // The calling screen is finished for each handled item, so drawer moves replace it
            // rather than stacking on it.
            a.finish();
        } else if (id == R.id.nav_my_profile) {
            a.startActivity(new Intent(a, ContactInfoActivity.class));
            a.finish();
        } else if (id == R.id.nav_settings) {
            a.startActivity(new Intent(a, SettingsActivity.class));
            a.finish();
        } else if (id == R.id.nav_logout) {
            // Logout clears the login flag and resets the Wifi status with an empty value before
            // the login form opens.
            session.setLogin(false);
            session.setWifiStatus("");
            a.startActivity(new Intent(a, LoginActivity.class));
            a.finish();
        }
        // The drawer is looked up on the caller, so every caller's layout needs drawer_layout; it
        // is closed even when the caller has just been finished.
        DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
