/*
 * Handles a tap on one of the eKYC fragment's dialog buttons. Every branch, including the default,
 * ends by dismissing the dialog passed in at construction.
 */
package app.pension.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Action 0 stops the audio and then dismisses. Action 2 starts the remarks eKYC flow. Action 1 and
 * any other action only dismiss.
 */
public final class EkycDialogButtonListener implements View.OnClickListener{


    public final EkycFragment fragment;
    public final Dialog dialog;
    public final int action;


    public EkycDialogButtonListener(EkycFragment fragment, Dialog dialog, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {

        // action is fixed per listener, so one instance does the same thing on every click.
        switch (action){

            case 0:
                // stop sound if playing
                if (fragment.player != null && fragment.player.isPlaying()) {
                    // A null player, or one that is not playing, skips stop, so dismiss is reached
                    // either way.
                    fragment.player.stop();
                }
                dialog.dismiss();
                break;

            case 1:

                dialog.dismiss();
                break;

            case 2:
                // The request type is set before showAuthChoice runs, and the dialog closes only
                // afterwards.
                EkycFragment.requestType = "BENEFICIARY_EKYC_REMARKS_CAPTURING";
                fragment.showAuthChoice();
                dialog.dismiss();
                break;

            default:

                dialog.dismiss();
                break;

        }
    }
}
