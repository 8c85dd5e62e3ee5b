/*
 * Checks what the payment screen does when a scanner is attached. PensionerPaymentFragment stores
 * the scanner's name, RD package and installed version in static fields and runs a
 * VersionCheckTask. The first test captures those tasks through Robolectric's AsyncTask executor
 * and checks that each finishes with null and shows nothing. The second calls handleStoreVersion
 * directly with a chosen store version to reach the update prompt and the no-update toast.
 * updateStarted is static and would otherwise carry into later tests in this JVM, so it is cleared
 * after each one.
 */
package com.symevan.sspensions.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import app.pension.ui.PensionerPaymentFragment;
import app.pension.ui.VersionCheckTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.rdservice.RdService;

/**
 * The RD-service version check when a scanner is plugged in on the payment screen. The store page
 * is outside and this machine has no network, so the store's version is handed to the check.
 */
@RunWith(RobolectricTestRunner.class)
public class RdServiceVersionCheckTest {
    /**
     * The scanner at SCANNERS index 1, whose rdPackage and rdsVer are installed and expected back
     * from the fragment.
     */
    private static final RdService.Scanner STARTEK = RdService.SCANNERS.get(1);

    @After
    public void noUpdateStartedInLaterTests() {
        PensionerPaymentFragment.updateStarted = false;
    }

    /** Launches the app with the scanner's RD app installed, then plugs the scanner in as the USB host announces it. */
    private static MainActivity scannerPluggedIn() throws Exception {
        MainActivity activity = Host.launch();
        // The RD app is installed before the attach, so the screen can read its version when the
        // scanner appears.
        Host.installApp(STARTEK.rdPackage, STARTEK.rdsVer);
        Host.attachScanner(activity, STARTEK);
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, RdService.usbDevice(STARTEK)));
        // Idling runs the receiver, and with it any version check it starts, before the test reads
        // the static fields.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void thePluggedInScannersRdServiceIsCheckedAndTheUnreachableStoreEndsTheCheckQuietly() throws Exception {
        List<FutureTask<?>> checks = new ArrayList<>();
        // Each task is recorded and run at once on the calling thread, so every check has finished
        // when scannerPluggedIn returns.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            checks.add((FutureTask<?>) task);
            task.run();
        });
        scannerPluggedIn();

        assertEquals("Startek", PensionerPaymentFragment.deviceName);
        assertEquals(STARTEK.rdPackage, PensionerPaymentFragment.packageId);
        assertEquals(STARTEK.rdsVer, PensionerPaymentFragment.rdServiceVersion);
        // (Robolectric delivers the attach once per registration of the screen's receiver; a phone
        // drops the repeated registration.)
        assertFalse(checks.isEmpty());
        for (FutureTask<?> check : checks) {
            assertTrue(check.isDone());
            // A null result with no dialog or toast shows that the unreachable store ends the
            // check without troubling the user.
            assertNull(check.get());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aStoreVersionDifferingFromTheInstalledOnePromptsTheUpdateWhoseYesOpensTheStorePage() throws Exception {
        MainActivity activity = scannerPluggedIn();
        PensionerPaymentFragment fragment = (PensionerPaymentFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        // "1.2.1" is handed in as the store version; it differs from the installed rdsVer, so the
        // update prompt appears.
        new VersionCheckTask(fragment).handleStoreVersion("1.2.1");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Update Startek RD Service ", Shadows.shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Yes opens the store page for the RD package through an ACTION_VIEW intent and shows an
        // updating toast.
        assertEquals("https://play.google.com/store/apps/details?id=" + STARTEK.rdPackage + "&rdot=1&feature=md", store.getDataString());
        assertEquals("Updating RD Service", ShadowToast.getTextOfLatestToast());

        // When the store version equals the installed one, only a toast is shown. Its text runs
        // the two versions together without a space before "playstore".
        new VersionCheckTask(fragment).handleStoreVersion(STARTEK.rdsVer);
        assertTrue(ShadowToast.showedToast("No Updates Current version " + STARTEK.rdsVer + "playstore version " + STARTEK.rdsVer));
    }
}
