package app.biometric;

import com.symevan.facetracker.FaceTrackerActivity;
import com.symevan.facetracker.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

/**
 * Keeps the last valid pair of face scores between frames. The constructor also publishes the
 * overlay to the activity.
 */
public final class FaceOverlayTracker extends Tracker<Face> {
    public double previousScoreA;
    public double previousScoreB;
    public final FaceTrackerActivity activity;
    public final GraphicOverlay overlay;
    public final FaceOverlayGraphic helper;
    public double scale;
    public int state;

    public FaceOverlayTracker(FaceTrackerActivity activity, GraphicOverlay overlayView) {
        this.activity = activity;
        // -1.0 marks "no earlier score", so the first valid frame can never return true.
        this.previousScoreA = -1.0;
        this.previousScoreB = -1.0;
        this.scale = 1.0;
        this.state = 0;
        this.overlay = overlayView;
        activity.graphicOverlay = overlayView;
        this.helper = new FaceOverlayGraphic(overlayView);
    }

    // The face's box is drawn each frame; a blink moves the blink count on, on the UI thread
    @Override
    public final void onUpdate(Detector.Detections<Face> detections, Face face) {
        this.overlay.add(this.helper);
        this.helper.updateFace(face);
        if (isFaceStable(face)) {
            this.activity.runOnUiThread(new TaskRunnable(2, this));
        }
    }

    @Override
    public final void onMissing(Detector.Detections<Face> detections) {
        this.overlay.removeGraphic(this.helper);
    }

    @Override
    public final void onDone() {
        this.overlay.removeGraphic(this.helper);
    }

    public final boolean isFaceStable(Face frame) {
        double scoreA = frame.getIsLeftEyeOpenProbability();
        boolean stable = false;
        // A frame with either score at -1.0 is skipped without updating the stored pair. The next
        // frame is then compared with the last valid one.
        if (scoreA != -1.0) {
            double scoreB = frame.getIsRightEyeOpenProbability();
            if (scoreB != -1.0) {
                // A previous score above 0.9 followed by a current score below 0.6
                if ((this.previousScoreA > 0.9 || this.previousScoreB > 0.9) && (scoreA < 0.6 || scoreB < 0.6)) {
                    // True on a drop from high to low. Previous scores 0.95 and 0.5 followed by
                    // current 0.4 and 0.8 give true, while previous 0.85 and 0.88 give false
                    // whatever follows.
                    stable = true;
                }

                this.previousScoreA = scoreA;
                this.previousScoreB = scoreB;
            }
        }

        return stable;
    }
}
