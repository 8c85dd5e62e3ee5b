/*
 * Dialog button handler that hides the fragment's progress indicator and then dismisses the
 * AlertDialog it was given.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public final NoticeServingFragment fragment;
    public final AlertDialog dialog;

    /**
     * title and message are accepted but not kept; only the fragment and dialog are used.
     */
    public ConfirmDismissListener(NoticeServingFragment fragment, String title, String message, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        fragment.dismissProgress();
        dialog.dismiss();
    }
}
