/*
 * Handles button clicks of dialogs shown for PensionerRemarksFragment, with the behaviour chosen
 * by action. Action 0 hides the owner's progress dialog if it is showing. Action 1 dismisses the
 * dialog and ends the app's process. Action 2 only dismisses the dialog, and any other value
 * cancels it.
 */
package app.pension.ui;

import android.content.DialogInterface;
import android.os.Process;

public final class DialogDismissListener implements DialogInterface.OnClickListener{

    public final PensionerRemarksFragment owner;
    public final int action;

    public DialogDismissListener(PensionerRemarksFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (action){

            case 0:

                if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                break;

            case 1:

                dialogInterface.dismiss();
                Process.killProcess(Process.myPid());
                System.exit(0);
                break;

            case 2:
                dialogInterface.dismiss();
                break;
            default:
                // Unlike dismiss, cancel also fires any cancel listener set on the dialog before
                // closing it.
                dialogInterface.cancel();
                break;
        }
    }
}
