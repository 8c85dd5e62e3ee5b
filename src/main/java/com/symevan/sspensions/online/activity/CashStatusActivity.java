/*
 * Shows CashStatusFragment under a toolbar titled Cash Withdrawal Entry. onCreate chooses the
 * status-bar icon contrast from the light background colour and inflates the layout. ToolbarHelper
 * then gets the root view, the bottom navigation and the action bar. Finally the fragment goes
 * into fragment_container through the platform FragmentManager, with a back-stack entry.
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

import app.pension.ui.CashStatusFragment;

public class CashStatusActivity extends AppCompatActivity {

    /**
     * The fragment sits on the back stack, so super may only pop it; the finish() after it closes
     * the activity on the same press.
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
        // Luminance runs from 0 for black to 1 for white; above 0.5 the bar is marked light, so
        // its icons draw dark. A white background, for example, gives 1.0 and dark icons.
        boolean isLightStatusBar = luminance > 0.5;
        windowInsetsController.setAppearanceLightStatusBars(isLightStatusBar);
        setContentView(R.layout.activity_capture_nonavailabilty);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        View rootView = findViewById(android.R.id.content);
        // true keeps the content inside the system bars, so this screen needs no inset handling of
        // its own.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        ToolbarHelper.setup(rootView,bottomNavigationView,getSupportActionBar(),getApplicationContext(),"Cash Withdrawal Entry");

        CashStatusFragment cashStatusFragment = new CashStatusFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, cashStatusFragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }
}
