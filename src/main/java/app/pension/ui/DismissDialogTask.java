package app.pension.ui;

import android.app.Dialog;

/**
 * Mode 0 closes the payment progress dialog if it is showing. The library role of this merged
 * class (every other mode only reads a static field) is in DismissDialogTaskLibraryRoles.java,
 * out of the build.
 */
public final class DismissDialogTask implements Runnable {

    public final int mode;

    public DismissDialogTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                Dialog progressDialog = PensionerPaymentFragment.progressDialog;
                // If the dialog was never created or has already closed, the task does nothing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    PensionerPaymentFragment.progressDialog.dismiss();
                }
            }
        }
    }
}
