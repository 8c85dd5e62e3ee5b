/*
 * Drives the unpaid-pensioner remarks screen under Robolectric the way a user would. Each test
 * opens the screen from the dashboard tile and waits for the four-row list. It then taps the
 * capture action on a row, picks a remark in the dialog's spinner and answers the dialogs that
 * follow. Results are checked on screen, through toasts, field errors and which dialog is the
 * latest, and in the server's recorded state, read per pensioner id with ServerState.latest. Each
 * test takes Host.server() first; a null latest remark means nothing was stored for that
 * pensioner.
 */
package com.symevan.sspensions.online.activity;

import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.alert;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.openFromTile;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.press;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.rows;
import static com.symevan.sspensions.online.activity.SpouseDetailsTest.tapCapture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.pension.ui.PensionerRemarksFragment;
import stubs.server.PensionServer;
import stubs.server.ServerState;

/** J11: unpaid-pensioner remarks, from the dashboard's remarks tile through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UnpaidRemarksTest {

    /** Opens the screen from the dashboard's remarks tile and waits for the unpaid list. */
    private static UnpaidRemarksActivity open() throws Exception {
        // Four rows is the list the screen shows at first; the first test expects three once one
        // pensioner has been captured.
        UnpaidRemarksActivity screen = openFromTile(R.id.pensionops, UnpaidRemarksActivity.class);
        Host.waitFor(() -> rows(list(screen)) == 4);
        return screen;
    }

    private static RecyclerView list(UnpaidRemarksActivity screen) {
        // Reaches the RecyclerView through the fragment held in fragment_container, using the
        // platform fragment manager. Any other fragment there fails the cast, and an empty
        // container gives a NullPointerException on remarkList.
        return ((PensionerRemarksFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_container)).remarkList;
    }

    /** Picks the remark in the remark dialog's drop-down, as the user does (the spinner selects and lays out as on a phone). */
    private static void choose(String remark) {
        // The spinner is the whole content view of the latest alert dialog, so choose must run
        // right after the remark dialog opens, before any other alert shows.
        Spinner remarks = (Spinner) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The property is set only around the selection and cleared in finally, so later tests see
        // it unset even if selecting throws.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            for (int i = 0; i < remarks.getCount(); i++) {
                // Every item equal to the text is selected; if nothing matches, setSelection is
                // never called.
                if (remarks.getItemAtPosition(i).equals(remark)) remarks.setSelection(i);
            }
            // Idling the main looper for 100 ms lets queued main-thread work, such as the
            // selection callback that opens the next dialog, run while the property is still set.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void notEligibleRemarkFromTheTileIsStoredWithItsReasonAndLeavesTheList() throws Exception {
        PensionServer server = Host.server();
        UnpaidRemarksActivity screen = open();
        // Row 1 is pensioner TP100002, as the success alert and the server lookup below show.
        tapCapture(list(screen), 1);
        choose("NOT ELIGIBLE FOR PENSION");
        // The reason dialog's view is a ViewGroup whose child 1 is the reason EditText, so the
        // index ties the test to that layout.
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(reason).getView()).getChildAt(1)).setText("Income above the limit");
        press(reason, DialogInterface.BUTTON_POSITIVE);
        // The typed reason comes back in a confirmation alert, which has to be accepted before the
        // success alert appears.
        press(alert("Selected Remark Reason : Income above the limit"), DialogInterface.BUTTON_POSITIVE);
        press(alert("Remarks captured successfully for pensioner TP100002"), DialogInterface.BUTTON_POSITIVE);
        JsonObject remark = server.state().latest(ServerState.UNPAID_REMARKS, "TP100002");
        assertEquals("NOT ELIGIBLE FOR PENSION", ServerState.str(remark, "Remarks"));
        assertEquals("Income above the limit", ServerState.str(remark, "Reason"));
        // For a not-eligible remark, the date of death and the spouse Aadhaar are stored as NA,
        // not left out.
        assertEquals("NA", ServerState.str(remark, "DOD"));
        assertEquals("NA", ServerState.str(remark, "Spouse_UID"));

        // The bottom navigation's remarks item opens the list again, without the captured pensioner.
        screen.findViewById(R.id.unpaidpaidpensionerRemark).performClick();
        // Three rows means the captured pensioner is no longer among the four listed.
        Host.waitFor(() -> rows(list(screen)) == 3);
    }

    @Test
    public void deathOfAManOf18OrMoreTakesTheDateAndTheSpousesCheckedAadhaarAndMobile() throws Exception {
        PensionServer server = Host.server();
        UnpaidRemarksActivity screen = open();
        // Row 0 is TP100001, the pensioner whose details bring up the spouse questions.
        tapCapture(list(screen), 0);
        choose("DIED");
        Dialog picker = ShadowDialog.getLatestDialog();
        CalendarView calendar = picker.findViewById(R.id.calendarView);
        Calendar day = Calendar.getInstance();
        // The calendar's own current date is the one tapped, and the expected DOD string is built
        // from the same Calendar in dd/MM/yyyy, so the check does not depend on the day the test
        // runs.
        day.setTimeInMillis(calendar.getDate());
        Host.tapDay(calendar, day);
        String dod = DateFormat.format("dd/MM/yyyy", day).toString();
        AlertDialog confirm = alert("Date Of Death : " + dod);
        // Tapping a day both closes the picker and opens the confirm alert carrying that date.
        assertFalse(picker.isShowing());

        // TEST PENSIONER ONE is a man of 72: the spouse pension request must be answered.
        ViewGroup spouse = (ViewGroup) shadowOf(confirm).getView();
        // Children 3 and 4 of the confirm view are the spouse Aadhaar and mobile fields, and child
        // 1 is the yes/no RadioGroup.
        EditText aadhaar = (EditText) spouse.getChildAt(3);
        EditText mobile = (EditText) spouse.getChildAt(4);
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // Confirming before the spouse question is answered only raises a toast.
        assertEquals("Please select do you want to request for spouse pension", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) spouse.getChildAt(1)).getChildAt(0).performClick();
        // Picking the first radio button shows the Aadhaar and mobile fields; the stored
        // Spouse_Request of Y below ties it to yes.
        assertTrue(aadhaar.isShown() && mobile.isShown());
        aadhaar.setText("999900000017");
        mobile.setText("9876543210");
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // This Aadhaar is refused on confirm with both a field error and a toast.
        assertEquals("Invalid Aadhaar number", String.valueOf(aadhaar.getError()));
        assertEquals("Invalid Aadhaar number", ShadowToast.getTextOfLatestToast());
        aadhaar.setText("999900000016");
        // This error appears as soon as the text is set, with no button press, because the number
        // equals the pensioner's own Aadhaar.
        assertEquals("Spouse Aadhaar number and Pensioner Aadhaar number must be different", String.valueOf(aadhaar.getError()));
        aadhaar.setText("999900000118");
        mobile.setText("98765");
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // A five-digit mobile gets a length error on the field, while the toast says only that the
        // number is invalid.
        assertEquals("Mobile number must be 10 digits", String.valueOf(mobile.getError()));
        assertEquals("Invalid mobile number", ShadowToast.getTextOfLatestToast());
        // After three refused confirms, nothing for TP100001 has reached the server.
        assertNull(server.state().latest(ServerState.UNPAID_REMARKS, "TP100001"));

        mobile.setText("9876543210");
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        alert("Remarks captured successfully for pensioner TP100001");
        JsonObject remark = server.state().latest(ServerState.UNPAID_REMARKS, "TP100001");
        // The remark text is DIED followed by the date, and the date is also stored by itself in
        // DOD.
        assertEquals("DIED " + dod, ServerState.str(remark, "Remarks"));
        assertEquals(dod, ServerState.str(remark, "DOD"));
        assertEquals("Y", ServerState.str(remark, "Spouse_Request"));
        assertEquals("999900000118", ServerState.str(remark, "Spouse_UID"));
        assertEquals("9876543210", ServerState.str(remark, "Spouse_Mobileno"));
    }

    @Test
    public void aNotEligibleRemarkWithoutAReasonIsRefused() throws Exception {
        PensionServer server = Host.server();
        UnpaidRemarksActivity screen = open();
        tapCapture(list(screen), 1);
        choose("NOT ELIGIBLE FOR PENSION");
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        // Confirms with the reason field left empty.
        press(reason, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter something !", ShadowToast.getTextOfLatestToast());
        // The reason dialog is still the latest alert, so no reason confirmation was opened.
        assertSame("nothing to confirm", reason, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(server.state().latest(ServerState.UNPAID_REMARKS, "TP100002"));
    }
}
