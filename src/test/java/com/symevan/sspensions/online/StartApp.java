/*
 * Boots the app under Robolectric as a first run on a phone would and reports what the launcher
 * shows. It prints the Application class and NativeLib's API URL, grants the requested
 * permissions, turns automatic time on, launches MainActivity, prints the text of every visible
 * TextView and writes the drawn window to target/screen.png. The native graphics mode lets draw()
 * produce real pixels for the image.
 */
package com.symevan.sspensions.online;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: `mvn -q test -Pstart`. Creates App from the manifest, launches the launcher activity
 * with its permissions granted (as on first run), prints the visible screen's text and saves the
 * screen, as drawn in Robolectric's native graphics mode, as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("App: " + app.getClass().getName() + ", server " + new NativeLib().getApiUrl());
        Class<? extends Activity> launcher;
        try {
            // The class is loaded by name, so when it is absent the test prints a notice and
            // passes instead of failing; asSubclass throws if the class is not an Activity.
            launcher = Class.forName("com.symevan.sspensions.online.activity.MainActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher is not in the build yet: the start stops after App.");
            return;
        }
        String[] granted = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        Shadows.shadowOf(app).grantPermissions(granted);
        // As on a phone: automatic time is on.
        Settings.System.putString(app.getContentResolver(), "auto_time", "1");
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("Screen text:\n" + text);
        // Each side is at least 1 because createBitmap rejects a zero width or height, which a
        // window that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and try-with-resources closes the file
        // even when compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/screen.png");
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so text inside GONE or
        // INVISIBLE layouts is left out. Buttons and edit fields are TextViews and are included,
        // with each non-empty text on its own line.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
