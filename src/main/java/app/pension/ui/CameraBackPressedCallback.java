/*
 * Handles back presses for an AudioConsentFragment by tearing down its hardware use. It
 * unregisters the USB permission receiver, unbinds whichever of its three camera providers are
 * set, and passes the location callback to locationClient.c. All state is read from the fragment
 * at the moment of the press.
 */
package app.pension.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.camera.lifecycle.ProcessCameraProvider;

public final class CameraBackPressedCallback extends OnBackPressedCallback {

    public final AudioConsentFragment fragment;

    public CameraBackPressedCallback(AudioConsentFragment fragment) {
        // true registers the callback as enabled, so back presses reach handleOnBackPressed from
        // the start.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // unregisterReceiver throws IllegalArgumentException once the receiver is unregistered, as
        // on a second back press.
        try {
            fragment.getActivity().unregisterReceiver(fragment.usbPermissionReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        ProcessCameraProvider cameraProvider = fragment.cameraProvider;
        if (cameraProvider != null)
            cameraProvider.unbindAll();
        ProcessCameraProvider dialogCameraProvider = fragment.dialogCameraProvider;
        if (dialogCameraProvider != null)
            dialogCameraProvider.unbindAll();
        ProcessCameraProvider faceCameraProvider = fragment.faceCameraProvider;
        if (faceCameraProvider != null)
            faceCameraProvider.unbindAll();
        fragment.locationClient.c(fragment.locationCallback);
    }
}
