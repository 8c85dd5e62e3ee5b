/*
 * Click handler for the PenInfoUpdateFragment buttons, with action choosing the flow: 0 seeds a
 * mobile number, 1 seeds an address, 2 asks to confirm a migration, and any other value asks to
 * confirm a portability or transfer. Each flow checks the fragment's static selections and texts,
 * then shows an alert through showAlert, starts a request with startRequest, or opens a
 * non-cancelable confirm dialog. That dialog's buttons go to MigrationConfirmListener or
 * PensionerDialogListener with this listener as owner. The static names compared here must be
 * non-null when a button is clicked.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.view.View;

public final class PensionerActionListener implements View.OnClickListener {
    public final PenInfoUpdateFragment owner;
    public final int action;

  public PensionerActionListener(PenInfoUpdateFragment owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    switch (this.action) {
      case 0:
        // The assignment inside the condition stores the typed number in
        // `PenInfoUpdateFragment.mobileNumber` first, so the number is kept even when `isValidPhone`
        // rejects it.
        if (PenInfoUpdateFragment.isValidPhone(this.owner, PenInfoUpdateFragment.mobileNumber = this.owner.mobileEditText.getText().toString())) {
          PenInfoUpdateFragment.transferMode = "MOBILENO_SEEDING";
          // Mobile and address seeding share one request type and differ only by transferMode.
          this.owner.startRequest("PENSIONER_MOBILENO_ADDRESS_CAPTURING");
          break;
        }
        break;
      case 1: {
        String address = this.owner.addressEditText.getText().toString();
        // Empty text sends nothing and shows no message; text of only spaces is not trimmed and
        // goes through.
        if (!address.equalsIgnoreCase("")) {
          PenInfoUpdateFragment.address = address;
          PenInfoUpdateFragment.transferMode = "ADDRESS_SEEDING";
          this.owner.startRequest("PENSIONER_MOBILENO_ADDRESS_CAPTURING");
          break;
        }
        break;
      }
      case 2:
        // The placeholder spinner texts mean nothing was chosen; state is checked before duration,
        // and a missing state skips the duration check.
        if (!PenInfoUpdateFragment.stateName.equalsIgnoreCase("Select States")) {
          if (!PenInfoUpdateFragment.durationMonths.equalsIgnoreCase("Select No Month")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getActivity());
            builder.setTitle("Please confirm!!     ");
            builder.setMessage("You raised request to opt migrate for pensioner: " + PenInfoUpdateFragment.pensionerName + " to State " + PenInfoUpdateFragment.stateName + " for  duration of " + PenInfoUpdateFragment.durationMonths + " month .");
            // Confirm passes action 0, which starts the migration; Cancel passes 1, which does
            // nothing.
            builder.setPositiveButton("Confirm", new MigrationConfirmListener(this, 0));
            builder.setNegativeButton("Cancel", new MigrationConfirmListener(this, 1));
            builder.setCancelable(false);
            builder.show();
            break;
          } else {
            this.owner.showAlert("Information!", "Please Select Duration");
            break;
          }
        }
        this.owner.showAlert("Information!", "Please Select State");
        break;
      default:
        // The remarks are reset to "NA" before any check, so the reset happens even when
        // validation fails.
        PenInfoUpdateFragment.remarks = "NA";
        // Checks run district, mandal, then secretariat; the first still at its placeholder text
        // names the missing choice in the alert.
        if (!PenInfoUpdateFragment.districtName.equalsIgnoreCase("Select District")) {
          if (!PenInfoUpdateFragment.mandalName.equalsIgnoreCase("Select Mandal")) {
            if (!PenInfoUpdateFragment.secretariatName.equalsIgnoreCase("Select Secretariat")) {
              AlertDialog.Builder builder;
              // The heading text picks the flow: any heading but "Pensioner Transfer" is a
              // portability request with dialog codes 2 and 3 and no mobile check, while that
              // heading is a transfer needing a valid new mobile number and codes 0 and 1.
              if (!this.owner.migHeading.getText().toString().equalsIgnoreCase("Pensioner Transfer")) {
                builder = new AlertDialog.Builder(this.owner.getActivity());
                builder.setTitle("Please confirm!!     ");
                builder.setMessage("You raised request to opt portability for pensioner: " + PenInfoUpdateFragment.pensionerName + " to secretariat " + PenInfoUpdateFragment.secretariatName + " of " + PenInfoUpdateFragment.districtName + ".");
                builder.setPositiveButton("Confirm", new PensionerDialogListener(this, 2));
                builder.setNegativeButton("Cancel", new PensionerDialogListener(this, 3));
                builder.setCancelable(false);
                builder.show();
                break;
              }
              // This overwrites the static with the new-number field, replacing whatever action 0
              // or MobileNumberWatcher stored.
              PenInfoUpdateFragment.mobileNumber = this.owner.newMobileEditText.getText().toString();
              if (!PenInfoUpdateFragment.mobileNumber.equalsIgnoreCase("NA") && !PenInfoUpdateFragment.mobileNumber.equalsIgnoreCase("")) {
                if (PenInfoUpdateFragment.isValidPhone(this.owner, PenInfoUpdateFragment.mobileNumber)) {
                  builder = new AlertDialog.Builder(this.owner.getActivity());
                  builder.setTitle("Please confirm!!     ");
                  builder.setMessage("You raised request to transfer pensioner: " + PenInfoUpdateFragment.pensionerName + " to secretariat " + PenInfoUpdateFragment.secretariatName + " of " + PenInfoUpdateFragment.districtName + ".");
                  builder.setPositiveButton("Confirm", new PensionerDialogListener(this, 0));
                  builder.setNegativeButton("Cancel", new PensionerDialogListener(this, 1));
                  builder.setCancelable(false);
                  builder.show();
                  break;
                }
                this.owner.showAlert("Information!", "Please Enter Valid Mobile No!");
                break;
              }
              // Reached only for "" or "NA" in any case; neither matches a 10-digit number
              // starting with 6 to 9, so the prompt to enter a number appears.
              if (!PenInfoUpdateFragment.mobileNumber.matches("^[6-9][0-9]{9}$")) {
                this.owner.showAlert("Information!", "Please Enter Mobile No!");
                break;
              }
              this.owner.showAlert("Information!", "Please Enter Valid Mobile No!");
              break;
            }
            this.owner.showAlert("Information!", "Please Select Secretariat!");
            break;
          }
          this.owner.showAlert("Information!", "Please Select Mandal!");
          break;
        }
        this.owner.showAlert("Information!", "Please Select District!");
        break;
    }
  }
}
