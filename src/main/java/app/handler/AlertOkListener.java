/*
 * Closes a report-screen alert when its OK button is tapped; whatever index and activity it was
 * built with, onClick only dismisses the dialog the framework passes in, so the screen's state
 * stays untouched.
 */
package app.handler;

import android.content.DialogInterface;

import com.symevan.sspensions.online.activity.ReportActivity;

/**
 * OK button of the report screen's alerts. Index 0 comes from ReportActivity.showAlert and 1 from
 * the server's message reply; both close the alert and leave the screen as it is.
 */
public final class AlertOkListener implements DialogInterface.OnClickListener {
    public final int index;
    public final ReportActivity activity;

    public AlertOkListener(ReportActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
