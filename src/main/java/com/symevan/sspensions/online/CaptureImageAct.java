/*
 * Runs a camera preview with face detection on a SurfaceView, and passes taps on the take and
 * submit buttons to ButtonClickListener instances tagged 0 and 1. The camera lives only between
 * surfaceCreated and surfaceDestroyed: surfaceCreated opens it and attaches faceListener, and
 * surfaceDestroyed stops and releases it. In between, surfaceChanged restarts the preview. The
 * previewRunning flag records whether preview and face detection are active, so they are stopped
 * only after a successful start.
 */
package com.symevan.sspensions.online;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import g.ButtonClickListener;
import g.FaceDetectListener;
import g.CameraPreviewHelper;
import g.CaptureAction;

import java.io.IOException;

public class CaptureImageAct extends Activity implements SurfaceHolder.Callback {

	public SurfaceHolder holder;
    public Button takePictureButton,submitPictureButton;
    
    public ImageView capturedImageView;
    public byte[] imageData;
    public Camera camera;
    public boolean previewRunning=false;
    public TextView promptText;

    public final FaceDetectListener faceListener  = new FaceDetectListener(this);

    public final CameraPreviewHelper previewHelper = new CameraPreviewHelper(this);

    public final CaptureAction firstCaptureAction = new CaptureAction(this,0);

    public final CaptureAction secondCaptureAction = new CaptureAction(this,1);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before the content view, so the preview and the captured image are
        // kept out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_image);

        SurfaceView cameraView = findViewById(R.id.camerapreview);
        holder =cameraView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        capturedImageView = findViewById(R.id.img_cap);
        takePictureButton= findViewById(R.id.takepicture);
        submitPictureButton= findViewById(R.id.submitpicture);

        takePictureButton.setOnClickListener(new ButtonClickListener(this, 0));
        submitPictureButton.setOnClickListener(new ButtonClickListener(this, 1));

        promptText = findViewById(R.id.prompt);
    }
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // On a size or format change while the preview is running, face detection and the preview
        // are stopped before the surface is attached again and restarted.
        if (previewRunning) {
            camera.stopFaceDetection();
            camera.stopPreview();
            previewRunning = false;
        }

        if(camera!=null){
            try {
                camera.setPreviewDisplay(this.holder);
                camera.startPreview();

                // Face detection is started only after startPreview. If setPreviewDisplay throws
                // IOException, previewRunning stays false and the camera is left idle.
                camera.startFaceDetection();

                previewRunning=true;
            }
            catch (IOException e) {
            }
        }
    }
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        camera=Camera.open();
        camera.setFaceDetectionListener(faceListener);
    }
    
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if(camera!=null){
        	camera.stopFaceDetection();
            camera.stopPreview();
            camera.release();
            // Setting camera to null makes a later surfaceChanged skip the restart until
            // surfaceCreated opens a new camera.
            camera=null;
        }
        previewRunning=false;
    }
    
}
