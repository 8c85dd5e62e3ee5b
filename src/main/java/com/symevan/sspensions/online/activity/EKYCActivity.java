/*
 * Shows EkycFragment for e-KYC verification and remarks capture, with the window marked secure.
 * onCreate sets the status-bar contrast, inflates the layout and sets FLAG_SECURE. It then hands
 * bottom-navigation selections to navListener and stores the action bar in a public field before
 * ToolbarHelper receives it. Last, it adds the fragment through the platform FragmentManager with
 * a back-stack entry.
 */
package com.symevan.sspensions.online.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.symevan.sspensions.online.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import helpers.ToolbarHelper;

import app.pension.ui.EkycFragment;

import dialogs.EkycNavigationListener;

public class EKYCActivity extends AppCompatActivity {

    /**
     * super may only pop the fragment's back-stack entry; finish() then closes the activity on the
     * same press.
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
        // A colour with luminance above 0.5 (on a 0 to 1 scale) turns on light status bars, which
        // draw dark icons.
        boolean isLightStatusBar = luminance > 0.5;
        windowInsetsController.setAppearanceLightStatusBars(isLightStatusBar);
        setContentView(R.layout.layout_ekyc_activity);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays while the
        // screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // navListener is a field initializer, so it is already built when onCreate reaches this
        // line.
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
        View rootView = findViewById(android.R.id.content);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        actionBar = getSupportActionBar();
        ToolbarHelper.setup(rootView,bottomNavigationView,actionBar,getApplicationContext(),"e-KYC Verification / Capture Remarks");
        EkycFragment ekycFragment = new EkycFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, ekycFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    /**
     * The listener keeps a reference to this activity, so it must not outlive it.
     */
    public final EkycNavigationListener navListener = new EkycNavigationListener(2,EKYCActivity.this);
    /**
     * Set in onCreate from getSupportActionBar, which returns null when the theme has no action
     * bar.
     */
    public ActionBar actionBar;
}
