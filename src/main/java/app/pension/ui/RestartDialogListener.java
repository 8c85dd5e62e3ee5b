/*
 * Handles dialog button clicks, with the action choosing between ending the app and closing the
 * dialog. Action 0 dismisses the dialog, kills the app's own process and calls System.exit(0). Any
 * other value only dismisses the dialog. PensionerUpdateFragment.showAlert uses action 1.
 */
package app.pension.ui;

import android.content.DialogInterface;
import android.os.Process;

public final class RestartDialogListener implements DialogInterface.OnClickListener{

    public final int action;

    public RestartDialogListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (action){

            case 0:

                dialogInterface.dismiss();
                Process.killProcess(Process.myPid());
                System.exit(0);
                break;

            default:

                dialogInterface.dismiss();
                break;
        }
    }
}
