/*
 * Shows PenDetailsSeedingFragment under a toolbar titled Pensioner Caste/Sub-Caste Seeding, with
 * bottom-navigation selections handed to navListener. onCreate sets the status-bar contrast,
 * inflates the layout, wires up the listener and keeps the action bar in a public field for
 * ToolbarHelper. It then adds the fragment through the platform FragmentManager with a back-stack
 * entry. replaceFragment swaps in another platform Fragment the same way.
 */
package com.symevan.sspensions.online.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.biometric.WireHolder;

import com.symevan.sspensions.online.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import helpers.ToolbarHelper;

import app.pension.ui.PenDetailsSeedingFragment;

public class OtherOperationsActivity extends AppCompatActivity {

    /**
     * super may only pop one fragment entry, and finish() then closes the activity on the same
     * press, so entries pushed by replaceFragment are not stepped back through one by one.
     */
    @Override public final void onBackPressed() {  super.onBackPressed();finish();}
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(window, decorView);
        int statusBarColor = ContextCompat.getColor(getApplicationContext(),R.color.background_light);
        double luminance = ColorUtils.calculateLuminance(statusBarColor);
        // Luminance above 0.5 on the 0 to 1 scale marks the status bar light, so its icons draw
        // dark against the light background.
        boolean isLightStatusBar = luminance > 0.5;
        windowInsetsController.setAppearanceLightStatusBars(isLightStatusBar);
        setContentView(R.layout.activity_pensioner_castedetails);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // navListener is built in its field initializer, before onCreate runs, so it is non-null
        // here.
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
        View rootView = findViewById(android.R.id.content);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        actionBar = getSupportActionBar();
        ToolbarHelper.setup(rootView, bottomNavigationView, actionBar, getApplicationContext(), "Pensioner Caste/Sub-Caste Seeding");

        Fragment fragment = new PenDetailsSeedingFragment();

        // Replace the fragment container with the new fragment
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Each call replaces whatever fragment is in fragment_container and pushes one more back-stack
     * entry.
     */
    public final void replaceFragment(final Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    public final WireHolder navListener = new WireHolder(1,OtherOperationsActivity.this);
    /**
     * Set in onCreate from getSupportActionBar, which returns null when the theme has no action
     * bar.
     */
    public ActionBar actionBar;
}
