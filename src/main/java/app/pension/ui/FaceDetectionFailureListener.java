/*
 * Shows a short "Face not detected" toast on the fragment's activity when face detection fails;
 * the exception itself is ignored.
 */
package app.pension.ui;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public final class FaceDetectionFailureListener implements OnFailureListener {
    public final ImageSaveCallback owner;

  public FaceDetectionFailureListener(ImageSaveCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onFailure(Exception exc) {
    Toast.makeText(this.owner.fragment.getActivity(), "Face not detected", Toast.LENGTH_SHORT).show();
  }
}
