package app.pension.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.camera.lifecycle.ProcessCameraProvider;

/**
 * Enabled from construction, so it takes every back press while registered. The default back
 * navigation does not run.
 */
public final class CameraBackPressedCallback extends OnBackPressedCallback {

    public final AudioConsentFragment fragment;

    public CameraBackPressedCallback(AudioConsentFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // the receiver must still be registered when back is pressed.
        fragment.getActivity().unregisterReceiver(fragment.usbPermissionReceiver);
        ProcessCameraProvider cameraProvider = fragment.cameraProvider;
        // Each provider is null until its camera is started. Null providers are skipped.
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
