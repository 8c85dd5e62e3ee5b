/*
 * Opens ReportActivity from its dashboard tile through MobileNumberSeedingTest's helpers. It
 * checks the counters against the server's seed, the per-user list and a counter's pensioner list
 * with its search. Every step that asks the server waits until report.progressDialog is hidden.
 * Seed edits made through server.state() before open or before a tap are seen, because the screen
 * fetches at those moments.
 */
package com.symevan.sspensions.online.activity;

import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.alert;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.openFromTile;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.PensionServer;

/** J5: reports, from the dashboard tile through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /** Opens the report screen from its dashboard tile and waits for the counts. */
    private static ReportActivity open() throws Exception {
        ReportActivity report = openFromTile(R.id.reporticon1, ReportActivity.class);
        // The progress dialog is hidden once the counts have arrived, so the counter views are
        // filled when open returns.
        Host.waitFor(() -> !report.progressDialog.isShowing());
        return report;
    }

    /** Taps a counter and waits for the report it asks for. */
    private static void tap(ReportActivity report, View counter) throws InterruptedException {
        counter.performClick();
        Host.waitFor(() -> !report.progressDialog.isShowing());
    }

    /** The text of a view in the list's row at the position, scrolled into sight. */
    private static String rowText(RecyclerView list, int position, int view) {
        // findViewByPosition returns null for a row that is not laid out, so the scroll and an
        // idle come first.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(view)).getText().toString();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void tileShowsTheSecretariatsCountsAsTheServerHoldsThem() throws Exception {
        PensionServer server = Host.server();
        JsonObject one = server.state().pensioner("TP100001");
        // The seed has one paid pensioner, and this makes TP100004's neighbour TP100001 a second
        // one, paid by the user who logs in.
        one.addProperty("PAID_STATUS", "PAID");
        one.addProperty("PAID_BY", "91000001");
        ReportActivity report = open();
        // The five pensioners total 18000. Two paid plus three unpaid make 5, and 9000 + 9000
        // makes 18000.
        assertEquals("5", text(report.pensionersView));
        assertEquals("18000", text(report.totalAmountView));
        assertEquals("2", text(report.paidView));
        assertEquals("9000", text(report.paidAmountView));
        assertEquals("3", text(report.unpaidView));
        assertEquals("9000", text(report.unpaidAmountView));
        assertEquals("3", text(report.usersView));
        // Both paid pensioners count for this user, since the seed's paid one is also credited to
        // 91000001.
        assertEquals("2", text(report.userPaidView));
        assertEquals("9000", text(report.userPaidAmountView));
    }

    @Test
    public void usersCounterShowsEachUsersCountsAndBackReturnsToTheCounters() throws Exception {
        Host.server();
        ReportActivity report = open();
        // The users counter swaps the counters card for the per-user list of three users.
        tap(report, report.usersView);
        assertEquals(View.VISIBLE, report.userwiseRecyclerView.getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.card_view).getVisibility());
        assertEquals(3, report.userwiseRecyclerView.getAdapter().getItemCount());
        // Row 1 is user 91000002, with two pensioners and both still to be paid.
        assertEquals("User ID :91000002", rowText(report.userwiseRecyclerView, 1, R.id.userid));
        assertEquals("Total :2", rowText(report.userwiseRecyclerView, 1, R.id.total));
        assertEquals("To Be Paid :2", rowText(report.userwiseRecyclerView, 1, R.id.unpaiadpen));
        report.onBackPressed();
        assertEquals(View.VISIBLE, report.findViewById(R.id.card_view).getVisibility());
    }

    @Test
    public void counterOpensItsPensionerListWhichTheSearchFiltersAndAnEmptyListGivesTheServersMessage() throws Exception {
        PensionServer server = Host.server();
        ReportActivity report = open();
        tap(report, report.unpaidView);
        assertEquals(View.VISIBLE, report.searchLayout.getVisibility());
        // With the seed unchanged, four of the five pensioners are unpaid.
        assertEquals(4, report.recyclerView.getAdapter().getItemCount());
        // The not-paid list has no paid date.
        assertEquals(View.GONE, report.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.paiddate).getVisibility());
        // The search "four" leaves one row, TP100004, and filtering may finish later, so the count
        // is waited for.
        report.searchEditText.setText("four");
        Host.waitFor(() -> report.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Pension ID :TP100004", rowText(report.recyclerView, 0, R.id.name));

        report.onBackPressed();
        // This makes the seed's only paid pensioner unpaid, so the paid counter's list is empty
        // and the server's message is shown instead.
        server.state().pensioner("TP100003").addProperty("PAID_STATUS", "NOT PAID");
        tap(report, report.paidView);
        AlertDialog message = alert("No records found for PAID");
        press(message, DialogInterface.BUTTON_POSITIVE);
        // Pressing OK closes the message.
        assertFalse(message.isShowing());
    }
}
