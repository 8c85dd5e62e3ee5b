/*
 * Gives the action bar a new two-color gradient and the given title on every call. The drawable's
 * default orientation runs top to bottom, so black is at the top and red at the bottom. rootView,
 * bottomNavigationView and context are accepted but not read.
 */
package helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Titles a host screen's action bar and gives it the app's black-to-red toolbar background.
 */
public final class ToolbarHelper {

    private ToolbarHelper() {
    }

    public static void setup(View rootView, BottomNavigationView bottomNavigationView, ActionBar actionBar, Context context, String title) {
        // A screen without an action bar is left unchanged rather than failing.
        if (actionBar == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColors(new int[]{Color.parseColor("#000000"), Color.parseColor("#e74c3c")});
        actionBar.setBackgroundDrawable(background);
        actionBar.setTitle(title);
    }
}
