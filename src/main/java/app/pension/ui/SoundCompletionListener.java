package app.pension.ui;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Actions 0 and 1 expect a PlaybackClickListener; 2 and any other expect a
 * ConsentPlaybackListener. For the consent clips (2 and any other) play is enabled again and
 * pause disabled when the clip ends, the same states a pause click sets; 0 and 1 leave play
 * disabled and pause enabled.
 */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener{

    public final View.OnClickListener clickListener;
    public final int action;

    public SoundCompletionListener(int action, View.OnClickListener clickListener) {
        this.action = action;
        this.clickListener = clickListener;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {

        switch (action){

            case 0:
                ((PlaybackClickListener)clickListener).playButton.setEnabled(false);
                ((PlaybackClickListener)clickListener).pauseButton.setEnabled(true);
                break;

            case 1:
                ((PlaybackClickListener)clickListener).playButton.setEnabled(false);
                ((PlaybackClickListener)clickListener).pauseButton.setEnabled(true);
                break;

            case 2:
                ((ConsentPlaybackListener)clickListener).playButton.setEnabled(true);
                ((ConsentPlaybackListener)clickListener).pauseButton.setEnabled(false);
                break;

            default:
                ((ConsentPlaybackListener)clickListener).playButton.setEnabled(true);
                ((ConsentPlaybackListener)clickListener).pauseButton.setEnabled(false);
                break;
        }
    }
}
