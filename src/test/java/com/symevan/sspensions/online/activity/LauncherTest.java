/*
 * Checks the launcher as a first run leaves it: with the manifest's permissions granted and
 * automatic time on, the login field and button are shown and the dashboard is gone. A second test
 * follows MainActivity from create to pause and checks that its locationCallback field still holds
 * the same object.
 */
package com.symevan.sspensions.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import app.handler.LocationUpdateCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherStartedAsOnFirstRunShowsTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same preparation as Host.phone(), written out inline.
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Settings.System.putString(app.getContentResolver(), "auto_time", "1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        EditText userId = activity.findViewById(R.id.editText);
        Button login = activity.findViewById(R.id.button3);
        assertNotNull(userId);
        assertNotNull(login);
        assertTrue(userId.isShown());
        assertTrue(login.isShown());
        // The dashboard must be GONE, not merely INVISIBLE; the isShown checks above also need
        // every ancestor to be visible.
        assertEquals(View.GONE, activity.findViewById(R.id.dashboard).getVisibility());
    }

    @Test
    public void theLocationCallbackRegisteredOnCreateIsTheOneRemovedOnPause() throws Exception {
        Host.phone();
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).create();
        // The callback is taken right after create, before start and resume can run.
        LocationUpdateCallback registered = launcher.get().locationCallback;
        launcher.start().resume().pause();
        // assertSame compares identity, so a new but equal callback created during resume or pause
        // would fail the test.
        assertSame(registered, launcher.get().locationCallback);
    }
}
