/*
 * Handles a tap on one notice row and starts that row's capture. It stops any running countdown
 * and releases the camera. It then copies the row's pension id, notice type and attempt count into
 * the fragment, with default remarks, so the later submit reads them from the fragment's fields. A
 * row already marked as captured gets only a toast. Without camera permission the click only asks
 * for it. Otherwise a non-cancelable status dialog opens, whose radio, done and cancel listeners
 * take over from here.
 */
package app.pension.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adapter.NoticeAdapter;
import app.core.ActivityHandler;

import com.symevan.sspensions.online.R;

import java.util.concurrent.ExecutionException;

/**
 * Opens the status dialog for the notice at `pos`. `owner.target` must be a
 * `NoticeServingFragment`.
 */
public final class NoticeCaptureClickListener implements View.OnClickListener {
    /**
     * Only its target field is read, and it is cast to the fragment at each click.
     */
    public final ActivityHandler owner;
    public final int pos;

    public NoticeCaptureClickListener(ActivityHandler owner, int pos) {
        this.owner = owner;
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        NoticeServingFragment noticeServingFragment=(NoticeServingFragment) this.owner.target;
        // Stops any running countdown before the capture flow starts.
        if (noticeServingFragment.countDownTimer != null) {
            noticeServingFragment.countDownTimer.cancel();
        }
        // Cleared first, so if getInstance fails the field is left null rather than holding an
        // earlier provider.
        noticeServingFragment.cameraProvider = null;

        try {
            // Blocks the UI thread until the provider resolves. Failures become unchecked
            // exceptions.
            noticeServingFragment.cameraProvider = ProcessCameraProvider.getInstance(noticeServingFragment.getActivity()).get();
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Unbinding drops every use case still bound, such as an earlier face capture's preview,
        // photo and analysis, so the next capture starts on a free camera.
        if(noticeServingFragment.cameraProvider !=null) {
            noticeServingFragment.cameraProvider.unbindAll();
        }
        // `pos` indexes `NoticeAdapter.visibleNotices`, the currently shown list, so it must be
        // valid there. An out-of-range value throws.
        noticeServingFragment.pendingList = NoticeAdapter.visibleNotices;
        // These fields are set even when the row turns out to be already captured.
        noticeServingFragment.pensionId=noticeServingFragment.pendingList.get(pos).getPENSION_ID();
        // appType is sent as App_Type by submitRequest, in place of the fragNav value that the
        // list requests use.
        noticeServingFragment.appType=noticeServingFragment. pendingList.get(pos).getNOTICE_TYPE();
         // Defaults for a fresh capture. submitRequest sends them as they are unless a later
         // remarks or photo step replaces them.
         noticeServingFragment. remarksEnabled="N";
         noticeServingFragment. remarks="NA";
         // Throws `NumberFormatException` if the attempt count is not a plain integer string.
         noticeServingFragment. attemptCount=Integer.parseInt(noticeServingFragment. pendingList.get(pos).getATTEMPT_COUNT());
         noticeServingFragment. noticePos=pos;
        // A button text of "Captured" or "Remarks Captured", in any case, blocks a second capture.
        if(noticeServingFragment.pendingList.get(pos).getButtonText().equalsIgnoreCase("Captured") || noticeServingFragment.pendingList.get(pos).getButtonText().equalsIgnoreCase("Remarks Captured")){
            Toast.makeText(noticeServingFragment.getActivity(), "Already Captured", Toast.LENGTH_LONG).show();
        }else {
            // The check uses the application context, but the request goes through the activity,
            // so the permission result is delivered to that activity.
            int cameraPermissionCheck = ContextCompat.checkSelfPermission(noticeServingFragment.getActivity().getApplicationContext(), Manifest.permission.CAMERA);
            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Only asks for permission; no dialog opens on this click, so the user taps again
                // after granting. Request code 102.
                ActivityCompat.requestPermissions(noticeServingFragment.getActivity(), new String[]{Manifest.permission.CAMERA}, 102);
            } else {
                // Reset before each dialog so a previous row's status does not carry over.
                noticeServingFragment. pensionerStatus = "NA";
                // Every view below is looked up in the pensioner_status layout. An id missing from
                // it gives null, and attaching a listener to that null view throws.
                Dialog dialog = new Dialog(noticeServingFragment.getActivity());

    // Remove the title bar
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pensioner_status);
                // Not cancelable; it closes through the done or cancel button only.
                dialog.setCancelable(false);

                Window window = dialog.getWindow();
                // The window can be null. The transparent background and full-width, wrap-height
                // layout are then skipped and the dialog still shows.
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                TextView questionView = dialog.findViewById(R.id.pensioner_status_ques_notice);
                RadioGroup statusGroup = dialog.findViewById(R.id.presentstatus_rg_notice);
                RadioButton aliveButton = dialog.findViewById(R.id.live_rdbtn_notice);
                RadioButton notAvailableButton = dialog.findViewById(R.id.notavailable_rdbtn_notice);
                RadioButton deadButton = dialog.findViewById(R.id.dead_rdbtn_notice);
                RadioButton refusedButton = dialog.findViewById(R.id.refused_rd_btn_notice);
                AppCompatButton doneButton = dialog.findViewById(R.id.submit_btn_status);
                AppCompatButton cancelButton = dialog.findViewById(R.id.cancel_btn_status);

                // The radio listener gets the question text and all four status buttons, so a
                // change of choice can be reflected in this same dialog.
                statusGroup.setOnCheckedChangeListener(new StatusRadioListener(noticeServingFragment,aliveButton,questionView,notAvailableButton,deadButton,refusedButton));

                // The submit listener gets the same group and buttons plus the dialog itself, so
                // it can read the checked status and close this dialog.
                doneButton.setOnClickListener(new StatusSubmitListener(noticeServingFragment,statusGroup,questionView,aliveButton,dialog,deadButton,notAvailableButton,refusedButton));
                // Mode 4 is used for the cancel action.
                cancelButton.setOnClickListener(new DialogActionClickListener(noticeServingFragment, dialog,4));
                dialog.show();


            }
        }
    }

}
