/*
 * Drives consent audio playback from the play and pause buttons of PensionerPaymentFragment, using
 * the fragment's single mediaPlayer, which ConsentLanguageListener also stops. Actions 0 and 1
 * replace the player with the English or Telugu clip, start it, schedule the fragment's
 * playbackPoller on rootView and attach a SoundCompletionListener. Action 2 and any other value
 * pause the current player. Play and pause buttons are toggled so that only one of them is enabled
 * after a successful play or pause.
 */
package app.pension.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.symevan.sspensions.online.R;

public final class ConsentPlaybackListener implements View.OnClickListener {
    /**
     * 0 plays English, 1 plays Telugu, and anything else pauses.
     */
    public final int action;
    public final PensionerPaymentFragment fragment;
    public final Button pauseButton;
    public final Button playButton;

    public ConsentPlaybackListener(PensionerPaymentFragment fragment, Button pauseButton, Button playButton, int action) {
        this.action = action;
        this.fragment = fragment;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Each play press releases the current player and creates a new one.
                // MediaPlayer.create returns null when the resource cannot be prepared, and start()
                // then throws.
                if (fragment.mediaPlayer != null) fragment.mediaPlayer.release();
                fragment.mediaPlayer = MediaPlayer.create(fragment.getActivity(), R.raw.consent_eng_new);
                Toast.makeText(fragment.getActivity(), "Playing sound", Toast.LENGTH_SHORT).show();
                fragment.mediaPlayer.start();
                fragment.mediaPlayer.getDuration();
                fragment.mediaPlayer.getCurrentPosition();
                // consentPlayState moves from 0 to 1 on an English play; any other value is left
                // as it is.
                if (PensionerPaymentFragment.consentPlayState == 0) {
                    PensionerPaymentFragment.consentPlayState = 1;
                }
                // playbackPoller (the position poll) first runs 100 ms after playback starts.
                PensionerPaymentFragment.rootView.postDelayed(fragment.playbackPoller, 100L);
                // The buttons switch only if start() left the player playing; otherwise both keep
                // their state.
                if (fragment.mediaPlayer.isPlaying()) {
                    pauseButton.setEnabled(true);
                    playButton.setEnabled(false);
                }
                // The English clip's completion is handled by SoundCompletionListener with code 2;
                // the Telugu branch uses code 3.
                fragment.mediaPlayer.setOnCompletionListener(new SoundCompletionListener(2, this));
                return;
            }
            case 1: {
                if (fragment.mediaPlayer != null) fragment.mediaPlayer.release();
                fragment.mediaPlayer = MediaPlayer.create(fragment.getActivity(), R.raw.consent_tel_new);
                Toast.makeText(fragment.getActivity(), "Playing sound", Toast.LENGTH_SHORT).show();
                fragment.mediaPlayer.start();
                fragment.mediaPlayer.getDuration();
                fragment.mediaPlayer.getCurrentPosition();
                // Telugu play posts the same poller but, unlike English, leaves consentPlayState
                // unchanged.
                PensionerPaymentFragment.rootView.postDelayed(fragment.playbackPoller, 100L);
                if (fragment.mediaPlayer.isPlaying()) {
                    pauseButton.setEnabled(true);
                    playButton.setEnabled(false);
                }
                fragment.mediaPlayer.setOnCompletionListener(new SoundCompletionListener(3, this));
                return;
            }
            // Pause keeps the player and its position, but the next play press releases it and
            // starts a new player from the beginning.
            case 2: {
                Toast.makeText(fragment.getActivity(), "Pausing sound", Toast.LENGTH_SHORT).show();
                MediaPlayer mediaPlayer = fragment.mediaPlayer;
                // With no player yet, the toast still shows but the buttons are not changed.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    pauseButton.setEnabled(false);
                    playButton.setEnabled(true);
                    return;
                }
                return;
            }
            // Any action other than 0, 1 or 2 behaves exactly like pause.
            default: {
                Toast.makeText(fragment.getActivity(), "Pausing sound", Toast.LENGTH_SHORT).show();
                MediaPlayer mediaPlayer = fragment.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    pauseButton.setEnabled(false);
                    playButton.setEnabled(true);
                    return;
                }
                return;
            }
        }
    }
}
