/*
 * Click handler for the two submit buttons of CashStatusFragment. Mode 0 reads the amount field as
 * a withdrawal, or as a remittance when remitStatus is "Y". It checks the amount against the
 * static limits and the selected date; on success it sets transactionType and the matching static
 * fields and calls requestStatus with the capture type. Any other mode submits only the chosen
 * remark. Rejections show a dialog through showMessage or an error on the amount field, and all
 * state is read and written through CashStatusFragment's statics.
 */
package app.pension.ui;

import android.view.View;
import android.widget.Toast;

import com.symevan.sspensions.online.R;

import app.pension.api.RecordsApiClient;

public final class WithdrawActionListener implements View.OnClickListener {
    public final int mode;
    public final CashStatusFragment owner;

  public WithdrawActionListener(CashStatusFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    switch (this.mode) {
      case 0:
        try {
          // Any remitStatus but "Y", including the "NA" set in onCreateView, takes the withdrawal
          // path; a null remitStatus throws NullPointerException, which the catch below does not
          // handle.
          if (!CashStatusFragment.remitStatus.equalsIgnoreCase("Y")) {
            // Stored before validation, so a refused entry still replaces withdrawAmount.
            CashStatusFragment.withdrawAmount = this.owner.enter_amount.getText().toString();
            if (!CashStatusFragment.withdrawAmount.equalsIgnoreCase("")) {
              // Zero is refused first, then a leading zero, for example "050".
              if (!CashStatusFragment.withdrawAmount.equalsIgnoreCase("0")) {
                if (!CashStatusFragment.withdrawAmount.startsWith("0")) {
                  if (!CashStatusFragment.selectedDate.equalsIgnoreCase("NA")) {
                    // Both values must parse as int. "NA", non-digit text, or anything above
                    // 2147483647 throws NumberFormatException, reported below.
                    if (Integer.parseInt(CashStatusFragment.withdrawAmount) <= Integer.parseInt(CashStatusFragment.withdrawableAmount)) {
                      // Both limits apply: with withdrawableAmount 800 and releasedAmount 600, 500
                      // is accepted, while 700 passes the first check and fails this one.
                      if (Integer.parseInt(CashStatusFragment.withdrawAmount) <= Integer.parseInt(CashStatusFragment.releasedAmount)) {
                        // Spinners go back to their placeholders and the remark fields are
                        // cleared, so a withdrawal goes out without a remark.
                        this.owner.bankAmountSpinner.setSelection(0);
                        this.owner.remarksSpinner.setSelection(0);
                        CashStatusFragment.withdrawDate = CashStatusFragment.selectedDate;
                        CashStatusFragment.transactionType = "WITHDRAW";
                        CashStatusFragment.remitAmount = "NA";
                        CashStatusFragment.withdrawStatus = "Y";
                        CashStatusFragment.remarkFlag = "N";
                        CashStatusFragment.remarkValue = "NA";
                        this.owner.requestStatus("CASH_WITHDRAW_AND_REMIT_STATUS_CAPTURE");
                        break;
                      }
                      this.owner.enter_amount.setError(" Entered Amount is not more than Released amount");
                      break;
                    }
                    this.owner.enter_amount.setError(" Entered Amount is more than to be withdrawn amount");
                    break;
                  }
                  this.owner.showMessage("Information!!", "Select Date  ");
                  Toast.makeText(this.owner.getActivity(), "Please Select Date", Toast.LENGTH_SHORT).show();
                  break;
                }
                this.owner.showMessage("Information!!", "Entered Amount Should Not Start With Zero");
                break;
              }
              this.owner.showMessage("Information!!", "Entered Amount Should not be Zero, Pls Enter Valid Withdrawal Amount ");
              break;
            }
            this.owner.showMessage("Information!!", "Enter Withdrawal Amount  ");
            break;
          }
          // The remittance branch also stores the text before checking it.
          CashStatusFragment.remitAmount = this.owner.enter_amount.getText().toString();
          if (!CashStatusFragment.remitAmount.equalsIgnoreCase("")) {
            // Zero is refused only while lastUnpaidAmount is not "0"; with nothing unpaid, "0"
            // goes on to the date and limit checks. There is no leading-zero check here, so "050"
            // parses as 50.
            if (!RecordsApiClient.lastUnpaidAmount.equalsIgnoreCase("0") && CashStatusFragment.remitAmount.equalsIgnoreCase("0")) {
              this.owner.showMessage("Information!!", "Entered Amount Should not be Zero, Pls Enter Remitted Amount ");
              break;
            } else if (!CashStatusFragment.selectedDate.equalsIgnoreCase("NA")) {
              // The remittance is capped by `withdrawnAmount`: with 500 withdrawn, 500 is accepted
              // and 501 is not.
              if (Integer.parseInt(CashStatusFragment.remitAmount) <= Integer.parseInt(CashStatusFragment.withdrawnAmount)) {
                // withdrawAmount is set to "NA" so the request carries only the remittance and its
                // date.
                CashStatusFragment.withdrawAmount = "NA";
                CashStatusFragment.transactionType = "REMIT";
                CashStatusFragment.remitDate = CashStatusFragment.selectedDate;
                this.owner.requestStatus("CASH_WITHDRAW_AND_REMIT_STATUS_CAPTURE");
                break;
              }
              this.owner.enter_amount.setError(" Entered Amount is more than to be TO BE REMITTED amount");
              break;
            } else {
              this.owner.showMessage("Information!!", "Select Date  ");
              Toast.makeText(this.owner.getActivity(), "Please Select Date", Toast.LENGTH_SHORT).show();
              break;
            }
          }
          this.owner.showMessage("Information!!", "Entered Amount Should not be Empty, Pls Enter Remitted Amount  ");
          break;
        } catch (NumberFormatException e) {
          // An amount too long for an int, or limits that never arrived from the server.
          this.owner.showMessage("Information!!", "Entered Amount is not valid ");
        }
        break;
      default:
        // Remarks are refused while the selection is still "No", its initial value, or the "Please
        // Select Remarks" text.
        if (CashStatusFragment.remarkSelection.equalsIgnoreCase("No") || CashStatusFragment.remarkSelection.equalsIgnoreCase("Please Select Remarks")) {
          this.owner.showMessage("Info", "Please Select Remarks");
          break;
        } else {
          this.owner.bankAmountSpinner.setSelection(0);
          this.owner.remarksSpinner.setSelection(0);
          // The amount-entry sections are hidden before remarks are submitted.
          this.owner.layout_for_withdraw_amounts.setVisibility(View.GONE);
          this.owner.bankSelectionLayout.setVisibility(View.GONE);
          // Uses the static rootView, so onCreateView must have run.
          CashStatusFragment.rootView.findViewById(R.id.details).setVisibility(View.GONE);
          this.owner.layout_withdwn_amnt_remarks.setVisibility(View.GONE);
          // A remarks-only submission sends the amounts as "0" rather than "NA", with remarkFlag
          // "Y" and the selection copied into remarkValue.
          CashStatusFragment.withdrawAmount = "0";
          CashStatusFragment.remitAmount = "0";
          CashStatusFragment.remarkValue = CashStatusFragment.remarkSelection;
          CashStatusFragment.remarkFlag = "Y";
          CashStatusFragment.transactionType = "WITHDRAW_REMARKS";
          this.owner.requestStatus("CASH_WITHDRAW_AND_REMIT_STATUS_CAPTURE");
          break;
        }
    }
  }
}
