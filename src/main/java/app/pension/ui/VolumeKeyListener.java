/*
 * Key listener for PensionerPaymentFragment that, while volumeKeysEnabled is set, catches volume
 * up and volume down presses and consumes them. Other keys and key releases pass through
 * untouched.
 */
package app.pension.ui;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

public final class VolumeKeyListener implements View.OnKeyListener {
    public final PensionerPaymentFragment fragment;

    public VolumeKeyListener(PensionerPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are acted on, so the matching key-up returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && fragment.volumeKeysEnabled) {
            if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
                return false;
            }
            // Volume keys force the music stream to its maximum
            AudioManager audioManager = (AudioManager) fragment.requireContext().getSystemService(Context.AUDIO_SERVICE);
            // FLAG_SHOW_UI makes the system volume panel appear.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI);
            // Returning true consumes the key, so the view does not handle it further.
            return true;
        }
        return false;
    }
}
