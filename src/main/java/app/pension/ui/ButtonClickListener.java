/*
 * Routes a click to one of seven screen actions, chosen by the action code fixed at construction.
 * Depending on the code, it shows a chosen row with its caste form, submits a caste choice, or
 * shows the update forms for a row. Other codes stop the camera and close the face dialog, build a
 * spouse-status dialog, start an info update or transfer, or open a remark picker. Most branches
 * read static selections held by the fragments or replace static lists shared with the adapters.
 * They then write straight into the fragment's public fields, which must already hold their views.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.camera.lifecycle.ProcessCameraProvider;

import app.adapter.PensionDataAdapter;
import app.adapter.PensionInfoAdapter;
import app.adapter.PensionUpdateAdapter;
import app.biometric.WireHolder;
import app.core.ActivityHandler;
import app.pension.api.RecordsApiClient;

import com.symevan.sspensions.online.R;

import app.callback.RowClickListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Handles clicks in several screens. The type of `target` depends on `action`: `RowClickListener` for
 * 0 and 4, `PenDetailsSeedingFragment` for 1, `WireHolder` for 2 and 5, `NoticeServingFragment`
 * for 3 and `ActivityHandler` for 6. A mismatched pair throws `ClassCastException`.
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Typed as Object because its meaning changes with action. For actions 0, 2, 4, 5 and 6 it is
     * a wrapper, and the fragment is read from one of the wrapper's fields.
     */
    public final Object target;
    public final int action;

    public ButtonClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        // Codes outside 0 to 6 match no case, so such a click does nothing.
        switch (action) {
            case 0:
                PenDetailsSeedingFragment penDetailsSeedingFragment=(PenDetailsSeedingFragment) ((RowClickListener) this.target).fragment;
                // The shared static list ends up holding only the selected row. The adapter is
                // then told to redraw, so the list shows just that row.
                PensionDataAdapter.pensionList.clear();
                PensionDataAdapter.pensionList.add(PenDetailsSeedingFragment.selectedRow);
                penDetailsSeedingFragment.adapter.notifyDataSetChanged();
                penDetailsSeedingFragment.casteSeedLayout.setVisibility(View.VISIBLE);

                // A prompt entry is put first, so spinner position 0 is never a real caste. With
                // three castes the spinner holds four items, and the castes sit at positions 1 to
                // 3.
                ArrayList<String> castesWithDefault = new ArrayList<>();
                castesWithDefault.add("Select Caste");
                castesWithDefault.addAll(penDetailsSeedingFragment.casteItems);
                ArrayAdapter<String> casteAdapter = new ArrayAdapter<>(
                        penDetailsSeedingFragment.getActivity(), android.R.layout.simple_spinner_item,
                        castesWithDefault
                );
                // Sets how the opened drop-down rows look, apart from the closed spinner row.
                casteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                penDetailsSeedingFragment.casteSpinner.setAdapter(casteAdapter);
                break;
            case 1:
                // An empty subcaste and the placeholder text, in any letter case, both count as no
                // choice, so the alert is shown instead of a request.
                if ((PenDetailsSeedingFragment.selectedSubCaste.equalsIgnoreCase("")) || (PenDetailsSeedingFragment.selectedSubCaste.equalsIgnoreCase("Select Subcaste"))) {
                    ((PenDetailsSeedingFragment) this.target).showAlert("Information!", "Please select required details");
                } else {
                    // Stored in the static field before startRequest is called, so it is already
                    // in place for the request started on the next line.
                    PenDetailsSeedingFragment.casteRequestType = "Submit";
                    ((PenDetailsSeedingFragment) this.target).startRequest("PENSIONER_CASTE_SUBCASTE_CAPTURING");
                }
                break;
            case 2:
                PensionerUpdateFragment pensionerUpdateFragment=(PensionerUpdateFragment) ((WireHolder) this.target).payload;
                // As in action 0, the shared list is cut down to the selected row before the
                // redraw.
                PensionUpdateAdapter.pensionList.clear();
                PensionUpdateAdapter.pensionList.add(PensionerUpdateFragment.selectedRow);
                pensionerUpdateFragment.adapter.notifyDataSetChanged();
                // The address form sits beside the mobile one; the card is hidden again after an
                // update, so it is shown here for the next row.
                pensionerUpdateFragment.cardLayout.setVisibility(View.VISIBLE);
                // The mobile form and the address form are made visible together, not one at a
                // time.
                pensionerUpdateFragment.mobileLayout.setVisibility(View.VISIBLE);
                pensionerUpdateFragment.addressLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                NoticeServingFragment noticeServingFragment=(NoticeServingFragment) this.target;
                // Set to null first. If getInstance fails, the field does not keep an earlier
                // provider.
                noticeServingFragment.cameraProvider = null;
                try {
                    // get() waits for the provider future to finish. Both failures are rethrown
                    // unchecked, so the unbind and dismiss below never run without a provider.
                    noticeServingFragment.cameraProvider = ProcessCameraProvider.getInstance(((NoticeServingFragment) this.target).getActivity()).get();
                } catch (ExecutionException e) {
                    throw new RuntimeException(e);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // The camera's use cases are unbound before the face dialog is dismissed.
                noticeServingFragment.cameraProvider.unbindAll();
                noticeServingFragment.faceDetectDialog.dismiss();
                break;
            case 4:
                SpouseDetailsFragment spouseDetailsFragment=(SpouseDetailsFragment) ((RowClickListener) this.target).fragment;
                // The layout must be set before the findViewById calls below, because those calls
                // search the dialog's content.
                spouseDetailsFragment.dialog.setContentView(R.layout.spouse_status_selection);
                // Back presses and outside taps cannot close the dialog; it stays open until code
                // dismisses it.
                spouseDetailsFragment.dialog.setCancelable(false);

                Window window = spouseDetailsFragment.dialog.getWindow();
                // getWindow can return null. Sizing is then skipped and the dialog keeps its
                // default size, full width and content height otherwise.
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.white);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;  // Full width
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setLayout(layoutParams.width, layoutParams.height);  // Set the window layout
                }

                // Initialize Views
                spouseDetailsFragment.statusGroup = spouseDetailsFragment.dialog.findViewById(R.id.spouse_rg);
                // A lookup returns null when its id is not in spouse_status_selection. That only
                // shows up when the field is first used.
                spouseDetailsFragment. aliveOption = spouseDetailsFragment.dialog.findViewById(R.id.alive_rb);
                spouseDetailsFragment. deadOption = spouseDetailsFragment.dialog.findViewById(R.id.dead_rb);
                spouseDetailsFragment. divorcedOption = spouseDetailsFragment.dialog.findViewById(R.id.permant_migration_rb);
                spouseDetailsFragment.otherOption = spouseDetailsFragment.dialog.findViewById(R.id.no_wife_rb);
                spouseDetailsFragment.aadhaarCheckBox = spouseDetailsFragment.dialog.findViewById(R.id.wifepensionerrb);
                spouseDetailsFragment.aadhaarLayout = spouseDetailsFragment.dialog.findViewById(R.id.alivelayout);
                spouseDetailsFragment.remarksLayout = spouseDetailsFragment.dialog.findViewById(R.id.spouse_remarks_layout);
                spouseDetailsFragment.statusLayout = spouseDetailsFragment.dialog.findViewById(R.id.submit_layout);
                spouseDetailsFragment.wifeAadhaarLayout = spouseDetailsFragment.dialog.findViewById(R.id.wifepenremarkslayout);
                spouseDetailsFragment. aadhaarInput = spouseDetailsFragment.dialog.findViewById(R.id.spouse_aadharno_et);
                spouseDetailsFragment.mobileInput = spouseDetailsFragment.dialog.findViewById(R.id.spouse_mobileno_et);
                spouseDetailsFragment. remarksInput = spouseDetailsFragment.dialog.findViewById(R.id.spouse_remarks_et);
                spouseDetailsFragment.wifeAadhaarInput = spouseDetailsFragment.dialog.findViewById(R.id.wifepenremarks);
                spouseDetailsFragment.submitButton = spouseDetailsFragment.dialog.findViewById(R.id.submit_btn);
                spouseDetailsFragment.cancelButton = spouseDetailsFragment.dialog.findViewById(R.id.cancel_btn);
                spouseDetailsFragment. headerText = spouseDetailsFragment.dialog.findViewById(R.id.name);

                // The header text and listeners are set after show(), so they are attached to a
                // dialog that is already open.
                spouseDetailsFragment.dialog.show();
                spouseDetailsFragment. headerText.setText("Please Select Wife Status :");

                // The radio listener and the three watchers all receive the same fragment, so they
                // share its fields. The number picks the role: 0 for the spouse Aadhaar field, 1
                // for the wife pension field and 2 for the mobile field.
                spouseDetailsFragment. statusGroup.setOnCheckedChangeListener(new RadioCheckedChangeListener(spouseDetailsFragment,0));
                spouseDetailsFragment.aadhaarInput.addTextChangedListener(new FieldTextWatcher(spouseDetailsFragment,0));
                spouseDetailsFragment.wifeAadhaarInput.addTextChangedListener(new FieldTextWatcher(spouseDetailsFragment,1));
                spouseDetailsFragment.mobileInput.addTextChangedListener(new FieldTextWatcher(spouseDetailsFragment,2));

                // One listener class serves both buttons: 0 is passed for submit and 1 for cancel.
                spouseDetailsFragment.submitButton.setOnClickListener(new SubmitClickListener(spouseDetailsFragment,0));

                spouseDetailsFragment.cancelButton.setOnClickListener(new SubmitClickListener(spouseDetailsFragment,1));
                break;
            case 5:
                WireHolder wireHolder=(WireHolder) this.target;
                ((PenInfoUpdateFragment)wireHolder.payload).selectedRadio = "MainUpdateButtonFunction";
                // Hidden after an update; a row's action shows the operations card again.
                ((PenInfoUpdateFragment)wireHolder.payload).cardLayout.setVisibility(View.VISIBLE);
                // If the first message flag is Y in any case, only the first alert is shown. The
                // next step waits for the answer, and DialogButtonListener checks selectedRadio,
                // set above, when a dialog button is pressed.
                if (RecordsApiClient.allowMessage1.equalsIgnoreCase("Y")){
                    ((PenInfoUpdateFragment)wireHolder.payload).showConfirmDialog("Information", RecordsApiClient.alert1);
                } else {
                    // Without the first message, the list is cut to the selected row at once and
                    // the flow goes straight on to transfer.
                    PensionInfoAdapter.items.clear();
                    PensionInfoAdapter.items.add(PenInfoUpdateFragment.selectedRow);
                    ((PenInfoUpdateFragment)wireHolder.payload).listAdapter.notifyDataSetChanged();
                    ((PenInfoUpdateFragment)wireHolder.payload).selectedRadio = "PensionTransfer";

                    // When the second flag is not Y either, the transfer view opens with no dialog
                    // at all.
                    if (RecordsApiClient.allowMessage2.equalsIgnoreCase("Y")) {
                        ((PenInfoUpdateFragment)wireHolder.payload).showConfirmDialog("informtiion", RecordsApiClient.alert2);
                    } else {
                        ((PenInfoUpdateFragment)wireHolder.payload).showTransferView();
                    }
                }
                break;
            case 6:
                // Each click builds a new dialog and spinner; nothing from an earlier click is
                // reused.
                PensionerRemarksFragment pensionerRemarksFragment=(PensionerRemarksFragment) ((ActivityHandler) this.target).target;

                    AlertDialog remarkDialog =
                            new AlertDialog.Builder(pensionerRemarksFragment.getActivity()).create();

                    // The prompt goes first. With two remarks from the fragment the spinner has
                    // three items, and a real remark sits at position 1 or 2.
                    ArrayList<String> remarkItems = new ArrayList<String>();
                    remarkItems.add("Select Remark");
                    remarkItems.addAll(pensionerRemarksFragment.items);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            pensionerRemarksFragment.getActivity(), android.R.layout.simple_spinner_item, remarkItems
                    );

                    // attaching data adapter to spinner
                    Spinner remarkSpinner = new Spinner(pensionerRemarksFragment.getActivity());
                    // The spinner is the dialog's whole content view.
                    remarkDialog.setView(remarkSpinner);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );

                    remarkSpinner.setLayoutParams(layoutParams);
                    remarkSpinner.setAdapter(dataAdapter);
                    // The listener is given the fragment, this dialog and mode 1.
                    remarkSpinner.setOnItemSelectedListener(new RemarkSelectionListener(pensionerRemarksFragment,remarkDialog,1));

                    remarkDialog.show();

                break;
        }
    };
}
