/*
 * Drives MainActivity under Robolectric through login from the launcher: the permission request,
 * checks on the user id, a retry after a failed first reply, the back button on each screen, and
 * security checks that are reported to the server. Each test first gets the PensionServer from
 * Host.server(), then reads its state (sessions, error table) to see what the app sent.
 * Host.launch, Host.login and Host.submitLogin drive the screen. Static fields in
 * PensionApiClient, DeviceInfo and PensionerPaymentFragment outlive a single activity, so some
 * tests set them before building one. The private helpers log out, deliver a location, toggle
 * developer options and read the latest alert.
 */
package com.symevan.sspensions.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;
import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.pension.api.PensionApiClient;
import app.pension.device.DeviceInfo;
import app.pension.ui.PensionerPaymentFragment;
import stubs.server.PensionServer;
import stubs.server.ServerState;

/**
 * Robolectric runs the Android framework on the JVM, so posted work and dialogs only move forward
 * when a test idles the main looper itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void userLogsInFromTheLauncherWithAFingerAndSeesTheDashboard() throws Exception {
        PensionServer server = Host.server();
        MainActivity activity = Host.launch();
        Host.login(activity, "91000001");
        // The dashboard's WDSID field shows the id that logged in.
        assertEquals("91000001", ((TextView) activity.findViewById(R.id.WDSID)).getText().toString());
        assertEquals("10190101", PensionApiClient.secretariatCode);
        // The server's session table maps the token the client now holds back to this user id,
        // which proves the login opened a real session there.
        assertEquals("91000001", server.state().sessions.get(PensionApiClient.token));
    }

    @Test
    public void firstRunAsksForThePermissionsAndStartsOnceTheyAreGranted() throws Exception {
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        // Automatic time is switched on in system settings before the activity is built, because
        // this test builds MainActivity itself rather than through Host.launch.
        Settings.System.putString(app.getContentResolver(), "auto_time", "1");
        // Resetting the model means the last assertion can only pass if the granted path writes
        // Build.MODEL again.
        DeviceInfo.model = "NA"; // as in a fresh process
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity asks for its permissions under request code 124 and shows no login field
        // until the answer arrives.
        assertEquals(124, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(null, activity.findViewById(R.id.editText));
        String[] asked = Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        Shadows.shadowOf(app).grantPermissions(asked);
        // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so every requested
        // permission reads as granted.
        int[] granted = new int[asked.length];
        activity.onRequestPermissionsResult(124, asked, granted);
        // The result handler posts its follow-up work, so the looper must run before the login
        // field can appear.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.editText).isShown());
        assertEquals(Build.MODEL, DeviceInfo.model);
    }

    @Test
    public void aDeniedPermissionLeavesTheLoginUnstartedAndBackAsksToQuit() throws Exception {
        Host.server();
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "auto_time", "1");
        PensionerPaymentFragment.rootView = null; // as in a fresh process
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // All other entries stay 0 (granted); denying the camera alone is enough to block startup.
        results[Arrays.asList(asked).indexOf(Manifest.permission.CAMERA)] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(124, asked, results);
        ShadowLooper.idleMainLooper();
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.findViewById(R.id.editText));
        // Back is still handled before login starts, and it asks to quit.
        activity.onBackPressed();
        assertEquals("Do you want to quit?", alertDialogText());
    }

    @Test
    public void anEmptyOrUnknownUserIdIsRefused() throws Exception {
        Host.server();
        MainActivity activity = Host.launch();
        // An empty id is refused on the phone with the prompt text, including its trailing space.
        Host.submitLogin(activity, "");
        assertEquals("Please Enter UserID ", Host.shownText());
        Host.submitLogin(activity, "99999999");
        // An id the server does not know is refused with the id echoed, and the dashboard stays
        // hidden.
        assertEquals("Invalid User Id: 99999999", Host.shownText());
        assertEquals(View.GONE, activity.findViewById(R.id.dashboard).getVisibility());
    }

    @Test
    public void aSerReplyMovesTheServerAddressForTheNextTry() throws Exception {
        Host.server();
        MainActivity activity = Host.launch();
        // For this id the first submit only gets "Please try again"; the second attempt, through
        // Host.login, reaches the dashboard and loads the user name the server returns.
        Host.submitLogin(activity, "91000009");
        assertEquals("Please try again", Host.shownText());
        Host.login(activity, "91000009");
        assertEquals("TEST SECRETARY MOVED", PensionApiClient.userName);
    }

    @Test
    public void backAsksToQuitOnLoginReturnsFromTheListAndLogsOutFromTheDashboard() throws Exception {
        Host.server();
        MainActivity activity = Host.launch();
        activity.onBackPressed();
        assertEquals("Do you want to quit?", alertDialogText());
        // "No" closes the quit question and leaves the login screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((CheckBox) activity.findViewById(R.id.checkBoxRememberMe)).setChecked(true);
        Host.login(activity, "91000001");
        activity.findViewById(R.id.pensionpayments2).performClick();
        // Host.waitFor polls until the payment list is shown and the dashboard hidden, since the
        // list loads after a server reply.
        Host.waitFor(() -> activity.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.dashboard).getVisibility() == View.GONE);
        // From the list, back returns to the dashboard instead of asking anything.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dashboard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
        MainActivity fresh = logout(activity);
        assertEquals("91000001", ((TextView) fresh.findViewById(R.id.editText)).getText().toString());
        Host.login(fresh, "91000001"); // to the dashboard again, not to the list left open
    }

    @Test
    public void securityChecksAreReportedAndTheServersReplyShown() throws Exception {
        PensionServer server = Host.server();
        MainActivity activity = Host.launch();
        Host.login(activity, "91000001");
        activity = logout(activity);
        Application app = RuntimeEnvironment.getApplication();

        developerOptions(1);
        Host.submitLogin(activity, "91000001");
        // errors is read again after later submits without calling table again, so the checks
        // below rely on this list growing as reports arrive.
        List<JsonObject> errors = server.state().table(ServerState.ERRORS);
        assertEquals("DeveloperOptionsEnabled", errors.get(errors.size() - 1).get("ERROR_AREA").getAsString());
        // The alert joins the server's description with the reference number and area; this is the
        // first report, so it is reference 1.
        assertEquals(errors.get(errors.size() - 1).get("ERROR_Description").getAsString() + " (reference 1, DeveloperOptionsEnabled)",
                alertDialogText());
        developerOptions(0);

        // The location callback gets a mock location before the submit, so the mock check fails as
        // the second report.
        fix(activity, true);
        Host.submitLogin(activity, "91000001");
        assertEquals("MocklocationEnabled", errors.get(errors.size() - 1).get("ERROR_AREA").getAsString());
        assertTrue(alertDialogText().endsWith("(reference 2, MocklocationEnabled)"));
        fix(activity, false);

        // Installed mock-location packages are refused on the phone with their own messages.
        Host.installApp("ru.gavrikov.mocklocations", "1.0");
        Host.submitLogin(activity, "91000001");
        assertEquals("Please uninstall the Mock Location app in your device", alertDialogText());
        // The first package is removed so the next refusal comes from the second package alone.
        Shadows.shadowOf(app.getPackageManager()).deletePackage("ru.gavrikov.mocklocations");
        Host.installApp("com.lexa.fakegps", "1.0");
        Host.submitLogin(activity, "91000001");
        assertEquals("Please uninstall the fake GPS app in your device", alertDialogText());
        // Still two error rows: the two package refusals are not reported to the server.
        assertEquals(2, errors.size());
        assertEquals(View.GONE, activity.findViewById(R.id.dashboard).getVisibility());
    }

    @Test
    public void aReportOnAnExpiredSessionShowsTheTimeoutAlert() throws Exception {
        PensionServer server = Host.server();
        MainActivity activity = Host.launch();
        Host.login(activity, "91000001");
        activity = logout(activity);
        // With every session dropped, the report that developer options trigger is sent on a token
        // the server no longer knows, and the app answers with its timeout message.
        server.state().sessions.clear();
        developerOptions(1);
        Host.submitLogin(activity, "91000001");
        assertEquals(activity.getString(R.string.timeoutmsg), alertDialogText());
    }

    /** Back on the dashboard, "Yes" to "Do you want to Logout?": the fresh launcher it starts. */
    private static MainActivity logout(MainActivity activity) {
        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Logout?", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records started activities instead of starting them, so the intent the
        // logout sends is taken here and built into a new MainActivity.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Logout finishes the old activity, which the caller must not use again.
        assertTrue(activity.isFinishing());
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return fresh;
    }

    /** The fused location service delivers a fix, from a mock provider or not. */
    private static void fix(MainActivity activity, boolean mock) {
        Location location = new Location("fused");
        location.setLatitude(16.5062);
        location.setLongitude(80.6480);
        location.setMock(mock);
        // The activity's locationCallback is called directly, as the fused location client would
        // call it.
        activity.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    /**
     * The developer-options switch. The phone keeps it as a global setting that Settings.Secure also
     * answers for (the app reads it there); Robolectric keeps the two tables apart, so both are set.
     */
    private static void developerOptions(int on) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, on);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, on);
    }

    /**
     * Returns the latest alert's message even if the last step showed no new one, so an exact-text
     * check also confirms that a new alert appeared. It fails with an exception if no alert was
     * ever shown.
     */
    private static String alertDialogText() {
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
