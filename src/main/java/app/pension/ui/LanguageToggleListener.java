/*
 * Click handler that switches a consent dialog between English and Telugu. It shows the chosen
 * language's two views, hides the other pair, enables the given button, and stops any audio still
 * playing in the fragment's shared mediaPlayer.
 */
package app.pension.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.symevan.sspensions.online.R;

public final class LanguageToggleListener implements View.OnClickListener {

    // 0 shows the English consent, any other value the Telugu one
    public final int mode;

    public final AudioConsentFragment fragment;

    public final Dialog dialog;

    public final Button button;

    public LanguageToggleListener(AudioConsentFragment fragment, Dialog dialog, Button button, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Any mode other than 0 falls to default, so 1 and every other value show Telugu.
        switch (mode) {
            case 0 -> {
                dialog.findViewById(R.id.eng_cons).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.eng).setVisibility(View.VISIBLE);

                dialog.findViewById(R.id.teluguConsent).setVisibility(View.GONE);
                dialog.findViewById(R.id.telugu).setVisibility(View.GONE);

                // Either choice leaves the button enabled, whatever state it had before.
                button.setEnabled(true);
                // The player is stopped, not released: it stays in the fragment field, and the
                // next play click in SoundPlaybackListener releases it before creating a new one.
                if(fragment.mediaPlayer != null && fragment.mediaPlayer.isPlaying()) {
                    fragment.mediaPlayer.stop();
                }
            }
            default -> {
                dialog.findViewById(R.id.teluguConsent).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.telugu).setVisibility(View.VISIBLE);

                dialog.findViewById(R.id.eng_cons).setVisibility(View.GONE);
                dialog.findViewById(R.id.eng).setVisibility(View.GONE);

                button.setEnabled(true);
                if(fragment.mediaPlayer != null && fragment.mediaPlayer.isPlaying()) {
                    fragment.mediaPlayer.stop();
                }
            }
        }
    }
}
