/*
 * Static helpers that let Robolectric tests act as the phone and its user around the app. server()
 * creates the PensionServer once per JVM, resets it on each call and publishes its base URL in the
 * pension.server.url system property. phone() and launch() prepare permissions and automatic time
 * and bring up MainActivity. The answer and attach helpers feed results and devices into the
 * activity's shadows, and waitFor idles the main looper so work posted from the app's request
 * threads gets run. submitLogin and login build on all of these, so a test calls server() first,
 * then launch(), then login().
 */
package com.symevan.sspensions.online;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.EditText;

import com.google.android.gms.location.LocationResult;
import com.symevan.sspensions.online.activity.MainActivity;

import app.pension.ui.PensionerPaymentFragment;

import java.util.Calendar;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.rdservice.RdService;
import stubs.server.PensionServer;

/**
 * The host's part in tests, as a phone plays it: the stand-in server on this machine (one per JVM,
 * its state reset per test), the permissions granted, automatic time on, the RD-service app's reply
 * handed back as an activity result, and waiting for the app's server threads.
 */
public final class Host {
    /**
     * Static, so every test class in the JVM shares one server; it is created on the first
     * server() call and is never stopped here.
     */
    private static PensionServer server;

    private Host() {
    }

    /** Starts (once) and resets the stand-in server and points the app's server setting at it. */
    public static PensionServer server() throws Exception {
        if (server == null) {
            server = PensionServer.start(0);
        }
        // Reset runs on every call, the first included, so each test starts from the server's
        // initial state although the object lives on.
        server.reset();
        // Set after start, so baseUrl() reflects whatever start(0) bound; each call rewrites it.
        System.setProperty("pension.server.url", server.baseUrl());
        return server;
    }

