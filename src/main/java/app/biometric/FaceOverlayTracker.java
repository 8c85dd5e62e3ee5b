package app.biometric;

import com.symevan.facetracker.FaceTrackerActivity;
import com.symevan.facetracker.ui.camera.GraphicOverlay;

import app.face.FaceFrameData;

/**
 * Keeps the last valid pair of face scores between frames. The constructor also publishes the
 * overlay to the activity.
 */
public final class FaceOverlayTracker {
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
        activity.faceOverlay = overlayView;
        this.helper = new FaceOverlayGraphic(overlayView);
    }

    public final boolean isFaceStable(FaceFrameData frame) {
        double scoreA = frame.scoreA;
        boolean stable = false;
        // A frame with either score at -1.0 is skipped without updating the stored pair. The next
        // frame is then compared with the last valid one.
        if (scoreA != -1.0) {
            double scoreB = frame.scoreB;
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
