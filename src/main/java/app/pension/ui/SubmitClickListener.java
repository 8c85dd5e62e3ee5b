/*
 * Submit and cancel handler for the spouse details dialog of SpouseDetailsFragment. Action 0
 * validates each visible input section (Aadhaar with mobile, remarks, or wife Aadhaar) against the
 * fragment's static fields and text boxes. It then shows a Confirm Details dialog whose Yes runs
 * SpouseConfirmListener with action 0, 1 or 2. Any other action resets wifeStatus and dismisses
 * the dialog.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.encoding.AadhaarValidator;
import util.LabelFormatter;

public final class SubmitClickListener implements View.OnClickListener {

    /**
     * 0 submits; any other value cancels.
     */
    public final int action;

    public final SpouseDetailsFragment fragment;

    public SubmitClickListener(SpouseDetailsFragment spouseDetailsFragment, int action) {
        this.action = action;
        this.fragment = spouseDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The three sections are checked one after another, not as alternatives, so if
                // more than one is visible, each shows its own toast or dialog.
                if (fragment.aadhaarLayout.getVisibility() == View.VISIBLE) {
                    // Validation reads the static aadhaarNumber; the text box is consulted only to
                    // see whether it is empty.
                    if (SpouseDetailsFragment.aadhaarNumber.equalsIgnoreCase("") || fragment.aadhaarInput.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(this.fragment.getActivity(), "Enter Aadhaar number", Toast.LENGTH_SHORT).show();
                    } else if (SpouseDetailsFragment.aadhaarNumber.length() != 12 || !AadhaarValidator.isValid(SpouseDetailsFragment.aadhaarNumber)) {
                        Toast.makeText(this.fragment.getActivity(), "Invalid Aadhaar number", Toast.LENGTH_LONG).show();
                    } else if (SpouseDetailsFragment.mobileNumber.length() == 0 || SpouseDetailsFragment.mobileNumber.equalsIgnoreCase("") || SpouseDetailsFragment.mobileNumber.equalsIgnoreCase("NA") || fragment.mobileInput.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(this.fragment.getActivity(), "Enter Mobile Number", Toast.LENGTH_LONG).show();
                    } else if (SpouseDetailsFragment.mobileNumber.length() != 10 || !SpouseDetailsFragment.mobileNumber.matches("[6-9][0-9]{9}")) {
                        Toast.makeText(this.fragment.getActivity(), "Invalid Mobile number", Toast.LENGTH_LONG).show();
                    } else {
                        String message = LabelFormatter.appendAll(new StringBuilder("Wife Aadhaar: ").append(SpouseDetailsFragment.aadhaarNumber).append("\nMobile No: "), SpouseDetailsFragment.mobileNumber, "\n\nDo you want to submit?");
                        // No only closes the confirmation, and nothing is sent.
                        new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Confirm Details").setMessage(message).setCancelable(false).setPositiveButton("Yes", new SpouseConfirmListener(this, 0)).setNegativeButton("No", null).show();
                    }
                }
                // The remarks section sets mobile and Aadhaar to "NA" before validating, so they
                // are not sent with the remarks.
                if (fragment.remarksLayout.getVisibility() == View.VISIBLE) {
                    SpouseDetailsFragment.mobileNumber = "NA";
                    SpouseDetailsFragment.aadhaarNumber = "NA";
                    if (fragment.remarksInput.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(this.fragment.getActivity(), "Enter Remarks", Toast.LENGTH_SHORT).show();
                    } else {
                        // A checked aadhaarCheckBox only changes the label to Wife Aadhaar No;
                        // both branches store the typed text in remarksText and confirm with
                        // action 1.
                        if (fragment.aadhaarCheckBox.isChecked()) {
                            SpouseDetailsFragment.remarksText = fragment.remarksInput.getText().toString();
                            StringBuilder details = new StringBuilder();
                            details.append("Wife Status: ");
                            details.append(SpouseDetailsFragment.wifeStatus);
                            details.append("\nWife Aadhaar No: ");
                            String message = LabelFormatter.appendAll(details, SpouseDetailsFragment.remarksText, "\n\nDo you want to submit?");
                            new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Confirm Details").setMessage(message).setCancelable(false).setPositiveButton("Yes", new SpouseConfirmListener(this, 1)).setNegativeButton("No", null).show();
                        } else {
                            SpouseDetailsFragment.remarksText = fragment.remarksInput.getText().toString();
                            StringBuilder details = new StringBuilder();
                            details.append("Wife Status: ");
                            details.append(SpouseDetailsFragment.wifeStatus);
                            details.append("\nRemarks: ");
                            String message = LabelFormatter.appendAll(details, SpouseDetailsFragment.remarksText, "\n\nDo you want to submit?");
                            new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Confirm Details").setMessage(message).setCancelable(false).setPositiveButton("Yes", new SpouseConfirmListener(this, 1)).setNegativeButton("No", null).show();
                        }
                    }
                }
                // The wife Aadhaar also goes through remarksText rather than aadhaarNumber, after
                // mobile and Aadhaar are reset to "NA".
                if (fragment.wifeAadhaarLayout.getVisibility() == View.VISIBLE) {
                    SpouseDetailsFragment.mobileNumber = "NA";
                    SpouseDetailsFragment.aadhaarNumber = "NA";
                    if (fragment.wifeAadhaarInput.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(this.fragment.getActivity(), "Enter Wife Aadhaar Number", Toast.LENGTH_SHORT).show();
                    } else if (fragment.wifeAadhaarInput.length() != 12 || !AadhaarValidator.isValid(fragment.wifeAadhaarInput.getText().toString())) {
                        Toast.makeText(this.fragment.getActivity(), "Invalid Aadhaar number", Toast.LENGTH_LONG).show();
                    } else {
                        SpouseDetailsFragment.remarksText = fragment.wifeAadhaarInput.getText().toString();
                        String message = LabelFormatter.appendAll(new StringBuilder("Wife Status: ").append(SpouseDetailsFragment.wifeStatus).append("\nWife Aadhaar No: "), SpouseDetailsFragment.remarksText, "\n\nDo you want to submit?");
                        new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Confirm Details").setMessage(message).setCancelable(false).setPositiveButton("Yes", new SpouseConfirmListener(this, 2)).setNegativeButton("No", null).show();
                    }
                }
                break;
            default:
                // Cancel resets wifeStatus to "NA" and closes fragment.dialog.
                SpouseDetailsFragment.wifeStatus = "NA";
                fragment.dialog.dismiss();
                return;
        }
    }
}
