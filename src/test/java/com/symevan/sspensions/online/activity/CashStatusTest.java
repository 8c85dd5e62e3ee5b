/*
 * Drives the cash withdraw status screen reached from the userops1 dashboard tile, using the
 * openFromTile, alert and press helpers of MobileNumberSeedingTest. It checks both what the form
 * shows and the rows the test server stores in its CASH table. The first test records a
 * withdrawal, the second walks through the form's refusals in turn, and the third chooses a remark
 * instead of an amount. A system property is switched on before each test and cleared after it, so
 * spinner selections arrive on the next layout pass.
 */
package com.symevan.sspensions.online.activity;

import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.alert;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.openFromTile;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CalendarView;

import com.google.gson.JsonObject;
import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.pension.ui.CashStatusFragment;
import stubs.server.PensionServer;
import stubs.server.ServerState;

/** J6: cash withdraw status, from the dashboard tile through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CashStatusTest {

    /**
     * As on a phone, a spinner tells its listener of a new selection on its next layout pass, not
     * within setSelection (the screen reads the remark before its own reset of the list reaches it).
     */
    @Before
    public void spinnersAsOnAPhone() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersAsRobolectricHasThem() {
        // Clearing the property keeps the setting from reaching later test classes run in the same
        // JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Opens the cash screen from its dashboard tile and waits for the amounts. */
    private static CashStatusFragment open() throws Exception {
        CashStatusActivity screen = openFromTile(R.id.userops1, CashStatusActivity.class);
        CashStatusFragment form = (CashStatusFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Reading the fields before the progress dialog closes would see them before the amounts
        // arrive.
        Host.waitFor(() -> !form.progressDialog.isShowing());
        return form;
    }

    private static void submit(CashStatusFragment form, String amount) {
        form.enter_amount.setText(amount);
        form.captureStatus.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withdrawalFromTheTileIsStoredAndTheReplyShows() throws Exception {
        PensionServer server = Host.server();
        CashStatusFragment form = open();
        // With the server's initial data, 18000 released less 6000 withdrawn leaves the 12000
        // shown as still to withdraw.
        assertEquals("18000", form.released_unpaid_amount.getText().toString());
        assertEquals("6000", form.withdrawn_remitted_amount.getText().toString());
        assertEquals("12000", form.to_be_withdraw_remit_amount.getText().toString());
        // Something was withdrawn already, so the "withdrawn from the bank?" answer is Yes and locked.
        assertEquals("Yes", form.bankAmountSpinner.getSelectedItem());
        assertFalse(form.bankAmountSpinner.isEnabled());
        Calendar today = Calendar.getInstance();
        Host.tapDay(form.calender, today);
        submit(form, "500");
        press(alert("Withdrawal of Rs. 500 captured successfully"), DialogInterface.BUTTON_POSITIVE);
        List<JsonObject> cash = server.state().table(ServerState.CASH);
        // The table may hold rows from the server's initial state, so only the last row is the one
        // this submission added.
        JsonObject last = cash.get(cash.size() - 1);
        assertEquals("WITHDRAW", ServerState.str(last, "TYPE"));
        assertEquals("500", ServerState.str(last, "AMOUNT"));
        // The expected date is built from ints without zero padding, and MONTH gets plus one
        // because Calendar months start at 0: the 5th of the third month gives "5-3-" followed by
        // the year.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR),
                ServerState.str(last, "DATE"));
    }

    @Test
    public void anEmptyOrZeroAmountOrAFutureDateIsRefused() throws Exception {
        PensionServer server = Host.server();
        CashStatusFragment form = open();
        // Four inputs run in turn: empty, zero, a valid amount with tomorrow's date, then today's
        // date with an eleven-digit amount. Each alert is dismissed before the next try.
        submit(form, "");
        press(alert("Enter Withdrawal Amount"), DialogInterface.BUTTON_POSITIVE);
        submit(form, "0");
        press(alert("Entered Amount Should not be Zero"), DialogInterface.BUTTON_POSITIVE);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Host.tapDay(form.calender, tomorrow);
        submit(form, "500");
        press(alert("Select Date"), DialogInterface.BUTTON_POSITIVE);
        Host.tapDay(form.calender, Calendar.getInstance());
        submit(form, "99999999999");
        press(alert("Entered Amount is not valid"), DialogInterface.BUTTON_POSITIVE);
        // A count of one shows that no refused submission added a row beyond the one the table
        // already held.
        assertEquals(1, server.state().table(ServerState.CASH).size());
    }

    @Test
    public void notWithdrawingTakesAReasonFromTheServersRemarks() throws Exception {
        PensionServer server = Host.server();
        // The CASH rows are cleared before the screen opens, so the form loads with nothing
        // withdrawn and this test's row becomes the table's only one.
        server.state().table(ServerState.CASH).clear();
        CashStatusFragment form = open();
        form.bankAmountSpinner.setSelection(2);
        // Idling for 100 ms also advances the paused clock, giving the layout pass that delivers
        // the spinner selection a chance to run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, form.layout_withdwn_amnt_remarks.getVisibility());
        assertEquals(View.GONE, CashStatusFragment.rootView.findViewById(R.id.details).getVisibility());
        form.captureRemarks.performClick();
        // Capturing before any remark is chosen is refused first; position 2 then holds the
        // server-supplied "Bank server down".
        press(alert("Please Select Remarks"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Bank server down", form.remarksSpinner.getItemAtPosition(2));
        form.remarksSpinner.setSelection(2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        form.captureRemarks.performClick();
        press(alert("Bank server down"), DialogInterface.BUTTON_POSITIVE);
        JsonObject only = server.state().table(ServerState.CASH).get(0);
        assertEquals("REMARKS", ServerState.str(only, "TYPE"));
        assertEquals("Bank server down", ServerState.str(only, "Remarks"));
        assertEquals("Y", ServerState.str(only, "Is_Remarks_Captured"));
    }
}
