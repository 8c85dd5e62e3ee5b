/*
 * Handles play and pause buttons for the consent audio in EkycFragment, with the behaviour chosen
 * by action. Action 0 plays consent_eng_new, 1 plays consent_tel_new, and 2 or any other value
 * pauses. A play click replaces fragment.player and posts fragment.playbackPoller on uiHandler
 * after 100 ms. It also registers a SoundCompletionListener with the same action and this
 * listener, which reads playButton and pauseButton from here when the clip ends.
 * ConsentClickListener shares fragment.player and stops it on a language switch.
 */
package app.pension.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.symevan.sspensions.online.R;

public final class PlaybackClickListener implements View.OnClickListener{

    public final EkycFragment fragment;
    public final Button playButton;
    public final Button pauseButton;
    public final int action;

    public PlaybackClickListener(EkycFragment fragment, Button playButton, Button pauseButton, int action) {
        this.action = action;
        this.fragment = fragment;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public final void onClick(View view) {

        switch (action){

            case 0:

                // Each play click releases the current player and replaces fragment.player with a
                // new one. MediaPlayer.create returns an already prepared player, so start can
                // follow at once. It returns null if the resource cannot be opened.
                if (fragment.player != null) fragment.player.release();
                fragment.player = MediaPlayer.create(fragment.getActivity(), R.raw.consent_eng_new);
                Toast.makeText(fragment.getActivity(), "Playing sound", Toast.LENGTH_SHORT).show();
                fragment.player.start();

                fragment.player.getDuration();
                fragment.player.getCurrentPosition();

                // retryCount goes from 0 to 1 on an action 0 play; any other value is kept, and
                // action 1 never touches it.
                if (EkycFragment.retryCount == 0){
                    EkycFragment.retryCount = 1;
                }
                // playbackPoller runs on uiHandler 100 ms after playback starts.
                fragment.uiHandler.postDelayed(fragment.playbackPoller, 100L);

                // Once playback has begun, play stays enabled and pause is disabled, the reverse
                // of what a pause click sets.
                if(fragment.player.isPlaying())
                {
                    playButton.setEnabled(true);
                    pauseButton.setEnabled(false);
                }

                // So that play button can be reset
                fragment.player.setOnCompletionListener(new SoundCompletionListener(0,this));
                break;

            case 1:

                // The steps match action 0 with the other clip, except that retryCount is left as
                // it is.
                if (fragment.player != null) fragment.player.release();
                fragment.player = MediaPlayer.create(fragment.getActivity(), R.raw.consent_tel_new);
                Toast.makeText(fragment.getActivity(), "Playing sound", Toast.LENGTH_SHORT).show();
                fragment.player.start();

                fragment.player.getDuration();
                fragment.player.getCurrentPosition();

                fragment.uiHandler.postDelayed(fragment.playbackPoller, 100L);

                if(fragment.player.isPlaying())
                {
                    playButton.setEnabled(true);
                    pauseButton.setEnabled(false);
                }
                // So that play button can be reset
                fragment.player.setOnCompletionListener(new SoundCompletionListener(1,this));
                break;

            case 2:

                Toast.makeText(fragment.getActivity(), "Pausing sound", Toast.LENGTH_SHORT).show();

                // A pause with no player yet shows the toast but changes no buttons.
                if (fragment.player != null) {
                    fragment.player.pause();
                    playButton.setEnabled(false);
                    pauseButton.setEnabled(true);
                }
                break;

            default:

                // Any action other than 0, 1 or 2 does exactly what 2 does.
                Toast.makeText(fragment.getActivity(), "Pausing sound", Toast.LENGTH_SHORT).show();

                if (fragment.player != null) {
                    fragment.player.pause();
                    playButton.setEnabled(false);
                    pauseButton.setEnabled(true);
                }
                break;
        }
    }
}
