/*
 * Shows PensionerUpdateFragment under a toolbar titled Mobile Number Update. onCreate chooses the
 * status-bar contrast from the background colour and inflates the layout. ToolbarHelper then sets
 * up the root view, bottom navigation and action bar, and the fragment goes into
 * fragment_container through the platform FragmentManager, with a back-stack entry.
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

import app.pension.ui.PensionerUpdateFragment;

public class MobileNumberSeedingActivity extends AppCompatActivity {

    /**
     * Skips super, so the fragment's back-stack entry is never popped first; one press closes the
     * activity.
     */
    @Override public final void onBackPressed() { finish();}
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(window, decorView);
        int statusBarColor = ContextCompat.getColor(getApplicationContext(),R.color.background_light);
        double luminance = ColorUtils.calculateLuminance(statusBarColor);
        // A colour with luminance above 0.5 (on a 0 to 1 scale) turns on light status bars, which
        // draw dark icons; a black background, with luminance 0, keeps the icons light.
        boolean isLightStatusBar = luminance > 0.5;
        windowInsetsController.setAppearanceLightStatusBars(isLightStatusBar);
        setContentView(R.layout.activity_pensionercard_details);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        View rootView = findViewById(android.R.id.content);
        // true keeps the layout inside the system bars, so no insets listener is needed.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        ToolbarHelper.setup(rootView,bottomNavigationView,getSupportActionBar(),getApplicationContext(),"Mobile Number Update");

        PensionerUpdateFragment pensionerUpdateFragment = new PensionerUpdateFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, pensionerUpdateFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
