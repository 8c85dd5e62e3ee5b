package app.pension.ui;

import android.widget.Toast;

import tasks.FailureCallback;

/**
 * Only a toast is shown. The capture button and the dialog are left as they are.
 */
public final class FaceDetectionFailureListener implements FailureCallback {
    public final ImageSaveCallback owner;

  public FaceDetectionFailureListener(ImageSaveCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onFailure(Exception exc) {
    // 0 is Toast.LENGTH_SHORT.
    Toast.makeText(this.owner.fragment.getActivity(), "Face not detected", 0).show();
  }
}
