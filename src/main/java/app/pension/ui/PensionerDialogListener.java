package app.pension.ui;

import android.content.DialogInterface;

/**
 * Button handler for the transfer or portability confirmation. Action 1 and any unknown value do
 * nothing.
 */
public final class PensionerDialogListener implements DialogInterface.OnClickListener {
    public final PensionerActionListener listener;
    public final int action;

    public PensionerDialogListener(PensionerActionListener listener, int action) {
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // The new mobile field is cleared before the transfer request starts; its watcher
                // blanks mobileNumber, so the number checked for the transfer is put back to be sent.
                String mobileNumber = PenInfoUpdateFragment.mobileNumber;
                listener.owner.newMobileEditText.getText().clear();
                PenInfoUpdateFragment.mobileNumber = mobileNumber;
                // `transferMode` is set before `startRequest` so the request picks the operation.
                PenInfoUpdateFragment.transferMode = "TRANSFER";
                listener.owner.startRequest("PENSIONER_MIGRATION_PORTABILITY_REQUEST");
                break;
            case 2:
                PenInfoUpdateFragment.transferMode = "PORTABILITY";
                listener.owner.startRequest("PENSIONER_MIGRATION_PORTABILITY_REQUEST");
                break;
            case 1:
            default:
                break;
        }
    }
}
