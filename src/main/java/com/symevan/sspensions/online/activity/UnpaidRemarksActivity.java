/*
 * Hosts PensionerRemarksFragment in fragment_container so remarks can be recorded for unpaid
 * pensioners. The toolbar is titled "Unpaid Pensioner's Remark Capture", and the status bar tint
 * follows the light background color. Bottom navigation taps go to MultiRoleHandler with index 1.
 * Back closes the activity directly.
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

import helpers.ToolbarHelper;

import app.core2.MultiRoleHandler;

import app.pension.ui.PensionerRemarksFragment;

public class UnpaidRemarksActivity extends AppCompatActivity {
    public static final int REQUEST_CODE_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        final View decorView = window.getDecorView();
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
        int backgroundColor = ContextCompat.getColor(getApplicationContext(), R.color.background_light);
        // Luminance above 0.5 selects dark status bar icons; for example, white at 1.0 gives true.
        double luminance = ColorUtils.calculateLuminance(backgroundColor);
        boolean isLightBackground = luminance > 0.5;
        windowInsetsController.setAppearanceLightStatusBars(isLightBackground);
        setContentView(R.layout.activity_pensioner_details);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // navListener is assigned during construction, before onCreate, so it is already set when
        // it is attached here.
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
        View rootView = findViewById(android.R.id.content);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        ToolbarHelper.setup(rootView, bottomNavigationView, getSupportActionBar(), getApplicationContext(), "Unpaid Pensioner's Remark Capture");
        PensionerRemarksFragment pensionerRemarksFragment = new PensionerRemarksFragment();
        // The framework (android.app) fragment manager is used, so PensionerRemarksFragment has to
        // be a framework Fragment.
        FragmentTransaction pensionerRemarksFragmentTransaction = getFragmentManager().beginTransaction();
        pensionerRemarksFragmentTransaction.replace(R.id.fragment_container, pensionerRemarksFragment);
        // Although the fragment is added to the back stack, back ends the whole activity through
        // onBackPressed, so the stack is never popped.
        pensionerRemarksFragmentTransaction.addToBackStack(null);
        pensionerRemarksFragmentTransaction.commit();
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    // Bottom Navigation Bar Listener
    public final MultiRoleHandler navListener = new MultiRoleHandler(1, this);
}
