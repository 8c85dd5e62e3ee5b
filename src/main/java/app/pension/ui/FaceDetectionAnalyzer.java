package app.pension.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import app.face.FaceResult;
import app.image.ImageFrame;
import app.tasks.CompletionListenerEntry;
import app.tasks.DetectionTask;
import app.tasks.SuccessListener;
import app.tasks.TaskExecutors;
import app.util.Checks;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Analyzes camera frames for a face. Exactly one face with both eyes closed triggers a photo
 * capture into the app's external pictures folder.
 */
public final class FaceDetectionAnalyzer implements ImageAnalysis.Analyzer, SuccessListener{

    public final NoticeServingFragment owner;
    public final TextView statusView;
    public final Button captureButton;
    public final ImageCapture imageCapture;
    public final ProcessCameraProvider cameraProvider;

    public FaceDetectionAnalyzer(NoticeServingFragment owner, TextView statusView, Button captureButton, ImageCapture imageCapture, ProcessCameraProvider cameraProvider) {
        this.owner = owner;
        this.statusView = statusView;
        this.captureButton = captureButton;
        this.imageCapture = imageCapture;
        this.cameraProvider = cameraProvider;
    }


    @Override
    public final void analyze(final ImageProxy imageProxy) {

        int rotationDegrees;
        boolean supportedRotation;
        int length;

        Image img = imageProxy.getImage();
        // Frames with no backing Image are skipped.
        if (img != null) {

            rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
            ImageFrame image;

            long timestamp = SystemClock.elapsedRealtime();

            // Only quarter turns are accepted.
            supportedRotation = rotationDegrees == 0 || rotationDegrees == 90 || rotationDegrees == 180 || rotationDegrees == 270;

            Checks.check(supportedRotation, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");

            ImageFrame imageFrame;
            int rotation = rotationDegrees;
            int format = img.getFormat();
            Checks.check(format == ImageFormat.JPEG || format == ImageFormat.YUV_420_888, "Only JPEG and YUV_420_888 are supported now");
            Image.Plane[] planes = img.getPlanes();
            // A JPEG's single plane holds compressed bytes. They are decoded and rotated here, so
            // ImageFrame gets an upright bitmap.
            if (img.getFormat() == ImageFormat.JPEG) {
                length = img.getPlanes()[0].getBuffer().limit();
                Checks.check(img.getFormat() == ImageFormat.JPEG, "Only JPEG is supported now");
                Image.Plane[] jpegPlanes = img.getPlanes();
                if (jpegPlanes == null || jpegPlanes.length != 1) {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                }
                // Decode the JPEG bytes and apply the rotation to the bitmap
                ByteBuffer buffer = jpegPlanes[0].getBuffer();
                // Rewinding makes the copy start at byte 0 even if the buffer was read before.
                buffer.rewind();
                int remaining = buffer.remaining();
                byte[] bytes = new byte[remaining];
                buffer.get(bytes);
                Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, remaining);
                int width = decoded.getWidth();
                int height = decoded.getHeight();
                Bitmap rotated;
                // A zero rotation copies the bitmap without a matrix.
                if (rotation == 0) {
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    // A 90-degree turn swaps the dimensions: 640x480 becomes 480x640. Passing true
                    // filters the rotated pixels.
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true);
                }
                imageFrame = new ImageFrame(rotated);
            } else {
                // YUV planes are rewound so detection reads them from the start. The raw Image
                // goes on with its rotation, unrotated.
                for (Image.Plane plane : planes) {
                    if (plane.getBuffer() != null) {
                        plane.getBuffer().rewind();
                    }
                }
                int width = img.getWidth();
                int height = img.getHeight();
                imageFrame = new ImageFrame(img, width, height, rotation);
                // Estimates the full 4:2:0 size from the Y plane. For example, a 307200-byte Y
                // plane gives 460800.
                length = img.getPlanes()[0].getBuffer().limit() * 3 / 2;
            }

            image = imageFrame;

            ImageFrame.record(img.getFormat(), 5, img.getHeight(), img.getWidth(), length, rotationDegrees, timestamp);

            DetectionTask task = this.owner.faceDetector.detect(image);

            // A new analyzer with the same fields receives the result. With the DIRECT executor it
            // runs on the thread that completes the task.
            FaceDetectionAnalyzer callback = new FaceDetectionAnalyzer(this.owner, this.statusView, this.captureButton, this.imageCapture, this.cameraProvider);

            task.addSuccessListener(TaskExecutors.DIRECT, callback);
            task.addFailureListener(TaskExecutors.DIRECT, new androidx.constraintlayout.core.state.a_2(12));

            // Close the frame once detection has finished
            task.listenerQueue.add(new CompletionListenerEntry(TaskExecutors.DIRECT,
                    new androidx.camera.camera2.internal.compat.workaround.a_2(9, imageProxy)));
            task.flushIfComplete();

        }
    }


    @Override
    public final void onSuccess(Object result) {

        List faceResultList = (List) result;

        boolean faceBlinked = false;


        // Exactly one face is required. An empty list falls to "Face Not Detected" below.
        if (!faceResultList.isEmpty() && faceResultList.size() < 2) {
            FaceResult face = (FaceResult) faceResultList.get(0);

            // A blink is both eyes closed at once; probabilities outside 0..1 count as unknown
            Float rightEyeOpenProb;
            Float leftEyeOpenProb;
            boolean rightEyeClosed = false;
            boolean leftEyeClosed = false;


            leftEyeOpenProb = face.leftOpenCheck < 0.0F || face.leftOpenCheck > 1.0F ? null : Float.valueOf(face.leftOpen);

            // An open probability under 0.4 counts as closed: 0.35 is closed, while 0.4 is open.
            if(leftEyeOpenProb != null && leftEyeOpenProb.floatValue() < 0.4){
                leftEyeClosed = true;
            }


            rightEyeOpenProb = face.rightOpen < 0.0F || face.rightOpen > 1.0F ? null : Float.valueOf(face.rightOpen);

            if(rightEyeOpenProb != null && rightEyeOpenProb.floatValue() < 0.4){
                rightEyeClosed = true;
            }

            if(leftEyeClosed && rightEyeClosed){
                faceBlinked = true;
            }

            // The prompt is set on every single-face frame, including the one that starts a
            // capture.
            statusView.setText("Face Detected. Please Blink");
            if (faceBlinked) {
                captureButton.setVisibility(View.GONE);
                String timeStamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                // The file name uses the current milliseconds, so later captures get distinct
                // names.
                final File imgFile = new File(owner.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "_face.jpg");
                ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(imgFile).build();
                // Callbacks run on the main executor, so ImageSaveCallback can update views.
                imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(owner.getActivity()), new ImageSaveCallback(owner, imgFile, captureButton));
            }

        } else if(faceResultList.size() > 1){
            statusView.setText("Multiple faces detected");


        } else {
            statusView.setText("Face Not Detected");
        }

    }
}
