/*
 * Tests notice acknowledgement and the Sadarem acknowledgement screens, opened from dashboard
 * tiles after a real login and a location. openTile builds NoticeAckActivity with a scanner
 * attached and waits for the notice types; chooseType asks for one type's notices; submitStatus
 * opens a row's status dialog; aliveWithPhoto lets the face countdown expire so the system camera
 * supplies the photo; captureFinger goes through the photo, choice and consent dialogs to start
 * the RD capture. The fields hold the server, the dashboard and the current screen and fragment,
 * and each helper assumes the one before it has run. The results are checked on the row, in
 * NoticeAdapter and in the server's notice and verification tables.
 */
package com.symevan.sspensions.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import app.adapter.NoticeAdapter;
import app.adapter.NoticeHolder;
import app.pension.ui.NoticeServingFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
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
import org.robolectric.shadows.ShadowToast;

import stubs.rdservice.RdService;
import stubs.server.PensionServer;
import stubs.server.ServerState;

/**
 * Notice serving and the Sadarem acknowledgement, from the dashboard tiles after the real login, on
 * the stand-in server and RD service. The phone has no camera for CameraX, so the face capture's
 * countdown runs out and the system camera (the host) gives the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeServingTest {
    private PensionServer server;
    private MainActivity main;
    /**
     * Replaced on each openTile call, so after a second tile the helpers act on the new screen.
     */
    private NoticeAckActivity screen;
    /**
     * The NoticeServingFragment in fragment_container of the current screen; its fields expose the
     * spinner, list and dialogs.
     */
    private NoticeServingFragment notices;

    @Before
    public void loggedInWithAFix() throws Exception {
        server = Host.server();
        main = Host.launch();
        Host.login(main, "91000001");
        // Delivers a location to the dashboard before any tile is opened.
        Host.gpsFix(main, 16.5062, 80.6480);
    }

    /** Taps the dashboard tile and opens the screen it starts (the scanner plugged in); waits for the notice types. */
    private void openTile(int tile) throws Exception {
        main.findViewById(tile).performClick();
        ActivityController<NoticeAckActivity> controller =
                Robolectric.buildActivity(NoticeAckActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        // The scanner is attached before setup so the screen finds it during creation.
        Host.attachScanner(controller.get(), RdService.SCANNERS.get(0));
        screen = controller.setup().get();
        notices = (NoticeServingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Ready once the type list holds more than one entry and the loading dialog has closed.
        Host.waitFor(() -> notices.noticeTypes.size() > 1 && !notices.progressDialog.isShowing());
    }

    /**
     * Chooses the notice type and waits for its pending notices. As on a phone, the spinner reports
     * the pick when it lays itself out, once, so the screen asks for the list once.
     */
    private void chooseType(String type) throws Exception {
        // The property is set only around this one call, so spinners elsewhere keep the default
        // selection behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        notices.binding.noticeTypeSpinner.setSelection(notices.noticeTypes.indexOf(type));
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // Done once the fragment's requestType equals the chosen type and its request has
        // finished.
        Host.waitFor(() -> notices.requestType.equals(type) && !notices.progressDialog.isShowing());
    }

    private NoticeHolder row(int position) {
        RecyclerView list = notices.binding.noticeList;
        // The list is measured and laid out by hand so view holders exist; 480 by 1600 leaves room
        // for the rows these tests touch.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Returns null if the position is not laid out.
        return (NoticeHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the row's Capture and submits the status; returns the status dialog. */
    private Dialog submitStatus(int position, int status) {
        row(position).submitButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // View.NO_ID skips picking a status, to reach the dialog's own check.
        if (status != View.NO_ID) ((RadioButton) dialog.findViewById(status)).setChecked(true);
        dialog.findViewById(R.id.submit_btn_status).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** Alive: the face capture's 15 s countdown runs out, the system camera takes the photo. */
    private Dialog aliveWithPhoto(int position) {
        submitStatus(position, R.id.live_rdbtn_notice);
        assertTrue(notices.faceDetectDialog.isShowing());
        // Sixteen seconds of looper time runs past the 15 s face countdown.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        // Host.answerCamera answers the camera request with a photo and returns the intent it
        // answered.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Host.answerCamera(screen).getAction());
        return ShadowDialog.getLatestDialog();
    }

    /** The photo's OK, FP/IRIS, the consent ticked and its OK, which starts the RD capture. */
    private void captureFinger(Dialog photo) {
        photo.findViewById(R.id.frmOk).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button chooses FP/IRIS; the face test below presses the negative one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.chkbx).performClick();
        consent.findViewById(R.id.frmOk).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void waitForReply() throws Exception {
        ShadowLooper.idleMainLooper();
        Host.waitFor(() -> !notices.progressDialog.isShowing());
    }

    @Test
    public void aNoticeIsServedFromTheTileWithPhotoAndFingerprint() throws Exception {
        openTile(R.id.notice_icon);
        assertEquals("Notice Acknowledgement", screen.getSupportActionBar().getTitle().toString());
        chooseType("Intimation");
        EditText search = notices.binding.detailsInput;
        assertTrue(search.isShown());
        NoticeHolder holder = row(0);
        assertEquals("TP100001", holder.pensionIdView.getText().toString());
        assertTrue(holder.hospitalLayout.isShown());
        search.setText("no such pensioner");
        // NoticeAdapter.visibleNotices is static and holds the filtered rows, so it shows the
        // search result without laying out the list.
        Host.waitFor(() -> NoticeAdapter.visibleNotices.isEmpty());
        search.setText("pensioner one");
        Host.waitFor(() -> NoticeAdapter.visibleNotices.size() == 1);

        Dialog photo = aliveWithPhoto(0);
        captureFinger(photo);
        // Host.answerRdService answers the RD request with a capture and returns the request,
        // whose action must be a fingerprint capture.
        Intent rd = Host.answerRdService(screen);
        assertEquals(RdService.FP_CAPTURE, rd.getAction());
        waitForReply();

        assertEquals("Captured", row(0).submitButton.getText().toString());
        // Both the row and the server's notice record read Captured, and the latest verification
        // for TP100001 is Alive.
        assertEquals("Captured", ServerState.str(server.state().notices.get(0), "VERIFICATION_STATUS"));
        assertEquals("Alive", ServerState.str(server.state().latest(ServerState.VERIFICATIONS, "TP100001"), "Pensioner_Status"));
    }

    @Test
    public void faceCaptureOnAPhoneWithoutTheFaceAppSaysSo() throws Exception {
        openTile(R.id.notice_icon);
        chooseType("Intimation");
        Dialog photo = aliveWithPhoto(0);
        photo.findViewById(R.id.frmOk).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.chkbx).performClick();
        // With this set, Robolectric refuses to start an activity that nothing installed resolves,
        // so the face app cannot open and the toast appears.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        consent.findViewById(R.id.frmOk).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Face RD Service APP Not istalled... Please install it", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherStatusesTakeRemarksAndAPhotoExceptForTheDead() throws Exception {
        openTile(R.id.notice_icon);
        chooseType("Show Cause");
        Dialog status = submitStatus(0, View.NO_ID);
        // Submitting with no status picked puts the error on the question label.
        assertEquals("Please select any one", ((TextView) status.findViewById(R.id.pensioner_status_ques_notice)).getError());
        // Cancel closes the dialog so the same row can be tried again.
        status.findViewById(R.id.cancel_btn_status).performClick();

        submitStatus(0, R.id.notavailable_rdbtn_notice);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Host.answerCamera(screen).getAction());
        Dialog photo = ShadowDialog.getLatestDialog();
        EditText remarks = photo.findViewById(R.id.et_remarks);
        assertTrue(remarks.isShown());
        photo.findViewById(R.id.frmOk).performClick();
        // OK without remarks only sets an error; the photo dialog stays open for the second press.
        assertEquals("Please enter remarks", remarks.getError());
        remarks.setText("House locked");
        photo.findViewById(R.id.frmOk).performClick();
        waitForReply();
        assertEquals("Remarks Captured", row(0).submitButton.getText().toString());
        row(0).submitButton.performClick();
        // A captured row refuses another capture with a toast.
        assertEquals("Already Captured", ShadowToast.getTextOfLatestToast());

        // The Sadarem tile: a dead pensioner has no photo taken, only remarks.
        openTile(R.id.saderamicon);
        assertEquals("Sadarem Acknowledgement", screen.getSupportActionBar().getTitle().toString());
        chooseType("Re-Verification");
        submitStatus(0, R.id.dead_rdbtn_notice);
        photo = ShadowDialog.getLatestDialog();
        ((EditText) photo.findViewById(R.id.et_remarks)).setText("Died last month");
        photo.findViewById(R.id.frmOk).performClick();
        waitForReply();
        assertEquals("Remarks Captured", row(0).submitButton.getText().toString());
        JsonObject dead = server.state().latest(ServerState.VERIFICATIONS, "TP100003");
        assertEquals("Dead", ServerState.str(dead, "Pensioner_Status"));
        // For a dead pensioner no photo is taken; the server's recorded photo length is what
        // proves it.
        assertEquals("no photo sent", "2", ServerState.str(dead, "PHOTO_LENGTH"));
    }

    @Test
    public void eachMismatchUsesAnAttemptAndTheLastOneAsksForARemark() throws Exception {
        openTile(R.id.notice_icon);
        chooseType("Intimation");
        Dialog photo = aliveWithPhoto(0);
        // Three mismatches, counting the attempts left down 2, 1, 0; the photo from the first pass
        // is reused each time.
        for (int left = 2; left >= 0; left--) {
            captureFinger(photo);
            // The pensioner's finger does not match: the server refuses the capture.
            Intent request = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
            Intent reply = RdService.reply(request);
            // The Hmac in the reply's PID data is replaced, so the server refuses this fingerprint
            // and takes an attempt.
            reply.putExtra("PID_DATA", reply.getStringExtra("PID_DATA").replaceAll("<Hmac>[^<]*</Hmac>", "<Hmac>AAAA</Hmac>"));
            Shadows.shadowOf(screen).receiveResult(request, android.app.Activity.RESULT_OK, reply);
            waitForReply();
            // The row's attempt count and the server's limit must stay equal after each refusal.
            assertEquals(String.valueOf(left), NoticeAdapter.visibleNotices.get(0).getATTEMPT_COUNT());
            assertEquals(String.valueOf(left), ServerState.str(server.state().notices.get(0), "ATTEMPT_LIMIT"));
        }
        // After the last attempt a remarks dialog opens instead of another capture.
        Dialog remarks = ShadowDialog.getLatestDialog();
        Spinner reasons = remarks.findViewById(R.id.remarks_spinner);
        // Entry 2 of the reasons is the remark the server must store, as checked below.
        reasons.setSelection(2);
        ShadowLooper.idleMainLooper();
        remarks.findViewById(R.id.btn_remarks_submit).performClick();
        waitForReply();

        assertEquals("Remarks Captured", row(0).submitButton.getText().toString());
        assertEquals("House locked", ServerState.str(server.state().latest(ServerState.VERIFICATIONS, "TP100001"), "Remarks"));
    }
}