    /** Grants every permission the manifest asks for and turns automatic time on. */
    public static Application phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants exactly the permissions the app's own package info lists, so a permission added
        // to the manifest is granted here without a change to the tests.
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Settings.System.putString(app.getContentResolver(), "auto_time", "1");
        return app;
    }

    /** Launches the launcher as on first run, with the permissions granted. */
    public static MainActivity launch() throws Exception {
        phone();
        // setup() runs create, start, postCreate and resume and makes the window visible; idling
        // afterwards runs whatever those callbacks posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds (the app's requests run on their own threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 seconds of wall-clock time, not Robolectric's paused clock, because
        // the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling before each check runs callbacks that background threads have posted since
            // the last pass; a condition that is already true returns on the first pass without
            // sleeping.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            // This AssertionError is the one login catches so it can add the shown dialog text.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /**
     * Answers the next RD-service intent the activity (or one of its fragments) started for a result,
     * as the RD app would, and returns that request.
     */
    public static Intent answerRdService(Activity activity) {
        // Consumes the oldest recorded start-for-result intent; the activity must have started
        // one, since the shadow returns null when none is left.
        Intent request = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult routes RESULT_OK and RdService.reply(request) to whichever activity or
        // fragment issued this request, matched by the intent.
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, RdService.reply(request));
        ShadowLooper.idleMainLooper();
        return request;
    }

    /**
     * Answers the next camera intent the activity (or one of its fragments) started for a result,
     * as the phone's camera app does: a small photo in the "data" extra. Returns that request.
     */
    public static Intent answerCamera(Activity activity) {
        Intent request = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // A 64 by 48 bitmap in the "data" extra; EkycTest relies on it yielding a drawable in the
        // preview and a positive IMAGE_LENGTH on the server.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, photo);
        ShadowLooper.idleMainLooper();
        return request;
    }

    /**
     * Plugs the scanner into the phone: the USB host lists it (with the user's USB permission) to
     * the activity's UsbManager, which the app reads when it looks for a scanner by vendor id, and
     * the RD stand-in answers as that scanner.
     */
    public static void attachScanner(Activity activity, RdService.Scanner scanner) {
        // RdService.attached is static, so the scanner chosen here stays set for later tests in
        // the same JVM until another call replaces it; the true argument grants USB permission for
        // the device.
        RdService.attached = scanner;
        Shadows.shadowOf(activity.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(RdService.usbDevice(scanner), true);
    }

    /** Installs another app on the phone (an RD-service app), as the package manager lists it. */
    public static void installApp(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Submits the login as a user does: GPS on, the Mantra scanner attached, the user id typed,
     * the login button tapped, the consent box ticked and OK tapped, the RD capture answered; then
     * waits for the server's reply (the progress dialog closes). Stops early, leaving the screen as
     * it is, when the app shows an alert instead of the consent (refusals, security checks).
     */
    public static void submitLogin(MainActivity activity, String userId) throws InterruptedException {
        Shadows.shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The static scanner may be left over from an earlier test while this activity's
        // UsbManager lists no device, so either gap triggers attaching the first entry of
        // RdService.SCANNERS.
        if (RdService.attached == null || activity.getSystemService(UsbManager.class).getDeviceList().isEmpty()) {
            attachScanner(activity, RdService.SCANNERS.get(0));
        }
        ((EditText) activity.findViewById(R.id.editText)).setText(userId);
        // The latest dialog before the tap tells a new dialog apart from one left over from
        // earlier steps.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.button3).performClick();
        ShadowLooper.idleMainLooper();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Three outcomes stop here: no dialog at all, no new dialog, or a new one without the
        // consent checkbox, which is an alert. The wait for the progress dialog still runs so the
        // screen has settled.
        if (consent == null || consent == before || consent.findViewById(R.id.chkbx) == null) {
            waitFor(() -> !PensionerPaymentFragment.progressDialog.isShowing());
            return;
        }
        // The box is ticked before OK; idling afterwards lets the app start its RD request so that
        // answerRdService finds it.
        consent.findViewById(R.id.chkbx).performClick();
        consent.findViewById(R.id.frmOk).performClick();
        ShadowLooper.idleMainLooper();
        answerRdService(activity);
        waitFor(() -> !PensionerPaymentFragment.progressDialog.isShowing());
    }

    /** Logs the user in through the real login screen (submitLogin) and waits for the dashboard. */
    public static void login(MainActivity activity, String userId) throws InterruptedException {
        submitLogin(activity, userId);
        try {
            // A timeout is rethrown with shownText() appended, so a failing login names the
            // refusal or error the app displayed.
            waitFor(() -> activity.findViewById(R.id.dashboard).getVisibility() == View.VISIBLE);
        } catch (AssertionError e) {
            throw new AssertionError("no dashboard after login; the app shows: " + shownText(), e);
        }
    }

    /** The message of the latest dialog the app showed (its own alert layout or an AlertDialog). */
    public static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app's own alert layout is tried first, then a platform AlertDialog's message view.
        // If neither exists, the dialog's toString() is returned; with no dialog shown yet the
        // text is "no dialog".
        if (dialog == null) return "no dialog";
        android.widget.TextView message = dialog.findViewById(R.id.message_textView);
        if (message == null) message = dialog.findViewById(android.R.id.message);
        return message == null ? dialog.toString() : message.getText().toString();
    }

    /** Delivers a GPS fix to the launcher's location callback, as the fused location provider does. */
    public static void gpsFix(MainActivity activity, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The callback field is invoked directly with a one-fix LocationResult, so nothing passes
        // through LocationManager and the GPS provider state plays no part.
        activity.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    /**
     * Taps a day on a CalendarView (or a view holding one) as a user does, through that day's
     * accessibility node in the month shown, as TalkBack does.
     */
    public static void tapDay(View view, Calendar day) {
        // The day of the month serves as the virtual view id in the provider: the 7th is node 7.
        int d = day.get(Calendar.DAY_OF_MONTH);
        AccessibilityNodeProvider days = view.getAccessibilityNodeProvider();
        // The click happens only when that node's content description equals the day formatted as
        // "dd MMMM yyyy", so a view whose node 7 stands for another month's day is left alone.
        if (days != null && DateFormat.format("dd MMMM yyyy", day).toString()
                .equals(String.valueOf(days.createAccessibilityNodeInfo(d).getContentDescription()))) {
            days.performAction(d, AccessibilityNodeInfo.ACTION_CLICK, null);
        }
        // Recursion reaches every descendant, so a CalendarView nested anywhere inside the given
        // view is found; the looper is idled once per visited view.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapDay(((ViewGroup) view).getChildAt(i), day);
        }
        ShadowLooper.idleMainLooper();
    }
}
