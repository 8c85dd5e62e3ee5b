/*
 * Dialog button handler for CashStatusFragment whose mode picks the effect. Mode 0 dismisses the
 * dialog and ends the whole app process, 1 only dismisses, 2 clears the cash-status form back to
 * its empty state, and any other mode does nothing.
 */
package app.pension.ui;

import android.content.DialogInterface;
import android.os.Process;
import android.view.View;

import com.symevan.sspensions.online.R;

public final class ExitOrResetListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CashStatusFragment form;

    public ExitOrResetListener(CashStatusFragment form, int mode) {
        this.mode = mode;
        this.form = form;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                dialogInterface.dismiss();
                // killProcess on the app's own pid ends the process; System.exit(0) follows as a
                // second way to stop it.
                Process.killProcess(Process.myPid());
                System.exit(0);
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            // Reset clears both the on-screen fields and the shared static values, then hides the
            // calendar, amount, status, details, bank and withdraw-amount views.
            case 2:
                form.enter_amount.setText("");
                form.calender.setDate(System.currentTimeMillis());
                // Amounts go back to empty text, while date and transaction type go back to the
                // "NA" placeholder.
                CashStatusFragment.withdrawAmount = "";
                CashStatusFragment.remitAmount = "";
                CashStatusFragment.selectedDate = "NA";
                form.calender.setVisibility(View.GONE);
                form.enter_amount.setVisibility(View.GONE);
                form.captureStatus.setVisibility(View.GONE);
                CashStatusFragment.transactionType = "NA";
                CashStatusFragment.rootView.findViewById(R.id.details).setVisibility(View.GONE);
                form.bankSelectionLayout.setVisibility(View.GONE);
                form.layout_for_withdraw_amounts.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
