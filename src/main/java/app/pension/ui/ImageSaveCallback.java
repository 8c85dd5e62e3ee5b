/*
 * CameraX callback for a capture written to photoFile. On success it decodes the file and runs ML
 * Kit face detection with accurate mode, all landmarks, classification and tracking. It then
 * attaches FaceImageSuccessListener, given the decoded bitmap, and FaceDetectionFailureListener,
 * both delivered on the main thread. Both listeners keep this callback to reach the fragment, the
 * file and the capture button.
 */
package app.pension.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.io.File;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.concurrent.Executor;

public final class ImageSaveCallback implements ImageCapture.OnImageSavedCallback {
    public final NoticeServingFragment fragment;
    public final File photoFile;
    public final Button captureButton;

    public ImageSaveCallback(NoticeServingFragment fragment, File photoFile, Button captureButton) {
        this.fragment = fragment;
        this.photoFile = photoFile;
        this.captureButton = captureButton;
    }

    @Override
    public void onError(ImageCaptureException imageCaptureException) {
        // The photo was not written: the button comes back, so a later blink can take another.
        this.captureButton.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults output) {
        // The file must decode. A null bitmap makes the following `InputImage` call throw.
        Bitmap bitmap = BitmapFactory.decodeFile(this.photoFile.getAbsolutePath());
        // Rotation 0 is passed, so detection sees the pixels as decoded and EXIF orientation plays
        // no part in finding the face; a new detector client is built for each saved photo.
        InputImage image = InputImage.fromBitmap(bitmap, 0);
        // Run face detection on the saved photo
        Task detectionTask = FaceDetection.getClient(new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .enableTracking().build()).process(image);
        FaceImageSuccessListener successListener = new FaceImageSuccessListener(this, bitmap);
        // Main-thread delivery lets the listeners change views, show toasts and dismiss dialogs.
        Executor executor = TaskExecutors.MAIN_THREAD;
        detectionTask.addOnSuccessListener(executor, successListener);
        detectionTask.addOnFailureListener(executor, new FaceDetectionFailureListener(this));
    }
}
