/*
 * Shows NoticeServingFragment for one of two acknowledgement flows, chosen by the FragNav intent
 * extra. onCreate reads that extra into fragNav, paints the action bar with a black-to-red
 * gradient and picks its title from fragNav. It then passes the same value to the fragment under
 * fragNavKey and adds the fragment through the support FragmentManager, with a back-stack entry.
 */
package com.symevan.sspensions.online.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.symevan.sspensions.online.R;

import app.pension.ui.NoticeServingFragment;

public class NoticeAckActivity extends AppCompatActivity {
    public ActionBar actionBar;
    /**
     * Starts as NA, but onCreate overwrites it with the intent extra, which is null when the extra
     * is absent.
     */
    public String fragNav="NA";
    @Override
    public final void onBackPressed() { finish(); super.onBackPressed(); }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(window, decorView);
        int statusBarColor = ContextCompat.getColor(getApplicationContext(),R.color.background_light);
        double luminance = ColorUtils.calculateLuminance(statusBarColor);
        boolean isLightStatusBar = luminance > 0.5;
        windowInsetsController.setAppearanceLightStatusBars(isLightStatusBar);

        setContentView(R.layout.activity_notice_ack);
        // The launching intent must carry FragNav: when an action bar exists, a null here makes
        // the equalsIgnoreCase call below throw.
        fragNav = getIntent().getStringExtra("FragNav");
        View rootView = findViewById(android.R.id.content);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        // Returns the insets unchanged instead of applying them to the content view.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            return insets;
        });
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            TypedValue typedValue = new TypedValue();
            int actionBarHeight = 0;
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
            }
            // Two colour stops, black at the top and red at the bottom, stretched over the action
            // bar's height.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#000000"), Color.parseColor("#e74c3c")});
            actionBar.setBackgroundDrawable(drawable);
            actionBar.setHomeButtonEnabled(true);
            // The comparison ignores case, so sadaremack gives Sadarem Acknowledgement; any value
            // other than the two names leaves the title unchanged.
            if (fragNav.equalsIgnoreCase("SadaremAck")) {
                actionBar.setTitle("Sadarem Acknowledgement");
            } else  if (fragNav.equalsIgnoreCase("NoticeAck")) {
                actionBar.setTitle("Notice Acknowledgement");
            }
        }
        final Fragment myFragment = new NoticeServingFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the same value the title was chosen from.
        bundle.putString("fragNavKey",fragNav);
        myFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, myFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
