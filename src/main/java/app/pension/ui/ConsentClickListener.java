/*
 * Switches a consent dialog between two sets of views when a language button is clicked. Action 0
 * shows eng_cons and eng and hides teluguConsent and telugu; any other action does the reverse.
 * Either way the given button becomes enabled. If the fragment's shared player is still playing a
 * clip, it is stopped, so audio does not run on under the newly shown text.
 */
package app.pension.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.symevan.sspensions.online.R;

public final class ConsentClickListener implements View.OnClickListener{

    public final EkycFragment fragment;
    public final Dialog dialog;
    public final Button button;
    public final int action;

    public ConsentClickListener(EkycFragment fragment, Dialog dialog, Button button, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
        this.button = button;
    }


    @Override
    public final void onClick(View view) {

        // Only 0 is tested explicitly, so every other action value selects the teluguConsent
        // branch.
        switch (action){

            case 0:
                dialog.findViewById(R.id.eng_cons).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.eng).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.teluguConsent).setVisibility(View.GONE);
                dialog.findViewById(R.id.telugu).setVisibility(View.GONE);

                button.setEnabled(true);
                // The null check covers the case where no clip has been played yet. The isPlaying
                // test leaves a paused or finished player as it is.
                if (fragment.player != null && fragment.player.isPlaying()) {
                    fragment.player.stop();
                }
                break;

            default:
                dialog.findViewById(R.id.teluguConsent).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.telugu).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.eng_cons).setVisibility(View.GONE);
                dialog.findViewById(R.id.eng).setVisibility(View.GONE);

                button.setEnabled(true);
                if (fragment.player != null && fragment.player.isPlaying()) {
                    fragment.player.stop();
                }
                break;
        }

    }

}
