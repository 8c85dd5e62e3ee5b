/*
 * Runs one button action of a NoticeServingFragment dialog, chosen by the action code given at
 * construction, and reads and writes that fragment's fields. Codes 1 and 3 only dismiss the
 * dialog. The other codes stop audio, submit the chosen remark or reset the pensioner status.
 */
package app.pension.ui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

/**
 * Click handler for the buttons of the dialogs shown by NoticeServingFragment;
 * the action code selects which branch runs.
 */
public final class DialogActionClickListener implements View.OnClickListener {
    private final int action;
    private final NoticeServingFragment fragment;
    private final Dialog dialog;

    public DialogActionClickListener(NoticeServingFragment fragment, Dialog dialog, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Playback is stopped only when a player exists and is playing, so a null or idle
                // player is left alone.
                MediaPlayer player = fragment.mediaPlayer;
                if (player != null && player.isPlaying()) {
                    fragment.mediaPlayer.stop();

                }
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                // Both placeholder values count as no choice, in any letter case, and the dialog
                // then stays open. Otherwise the progress dialog is shown before submitRequest is
                // called.
                if (fragment.remarks.equalsIgnoreCase("Please Select Remark") || fragment.remarks.equalsIgnoreCase("NA")) {
                    Toast.makeText(fragment.getActivity(), "Select Remark", Toast.LENGTH_LONG).show();
                } else {
                    dialog.dismiss();
                    fragment.remarksEnabled = "Y";
                    fragment.progressDialog.show();
                    fragment.submitRequest();

                }
                break;
            case 3:
                dialog.dismiss();
                break;
            default:
                fragment.pensionerStatus = "NA";
                dialog.dismiss();

        }

    }
}
