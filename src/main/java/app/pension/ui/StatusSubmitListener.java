/*
 * Submit handler of the pensioner status dialog in NoticeServingFragment. It requires a choice,
 * stores the matching status text on the fragment, closes the dialog and starts the follow-up
 * step. Alive opens a face-detection dialog with a live camera and a 15-second capture countdown.
 * Dead opens the photo dialog, and Not Available or Refused go straight to the camera.
 */
package app.pension.ui;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.symevan.sspensions.online.R;
import com.google.common.util.concurrent.ListenableFuture;

import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;

public final class StatusSubmitListener implements View.OnClickListener {
    public final NoticeServingFragment fragment;
    public final RadioGroup radioGroup;
    public final TextView errorView;
    public final RadioButton aliveButton;
    public final Dialog dialog;
    public final RadioButton deadButton;
    public final RadioButton notAvailableButton;
    public final RadioButton refusedButton;

    public StatusSubmitListener(NoticeServingFragment fragment, RadioGroup radioGroup, TextView errorView, RadioButton aliveButton, Dialog dialog, RadioButton deadButton, RadioButton notAvailableButton, RadioButton refusedButton) {
        this.fragment = fragment;
        this.radioGroup = radioGroup;
        this.errorView = errorView;
        this.aliveButton = aliveButton;
        this.dialog = dialog;
        this.deadButton = deadButton;
        this.notAvailableButton = notAvailableButton;
        this.refusedButton = refusedButton;
    }

    @Override
    public final void onClick(View view) {
        // With no button checked, the error appears on errorView and the dialog stays open.
        if (radioGroup.getCheckedRadioButtonId() == View.NO_ID) {
            errorView.setFocusable(true);
            errorView.setError("Please select any one");
            return;
        }
        // Checks run in the order Alive, Dead, Not Available, Refused.
        if (aliveButton.isChecked()) {
            fragment.pensionerStatus = "Alive";
            dialog.dismiss();
            // captureAttempt restarts at 0 for each Alive submission.
            fragment.captureAttempt = 0;
            // A fresh dialog is built on each submit, and previewView and statusText point into
            // it, so CaptureCountdownTimer and bindFaceCamera work on this dialog's views.
            fragment.faceDetectDialog = new Dialog(fragment.getActivity());
            fragment.faceDetectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fragment.faceDetectDialog.setContentView(R.layout.facecpature);
            fragment.faceDetectDialog.setCancelable(false);
            fragment.previewView = fragment.faceDetectDialog.findViewById(R.id.previewView);
            fragment.statusText = fragment.faceDetectDialog.findViewById(R.id.tv_timer_alert);
            // The detector uses accurate mode with all landmarks, classification and tracking, and
            // is stored on the fragment.
            fragment.faceDetector = FaceDetection.getClient(new FaceDetectorOptions.Builder()
                    .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                    .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                    .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                    .enableTracking().build());

            fragment.faceDetectDialog.show();
            // The camera is bound once the provider future completes, on the main-thread executor.
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(fragment.getActivity());
            cameraProviderFuture.addListener(() -> fragment.bindFaceCamera(cameraProviderFuture), ContextCompat.getMainExecutor(fragment.getActivity()));
            // An earlier countdown is cancelled first so that only one timer can close the dialog
            // and launch the camera.
            CountDownTimer countDownTimer = fragment.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // 15000 ms with one tick per second gives a 15-second capture window.
            fragment.countDownTimer = new CaptureCountdownTimer(fragment, 15000);
            fragment.countDownTimer.start();
        } else if (deadButton.isChecked()) {
            fragment.pensionerStatus = "Dead";
            dialog.dismiss();
            // Dead skips the camera and passes null to showPhotoDialog.
            NoticeServingFragment.showPhotoDialog(fragment, null);
        } else if (notAvailableButton.isChecked()) {
            fragment.pensionerStatus = "Not Available";
            dialog.dismiss();
            NoticeServingFragment.launchCamera(fragment);
        } else if (refusedButton.isChecked()) {
            // Only the Refused branch clears errorView here.
            errorView.setError(null);
            fragment.pensionerStatus = "Refused";
            dialog.dismiss();
            NoticeServingFragment.launchCamera(fragment);
        } else {
            errorView.setFocusable(true);
            errorView.setError("Please select any one");
        }
    }
}
