/*
 * Click handler for the consent audio controls of an AudioConsentFragment. Modes 0 and 1 play the
 * English or Telugu recording through a fresh MediaPlayer kept in the fragment. They also lift
 * retryCount from 0 to 1 and post the fragment's deviceCallback on its handler. Mode 2 and any
 * other value pause the current player.
 */
package app.pension.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.symevan.sspensions.online.R;

public final class SoundPlaybackListener implements View.OnClickListener {

    // 0 plays English, 1 plays Telugu, any other value pauses
    public final int mode;

    public final AudioConsentFragment fragment;

    public final Button playButton;

    public final Button pauseButton;

    public SoundPlaybackListener(AudioConsentFragment fragment, Button playButton, Button pauseButton, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // Each play click releases the current MediaPlayer and stores a new one in the
                // fragment. The pause and language listeners act on that field.
                if (fragment.mediaPlayer != null) fragment.mediaPlayer.release();
                // MediaPlayer.create returns an already prepared player, so start can follow
                // directly.
                fragment.mediaPlayer = MediaPlayer.create(fragment.getActivity(), R.raw.consent_eng_new);
                Toast.makeText(fragment.getActivity(), "Playing sound", Toast.LENGTH_SHORT).show();
                fragment.mediaPlayer.start();
                fragment.mediaPlayer.getDuration();
                fragment.mediaPlayer.getCurrentPosition();

                // Only 0 is raised to 1; a retryCount already above 0 is left as it is.
                if(AudioConsentFragment.retryCount == 0) {
                    AudioConsentFragment.retryCount = 1;
                }

                // deviceCallback runs on the fragment's handler 100 ms after playback starts; each
                // play click posts it again.
                fragment.handler.postDelayed(fragment.deviceCallback, 100);
                // After a play click the play button is enabled and pause disabled;
                // setPausedButtons sets the opposite pair.
                playButton.setEnabled(true);
                pauseButton.setEnabled(false);
            }
            case 1 -> {
                if (fragment.mediaPlayer != null) fragment.mediaPlayer.release();
                fragment.mediaPlayer = MediaPlayer.create(fragment.getActivity(), R.raw.consent_tel_new);
                Toast.makeText(fragment.getActivity(), "Playing sound", Toast.LENGTH_SHORT).show();
                fragment.mediaPlayer.start();
                fragment.mediaPlayer.getDuration();
                fragment.mediaPlayer.getCurrentPosition();

                if(AudioConsentFragment.retryCount == 0) {
                    AudioConsentFragment.retryCount = 1;
                }

                fragment.handler.postDelayed(fragment.deviceCallback, 100);
                playButton.setEnabled(true);
                pauseButton.setEnabled(false);
            }
            case 2 -> {
                Toast.makeText(fragment.getActivity(), "Pausing sound", Toast.LENGTH_SHORT).show();
                // Pauses whatever player the last play click stored, so a play click must come
                // first in this fragment.
                fragment.mediaPlayer.pause();
                setPausedButtons();
            }
            default -> {
                Toast.makeText(fragment.getActivity(), "Pausing sound", Toast.LENGTH_SHORT).show();
                fragment.mediaPlayer.pause();
                setPausedButtons();
            }
        }
    }

    /**
     * Shared by both pause modes: disables play and enables pause.
     */
    private void setPausedButtons() {
        playButton.setEnabled(false);
        pauseButton.setEnabled(true);
    }
}
