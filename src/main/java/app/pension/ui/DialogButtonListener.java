/*
 * Handles a button press on a confirm dialog of the info update screen. For code 1 it reads the
 * step saved in the fragment's selectedRadio and shows the selected row, the transfer view or the
 * migration portability view. Codes 0 and 2 only close the dialog. Any other code closes it and
 * ends the app's own process.
 */
package app.pension.ui;

import android.content.DialogInterface;
import android.os.Process;

import app.adapter.PensionInfoAdapter;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final PenInfoUpdateFragment owner;
    public final int action;
    public DialogButtonListener(PenInfoUpdateFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 1:
                // MainUpdateButtonFunction is set by ButtonClickListener action 5 before its first
                // alert. Any value other than it and PensionTransfer leads to migration
                // portability.
                if (owner.selectedRadio.equalsIgnoreCase("MainUpdateButtonFunction")) {
                    dialog.dismiss();
                    PensionInfoAdapter.items.clear();
                    PensionInfoAdapter.items.add(PenInfoUpdateFragment.selectedRow);
                    owner.listAdapter.notifyDataSetChanged();
                } else {
                    boolean isTransfer = owner.selectedRadio
                            .equalsIgnoreCase("PensionTransfer");
                    dialog.dismiss();
                    if (isTransfer) {
                        owner.showTransferView();
                    } else {
                        owner.showMigrationPortability();
                    }
                }
            case 0:
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                Process.killProcess(Process.myPid());
                System.exit(0);
        }
    }
}
