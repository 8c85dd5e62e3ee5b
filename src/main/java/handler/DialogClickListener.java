/*
 * Dismisses MainActivity's back-press dialogs and acts on the action code fixed at construction,
 * not on the clicked button index; every path dismisses the dialog first.
 */
package handler;

import android.content.DialogInterface;
import android.content.Intent;

import com.symevan.sspensions.online.activity.MainActivity;

/**
 * Buttons of MainActivity's back-press dialogs: 0 Logout "Yes" (back to a fresh login screen),
 * 1 Logout "No", 2 Quit "Yes" (closes the app), 3 Quit "No".
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final int action;

    public DialogClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The switch reads action and ignores which. Codes 1 and 3, and any other value, fall to
        // default and only dismiss.
        switch (action) {
            case 0:
                dialog.dismiss();
                Intent intent = new Intent(activity, MainActivity.class);
                // CLEAR_TOP removes activities stacked above an existing MainActivity in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 2:
                dialog.dismiss();
                // finishAffinity also closes the activities below this one in the task that share
                // its affinity.
                activity.finishAffinity();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
