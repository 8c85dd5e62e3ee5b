/*
 * Yes-button handler for the spouse confirmation dialogs built by SubmitClickListener. Each action
 * sets SpouseDetailsFragment.captureMode to "CAPTURE" and sends a SPOUSE_DETAILS_CAPTURE request
 * through the parent's fragment.
 */
package app.pension.ui;

import android.content.DialogInterface;

public final class SpouseConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Actions 0, 1 and 2 come from the Aadhaar, remarks and wife-Aadhaar confirmations, and all
     * three branches run the same steps.
     */
    public final int action;

    public final SubmitClickListener parent;

    public SpouseConfirmListener(SubmitClickListener submitClickListener, int action) {
        this.action = action;
        this.parent = submitClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                // captureMode is switched away from the GET value set in onCreateView before the
                // request is dispatched.
                SpouseDetailsFragment.captureMode = "CAPTURE";
                parent.fragment.dispatchRequest("SPOUSE_DETAILS_CAPTURE");
                return;
            case 1:
                SpouseDetailsFragment.captureMode = "CAPTURE";
                parent.fragment.dispatchRequest("SPOUSE_DETAILS_CAPTURE");
                return;
            default:
                SpouseDetailsFragment.captureMode = "CAPTURE";
                parent.fragment.dispatchRequest("SPOUSE_DETAILS_CAPTURE");
                return;
        }
    }
}
