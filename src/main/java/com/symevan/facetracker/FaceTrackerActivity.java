/*
 * Shows the camera preview with a face overlay and runs a face detector on its frames. onCreate
 * builds the camera at once if camera permission is held. Otherwise it asks for permission,
 * showing a rationale snackbar first when Android wants one, and onRequestPermissionsResult builds
 * the camera under request code 2. createCameraSource stores the detector and camera in
 * faceDetector and faceCamera. onResume hands faceCamera and graphicOverlay to preview and asks it
 * to start, onPause stops the preview's camera, and onDestroy releases the activity's camera.
 */
package com.symevan.facetracker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.biometric.CaptureClickListener;
import app.biometric.DialogActionListener;
import app.biometric.WireHolder;
import app.core.ActivityHandler;

import com.symevan.facetracker.ui.camera.CameraSourcePreview;
import com.symevan.facetracker.ui.camera.GraphicOverlay;
import com.symevan.sspensions.online.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

public final class FaceTrackerActivity extends Activity {
    public static Boolean debugFlag = Boolean.FALSE;
    public FaceDetector faceDetector;
    public Face faceData;

    public ProgressBar progressBar;

    public TextView statusText;

    public CameraSourcePreview preview;

    public GraphicOverlay graphicOverlay;

    public Context context;

    public Boolean captured = Boolean.FALSE;

    public final HashMap resultMap = new HashMap();
    public CameraSource faceCamera = null;

    // Checks whether the given pair of angles falls in an accepted range.
    public static Boolean isAngleAccepted(FaceTrackerActivity activity, float offset, float angle) {
        // Throws NullPointerException when activity is null.
        activity.getClass();
        // Returns FALSE in only two cases: angle in [0, 5) with offset outside (0, 60), and angle
        // in (-5, 0) with offset at or below -60 or equal to 0. For example, angle 2 with offset
        // 70 gives FALSE, angle -2 with offset 10 gives TRUE, and any angle of 5 or more gives
        // TRUE.
        if (angle < 5.0f && 0.0f <= angle) {
            if (offset < 60.0f && 0.0f < offset) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        // Reached only for angles below 0 or of 5 and above. The condition holds for angles up to
        // 5 and for exactly 45, and every branch except the (-5, 0) one returns TRUE.
        if ((angle <= 5.0f || angle >= 45.0f) && angle <= 45.0f) {
            if (angle < 0.0f && angle > -5.0f) {
                return (offset > -60.0f && offset != 0.0f) ? Boolean.TRUE : Boolean.FALSE;
            }
            return Boolean.TRUE;
        }
        return Boolean.TRUE;
    }

    /**
     * Builds the detector and a 640x480, 30 fps back camera into faceCamera. onResume
     * starts it, and onDestroy releases it.
     */
    public final void createCameraSource() {
        Context applicationContext = getApplicationContext();
        // With prominent-face-only set, at most one face is reported per frame, and tracking keeps
        // its identity across frames.
        FaceDetector.Builder detectorSettings = new FaceDetector.Builder(applicationContext);
        detectorSettings.setMode(FaceDetector.ACCURATE_MODE);
        detectorSettings.setLandmarkType(FaceDetector.NO_LANDMARKS);
        detectorSettings.setClassificationType(FaceDetector.ALL_CLASSIFICATIONS);
        detectorSettings.setProminentFaceOnly(true);
        detectorSettings.setTrackingEnabled(true);
        this.faceDetector = detectorSettings.build();
        // The processor is the payload of a WireHolder built around an ActivityHandler for this
        // activity, and the cast requires that payload to be a MultiProcessor.
        WireHolder wireHolder = new WireHolder(new ActivityHandler(this));
        MultiProcessor processor = (MultiProcessor) wireHolder.payload;
        // Any previous processor is released before it is replaced.
        this.faceDetector.setProcessor(processor);
        // Without the face detection library (not yet downloaded, or no Play services) the
        // detector is not operational and finds no faces; the camera is built all the same.
        this.faceDetector.isOperational();
        // Frames from the camera go to faceDetector. 640x480 and 30 fps are only requests, and the
        // preview size actually chosen is read back later through getPreviewSize.
        CameraSource.Builder builder = new CameraSource.Builder(applicationContext, this.faceDetector);
        builder.setRequestedPreviewSize(640, 480);
        builder.setFacing(CameraSource.CAMERA_FACING_BACK);
        builder.setRequestedFps(30.0f);
        this.faceCamera = builder.build();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_face_main);
        this.preview = findViewById(R.id.preview);
        this.graphicOverlay = findViewById(R.id.faceOverlay);
        this.progressBar = findViewById(R.id.progressBar);
        this.context = getApplicationContext();
        ImageView imageView = findViewById(R.id.iv1);
        this.statusText = findViewById(R.id.txt1);
        // With the permission already held, the camera is built at once and no request is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
            return;
        }
        String[] permissions = {Manifest.permission.CAMERA};
        // When Android wants a rationale shown, the request is left to the snackbar's action
        // listener, which is given the same permissions array.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            CaptureClickListener captureClickListener = new CaptureClickListener(this, this, permissions, 0);
            View view = this.graphicOverlay;
            Snackbar snackbar = Snackbar.make(view, view.getResources().getText(R.string.permission_camera_rationale), Snackbar.LENGTH_INDEFINITE);
            CharSequence text = snackbar.getContext().getText(R.string.ok);
            // An empty action text leaves the snackbar without an action button.
            snackbar.setAction(text, captureClickListener);
            snackbar.show();
            return;
        }
        // Request code 2 is the one onRequestPermissionsResult handles; any other code goes to the
        // superclass.
        ActivityCompat.requestPermissions(this, permissions, 2);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        CameraSource camera = this.faceCamera;
        // Stops the camera and releases the detector under the camera's lock. A second release
        // skips the detector.
        if (camera != null) {
            camera.release();
        }
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        // Uses the preview's camera reference, which only onResume sets, so a pause before any
        // resume with a camera does nothing.
        CameraSource camera = this.preview.faceCamera;
        if (camera != null) {
            camera.stop();
        }
    }

    @Override // android.app.Activity
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty grantResults means the request was interrupted, and it is treated like a denial
        // by showing a dialog whose button listener is DialogActionListener.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
            return;
        }
        DialogActionListener dialogActionListener = new DialogActionListener(0, this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Face Tracker sample").setMessage(R.string.no_camera_permission).setPositiveButton(R.string.ok, dialogActionListener).show();
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        Context applicationContext = getApplicationContext();
        // Any status other than SUCCESS shows Play services' own error dialog with request code
        // 9001, and requireNonNull throws if no dialog exists for that status. The camera start
        // below runs in either case.
        int status = availability.isGooglePlayServicesAvailable(applicationContext, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        if (status != ConnectionResult.SUCCESS) {
            Dialog dialog = availability.getErrorDialog(this, status, 9001, null);
            Objects.requireNonNull(dialog);
            dialog.show();
        }
        // faceCamera is null until permission has been granted and createCameraSource has run, so
        // nothing is started.
        CameraSource camera = this.faceCamera;
        if (camera != null) {
            try {
                this.preview.overlay = this.graphicOverlay;
                this.preview.faceCamera = camera;
                // The preview starts only once its surface exists. Until then startRequested stays
                // set, and a later startIfReady from onLayout starts the camera.
                this.preview.startRequested = true;
                this.preview.startIfReady();
            } catch (IOException e) {
                // A failed start releases the camera and drops it, so later onResume and onDestroy
                // calls skip it.
                this.faceCamera.release();
                this.faceCamera = null;
            }
        }
    }
}
