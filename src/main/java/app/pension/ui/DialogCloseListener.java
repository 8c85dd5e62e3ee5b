package app.pension.ui;

import android.content.DialogInterface;
import android.os.Process;

/**
 * Action 1, the session-timeout OK, dismisses the dialog and then ends the whole app process. Any
 * other action only dismisses the dialog.
 */
public final class DialogCloseListener implements DialogInterface.OnClickListener {

    public final int action;

    public DialogCloseListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 1:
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
