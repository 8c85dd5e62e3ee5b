/*
 * Handles the face list from ML Kit detection of a saved photo. Zero or several faces send the
 * user back to retry. With exactly one face, the saved file's EXIF orientation picks a rotation
 * for the bitmap, and Glide loads the file at 512 by 512 into a WatermarkBitmapTask. The camera
 * use cases are then unbound and the face dialog is dismissed. The fragment, photo file and button
 * all come through the owning ImageSaveCallback.
 */
package app.pension.ui;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.view.View;
import android.widget.Toast;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.Face;

public final class FaceImageSuccessListener implements OnSuccessListener {
    public final ImageSaveCallback owner;
    public final Bitmap bitmap;

  public FaceImageSuccessListener(ImageSaveCallback owner, Bitmap bitmap) {
    this.owner = owner;
    this.bitmap = bitmap;
  }

  @Override
  public void onSuccess(Object result) {
    // Raw cast: the task's result is the detected Face list.
    List list = (List) result;
    // With zero or several faces, the capture button is made visible again for
    // a retry. The camera and dialog stay open.
    if (list.isEmpty() || list.size() >= 2) {
      this.owner.captureButton.setVisibility(View.VISIBLE);
      Toast.makeText(this.owner.fragment.getActivity(), "Face not detected Or multiple faces detected", Toast.LENGTH_SHORT).show();
      return;
    }
    Face faces = (Face) list.get(0);
    NoticeServingFragment noticeServingFragment = this.owner.fragment;
    File file = this.owner.photoFile;
    String absolutePath = this.owner.photoFile.getAbsolutePath();
    try {
      // A photo without an orientation tag counts as normal and is not rotated; an IOException
      // reading EXIF is only printed, and processing goes on.
      switch (new ExifInterface(absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        case ExifInterface.ORIENTATION_ROTATE_180:
          NoticeServingFragment.rotateBitmap(this.bitmap, 180);
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
          NoticeServingFragment.rotateBitmap(this.bitmap, 90);
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          NoticeServingFragment.rotateBitmap(this.bitmap, 270);
          break;
        default:
          break;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      if (file.getAbsolutePath() != null) {
        FragmentActivity activity = noticeServingFragment.getActivity();
        // The NullPointerException thrown here is caught by the catch below, so a detached
        // fragment just skips the preview load and the method continues.
        if (activity == null) {
          throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        // Loads the file from disk, not the bitmap field, and hands code 1 and this listener to
        // WatermarkBitmapTask.
        Glide.with(activity).asBitmap().load(file.getAbsolutePath())
            .override(512, 512).into(new WatermarkBitmapTask(1, this));
      }
    } catch (Exception e) {
      // Preview load failures are ignored
      e.getLocalizedMessage();
    }
    noticeServingFragment.cameraProvider = null;
    try {
      // get() waits for the provider; its checked failures come back as RuntimeException.
      noticeServingFragment.cameraProvider = ProcessCameraProvider.getInstance(noticeServingFragment.getActivity()).get();
    } catch (ExecutionException e) {
      throw new RuntimeException(e);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
    noticeServingFragment.cameraProvider.unbindAll();
    noticeServingFragment.faceDetectDialog.dismiss();
  }
}
