/*
 * Tests the caste-seeding and pensioner-details screen, opened from a dashboard tile after a real
 * login, reusing MobileNumberSeedingTest's helpers. pick chooses a spinner entry by its text once
 * the spinner has loaded, so a chain of spinners can be filled in order as each pick loads the
 * next list. detailsList switches to the details tab and waits for its five rows, and onlyRecord
 * asserts that exactly one record reached a server table. Each test taps a row, fills a form,
 * confirms the alerts and checks the stored record together with the list restored to five rows.
 */
package com.symevan.sspensions.online.activity;

import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.alert;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.openFromTile;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.press;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.rows;
import static com.symevan.sspensions.online.activity.MobileNumberSeedingTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.symevan.sspensions.online.Host;
import com.symevan.sspensions.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.PensionServer;
import stubs.server.ServerState;

/** J8 caste seeding and J9 pensioner details update, from the dashboard tile through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OtherOperationsTest {

    /**
     * Picks a spinner entry as the user does, once the spinner shows its list (and has reported its
     * first entry), and lets any request the pick starts go out.
     */
    private static void pick(Spinner spinner, String entry) throws InterruptedException {
        // Waits for more than one entry, then runs 100 ms of looper time so the spinner's report
        // of its first entry is over before a pick.
        Host.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Entries are compared with equals, so the adapter's items must be strings with
            // exactly this text.
            if (entry.equals(spinner.getAdapter().getItem(i))) {
                // As on a phone, the spinner reports the pick when it lays itself out (only once).
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
                spinner.setSelection(i);
                System.clearProperty("robolectric.useRealSpinnerSelection");
                // Lets the request the pick starts go out before the caller's next step.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return;
            }
        }
        // Reached only when no entry matches, naming the text that was missing.
        throw new AssertionError(entry + " is not offered");
    }

    private static RecyclerView detailsList(OtherOperationsActivity screen) throws InterruptedException {
        ((BottomNavigationView) screen.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.detailsUpdate);
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.waitFor(() -> rows(list) == 5);
        return list;
    }

    private static JsonObject onlyRecord(PensionServer server, String table) {
        List<JsonObject> records = server.state().table(table);
        // More than one record means a form was sent twice; none means it was never sent.
        assertEquals(1, records.size());
        return records.get(0);
    }

    @Test
    public void casteAndSubCastePickedInTheSearchableDialogAreStored() throws Exception {
        PensionServer server = Host.server();
        OtherOperationsActivity screen = openFromTile(R.id.pencst, OtherOperationsActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.waitFor(() -> rows(list) == 5);
        tapRow(list, 0);
        // Tapping a row narrows the list to that one pensioner while the form is open.
        assertEquals(1, rows(list));

        pick(screen.findViewById(R.id.caste_spinner), "BC-A");
        // Picking a caste opens a dialog with a searchable list of its sub-castes once the server
        // replies.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        Dialog subCastes = ShadowDialog.getLatestDialog();
        ListView choices = subCastes.findViewById(R.id.listView);
        // The chosen caste has two sub-castes; typing "a2" filters them down to one.
        assertEquals(2, choices.getAdapter().getCount());
        ((EditText) subCastes.findViewById(R.id.edit_text)).setText("a2");
        Host.waitFor(() -> choices.getAdapter().getCount() == 1);
        shadowOf(choices).performItemClick(0);
        // Choosing a sub-caste is confirmed by an alert and then shown on the form.
        press(alert("You have selected TEST SUBCASTE A2 as Sub-Caste"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Subcaste:TEST SUBCASTE A2", ((TextView) screen.findViewById(R.id.subcaste)).getText().toString());

        screen.findViewById(R.id.Caste_Submit).performClick();
        press(alert("Caste and sub-caste captured successfully for pensioner TP100001"), DialogInterface.BUTTON_POSITIVE);
        JsonObject capture = onlyRecord(server, ServerState.CASTES);
        assertEquals("BC-A", ServerState.str(capture, "Caste"));
        assertEquals("TEST SUBCASTE A2", ServerState.str(capture, "SubCaste"));
        // After a successful capture the form is hidden and the full list of five returns.
        assertFalse(screen.findViewById(R.id.casteseedLayout).isShown());
        assertEquals(5, rows(list));
    }

    @Test
    public void transferTakesDistrictMandalAndSecretariatFromTheServer() throws Exception {
        PensionServer server = Host.server();
        OtherOperationsActivity screen = openFromTile(R.id.pencst, OtherOperationsActivity.class);
        RecyclerView list = detailsList(screen);
        tapRow(list, 0);
        // Each tapped row first shows the details check, which must be confirmed.
        press(alert("Check the pensioner's details"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows(list));

        screen.findViewById(R.id.transfer_rb).performClick();
        press(alert("Transfer moves the pensioner"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Pensioner Transfer", ((TextView) screen.findViewById(R.id.mig_port_cardheading)).getText().toString());
        // The spinners are picked in order because each pick loads the next list from the server;
        // pick waits for those entries.
        pick(screen.findViewById(R.id.districts_spinner), "TEST DISTRICT");
        pick(screen.findViewById(R.id.mandals_spinner), "SECOND TEST MANDAL");
        pick(screen.findViewById(R.id.secretariats_spinner), "SECOND MANDAL SECRETARIAT");
        ((EditText) screen.findViewById(R.id.newmobileno1)).setText("9876543210");
        screen.findViewById(R.id.Mig_Port_Submit).performClick();
        // Submitting asks for a confirmation naming the pensioner, secretariat and district; only
        // the second alert reports success.
        press(alert("transfer pensioner: TEST PENSIONER ONE to secretariat SECOND MANDAL SECRETARIAT of TEST DISTRICT"),
                DialogInterface.BUTTON_POSITIVE);

        press(alert("Transfer request submitted successfully for pensioner TP100001"), DialogInterface.BUTTON_POSITIVE);
        JsonObject transfer = onlyRecord(server, ServerState.TRANSFERS);
        // The server stores the codes that belong to the chosen names, not the names.
        assertEquals("502", ServerState.str(transfer, "New_District_Code"));
        assertEquals("1020", ServerState.str(transfer, "New_Mandal_Code"));
        assertEquals("10200101", ServerState.str(transfer, "New_Secretariat_Code"));
        assertEquals("9876543210", ServerState.str(transfer, "Mobile_Number"));
        assertEquals(5, rows(list));
        // After the transfer the choice of operation is hidden until another row is tapped, as the
        // end of the test checks.
        assertFalse(screen.findViewById(R.id.rg).isShown());
        tapRow(list, 1);
        press(alert("Check the pensioner's details"), DialogInterface.BUTTON_POSITIVE);
        assertTrue("the next pensioner can be updated", screen.findViewById(R.id.rg).isShown());
    }

    @Test
    public void migrationIsSentOnlyOnceConfirmed() throws Exception {
        PensionServer server = Host.server();
        OtherOperationsActivity screen = openFromTile(R.id.pencst, OtherOperationsActivity.class);
        RecyclerView list = detailsList(screen);
        tapRow(list, 1);
        press(alert("Check the pensioner's details"), DialogInterface.BUTTON_POSITIVE);

        screen.findViewById(R.id.migrate_rb).performClick();
        Spinner months = screen.findViewById(R.id.monthCount);
        pick(screen.findViewById(R.id.States_spinner), "TELANGANA");
        screen.findViewById(R.id.trans_Port_Submit).performClick();
        // Without a duration the submit is refused on the phone.
        press(alert("Please Select Duration"), DialogInterface.BUTTON_POSITIVE);
        pick(months, "3");
        screen.findViewById(R.id.trans_Port_Submit).performClick();
        // alert matches with contains, so this question must match the app's text exactly, spacing
        // included.
        String question = "opt migrate for pensioner: TEST PENSIONER TWO to State TELANGANA for  duration of 3 month";
        // "No" on the confirmation sends nothing, so no transfer record exists yet.
        press(alert(question), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(server.state().table(ServerState.TRANSFERS).isEmpty());

        screen.findViewById(R.id.trans_Port_Submit).performClick();
        // The second submit asks again; "Yes" sends the migration, stored in the transfers table
        // with request type MIGRATION.
        press(alert(question), DialogInterface.BUTTON_POSITIVE);
        press(alert("Migration request submitted successfully for pensioner TP100002"), DialogInterface.BUTTON_POSITIVE);
        JsonObject migration = onlyRecord(server, ServerState.TRANSFERS);
        assertEquals("MIGRATION", ServerState.str(migration, "Request_Type"));
        assertEquals("TELANGANA", ServerState.str(migration, "StateName"));
        assertEquals("3", ServerState.str(migration, "DurationInMonths"));
    }
}
