/*
 * Hosts SpouseDetailsFragment in fragment_container under a toolbar titled "Wife Details Capture".
 * It applies the same status bar tint as the other activities and routes bottom navigation taps to
 * ActivityHandler with index 2. Back closes the activity at once.
 */
package com.symevan.sspensions.online.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.symevan.sspensions.online.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.core.ActivityHandler;

import helpers.ToolbarHelper;

import app.pension.ui.SpouseDetailsFragment;

public class SpouseDetailsActivity extends AppCompatActivity {
    public static final int REQUEST_CODE_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        final View decorView = window.getDecorView();
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
        int backgroundColor = ContextCompat.getColor(getApplicationContext(), R.color.background_light);
        double luminance = ColorUtils.calculateLuminance(backgroundColor);
        boolean isLightBackground = luminance > 0.5;
        windowInsetsController.setAppearanceLightStatusBars(isLightBackground);
        setContentView(R.layout.activity_pensionercard_details_spouce);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // navListener is set by a field initializer, which runs while the object is constructed
        // and so before onCreate, so it is never null here.
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
        View rootView = findViewById(android.R.id.content);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        ToolbarHelper.setup(rootView, bottomNavigationView, getSupportActionBar(), getApplicationContext(), "Wife Details Capture");
        SpouseDetailsFragment spouseDetailsFragment = new SpouseDetailsFragment();
        // This is the framework fragment manager (android.app), so SpouseDetailsFragment has to be
        // a framework Fragment, not an androidx one.
        FragmentTransaction spouseDetailsFragmentTransaction = getFragmentManager().beginTransaction();
        spouseDetailsFragmentTransaction.replace(R.id.fragment_container, spouseDetailsFragment);
        // The transaction goes on the back stack, but onBackPressed finishes the activity instead
        // of popping it.
        spouseDetailsFragmentTransaction.addToBackStack(null);
        spouseDetailsFragmentTransaction.commit();
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    // Bottom Navigation Bar Listener
    public final ActivityHandler navListener = new ActivityHandler(2, this);
}
