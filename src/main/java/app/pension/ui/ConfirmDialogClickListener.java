package app.pension.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.adapter.SpouseAdapter;
import app.pension.api.RecordsApiClient;

/**
 * Button handler for the dialogs shown by SpouseDetailsFragment;
 * the action code selects which branch runs.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    private final int action;
    private final SpouseDetailsFragment fragment;

    public ConfirmDialogClickListener(SpouseDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Ends the whole app process, not only the dialog.
            case 0:
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                // The progress dialog is dismissed only when it exists and is showing.
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                // Success is detected by the case-sensitive substring "Successfully" in the last
                // response message.
                if (RecordsApiClient.responseMessage.contains("Successfully")) {
                    // mark the current pensioner's row as captured and rebind the list
                    ArrayList info = (ArrayList) SpouseAdapter.items.get(SpouseDetailsFragment.selectedIndex);
                    // Index 14 of the row at selectedIndex holds the capture status, so each row needs
                    // at least 15 entries or this throws IndexOutOfBoundsException.
                    info.set(14, "CAPTURED");
                    fragment.getActivity();
                    // A new adapter is set so that the list redraws with the updated row.
                    fragment.recyclerView.setAdapter(new SpouseAdapter(fragment.items));
                }
                break;
        }
    }
}
