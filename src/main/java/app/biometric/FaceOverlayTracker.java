/*
 * Tracks one detected face for a Mobile Vision detector. On each update it draws the face on the
 * shared GraphicOverlay and checks the eye-open probabilities for a blink; a blink posts a
 * TaskRunnable onto the activity's UI thread. The graphic is removed when the face goes missing or
 * tracking ends. Blink detection keeps the previous frame's two probabilities in fields, so frames
 * must reach isBlink in order, and each call changes that state.
 */
package app.biometric;

import com.symevan.facetracker.FaceTrackerActivity;
import com.symevan.facetracker.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

public final class FaceOverlayTracker extends Tracker<Face> {
    /**
     * Eye-open probabilities from the last frame where both were computed. They start at -1.0, so
     * the first frame cannot count as a blink, because the test needs a previous value above 0.9.
     */
    public double previousLeftEyeOpen;
    public double previousRightEyeOpen;
    public final FaceTrackerActivity activity;
    public final GraphicOverlay overlay;
    public final FaceOverlayGraphic graphic;
    public double scale;
    public int blinkProgress;

    public FaceOverlayTracker(FaceTrackerActivity activity, GraphicOverlay overlayView) {
        this.activity = activity;
        this.previousLeftEyeOpen = -1.0;
        this.previousRightEyeOpen = -1.0;
        this.scale = 1.0;
        this.blinkProgress = 0;
        this.overlay = overlayView;
        // The constructor also gives the activity the overlay by writing its graphicOverlay field.
        activity.graphicOverlay = overlayView;
        this.graphic = new FaceOverlayGraphic(overlayView);
    }

    // The face's box is drawn each frame; a blink moves the blink count on, on the UI thread
    @Override
    public final void onUpdate(Detector.Detections<Face> detections, Face face) {
        // add is called with the same graphic on every update, and updateFace then hands it the
        // latest Face.
        this.overlay.add(this.graphic);
        this.graphic.updateFace(face);
        if (isBlink(face)) {
            // The work is posted with runOnUiThread so it runs on the main thread, whatever thread
            // the detector calls from.
            this.activity.runOnUiThread(new TaskRunnable(2, this));
        }
    }

    @Override
    public final void onMissing(Detector.Detections<Face> detections) {
        // Removed while the face is missing; the next onUpdate adds it back.
        this.overlay.removeGraphic(this.graphic);
    }

    @Override
    public final void onDone() {
        this.overlay.removeGraphic(this.graphic);
    }

    /**
     * Returns true only on a frame where both probabilities are computed and some previous value
     * above 0.9 meets some current value below 0.6; the two need not be the same eye. For example,
     * a previous 0.95 and 0.92 followed by a current 0.3 and 0.4 gives true, while a previous 0.85
     * and 0.88 gives false whatever the current values.
     */
    public final boolean isBlink(Face frame) {
        double leftEyeOpen = frame.getIsLeftEyeOpenProbability();
        boolean blink = false;
        // UNCOMPUTED_PROBABILITY is the library's marker for a probability the detector did not
        // compute, as when eye classification is switched off.
        if (leftEyeOpen != Face.UNCOMPUTED_PROBABILITY) {
            double rightEyeOpen = frame.getIsRightEyeOpenProbability();
            if (rightEyeOpen != Face.UNCOMPUTED_PROBABILITY) {
                // A previous score above 0.9 followed by a current score below 0.6
                if ((this.previousLeftEyeOpen > 0.9 || this.previousRightEyeOpen > 0.9) && (leftEyeOpen < 0.6 || rightEyeOpen < 0.6)) {
                    blink = true;
                }

                // Stored only when both are computed. A frame that lacks either value leaves the
                // previous pair in place, so the next comparison spans that gap.
                this.previousLeftEyeOpen = leftEyeOpen;
                this.previousRightEyeOpen = rightEyeOpen;
            }
        }

        return blink;
    }
}
