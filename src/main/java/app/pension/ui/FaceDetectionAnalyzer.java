/*
 * Runs ML Kit face detection on camera frames and takes a photo when a single face blinks. analyze
 * turns each frame into an InputImage: a JPEG is decoded and rotated to an upright bitmap, and a
 * YUV_420_888 frame is wrapped with its rotation. It then hands the image to owner.faceDetector,
 * and a fresh instance of this class receives the face list on the main thread in onSuccess.
 * onSuccess writes a status text. When exactly one face has both eyes closed while the capture
 * button is visible, it hides the button and saves a picture through imageCapture. The frame is
 * closed only after detection completes.
 */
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

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;

import app.util.Checks;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public final class FaceDetectionAnalyzer implements ImageAnalysis.Analyzer, OnSuccessListener {

    /**
     * owner supplies faceDetector, and its activity gives the save directory and the main executor
     * for the capture.
     */
    public final NoticeServingFragment owner;
    public final TextView statusView;
    public final Button captureButton;
    /**
     * imageCapture takes the still photo once a blink is seen; cameraProvider is passed on to the
     * callback instance like the other fields.
     */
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
        // A frame with no underlying Image creates no detection task.
        if (img != null) {

            rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
            InputImage image;

            long timestamp = SystemClock.elapsedRealtime();

            // Rotations are limited to quarter turns, the only values InputImage accepts.
            supportedRotation = rotationDegrees == 0 || rotationDegrees == 90 || rotationDegrees == 180 || rotationDegrees == 270;

            Checks.check(supportedRotation, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");

            InputImage imageFrame;
            int rotation = rotationDegrees;
            int format = img.getFormat();
            // Only JPEG and YUV_420_888 frames get past this point; the branch below picks the
            // conversion by this format.
            Checks.check(format == ImageFormat.JPEG || format == ImageFormat.YUV_420_888, "Only JPEG and YUV_420_888 are supported now");
            Image.Plane[] planes = img.getPlanes();
            // A JPEG's single plane holds compressed bytes. They are decoded and rotated here, so
            // the InputImage gets an upright bitmap.
            if (img.getFormat() == ImageFormat.JPEG) {
                length = img.getPlanes()[0].getBuffer().limit();
                Checks.check(img.getFormat() == ImageFormat.JPEG, "Only JPEG is supported now");
                Image.Plane[] jpegPlanes = img.getPlanes();
                // A JPEG frame must come as a single plane; anything else throws
                // IllegalArgumentException out of analyze.
                if (jpegPlanes == null || jpegPlanes.length != 1) {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                }
                // Decode the JPEG bytes and apply the rotation to the bitmap
                ByteBuffer buffer = jpegPlanes[0].getBuffer();
                // rewind sets the position to 0, so remaining equals the limit and get copies the
                // whole buffer, even if it was read before.
                buffer.rewind();
                int remaining = buffer.remaining();
                byte[] bytes = new byte[remaining];
                buffer.get(bytes);
                Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, remaining);
                int width = decoded.getWidth();
                int height = decoded.getHeight();
                Bitmap rotated;
                // With rotation 0 the bitmap is copied as is. Otherwise a Matrix rotation is
                // applied, and for 90 or 270 degrees the width and height swap, so a 640x480
                // bitmap becomes 480x640.
                if (rotation == 0) {
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true);
                }
                // Rotation 0 is passed because the bitmap is already upright.
                imageFrame = InputImage.fromBitmap(rotated, 0);
            } else {
                // Each plane buffer that exists is reset to position 0 before the Image is
                // wrapped, so it is read from its start.
                for (Image.Plane plane : planes) {
                    if (plane.getBuffer() != null) {
                        plane.getBuffer().rewind();
                    }
                }
                int width = img.getWidth();
                int height = img.getHeight();
                // Here the rotation goes to ML Kit with the frame instead of being applied to the
                // pixels.
                imageFrame = InputImage.fromMediaImage(img, rotation);
                // If the first plane's limit is 307200 bytes, length is 307200 * 3 / 2 = 460800,
                // the size of a 4:2:0 frame with that much luma.
                length = img.getPlanes()[0].getBuffer().limit() * 3 / 2;
            }

            image = imageFrame;

            // process runs asynchronously and returns a Task whose result is the list of detected
            // Face objects.
            Task task = this.owner.faceDetector.process(image);

            // A new analyzer with the same fields receives the result, on the main thread, where
            // it may update the views.
            FaceDetectionAnalyzer callback = new FaceDetectionAnalyzer(this.owner, this.statusView, this.captureButton, this.imageCapture, this.cameraProvider);

            // All three listeners run on the main thread. CameraX holds back further frames from
            // analyze until this imageProxy is closed by the complete listener, which runs after
            // success or failure.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
            // A failed detection only prints its stack trace; the status text keeps its last
            // value.
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, Throwable::printStackTrace);

            // Close the frame once detection has finished
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, done -> imageProxy.close());

        }
    }


    @Override
    public final void onSuccess(Object result) {

        // result is the value of the faceDetector.process task, a list of Face objects.
        List faceResultList = (List) result;

        boolean faceBlinked = false;


        // Exactly one face takes this branch. Two or more get the multiple-faces text, and an
        // empty list falls through to the last branch.
        if (!faceResultList.isEmpty() && faceResultList.size() < 2) {
            Face face = (Face) faceResultList.get(0);

            // A blink is both eyes closed at once; probabilities outside 0..1 count as unknown
            Float rightEyeOpenProb;
            Float leftEyeOpenProb;
            boolean rightEyeClosed = false;
            boolean leftEyeClosed = false;


            leftEyeOpenProb = face.getLeftEyeOpenProbability();

            // A null probability leaves the eye counted as open. For example, left 0.2 and right
            // 0.35 are both below 0.4 and count as a blink, while left 0.2 with right 0.6 does
            // not.
            if(leftEyeOpenProb != null && leftEyeOpenProb.floatValue() < 0.4){
                leftEyeClosed = true;
            }


            rightEyeOpenProb = face.getRightEyeOpenProbability();

            if(rightEyeOpenProb != null && rightEyeOpenProb.floatValue() < 0.4){
                rightEyeClosed = true;
            }

            if(leftEyeClosed && rightEyeClosed){
                faceBlinked = true;
            }

            // The prompt is set on every single-face frame, including the one that starts a
            // capture. The button is hidden while a photo is taken, so later frames start no
            // second one.
            statusView.setText("Face Detected. Please Blink");
            if (faceBlinked && captureButton.getVisibility() == View.VISIBLE) {
                captureButton.setVisibility(View.GONE);
                String timeStamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                // The file goes into the app's external Pictures directory and is named by the
                // current time in milliseconds followed by _face.jpg.
                final File imgFile = new File(owner.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "_face.jpg");
                ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(imgFile).build();
                // The save result is delivered on the activity's main executor to
                // ImageSaveCallback, which receives the owner, the target file and the hidden
                // button.
                imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(owner.getActivity()), new ImageSaveCallback(owner, imgFile, captureButton));
            }

        } else if(faceResultList.size() > 1){
            statusView.setText("Multiple faces detected");


        } else {
            // The empty-list case lands here.
            statusView.setText("Face Not Detected");
        }

    }
}
