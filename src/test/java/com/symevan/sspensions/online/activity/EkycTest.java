/*
 * Exercises the e-KYC screen end to end. Each test logs in through Host, opens EKYCActivity with
 * the intent the dashboard tile started, and answers the dialogs, RD-service captures and camera
 * requests the screen raises. press() and consent() always act on the latest dialog, so each step
 * depends on the dialog the previous step opened. The screen field links openFromDashboard to the
 * helpers that read it, and results are checked on the cards' labels, the shown dialogs and the
 * EKYC and EKYC_REMARKS tables of the test server.
 */
package com.symevan.sspensions.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.pension.ui.EkycFragment;
import stubs.rdservice.RdService;
import stubs.server.PensionServer;
import stubs.server.ServerState;

/** J4: e-KYC verification and remarks, from the dashboard tile through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class EkycTest {
    /**
     * Set by openFromDashboard; JUnit makes a new instance for each test, so the field never
     * carries over between tests.
     */
    private EKYCActivity screen;

    @Test
    public void verificationFromTheDashboardMarksTheCardCapturedAndRefusesItAgain() throws Exception {
        PensionServer server = Host.server();
        RecyclerView cards = openFromDashboard();
        search("TP100004");
        tapCard(cards);
        press(DialogInterface.BUTTON_POSITIVE); // e-KYC Verification
        press(DialogInterface.BUTTON_POSITIVE); // FP/IRIS Authentication
        // The English consent is played, then the Telugu one: the English playback is released.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.play).performClick();
        // The player field is read between the two taps, so it holds the English instance that the
        // Telugu tap must release.
        MediaPlayer english = ((EkycFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_container)).player;
        consent.findViewById(R.id.playTelugu).performClick();
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(english).getState());
        consent();
        Intent capture = Host.answerRdService(screen);
        assertEquals(RdService.FP_CAPTURE, capture.getAction());
        // (?s) lets .* cross line breaks in the options string; the request must carry a wadh
        // attribute with a non-empty value.
        assertTrue(capture.getStringExtra("PID_OPTIONS").matches("(?s).*wadh=\"[^\"]+\".*"));
        // The result popup is recognised by its okbtn view, which the earlier dialogs lack.
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.okbtn) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Name : TEST PENSIONER FOUR", text(popup.findViewById(R.id.name)));
        // Only the last four digits of the number are shown, and the rest are masked with
        // asterisks.
        assertEquals("Aadhaar : **** **** 0044", text(popup.findViewById(R.id.uid)));
        assertEquals("Street : THIRD STREET", text(popup.findViewById(R.id.street)));
        assertNotNull(((ImageView) popup.findViewById(R.id.ekycimg)).getDrawable());
        // Exactly one EKYC row is stored, keyed by the searched pension ID and with authentication
        // type 1FA.
        List<JsonObject> done = server.state().table(ServerState.EKYC);
        assertEquals(1, done.size());
        assertEquals("TP100004", done.get(0).get("PENSION_ID").getAsString());
        assertEquals("1FA", done.get(0).get("Authentication_Type").getAsString());

        popup.findViewById(R.id.okbtn).performClick();
        // Searching another ID shows its card still offering e-KYC, so the capture changed only
        // TP100004's card.
        search("TP100001");
        assertEquals("Get e-KYC", text(cards.getChildAt(0).findViewById(R.id.EKYC)));
        search("TP100004");
        assertEquals("e-KYC Captured", text(cards.getChildAt(0).findViewById(R.id.EKYC)));
        // A second tap on the captured card only shows the refusal; the null from
        // getNextStartedActivityForResult proves that no capture intent was started.
        tapCard(cards);
        assertEquals("e-KYC already captured", Host.shownText());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void remarksWithACameraPhotoAreCaptured() throws Exception {
        PensionServer server = Host.server();
        RecyclerView cards = openFromDashboard();
        // Without a search the first card is TP100001, whose remarks are captured here.
        tapCard(cards);
        press(DialogInterface.BUTTON_NEGATIVE); // Capture e-KYC Remarks
        chooseRemark("Fingerprints not captured");
        // Choosing a remark starts the camera request; answerCamera returns that request, so its
        // action can be checked.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Host.answerCamera(screen).getAction());
        Dialog preview = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) preview.findViewById(R.id.CapturedImage)).getDrawable());
        assertTrue(text(preview.findViewById(R.id.locationadress)).startsWith("Address : "));
        assertTrue(text(preview.findViewById(R.id.datetimedisp)).startsWith("Date Time :"));
        preview.findViewById(R.id.frmOk).performClick();
        ShadowLooper.idleMainLooper();
        // After the photo preview is accepted, the same authentication dialog and consent as in
        // verification follow.
        press(DialogInterface.BUTTON_POSITIVE); // FP/IRIS Authentication
        consent();
        Host.answerRdService(screen);
        Host.waitFor(() -> Host.shownText().contains("successfully"));
        assertEquals("e-KYC Remarks Captured", text(cards.getChildAt(0).findViewById(R.id.EKYC)));
        List<JsonObject> remarks = server.state().table(ServerState.EKYC_REMARKS);
        assertEquals(1, remarks.size());
        assertEquals("TP100001", remarks.get(0).get("PENSION_ID").getAsString());
        assertEquals("Fingerprints not captured", remarks.get(0).get("Remarks").getAsString());
        // IMAGE_LENGTH arrives as a string and must parse to a positive number, showing that the
        // camera bitmap reached the server.
        assertTrue(Integer.parseInt(remarks.get(0).get("IMAGE_LENGTH").getAsString()) > 0);
    }

    @Test
    public void cancelledCapturesAndAnRdErrorSendNothing() throws Exception {
        // Five failure paths run in turn on the same screen; the final assertions show that none
        // of them stored a row in either table.
        PensionServer server = Host.server();
        RecyclerView cards = openFromDashboard();
        // The user backs out of the RD app.
        startVerification(cards);
        Intent capture = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with no data is what the screen receives when the user backs out of the
        // called app.
        Shadows.shadowOf(screen).receiveResult(capture, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("Unknown Error Mantra RD Service ", Host.shownText());
        // The RD app answers with an error code: the scanner was unplugged.
        startVerification(cards);
        capture = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // RdService.reply with a null second argument produces the error reply whose code the
        // alert shows.
        Shadows.shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, RdService.reply(capture, null));
        ShadowLooper.idleMainLooper();
        assertTrue(Host.shownText(), Host.shownText().startsWith("Error Code : 720"));
        // The user backs out of the camera for a remark's photo.
        tapCard(cards);
        press(DialogInterface.BUTTON_NEGATIVE);
        chooseRemark("Pensioner bedridden");
        Intent camera = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("Photo Capturing cancelled ", Host.shownText());
        // After the cancelled photo the screen starts no further request.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivityForResult());
        // The camera app returns without a photo.
        tapCard(cards);
        press(DialogInterface.BUTTON_NEGATIVE);
        chooseRemark("Pensioner bedridden");
        camera = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // RESULT_OK with an empty Intent carries no "data" extra. The screen then shows a message
        // beginning with the exception's class name, and the card keeps its Get e-KYC label.
        Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        assertTrue(Host.shownText(), Host.shownText().startsWith("java.lang.NullPointerException"));
        assertEquals("Get e-KYC", text(cards.getChildAt(0).findViewById(R.id.EKYC)));
        // The phone has no face RD app.
        tapCard(cards);
        press(DialogInterface.BUTTON_POSITIVE);
        // The negative button in the authentication dialog takes the face path instead of
        // fingerprint or iris.
        press(DialogInterface.BUTTON_NEGATIVE);
        // With checkActivities(true), starting an activity that no installed app resolves throws
        // ActivityNotFoundException, and the toast checked below is what the screen shows then.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        consent();
        assertEquals("Face RD Service APP Not istalled... Please install it", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table(ServerState.EKYC).isEmpty());
        assertTrue(server.state().table(ServerState.EKYC_REMARKS).isEmpty());
    }

    /** Logs in, taps the e-KYC tile and waits for the cards of the details reply. */
    private RecyclerView openFromDashboard() throws Exception {
        // Logging in first is needed because the e-KYC tile is on the dashboard.
        MainActivity main = Host.launch();
        Host.login(main, "91000001");
        main.findViewById(R.id.pkycicon).performClick();
        // The tile starts EKYCActivity for a result; building the activity from that same intent
        // passes along whatever extras the launcher put in it.
        Intent tile = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(EKYCActivity.class, tile).setup().get();
        // The scanner is attached to the new activity because the app looks it up through this
        // activity's UsbManager.
        Host.attachScanner(screen, RdService.SCANNERS.get(0));
        RecyclerView cards = screen.findViewById(R.id.recyclerView);
        Host.waitFor(() -> cards.getChildCount() > 0);
        assertEquals("Pension ID  : TP100001", text(cards.getChildAt(0).findViewById(R.id.name)));
        return cards;
    }

    private void search(String pensionId) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.searchView2)).setText(pensionId);
        RecyclerView cards = screen.findViewById(R.id.recyclerView);
        // The wait requires the adapter count and the shown children both to be one, and the
        // card's name to end with the ID, so a half-applied filter is not taken for the result.
        Host.waitFor(() -> cards.getAdapter().getItemCount() == 1 && cards.getChildCount() == 1
                && text(cards.getChildAt(0).findViewById(R.id.name)).endsWith(pensionId));
    }

    /** Taps the first card's e-KYC text, as a finger does: the list sees the touch, then the text the click. */
    private static void tapCard(RecyclerView cards) {
        View card = cards.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at one pixel inside the card's top-left corner let the RecyclerView
        // record the touch before the label's click runs.
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card.getX() + 1, card.getY() + 1, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, card.getX() + 1, card.getY() + 1, 0));
        card.findViewById(R.id.EKYC).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void startVerification(RecyclerView cards) {
        tapCard(cards);
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        consent();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void consent() {
        // The box is ticked before OK, as in Host.submitLogin; idling lets the screen start
        // whatever follows the consent.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.chkbx).performClick();
        consent.findViewById(R.id.frmOk).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void chooseRemark(String remark) {
        // The first Spinner anywhere in the latest dialog's window is taken. Every position whose
        // item equals the text is selected, so with duplicates the last one wins, and false skips
        // the selection animation.
        Spinner remarks = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < remarks.getCount(); i++) {
            if (remark.equals(remarks.getItemAtPosition(i))) remarks.setSelection(i, false);
        }
        ShadowLooper.idleMainLooper();
    }

    private static Spinner find(View view) {
        // Depth-first search that returns the first Spinner it meets, or null when the tree has
        // none.
        if (view instanceof Spinner) return (Spinner) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Spinner found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
