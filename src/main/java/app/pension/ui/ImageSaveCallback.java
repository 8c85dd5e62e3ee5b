package app.pension.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.widget.Button;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.io.File;

import face.FaceDetectorSettings;
import tasks.CallbackExecutor;
import tasks.CallbackExecutors;
import tasks.TaskResult;
import vision.CameraImage;

/**
 * Runs after CameraX writes the photo to `photoFile`. Face detection runs on the decoded file, and
 * its result goes to the success or failure listener.
 */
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
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults output) {
        Bitmap bitmap;
        // The file must decode. A null bitmap makes the following `getHeight` call throw.
        bitmap = BitmapFactory.decodeFile(this.photoFile.getAbsolutePath());
        long elapsedRealtime = SystemClock.elapsedRealtime();
        CameraImage image = new CameraImage(bitmap);
        CameraImage.logCreation(-1, 1, bitmap.getHeight(), bitmap.getWidth(), bitmap.getAllocationByteCount(), 0, elapsedRealtime);
        // Run face detection on the saved photo
        TaskResult detectionTask = com.bumptech.glide.e_2.g(new FaceDetectorSettings(2, 2, 2, true)).a(image);
        // The unrotated bitmap is passed on, and the rotation from EXIF is applied in
        // FaceImageSuccessListener.
        FaceImageSuccessListener successListener = new FaceImageSuccessListener(this, bitmap);
        // Both callbacks run on the same executor.
        CallbackExecutor executor = CallbackExecutors.mainThread;
        detectionTask.addSuccessCallback(executor, successListener);
        detectionTask.addFailureCallback(executor, new FaceDetectionFailureListener(this));
    }
}
