package com.symevan.facetracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.biometric.CaptureClickListener;
import app.biometric.DialogActionListener;
import app.biometric.WireHolder;
import app.camera.FaceCamera;
import app.camera.FrameProcessor;
import app.core.ActivityHandler;
import app.face.FaceDetectorHandle;
import app.face.FaceFrameData;
import app.facenative.DetectorSettings;
import app.facenative.NativeFaceDetector;
import app.playservices.ServicesAvailability;
import app.playservices.ServicesVersion;
import app.snackbar.SnackbarUtil;

import com.symevan.facetracker.ui.camera.CameraSourcePreview;
import com.symevan.facetracker.ui.camera.GraphicOverlay;
import com.symevan.sspensions.online.R;
import com.google.android.gms.internal.clearcut.m2_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import app.pension.ui.ConfirmClickListener2;

/**
 * Shows the camera preview with a face overlay. The camera is built only while the CAMERA
 * permission is held, either in onCreate or after request code 2 is granted.
 */
public final class FaceTrackerActivity extends Activity {
    public static Boolean debugFlag = Boolean.FALSE;
    public FaceDetectorHandle faceDetector;
    public FaceFrameData faceData;

    public ProgressBar progressBar;

    public TextView statusText;

    public CameraSourcePreview preview;

    public GraphicOverlay graphicOverlay;

    public Context context;

    public Boolean captured = Boolean.FALSE;

    public final HashMap resultMap = new HashMap();
    public FaceCamera faceCamera = null;

