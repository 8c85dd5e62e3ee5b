package app.biometric;

import android.os.Handler;
import android.view.View;

import app.pension.ui.EkycFragment;
import app.pension.ui.NoticeServingFragment;

import com.symevan.facetracker.FaceTrackerActivity;
import com.google.android.gms.vision.CameraSource;

/** Runs one of several deferred actions, chosen by the task number, on the given object. */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int task;

    /**
     * The type of target must match the task number, or the cast in run throws ClassCastException.
     */
    public TaskRunnable(int task, Object target) {
        this.task = task;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.task) {
            case 0:
                return;
            case 1:
                // Here target is the case 2 runnable posted below, so its own target is the tracker.
                FaceTrackerActivity faceTrackerActivity = ((FaceOverlayTracker) ((TaskRunnable) target).target).activity;
                CameraSource cameraSource = faceTrackerActivity.faceCamera;
                WireHolder wireHolder = new WireHolder(0, faceTrackerActivity);
                // CameraSource takes the picture under its camera lock; without an open camera no
                // picture is taken and nothing else happens. No shutter callback is needed.
                cameraSource.takePicture(null, wireHolder);
                return;
            case 2:
                FaceOverlayTracker faceOverlayTracker = (FaceOverlayTracker) target;
                faceOverlayTracker.activity.progressBar.setVisibility(View.VISIBLE);
                faceOverlayTracker.activity.statusText.setText("Eye Blinking Status is " + faceOverlayTracker.blinkProgress + " out of 100");
                faceOverlayTracker.activity.progressBar.setProgress(faceOverlayTracker.blinkProgress);
                int currentState = faceOverlayTracker.blinkProgress;
                if (currentState < 99) {
                    // One blink is enough: any state from 0 to 98 reaches at least 99 in one
                    // step, so the capture branch below runs on the first blink.
                    int nextState = currentState + 99;
                    faceOverlayTracker.blinkProgress = nextState;
                    faceOverlayTracker.activity.progressBar.setProgress(nextState);
                    if (faceOverlayTracker.blinkProgress >= 99) {
                        faceOverlayTracker.activity.getClass();
                        FaceTrackerActivity trackerActivity = faceOverlayTracker.activity;
                        trackerActivity.statusText.setText("Look Straight");
                        trackerActivity.statusText.postDelayed(new TaskRunnable(0, trackerActivity), 5000L);
                        // Passing this lets case 1 reach the tracker through its target. The picture
                        // is taken 3 seconds later.
                        new Handler().postDelayed(new TaskRunnable(1, this), 3000L);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                NoticeServingFragment noticeServingFragment = (NoticeServingFragment) target;
                noticeServingFragment.mediaPlayer.getCurrentPosition();
                // Re-posts itself every 100 ms and keeps running until the handler drops it.
                noticeServingFragment.handler.postDelayed(this, 100L);
                return;
            case 4:
                EkycFragment ekycFragment = (EkycFragment) target;
                ekycFragment.player.getCurrentPosition();
                // Same 100 ms self-repeating poll as case 3, on the fragment's uiHandler.
                ekycFragment.uiHandler.postDelayed(this, 100L);
                return;
            case 5:
                return;
        }
    }
}
