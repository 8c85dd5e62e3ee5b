/*
 * Walks spouse-details capture. The screen opens from its tile and the fragment's list loads three
 * rows. tapCapture opens the form for a row, and submit fills in the Aadhaar and mobile number and
 * presses submit. Valid input leads to a confirmation alert and then to the server's reply, and
 * the outcome shows in the row's Capture label and the ServerState.SPOUSES record. Input the phone
 * refuses stops at a field error and a toast, with no dialog.
 */
package com.symevan.sspensions.online.activity;

import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.alert;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.openFromTile;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.press;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.pension.ui.SpouseDetailsFragment;
import stubs.server.PensionServer;
import stubs.server.ServerState;

/** J10: spouse details, from the dashboard tile through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SpouseDetailsTest {

    /** Touches a row and taps its Capture, as the user does; returns the row. */
    static View tapCapture(RecyclerView list, int position) {
        // tapCapture is package-visible and static, so other tests can use it on any list.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The point is just inside the row's top-left corner. A down followed by a cancel lets the
        // list see a touch on the row without a click, and then Capture is clicked directly.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0));
        row.findViewById(R.id.capture).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return row;
    }

    /** Opens the screen from its tile and the wife-status form of TEST PENSIONER ONE, with Alive chosen. */
    private static SpouseDetailsFragment aliveForm() throws Exception {
        SpouseDetailsActivity screen = openFromTile(R.id.spouseicon, SpouseDetailsActivity.class);
        // The fragment is looked up through the platform FragmentManager in fragment_container.
        SpouseDetailsFragment form = (SpouseDetailsFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Three rows must load before row 0 can be touched.
        Host.waitFor(() -> rows(form.recyclerView) == 3);
        tapCapture(form.recyclerView, 0);
        // Alive must be chosen before the Aadhaar and mobile fields are filled.
        form.aliveOption.performClick();
        return form;
    }

    private static void submit(SpouseDetailsFragment form, String aadhaar, String mobile) {
        form.aadhaarInput.setText(aadhaar);
        form.mobileInput.setText(mobile);
        form.submitButton.performClick();
        // Idling runs the submit handler, so a toast, field error or confirmation is present when
        // submit returns.
        ShadowLooper.idleMainLooper();
    }

    private static String status(SpouseDetailsFragment form) {
        // Only row 0 is read, since every form here is opened for that row.
        View row = form.recyclerView.getLayoutManager().findViewByPosition(0);
        return ((TextView) row.findViewById(R.id.capture)).getText().toString();
    }

    @Test
    public void aliveWifeFromTheTileIsStoredAndTheRowMarkedCaptured() throws Exception {
        PensionServer server = Host.server();
        SpouseDetailsFragment form = aliveForm();
        assertEquals("Capture", status(form));
        submit(form, "864213579081", "9876543210");
        // The confirmation repeats both values. Accepting it sends them, and the server's success
        // message follows.
        press(alert("Wife Aadhaar: 864213579081\nMobile No: 9876543210"), DialogInterface.BUTTON_POSITIVE);
        press(alert("Spouse Details Captured Successfully for pensioner TP100001"), DialogInterface.BUTTON_POSITIVE);
        // After success the row's label reads CAPTURED instead of Capture.
        assertEquals("CAPTURED", status(form));
        JsonObject spouse = server.state().latest(ServerState.SPOUSES, "TP100001");
        assertEquals("ALIVE", ServerState.str(spouse, "Spouse_Status"));
        assertEquals("864213579081", ServerState.str(spouse, "Spouse_UID"));
        assertEquals("9876543210", ServerState.str(spouse, "Spouse_Mobileno"));
    }

    @Test
    public void aWrongAadhaarOrMobileIsRefusedAndTheOwnAadhaarOnlyWarnedOfUntilTheServerRefusesIt() throws Exception {
        PensionServer server = Host.server();
        SpouseDetailsFragment form = aliveForm();
        // This is the latest AlertDialog before any submit. assertSame later shows that the
        // refused inputs opened no new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        // This Aadhaar is refused on the phone, with the same text on the field and in a toast.
        submit(form, "917352084613", "9876543210");
        assertEquals("Invalid Aadhaar number", String.valueOf(form.aadhaarInput.getError()));
        assertEquals("Invalid Aadhaar number", ShadowToast.getTextOfLatestToast());
        // With an Aadhaar the phone does not refuse, a mobile starting with 5 is refused, and the
        // toast's text differs from the field's error.
        submit(form, "999900000102", "5876543210");
        assertEquals("Enter valid Indian mobile number", String.valueOf(form.mobileInput.getError()));
        assertEquals("Invalid Mobile number", ShadowToast.getTextOfLatestToast());
        assertSame("nothing to confirm", before, ShadowAlertDialog.getLatestAlertDialog());

        // The pensioner's own Aadhaar is marked on the field; the phone sends it and the server refuses it.
        submit(form, "999900000016", "9876543210");
        // The field is marked, but the confirmation still opens and the number is sent.
        assertEquals("Spouse Aadhaar must differ from Pensioner", String.valueOf(form.aadhaarInput.getError()));
        press(alert("Wife Aadhaar: 999900000016"), DialogInterface.BUTTON_POSITIVE);
        press(alert("The spouse Aadhaar number is the pensioner's own"), DialogInterface.BUTTON_POSITIVE);
        // The server's refusal leaves the row as Capture and stores no spouse record for TP100001.
        assertEquals("Capture", status(form));
        assertNull(server.state().latest(ServerState.SPOUSES, "TP100001"));
    }
}
