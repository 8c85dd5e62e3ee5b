/*
 * Closes a dialog on click and, for every action code but 0, first stops the fragment's audio
 * player. The player is read from the fragment at click time, so it is whichever player the
 * fragment holds when the button is pressed.
 */
package app.pension.ui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

/**
 * Mode 0 only closes the dialog. Every other mode also halts audio first.
 */
public final class PaymentDialogDismissListener implements View.OnClickListener {

    public final int mode;
    public final PensionerPaymentFragment fragment;
    public final Dialog dialog;

    public PaymentDialogDismissListener(PensionerPaymentFragment fragment,
                                        Dialog dialog,
                                        int actionCode) {
        this.mode = actionCode;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {

            case 0:
                dialog.dismiss();
                break;

            default:
                // Stop audio playback if active
                MediaPlayer audioPlayer = fragment.mediaPlayer;

                // The null check covers a player that was never created. stop is called only while
                // the player is playing.
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }

                // Dismissal follows the stop check on every path, so the dialog closes whether or
                // not audio was playing.
                dialog.dismiss();
                break;
        }
    }
}
