/*
 * Reads the fragment's media player position and reposts itself on the fragment's handler, so the
 * read repeats every 100 ms.
 */
package app.pension.ui;

/**
 * Background task of PensionerPaymentFragment: keeps polling the consent media player position.
 * (Action 0, the transliteration over OkHttp, is kept out of the build in
 * PlaybackPollerLibraryRoles.)
 */
public final class PlaybackPoller implements Runnable {
    /**
     * Any value runs the self-reposting polling loop.
     */
    private final int action;
    private final PensionerPaymentFragment fragment;

    /**
     * The fragment's mediaPlayer and handler are both used without a null check, so they must be
     * set before the first run.
     */
    public PlaybackPoller(PensionerPaymentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            default:

                // Integer division truncates, so 2,750 ms gives 2.
                int seconds = fragment.mediaPlayer.getCurrentPosition() / 1000;
                // The task reposts itself every 100 ms, so it keeps running until it is removed
                // from handler.
                fragment.handler.postDelayed(this, 100);
                break;


        }


    }
}
