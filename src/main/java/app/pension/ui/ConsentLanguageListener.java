/*
 * Switches a consent dialog between its English and Telugu views. Language 0 shows the English
 * consent views and hides the Telugu ones, and any other value does the reverse. Both branches
 * enable the given toggle button and stop the fragment's shared mediaPlayer if it is playing, so
 * no consent audio keeps running after the switch.
 */
package app.pension.ui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

import com.symevan.sspensions.online.R;

public final class ConsentLanguageListener implements View.OnClickListener {
    /**
     * 0 selects English; any other value selects Telugu.
     */
    public final int language;
    public final PensionerPaymentFragment fragment;
    public final Dialog dialog;
    public final Button toggleButton;

    public ConsentLanguageListener(PensionerPaymentFragment fragment, Dialog dialog, Button button, int language) {
        this.language = language;
        this.fragment = fragment;
        this.dialog = dialog;
        this.toggleButton = button;
    }

    @Override
    public final void onClick(View view) {
        switch (language) {
            case 0:
                dialog.findViewById(R.id.eng_cons).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.eng).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.teluguConsent).setVisibility(View.GONE);
                dialog.findViewById(R.id.telugu).setVisibility(View.GONE);
                toggleButton.setEnabled(true);
                MediaPlayer englishPlayer = fragment.mediaPlayer;
                // A null player, or one that is not playing, needs no stop, so the handler returns
                // early.
                if (englishPlayer == null || !englishPlayer.isPlaying()) {
                    return;
                }
                fragment.mediaPlayer.stop();
                return;
            // Every non-zero language takes this Telugu branch.
            default:
                dialog.findViewById(R.id.teluguConsent).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.telugu).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.eng_cons).setVisibility(View.GONE);
                dialog.findViewById(R.id.eng).setVisibility(View.GONE);
                toggleButton.setEnabled(true);
                MediaPlayer teluguPlayer = fragment.mediaPlayer;
                if (teluguPlayer == null || !teluguPlayer.isPlaying()) {
                    return;
                }
                fragment.mediaPlayer.stop();
                return;
        }
    }
}
