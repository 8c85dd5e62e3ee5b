/*
 * Drives pension payment end to end on a MainActivity that Robolectric builds. Each test logs in,
 * opens the payments list, gives a GPS fix through Host and taps a row's pay action. It then
 * answers the dialogs the app shows and checks both the list and what PensionServer recorded. The
 * helpers share the launcher, activity and list fields, which only openPayments sets, so
 * openPayments must run before tapPay, row, payText or plugIn. tapPay stops once the row's
 * progress dialog is gone. authenticate then expects the choice dialog on top, ticks and accepts
 * the consent and answers the RD capture.
 */
package com.symevan.sspensions.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import app.pension.ui.ActionReceiver;
import app.pension.ui.PensionerPaymentFragment;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.rdservice.RdService;
import stubs.server.PensionServer;
import stubs.server.ServerState;

/** J3: pension payment from the dashboard tile, through the stand-in server and RD service. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /** Seed rows of the user's secretariat, in list order. */
    private static final int ONE = 0, TWO_NO_MOBILE_FENCED = 1, THREE_PAID = 2, FOUR = 3, FIVE_FAR_REASON = 4;

    /**
     * Kept so that plugIn and the USB receiver test can drive the screen's lifecycle, not just
     * read the activity.
     */
    private ActivityController<MainActivity> launcher;
    private MainActivity activity;
    private RecyclerView list;

    /**
     * JUnit runs this after every test, even a failing one, so a failure does not leave the next
     * test opening elsewhere.
     */
    @After
    public void freshStart() {
        // The app's statics outlive a test in this JVM; a new start opens on the dashboard.
        PensionerPaymentFragment.showDashboard = "Y";
    }

    @Test
    public void paymentFromTheDashboardMarksTheSearchedRowPaid() throws Exception {
        PensionServer server = openPayments();
        Host.gpsFix(activity, 16.5062, 80.6480);
        ((EditText) activity.findViewById(R.id.searchView1)).setText("TP100004");
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapPay(0);
        // authenticate returns the intent sent to the RD app; its action shows that a fingerprint
        // capture was requested for this payment.
        assertEquals(RdService.FP_CAPTURE, authenticate().getAction());
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment Confirmation!!", Shadows.shadowOf(confirmation).getTitle().toString());
        // The message begins with the server's PAYMENT_DONE text, so the confirmation carries the
        // server's reply rather than a text the phone builds alone.
        assertTrue(Shadows.shadowOf(confirmation).getMessage().toString().startsWith(PensionServer.PAYMENT_DONE));
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posts, so the list reload below can start.
        ShadowLooper.idleMainLooper();
        // After the confirmation the list holds all five rows again, and TP100004 is back at
        // position FOUR.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("PAID", payText(FOUR));
        // The server records who paid as "WEA/WDS" for this login.
        assertEquals("WEA/WDS", ServerState.str(server.state().latest(ServerState.PAYMENTS, "TP100004"), "Paid_By"));
    }

    @Test
    public void rowChecksStopThePaymentBeforeTheCapture() throws Exception {
        MainActivity.lastLocation = null; // no GPS fix yet (an earlier test's fix outlives it in this JVM)
        PensionServer server = openPayments();
        tapPay(ONE);
        // Without a fix the app refuses before capture and also reports a ZeroCoordinates error to
        // the server under the pensioner's id.
        assertTrue(alert().startsWith("Please Check GPS and try again.."));
        assertEquals("ZeroCoordinates", ServerState.str(server.state().latest(ServerState.ERRORS, "TP100001"), "ERROR_AREA"));

        Host.gpsFix(activity, 16.5062, 80.6480);
        tapPay(TWO_NO_MOBILE_FENCED);
        // (?s) lets .* run across line breaks, so only the start of the message is pinned; passing
        // alert() as the assertion message shows the real text on failure.
        assertTrue(alert(), alert().matches("(?s)You are [0-9.]+ Meters away from Pensioner Location.*"));
        assertEquals("GEOFENCE", ServerState.str(server.state().latest(ServerState.ERRORS, "TP100002"), "ERROR_AREA"));

        // A row already paid is refused on the phone, with no call to the RD app.
        tapPay(THREE_PAID);
        assertEquals("Payment is already done for this pensioner", alert());
        // None of the three refusals started an activity for result, so no RD capture was ever
        // requested.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void paymentOutsideTheFenceTakesAReasonAndSendsIt() throws Exception {
        PensionServer server = openPayments();
        Host.gpsFix(activity, 16.5062, 80.6480);
        // Row FIVE is outside the fence from this fix, so instead of refusing the app asks for a
        // reason.
        tapPay(FIVE_FAR_REASON);
        AlertDialog far = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Shadows.shadowOf(far).getMessage().toString().endsWith("Please capture reason"));
        far.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting opens a dialog whose first child is the reason spinner.
        Spinner reasons = (Spinner) ((ViewGroup) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        // Index 1 is the first entry after index 0. The 100 ms idle lets the selection listener
        // run and open the remark dialog.
        reasons.setSelection(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(remark).getView()).setText("met at the ration shop");
        // In what the server stores, the remark is joined to the chosen reason with " - ", as the
        // last assertion shows.
        remark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The returned intent is not needed; the capture answer is what sends the payment.
        authenticate();
        assertEquals("Pensioner not available at home - met at the ration shop",
                ServerState.str(server.state().latest(ServerState.PAYMENTS, "TP100005"), "Remarks"));
    }

    @Test
    public void secondPaymentOfAPensionerPaidOnAnotherPhoneIsRefused() throws Exception {
        PensionServer server = openPayments();
        Host.gpsFix(activity, 16.5062, 80.6480);
        // The pensioner is marked paid on the server only after the list loaded. The phone still
        // shows the row unpaid, so only the server's reply can refuse it.
        server.state().pensioner("TP100004").addProperty("PAID_STATUS", "PAID");
        tapPay(FOUR);
        authenticate();
        assertTrue(alert(), alert().startsWith("Payment already done for pensioner TP100004"));
        // The refusal leaves the row as NOT PAID and writes no payment record for TP100004.
        assertEquals("NOT PAID", payText(FOUR));
        assertNull(server.state().latest(ServerState.PAYMENTS, "TP100004"));
    }

    @Test
    public void pensionerWithoutMobileNumberIsAskedForATenDigitNumberFrom6To9() throws Exception {
        PensionServer server = openPayments();
        // With this fix, row TWO passes the fence that stopped it in
        // rowChecksStopThePaymentBeforeTheCapture, so it reaches capture. Its missing mobile
        // number is then asked for.
        Host.gpsFix(activity, 16.5070, 80.6490);
        tapPay(TWO_NO_MOBILE_FENCED);
        authenticate();
        // Accepting the dialog shown after capture opens the mobile-number dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog mobile = ShadowDialog.getLatestDialog();
        EditText number = mobile.findViewById(R.id.mob_edtxt);
        // The first number starts with 5 and the second has five digits. Each is refused with the
        // same alert, which is closed through ok_button before the next try.
        for (String wrong : new String[]{"5876543210", "98765"}) {
            number.setText(wrong);
            mobile.findViewById(R.id.mob_submit).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("Please Enter Valid Mobile Number", alert());
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        }
        number.setText("9876543210");
        mobile.findViewById(R.id.mob_submit).performClick();
        // The dialog closes only once the server has taken the number, which is then stored on the
        // pensioner's record.
        Host.waitFor(() -> !mobile.isShowing());
        assertTrue(alert(), alert().startsWith("Mobile Number updated successfully"));
        assertEquals("9876543210", ServerState.str(server.state().pensioner("TP100002"), "MOBILE_NUMBER"));
    }

    @Test
    public void aPensionerWithoutAFenceLocationIsNotStoppedByTheFence() throws Exception {
        // The server is fetched first so that its seed can be changed before openPayments loads
        // the list from it.
        PensionServer server = Host.server();
        // With "NA" as the latitude, the payment goes through without a fence stop, and the server
        // records its distance as "NA".
        server.state().pensioner("TP100004").addProperty("P_LATITUDE", "NA");
        openPayments(server);
        Host.gpsFix(activity, 16.5062, 80.6480);
        tapPay(FOUR);
        authenticate();
        assertEquals("NA", ServerState.str(server.state().latest(ServerState.PAYMENTS, "TP100004"), "distance"));
    }

    @Test
    public void scannersWhoseRdAppIsMissingAreReportedAndTheScreenReleasesItsUsbReceiver() throws Exception {
        openPayments();
        Host.gpsFix(activity, 16.5062, 80.6480);
        // The phone lacks the Startek and IriTech RD apps.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // SCANNERS index 0 is unplugged and index 1 plugged in. Its RD app is missing, so the
        // payment ends in the NA package and model error.
        plugIn(RdService.SCANNERS.get(0), RdService.SCANNERS.get(1));
        tapPay(FOUR);
        consent().findViewById(R.id.frmOk).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Error Package:-NA \nModel:-NA", alert());

        // Index 1 is swapped for index 5, which leads to a list of iris RD apps to choose from.
        plugIn(RdService.SCANNERS.get(1), RdService.SCANNERS.get(5));
        tapPay(FOUR);
        consent().findViewById(R.id.frmOk).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog irisApps = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(irisApps).clickOnItem(0); // BTPL IRISHIELD (ACCESS)
        irisApps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Starting the chosen app fails, and the screen shows text that begins with "EXCEPTION ".
        assertTrue(Host.shownText(), Host.shownText().startsWith("EXCEPTION "));

        // After destroy, no ActionReceiver may remain registered for USB attach, which shows the
        // screen unregistered its receiver.
        launcher.pause().stop().destroy();
        for (BroadcastReceiver receiver : Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED))) {
            assertFalse(receiver instanceof ActionReceiver);
        }
    }

    /**
     * Unplugs one scanner and plugs in another while the screen is away, as the USB host announces
     * it (the screen's receiver is registered again when it resumes).
     */
    private void plugIn(RdService.Scanner unplugged, RdService.Scanner plugged) {
        // The old device is removed from the UsbManager shadow before the screen comes back, so
        // only the new scanner is attached when the broadcast arrives.
        Shadows.shadowOf(activity.getSystemService(UsbManager.class)).removeUsbDevice(RdService.usbDevice(unplugged));
        launcher.pause().resume();
        Host.attachScanner(activity, plugged);
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, RdService.usbDevice(plugged)));
        // Idling delivers the broadcast to the screen's receiver before the caller taps a row.
        ShadowLooper.idleMainLooper();
    }

    /** FP/IRIS chosen and the consent ticked; returns the consent dialog. */
    private static Dialog consent() {
        // This accepts the FP/IRIS choice with its positive button. The idle lets the consent
        // dialog open before it is read as the latest dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The checkbox is ticked here, but frmOk is left to the caller, which may first need the
        // dialog itself.
        consent.findViewById(R.id.chkbx).performClick();
        return consent;
    }

    /** Logs in, taps the payments tile and waits for the list. */
    private PensionServer openPayments() throws Exception {
        return openPayments(Host.server());
    }

    /**
     * Host.phone() runs before the activity is built, so MainActivity starts on the prepared
     * phone. setup() takes it through create, start and resume.
     */
    private PensionServer openPayments(PensionServer server) throws Exception {
        Host.phone();
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        activity = launcher.get();
        ShadowLooper.idleMainLooper();
        // Logs in as user 91000001, whose secretariat's five rows are the seed indexed by ONE
        // through FIVE_FAR_REASON.
        Host.login(activity, "91000001");
        activity.findViewById(R.id.pensionpayments2).performClick();
        list = activity.findViewById(R.id.recyclerView);
        // progressDialog is a static field of the fragment. Checking the adapter first keeps the
        // wait from acting on a list that has not been bound yet.
        Host.waitFor(() -> list.getAdapter() != null && !PensionerPaymentFragment.progressDialog.isShowing());
        assertEquals(5, list.getAdapter().getItemCount());
        return server;
    }

    /** Taps a row's pay action as a finger does: the list binds the row on touch-down, the tap clicks. */
    private void tapPay(int position) {
        // row scrolls the row into sight, so the pay view has a layout position to aim at.
        View pay = row(position).findViewById(R.id.pyment);
        // The point starts at the middle of the pay view and adds each ancestor's left and top up
        // to the list, giving list coordinates. For example, a 40 by 20 view at left 100 in a row
        // whose top is 300 gives x = 20 + 100 = 120 and y = 10 + 300 = 310.
        float x = pay.getWidth() / 2f, y = pay.getHeight() / 2f;
        for (View v = pay; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long t = SystemClock.uptimeMillis();
        // A down and then an up at the same point 50 ms apart makes a real tap, so the row is
        // bound on touch-down before its click.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        try {
            Host.waitFor(() -> !PensionerPaymentFragment.progressDialog.isShowing());
        } catch (InterruptedException e) {
            // The wait can throw InterruptedException, which tapPay does not declare, so it is
            // rethrown as a test failure.
            throw new AssertionError(e);
        }
    }

    /** FP/IRIS chosen, consent ticked and accepted, the RD app's capture answered; returns its request. */
    private Intent authenticate() throws Exception {
        // Precondition: the FP/IRIS choice dialog must be on top, so tapPay must have passed every
        // row check.
        assertEquals("Please choose one", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        consent().findViewById(R.id.frmOk).performClick();
        ShadowLooper.idleMainLooper();
        // Host answers the RD app's request and returns the intent the app sent, so the payment
        // goes on with a capture result.
        Intent request = Host.answerRdService(activity);
        Host.waitFor(() -> !PensionerPaymentFragment.progressDialog.isShowing());
        return request;
    }

    private String payText(int position) {
        return ((TextView) row(position).findViewById(R.id.pyment)).getText().toString();
    }

    /** The row's view, scrolled into sight and laid out. */
    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // scroll and a 100 ms idle come first.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The message of the app's alert on top. */
    private static String alert() {
        // This reads message_textView of the latest dialog, which is the app's own alert layout,
        // so it fails with a null dialog view when the top dialog is a plain AlertDialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_textView)).getText().toString();
    }
}
