/*
 * Counts down the face-capture window of a NoticeServingFragment, showing the seconds left in its
 * statusText on each tick. When time runs out while the face dialog is still open, it closes the
 * dialog and opens the camera instead.
 */
package app.pension.ui;

import android.os.CountDownTimer;
import android.view.View;

public final class CaptureCountdownTimer extends CountDownTimer {
    public final NoticeServingFragment fragment;

    public CaptureCountdownTimer(NoticeServingFragment fragment, long millis) {
        // Ticks every 1000 ms over the given total.
        super(millis, 1000L);
        this.fragment = fragment;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        fragment.statusText.setVisibility(View.GONE);
        if (fragment.faceDetectDialog.isShowing()) {
            fragment.faceDetectDialog.dismiss();
            NoticeServingFragment.launchCamera(fragment);
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 14999 ms left shows 14s.
        long seconds = millisUntilFinished / 1000;
        fragment.statusText.setText(("Capture photo in " + String.valueOf(seconds)) + "s");
        fragment.statusText.setVisibility(View.VISIBLE);
    }
}