    // Checks whether the given pair of angles falls in an accepted range.
    public static Boolean isAngleAccepted(FaceTrackerActivity activity, float offset, float angle) {
        // Throws NullPointerException for a null activity, which is otherwise unused.
        activity.getClass();
        // An angle in [0, 5) passes only with an offset strictly between 0 and 60; e.g. angle 2
        // with offset 70 gives FALSE.
        if (angle < 5.0f && 0.0f <= angle) {
            if (offset < 60.0f && 0.0f < offset) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        // Only angles outside [0, 5) get here. Of these, only angles in (-5, 0) check the offset,
        // passing when it is above -60 and not 0 (angle -2 with offset 0 gives FALSE). Every other
        // angle, NaN included, is accepted.
        if ((angle <= 5.0f || angle >= 45.0f) && angle <= 45.0f) {
            if (angle < 0.0f && angle > -5.0f) {
                return (offset > -60.0f && offset != 0.0f) ? Boolean.TRUE : Boolean.FALSE;
            }
            return Boolean.TRUE;
        }
        return Boolean.TRUE;
    }

    /**
     * Builds the detector and a 640x480, 30 fps camera with facing 0 into faceCamera. onResume
     * starts it, and onDestroy releases it.
     */
    public final void createCameraSource() {
        Context applicationContext = getApplicationContext();
        DetectorSettings detectorSettings = new DetectorSettings();
        detectorSettings.mode = 1;
        detectorSettings.landmarkType = 0;
        detectorSettings.classificationType = 1;
        detectorSettings.prominentFaceOnly = true;
        detectorSettings.trackingEnabled = true;
        detectorSettings.minFaceSize = -1.0f;
        NativeFaceDetector nativeFaceDetector = new NativeFaceDetector(applicationContext, detectorSettings);
        FaceDetectorHandle detectorHandle = new FaceDetectorHandle(nativeFaceDetector);
        this.faceDetector = detectorHandle;
        WireHolder wireHolder = new WireHolder(new ActivityHandler(this));
        m2_2 processor = (m2_2) wireHolder.payload;
        // The processor is replaced under the handle's lock. Any previous processor has c() called
        // before it is dropped.
        synchronized (detectorHandle.lock) {
            m2_2 previousProcessor = detectorHandle.processor;
            if (previousProcessor != null) {
                previousProcessor.c();
            }
            detectorHandle.processor = processor;
        }
        this.faceDetector.nativeDetector.isOperational();
        r4_2 builder = new r4_2(applicationContext, this.faceDetector);
        FaceCamera camera = (FaceCamera) builder.t;
        camera.requestedWidth = 640;
        camera.requestedHeight = 480;
        camera.facing = 0;
        camera.requestedFps = 30.0f;
        FaceCamera builtCamera = (FaceCamera) builder.t;
        // The frame processor needs both the camera and the detector. requireNonNull makes a
        // missing camera fail here rather than later.
        builtCamera.frameProcessor = new FrameProcessor(Objects.requireNonNull(builtCamera), (FaceDetectorHandle) builder.s);
        this.faceCamera = (FaceCamera) builder.t;
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_face_main);
        this.preview = (CameraSourcePreview) findViewById(R.id.preview);
        this.graphicOverlay = (GraphicOverlay) findViewById(R.id.faceOverlay);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.context = getApplicationContext();
        ImageView imageView = (ImageView) findViewById(R.id.iv1);
        this.statusText = (TextView) findViewById(R.id.txt1);
        // 0 is PackageManager.PERMISSION_GRANTED. With the permission already held, the camera is
        // built at once and no request is made.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            createCameraSource();
            return;
        }
        String[] permissions = {"android.permission.CAMERA"};
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
            CaptureClickListener captureClickListener = new CaptureClickListener(this, this, permissions, 0);
            View view = this.graphicOverlay;
            int[] attrs = SnackbarUtil.ATTRS;
            SnackbarUtil snackbar = SnackbarUtil.make(view, view.getResources().getText(R.string.permission_camera_rationale), -2);
            CharSequence text = snackbar.context.getText(R.string.ok);
            Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
            if (TextUtils.isEmpty(text)) {
                // 8 is View.GONE and 0 is View.VISIBLE. An empty action text hides the button and
                // removes its listener.
                actionView.setVisibility(8);
                actionView.setOnClickListener(null);
                snackbar.hasAction = false;
            } else {
                snackbar.hasAction = true;
                actionView.setVisibility(0);
                actionView.setText(text);
                actionView.setOnClickListener(new ConfirmClickListener2(1, snackbar, captureClickListener));
            }
            snackbar.show();
            return;
        }
        // Request code 2 must match onRequestPermissionsResult, which builds the camera only for
        // that code.
        ActivityCompat.requestPermissions(this, permissions, 2);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        FaceCamera camera = this.faceCamera;
        // Stops the camera and releases the detector under the camera's lock. Nulling the detector
        // makes a second pass skip the release.
        if (camera != null) {
            synchronized (camera.lock) {
                camera.stop();
                FrameProcessor frameProcessor = camera.frameProcessor;
                FaceDetectorHandle detector = frameProcessor.detector;
                if (detector != null) {
                    detector.release();
                    frameProcessor.detector = null;
                }
            }
        }
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        // Uses the preview's reference, which only onResume sets, so nothing is stopped if no
        // camera was ever started.
        FaceCamera camera = this.preview.faceCamera;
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
        // An empty result array means the request was interrupted. It is handled like a denial and
        // shows the dialog.
        if (grantResults.length != 0 && grantResults[0] == 0) {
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
        ServicesAvailability availability = ServicesAvailability.INSTANCE;
        Context applicationContext = getApplicationContext();
        // A non-zero status shows the services error dialog with request code 9001, but the camera
        // start below still goes ahead.
        int status = availability.isAvailable(applicationContext, ServicesVersion.VERSION_CODE);
        if (status != 0) {
            Dialog dialog = availability.getErrorDialog(this, status, 9001, null);
            Objects.requireNonNull(dialog);
            dialog.show();
        }
        FaceCamera camera = this.faceCamera;
        if (camera != null) {
            try {
                CameraSourcePreview cameraSourcePreview = this.preview;
                GraphicOverlay overlay = this.graphicOverlay;
                // Overlay and camera must be set before the start flag. startIfReady starts only
                // once the surface is also ready; otherwise the start stays pending for onLayout.
                cameraSourcePreview.overlay = overlay;
                cameraSourcePreview.faceCamera = camera;
                cameraSourcePreview.cameraStarted = true;
                cameraSourcePreview.startIfReady();
            } catch (IOException e) {
                // After a start failure, the camera is torn down as in onDestroy. faceCamera is
                // then cleared, so later resumes and onDestroy skip it.
                FaceCamera failedCamera = this.faceCamera;
                synchronized (failedCamera.lock) {
                    failedCamera.stop();
                    FrameProcessor frameProcessor = failedCamera.frameProcessor;
                    FaceDetectorHandle detector = frameProcessor.detector;
                    if (detector != null) {
                        detector.release();
                        frameProcessor.detector = null;
                    }
                }
                this.faceCamera = null;
            }
        }
    }
}
