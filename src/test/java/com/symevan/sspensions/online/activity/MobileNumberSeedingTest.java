/*
 * Tests the screen for updating a pensioner's mobile number and address, opened from a dashboard
 * tile after a real login. The static helpers here are shared with OtherOperationsTest:
 * openFromTile logs in and builds the started screen, tapRow waits for a row to be laid out and
 * taps its action, alert polls for a dialog holding given text, press clicks a button and runs the
 * looper, and rows counts adapter items. Each test waits for the five pensioners the server
 * returns, edits one of them and checks both the screen and the server's stored record.
 */
package com.symevan.sspensions.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.pension.ui.PensionerUpdateFragment;
import stubs.server.PensionServer;
import stubs.server.ServerState;

/** J7: mobile number and address seeding, from the dashboard tile through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MobileNumberSeedingTest {

    /** Logs in, taps the dashboard tile and opens the screen it starts. */
    static <T extends Activity> T openFromTile(int tile, Class<T> screen) throws Exception {
        // Each call builds a new MainActivity and logs in, so callers start from a dashboard every
        // time.
        MainActivity main = Host.launch();
        Host.login(main, "91000001");
        main.findViewById(tile).performClick();
        // The tile only records a start intent; the screen is built from that intent so it gets
        // the same extras.
        T activity = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Scrolls to a row, touches it and taps its action, as the user does. */
    static View tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        View row = null;
        // Scrolling is laid out on later frames, so the loop runs the looper in 100 ms steps, at
        // most 50 times (5 s of looper time), until the row exists.
        for (int frame = 0; row == null && frame < 50; frame++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            row = list.getLayoutManager().findViewByPosition(position);
        }
        if (row == null) throw new AssertionError("row " + position + " is not laid out");
        // A down then cancel, one pixel inside the row's top-left corner, gives the list a touch
        // on the row without completing a gesture; the tap itself is the click on the row's pyment
        // view.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0));
        row.findViewById(R.id.pyment).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return row;
    }

    /** Waits for the alert whose message holds the text (the server's reply or a refusal). */
    static AlertDialog alert(String text) throws InterruptedException {
        try {
            // Host.waitFor throws AssertionError when time runs out; it is caught so the failure
            // names the last alert's text instead.
            Host.waitFor(() -> {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // String.valueOf turns a missing message into "null" so contains never throws.
                return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(text);
            });
        } catch (AssertionError e) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            throw new AssertionError("no alert \"" + text + "\"; last: " + (d == null ? null : shadowOf(d).getMessage()));
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static int rows(RecyclerView list) {
        // Before the first reply sets an adapter the list counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void mobileNumberUpdateFromTheTileIsStoredAndTheListIsFetchedAgain() throws Exception {
        PensionServer server = Host.server();
        MobileNumberSeedingActivity screen = openFromTile(R.id.psticon, MobileNumberSeedingActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.waitFor(() -> rows(list) == 5);

        ((EditText) screen.findViewById(R.id.searchView1)).setText("two");
        Host.waitFor(() -> rows(list) == 1);
        tapRow(list, 0);
        EditText mobile = screen.findViewById(R.id.newmobileno);
        assertTrue(mobile.isShown());
        mobile.setText("9876543210");
        screen.findViewById(R.id.Mobile_Submit).performClick();

        // The positive button closes the success alert; the server's pensioner record must hold
        // the new number.
        press(alert("Mobile Number updated successfully for pensioner TP100002"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("9876543210", ServerState.str(server.state().pensioner("TP100002"), "MOBILE_NUMBER"));
        // After the update the number field is hidden until another row is tapped.
        assertFalse(mobile.isShown());
        PensionerUpdateFragment fragment = (PensionerUpdateFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_container);
        // The list is fetched again after the update, so the progress dialog must close before the
        // next tap, or the row may be replaced under it.
        Host.waitFor(() -> !fragment.progressDialog.isShowing());
        View row = tapRow(list, 1);
        // The refetched row shows the number just stored.
        assertEquals("Mobile Number :9876543210", ((TextView) row.findViewById(R.id.mobile_no)).getText().toString());
        assertTrue("a second update can be made", mobile.isShown());
    }

    @Test
    public void anInvalidNumberIsRefusedOnThePhoneAndTheAddressIsSent() throws Exception {
        PensionServer server = Host.server();
        MobileNumberSeedingActivity screen = openFromTile(R.id.psticon, MobileNumberSeedingActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.waitFor(() -> rows(list) == 5);
        tapRow(list, 0);

        ((EditText) screen.findViewById(R.id.newmobileno)).setText("5876543210");
        screen.findViewById(R.id.Mobile_Submit).performClick();
        press(alert("Please Enter Valid Mobile Number"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(server.state().table(ServerState.SEEDINGS).isEmpty());

        EditText address = screen.findViewById(R.id.newaddr);
        assertTrue(address.isShown());
        // An address with characters outside ASCII must be stored by the server unchanged.
        address.setText("H.NO 1-1, FIRST STREET, \u0C35\u0C3F\u0C1C\u0C2F\u0C35\u0C3E\u0C21");
        screen.findViewById(R.id.Address_Submit).performClick();
        alert("Address updated successfully for pensioner TP100001");
        assertEquals("H.NO 1-1, FIRST STREET, \u0C35\u0C3F\u0C1C\u0C2F\u0C35\u0C3E\u0C21",
                ServerState.str(server.state().pensioner("TP100001"), "ADDRESS"));
    }
}
